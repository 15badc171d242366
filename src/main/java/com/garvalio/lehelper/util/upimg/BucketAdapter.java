/*
 * Feeds a grid with one cell per image bucket, showing the bucket's first image, its name and its
 * image count. Cells are recycled through a view holder kept in each cell's tag. Each thumbnail
 * carries its row position as its own tag, so the single shared click listener can tell which
 * bucket was tapped.
 */
package com.garvalio.lehelper.util.upimg;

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

public class BucketAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private final List<ImageBucket> buckets;
	/**
	 * Shared by every thumbnail; whoever handles the click reads the row position back from the
	 * clicked view's tag.
	 */
	private final View.OnClickListener clickListener;

	public BucketAdapter(Context context, List<ImageBucket> buckets,
			View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
		this.buckets = buckets;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid instead of failing.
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
		BucketViewHolder holder = null;
		// A new cell is inflated only when no recycled view is offered; otherwise the holder
		// stored in the tag skips the findViewById lookups.
		if (convertView == null) {
			holder = new BucketViewHolder();
			convertView = inflater.inflate(R.layout.upimg_bucket_item, null);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.upimg_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.upimg_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.upimg_count);
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}

		ImageBucket o = buckets.get(position);

		// Only the first image stands for the bucket, so every bucket must hold at least one
		// image. A stored thumbnail is loaded as it is; without one, the full image is decoded
		// down to 180 by 120 pixels.
		if(!TextUtils.isEmpty(o.images.get(0).thumbnailPath)) {
            Picasso.with(context)
                    .load(StringUtils.toFileUrl(o.images.get(0).thumbnailPath))
                    .placeholder(R.mipmap.list_placeholder)
                    .error(R.drawable.list_placeholder)
                    .into(holder.thumbnail);
        } else {
            Picasso.with(context)
                    .load(StringUtils.toFileUrl(o.images.get(0).imagePath))
                    .placeholder(R.drawable.list_placeholder)
                    .error(R.drawable.list_placeholder)
                    .resize(180,120)
                    .into(holder.thumbnail);
		}
		// Joining with an empty string turns the int into text; passing the int itself would be
		// read as a resource id.
		holder.countView.setText("" + o.count);
		holder.nameView.setText(o.bucketName);

		// Set on every bind, because a recycled view still carries the position of the row it
		// showed before.
		holder.thumbnail.setTag(position);

		holder.thumbnail.setOnClickListener(clickListener);

		return convertView;
	}

	class BucketViewHolder {
		ImageView thumbnail;
		TextView nameView, countView;
	}
}
