/*
 * Shows a grid of medical-record images plus a trailing add tile, like AddImageAdapter, but images
 * with a server id load from the server while the rest show their local bitmap. Deleting an image
 * that has an id also adds that id to deletedIds, a list the caller holds, so removed server
 * images stay recorded there after they leave images; new local images are simply dropped.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import com.garvalio.lehelper.application.Constant;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MedicalRecordImgBean;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.ImageLoader3;
import com.garvalio.lehelper.util.StringUtils;

import java.util.List;

public class MedicalRecordImageAdapter extends BaseAdapter {
    private Context context;

    LayoutInflater inflater;

    private List<MedicalRecordImgBean> images;
    private ImageView imageView;
    private ImageView deleteView;
    private boolean deleteVisible;
    private List<String> deletedIds;
    private String downloadPath = "/downloadComplaint";//下载图片

    public MedicalRecordImageAdapter(Context context, List<MedicalRecordImgBean> images, List<String> deletedIds) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
        this.deletedIds = deletedIds;
    }

    public void setDeleteVisible(Boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
        notifyDataSetChanged();
    }

    public int getCount() {
        // The count is the image count plus one; with 2 images, positions 0 and 1 show images and
        // position 2 shows the add icon.
        return images.size() + 1;
    }

    public Object getItem(int position) {
        return images.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is unused, so image and badge state
        // never carry over between rows.
        View view = inflater.inflate(R.layout.appoint_add_image_activity_item, null);
        imageView = (ImageView) view.findViewById(R.id.appoint_add_image_item);
        deleteView = (ImageView) view.findViewById(R.id.appoint_add_image_delete);
        // Any exception while binding shows a toast and prints the stack trace, and the row is
        // still returned with its delete listener.
        try {
            if (position < images.size()) {
                MedicalRecordImgBean bean = images.get(position);
                //有 id 的图片从服务器加载，否则显示本地图片
                if(StringUtils.isNotEmpty(images.get(position).getId())){
                    String url = Constant.HOST + "/api/IntelligentMedical/DownloadComplaint/string?id=" + images.get(position).getId();
                    ImageLoader3.loadImage(imageView, url, context);
                }else {
                    // A bean with neither an id nor a bitmap leaves the image view empty.
                    if(bean.getBitmap() != null){
                        imageView.setImageBitmap(images.get(position).getBitmap());
                    }
                }

                deleteView.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);

            } else {
                imageView.setBackgroundResource(R.drawable.icon_addpic_unfocused);
            }
        }catch (Exception e){
            CommonUtils.showToast(context,"图片显示异常！");
            e.printStackTrace();
        }
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is recorded before removal because the bean is gone from images
                // afterwards.
                if(StringUtils.isNotEmpty(images.get(position).getId())){
                    deletedIds.add(images.get(position).getId());
                }
                images.remove(position);
                // Redrawing after removal shifts every later image down one position.
                notifyDataSetChanged();
            }
        });
        return view;
    }

}
