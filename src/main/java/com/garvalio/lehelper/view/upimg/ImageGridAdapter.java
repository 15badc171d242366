/*
 * Grid adapter that shows a bucket's images, each with a check mark, and keeps the caller's list
 * of selected image paths in step with taps. getView binds each cell: it loads the thumbnail file
 * when one exists, or else the full image resized to 180x180, and marks the cell checked if its
 * path is in selectedPaths. The check-mark listener adds or removes the path, up to UpImgConfig's
 * maximum count, and reports each new count through SelectionListener.
 */
package com.garvalio.lehelper.view.upimg;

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

public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageItem2> items;
    /**
     * Kept by reference, not copied, so toggles here change the same list the owning fragment
     * holds; membership is matched by path string equality.
     */
    private final ArrayList<String> selectedPaths;
    private final LayoutInflater inflater;
    private final SelectionListener listener;
    private final int screenWidth;

    public ImageGridAdapter(Context context, List<ImageItem2> items,
                            ArrayList<String> selectedPaths, SelectionListener listener) {
        this.context = context;
        this.items = items;
        this.selectedPaths = selectedPaths;
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // The starting count is sent from the constructor, so a pre-filled list shows its size
        // before any tap. The listener must therefore be ready during construction, which in
        // ImageSelectFragment means confirmButton must already be set.
        if (listener != null) {
            listener.onCountChanged(selectedPaths.size());
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.upimg_image_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.upimg_image);
            holder.checkView = (ImageView) convertView.findViewById(R.id.upimg_bgselect);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.upimg_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind sets the cell to 2/5 of the screen width wide and 1/3 of it tall; on a
        // 1080-pixel-wide screen that is 432 by 360 pixels.
        holder.container.setLayoutParams(new LinearLayout.LayoutParams(2 * screenWidth / 5, screenWidth / 3));
        holder.container.requestLayout();

        ImageItem2 item = items.get(position);
        String path = item.imagePath;
        // A stored thumbnail file is used first; otherwise the full image is loaded through
        // ImageUriUtil and scaled down to 180x180.
        if (!TextUtils.isEmpty(item.thumbnailPath)) {
            Picasso.with(context).load(new File(item.thumbnailPath)).placeholder(R.drawable.list_placeholder).error(R
                    .drawable.list_placeholder).into(holder.imageView);
        } else {
            Picasso.with(context).load(ImageUriUtil.toImageUri(item.imagePath)).placeholder(R.drawable.list_placeholder).error(R
                    .drawable.list_placeholder).resize(180, 180).into(holder.imageView);
        }
        if (selectedPaths.contains(path)) {
            holder.checkView.setSelected(true);
        } else {
            holder.checkView.setSelected(false);
        }
        // The position tag is set again on each bind, because a recycled view may still carry an
        // older position.
        holder.checkView.setTag(position);
        holder.checkView.setOnClickListener(checkClickListener);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView checkView;
        RelativeLayout container;
    }

    private final View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.upimg_bgselect) {//选择/取消
                int p = (int) v.getTag();
                String path = items.get(p).imagePath;
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                    v.setSelected(false);
                } else {
                    // A path is added only while the count is below the maximum; with a maximum of
                    // 9 and 9 already chosen, the tap leaves the list unchanged and shows a toast.
                    if (selectedPaths.size() < UpImgConfig.getInstance().getMaxCount()) {
                        selectedPaths.add(path);
                        v.setSelected(true);
                    } else {
                        Toast.makeText(context, "最多选择" + UpImgConfig.getInstance().getMaxCount() + "张", Toast
                                .LENGTH_SHORT).show();
                    }
                }
                // Runs after every tap, including a refused one, so the count shown matches
                // selectedPaths.
                if (listener != null) {
                    listener.onCountChanged(selectedPaths.size());
                }
            }
        }
    };
}
