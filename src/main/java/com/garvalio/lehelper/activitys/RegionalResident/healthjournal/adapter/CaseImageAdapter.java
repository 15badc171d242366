/*
 * Grid adapter over a caller-supplied list of picked images that always adds one trailing slot
 * showing an add-picture icon. getView draws a bitmap and an optional delete button for each real
 * image. A delete click removes that image from the shared list and refreshes the grid.
 * setShowDelete turns every delete button on or off at once by redrawing.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity.AddHealthJournalActivity;
import com.garvalio.lehelper.activitys.updatephoto.bean.ImageItem;

import java.util.List;

public class CaseImageAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private Context context;
    private List<ImageItem> images;
    private ImageView itemImage;
    private ImageView deleteButton;
    private AddHealthJournalActivity activity;
    private boolean showDelete;
    public void setShowDelete(Boolean showDelete){
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }
    public CaseImageAdapter(Context context, List<ImageItem> images,
                            AddHealthJournalActivity addHealthJournalActivity) {
        this.context = context;
        this.images = images;
         this.inflater = LayoutInflater.from(context);
        this.activity = addHealthJournalActivity;
    }

    @Override
    public int getCount() {
        // One extra slot holds the add-picture tile; for example, three images give a count of 4,
        // with position 3 being the tile.
        return images.size() + 1;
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
        // A fresh row is inflated on every call and the itemImage and deleteButton fields are
        // overwritten, so they only refer to the last row built.
        convertView = inflater.inflate(R.layout.appoint_add_image_activity_item, null);
        itemImage = (ImageView) convertView.findViewById(R.id.appoint_add_image_item);
        deleteButton = (ImageView) convertView.findViewById(R.id.appoint_add_image_delete);
        if (position < images.size()){
            itemImage.setImageBitmap(images.get(position).getBitmap());
            deleteButton.setVisibility(showDelete?View.VISIBLE:View.GONE);
        }else {
            // last slot is the "add picture" button
            itemImage.setBackgroundResource(R.drawable.icon_addpic_unfocused);
            deleteButton.setVisibility(View.GONE);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is the object passed to the constructor, so the caller sees the
                // removal; position is the index captured when this row was drawn.
                images.remove(position);
                notifyDataSetChanged();

            }
        });

        return convertView;
    }
}
