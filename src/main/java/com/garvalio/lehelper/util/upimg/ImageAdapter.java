/*
 * Grid adapter for the images of one bucket, with a selection box on each cell. It shares the
 * caller's list of selected paths and edits it in place, so the selection lasts as long as the
 * caller keeps that list. Selection stops at ImagePicker's max count. Every change is reported to
 * the SelectionListener as the current count, and so is the starting state at construction.
 */
package com.garvalio.lehelper.util.upimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private final int screenWidth;
    private final Context context;
    private final SelectionListener selectionListener;
    private final List<ImageItem2> images;
    /**
     * Owned by the caller and changed here; it must not be null, because the constructor reads its
     * size.
     */
    private final ArrayList<String> selectedPaths;
    private final LayoutInflater inflater;

    public ImageAdapter(Context context, List<ImageItem2> images,
                        ArrayList<String> selectedPaths,
                        SelectionListener selectionListener) {
        this.context = context;
        this.images = images;
        this.selectedPaths = selectedPaths;
        this.inflater = LayoutInflater.from(this.context);

        this.selectionListener = selectionListener;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        if (selectionListener != null) {
            // Reports the preselected count at once, so the caller's counter is right before any
            // tap.
            selectionListener.onSelectionChanged(selectedPaths.size());
        }
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = inflater.inflate(R.layout.upimg_image_item, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.upimg_image);
            holder.selectBox = (ImageView) convertView
                    .findViewById(R.id.upimg_bgselect);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.upimg_container);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Each cell is two fifths of the screen width wide and one third of it high; on a
        // 1080-pixel screen that is 432 by 360. The multiply comes before the divide, because 2 /
        // 5 alone would be 0 in integer arithmetic.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                screenWidth * 2 / 5, screenWidth / 3);
        holder.container.setLayoutParams(para);
        holder.container.requestLayout();

        final ImageItem2 item = images.get(position);
        String imagePath = item.imagePath;
        // A thumbnail file is loaded directly; without one, the full image is decoded down to 180
        // by 180 pixels.
        if (!TextUtils.isEmpty(item.thumbnailPath)) {
            Picasso.with(context)
                    .load(new File(item.thumbnailPath))
                    .placeholder(R.drawable.list_placeholder)
                    .error(R.drawable.list_placeholder)
                    .into(holder.imageView);
        } else {
            Picasso.with(context)
                    .load(StringUtils.toFileUrl(item.imagePath))
                    .placeholder(R.drawable.list_placeholder)
                    .error(R.drawable.list_placeholder)
                    .resize(180, 180)
                    .into(holder.imageView);
        }
        // Selection is keyed by image path and worked out again on each bind from selectedPaths,
        // so a recycled box never shows the state of its previous row.
        if (selectedPaths.contains(imagePath)) {
            holder.selectBox.setSelected(true);
        } else {
            holder.selectBox.setSelected(false);
        }

        // The position tag lets the one shared listener find the image behind the tapped box.
        holder.selectBox.setTag(position);
        holder.selectBox.setOnClickListener(selectClickListener);

        return convertView;
    }

    private final View.OnClickListener selectClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.upimg_bgselect) {
                int position = (Integer) v.getTag();
                String path = images.get(position).imagePath;
                // Tapping a selected image always deselects it, even at the cap. Adding works only
                // while the count is below the max: with a max of 9, a tenth tap shows a toast and
                // changes nothing.
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                    v.setSelected(false);
                } else if (selectedPaths.size() < ImagePicker.getInstance().getMaxCount()) {
                    selectedPaths.add(path);
                    v.setSelected(true);
                } else {
                    Toast.makeText(context,
                            "最多选择" + ImagePicker.getInstance().getMaxCount() + "张",
                            Toast.LENGTH_SHORT).show();
                }
                // Called after every tap, including a refused one, which reports the unchanged
                // count.
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(selectedPaths.size());
                }
            }
        }

    };

    class ImageViewHolder {
        ImageView imageView;
        ImageView selectBox;
        RelativeLayout container;
    }
}
