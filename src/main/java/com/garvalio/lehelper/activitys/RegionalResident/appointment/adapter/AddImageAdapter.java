/*
 * Shows a grid of picked images followed by one extra add tile: rows below images.size() show each
 * bean's bitmap and an optional delete badge, and the last row shows the add icon.
 * setDeleteVisible turns the badges on or off for every row and redraws, and a badge click removes
 * that image from the list passed to the constructor, which the caller also holds.
 */
package com.garvalio.lehelper.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.bean.MedicalRecordImgBean;

import java.util.List;

public class AddImageAdapter extends BaseAdapter {
    private Context context;

    LayoutInflater inflater;

    private List<MedicalRecordImgBean> images;
    private ImageView imageView;
    private ImageView deleteView;
    private boolean deleteVisible;

    public AddImageAdapter(Context context, List<MedicalRecordImgBean> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    public void setDeleteVisible(Boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
        notifyDataSetChanged();
    }

    public int getCount() {
        // One more than the image count leaves room for the add tile; with 3 images the count is 4
        // and position 3 is the tile.
        return images.size() + 1;
    }

    public Object getItem(int position) {
        return images.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so no image or badge state from
        // an earlier row carries over.
        View view = inflater.inflate(R.layout.appoint_add_image_activity_item, null);
        imageView = (ImageView) view.findViewById(R.id.appoint_add_image_item);
        deleteView = (ImageView) view.findViewById(R.id.appoint_add_image_delete);
        if (position < images.size()) {
            imageView.setImageBitmap(images.get(position).getBitmap());

            deleteView.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);

        } else {
            imageView.setBackgroundResource(R.drawable.icon_addpic_unfocused);
        }
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the same list the caller gave the constructor, then redraws so
                // later images shift down by one position.
                images.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }

}
