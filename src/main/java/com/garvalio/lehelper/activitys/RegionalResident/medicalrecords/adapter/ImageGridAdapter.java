/*
 * Drives a grid that previews photos and files attached to a record, and removes them when the
 * user taps a delete badge. Each cell draws its image from a resource id, a local file path or an
 * in-memory bitmap, tried in that order. The editable flag decides whether the delete badges show.
 * An item with an smdId is deleted through the server's deleteSMDById call and is removed locally
 * only once the reply reports success; an item without one is removed at once. In both cases the
 * item leaves this list and its group in BitmapUtils.imageGroups before the grid is redrawn.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.updatephoto.bean.ImageItem;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import android.text.TextUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 照片、文件预览的Adapter
 */
public class ImageGridAdapter extends BaseAdapter {

    private List<ImageItem> images;
    private Context context;
    /**
     * Controls only whether the badges are visible; cells pick up a change on their next getView,
     * so callers change it and then notify.
     */
    private boolean editable;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public ImageGridAdapter(List<ImageItem> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty grid.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on each call instead of reusing convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_published_grida_add, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_grida_image);
        ImageView deleteImage = (ImageView) view.findViewById(R.id.delete_markView);
        ImageItem item = images.get(position);
        String path = item.getImagePath();

        if (item.getBitmap() != null || !StringUtil.isEmpty(path) || !StringUtil.isNotEmpty(item.getSmdId())) {
            // A resource id takes priority over the path and the bitmap; a zero id means none is
            // set.
            if (item.getResId() != 0) {
                Picasso.with(context).load(item.getResId()).placeholder(R.drawable.tj_default_photos).error(R.drawable.tj_default_photos).into(imageView);
            }else if(StringUtil.isNotEmpty(path)){
                //加载本地图片
                File file = new File(path);
                // Local files are scaled to 300 by 300 before display, and the same default photo
                // serves as both placeholder and error image.
                Picasso.with(context).load(file).resize(300, 300).placeholder(R.drawable.tj_default_photos).error(R.drawable.tj_default_photos).into(imageView);
            }else if(item.getBitmap()!=null){
                //加载拍照获取的图片
                imageView.setImageBitmap(item.getBitmap());
            }
        }


        if (editable) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
        }

        deleteImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is looked up when tapped, not when bound, using the position captured
                // for this cell.
                ImageItem object = images.get(position);
                // A non-null smdId marks an item that is already stored on the server.
                if (object.getSmdId() != null) {//删除远程文件
                    deleteRemote(object);
                } else {//本地文件
                    images.remove(object);// remove掉保存的图片
                    // The item is also dropped from its group, keyed by its codevalue, so the
                    // group and this list stay in step.
                    com.garvalio.lehelper.activitys.updatephoto.common.BitmapUtils.imageGroups.get(object
                            .codevalue).remove(object);
                    notifyDataSetChanged();// 更新改变GridView
                }
            }
        });

        return view;
    }

    private void deleteRemote(final ImageItem object) {
        // The grid changes only inside this callback, after the server answers; a failed request
        // only shows a toast.
        ApiClient.getApiService().deleteSMDById(object.getSmdId(), "android", "")
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String message) {
                // A failed call, a missing response or data, or an empty body counts as failure.
                if (!isSuccess || response == null || response.getData() == null
                        || TextUtils.isEmpty(response.getData().toString())) {
                    Toast.makeText(context, "删除失败！", Toast.LENGTH_LONG).show();
                } else {
                    ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                    // A reply that cannot be parsed, or one whose flag is "1", counts as failure,
                    // and the item stays in the grid.
                    if (reJson == null || reJson.getFlag().equals("1")) {//删除失败
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show();
                        // Local state changes only after the server confirms, and then the same
                        // way as in the local-delete path.
                        images.remove(object);// remove掉保存的图片
                        com.garvalio.lehelper.activitys.updatephoto.common.BitmapUtils.imageGroups.get(object
                                .codevalue).remove(object);//在照片组中移除
                        notifyDataSetChanged();// 更新改变GridView
                    }
                }
            }
        }));
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        // Replaces the list without redrawing; call notifyDataSetChanged afterwards.
        this.images = images;
    }
}
