/*
 * Adapter that shows each ImageBucket as a row with a thumbnail of its first image, its name and
 * its count. Only the thumbnail is clickable: its tag carries the row position, so one shared
 * listener can find the bucket in the caller's list. getItem returns null and getItemId returns 0,
 * so callers must index the bucket list themselves.
 */
package com.garvalio.lehelper.view.upimg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 相簿列表Adapter
 */
public class ImageBucketAdapter extends BaseAdapter {
    private final List<ImageBucket> buckets;
    private final LayoutInflater inflater;
    private final Context context;
    private final View.OnClickListener itemClickListener;

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets, View.OnClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.buckets = buckets;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.upimg_bucket_item, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.upimg_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.upimg_name);
            holder.countText = (TextView) convertView.findViewById(R.id.upimg_count);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in the tag and skip the lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBucket item = buckets.get(position);

        // 做缩略图
        if (!TextUtils.isEmpty(item.imageList.get(0).thumbnailPath)) {
            Picasso.with(context).load(ImageUtils.toImageUri(item.imageList.get(0).thumbnailPath)).placeholder(R.mipmap.list_placeholder)
                    .error(R.drawable.list_placeholder).into(holder.thumbnail);
        } else {
            Picasso.with(context).load(ImageUtils.toImageUri(item.imageList.get(0).imagePath)).placeholder(R.drawable.list_placeholder).error(R.drawable.list_placeholder).resize(180, 120).into(holder.thumbnail);
        }
        holder.countText.setText("" + item.count);
        holder.nameText.setText(item.bucketName);
        // Reset on every bind, so a recycled row reports its current position and not the position
        // it was created for.
        holder.thumbnail.setTag(position);
        holder.thumbnail.setOnClickListener(itemClickListener);

        return convertView;
    }

    class ViewHolder {
        ImageView thumbnail;
        TextView countText;
        TextView nameText;
    }
}
