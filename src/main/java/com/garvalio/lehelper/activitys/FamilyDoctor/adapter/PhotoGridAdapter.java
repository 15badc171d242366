/*
 * Drives a grid of selected photos followed by an add tile, reading every count and path from the
 * ImagePicker singleton rather than keeping its own list. Photos are loaded through Picasso from
 * their files with a crop transform and a shared placeholder and error image. The cell whose index
 * equals the selected count shows the add icon. Every cell's image view gets the caller's listener
 * and its index as tag, so the listener can tell the add tile from a photo.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.util.intent.CropTransform;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final View.OnClickListener clickListener;

    public PhotoGridAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.clickListener = clickListener;
    }

    public int getCount() {
        // While fewer than the maximum are selected, one extra cell is added for the add tile: a
        // maximum of 9 with 3 selected gives 4 cells, the last being the add tile. Once the
        // maximum is reached, the count equals the maximum and no add tile appears.
        return (ImagePicker.getInstance().getSelectedCount() < ImagePicker.getInstance().getMaxCount()) ? (ImagePicker.getInstance().getSelectedCount() + 1) : ImagePicker.getInstance().getMaxCount();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageHolder holder;
        if (view == null) {
            holder = new ImageHolder();
            view = inflater.inflate(R.layout.upimg_adaper_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.upimg_image);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }
        if (i == ImagePicker.getInstance().getSelectedCount()) {
            Picasso.with(context).load(R.drawable.common_upimg_add).into(holder.imageView);
        } else {
            File file = ImagePicker.getInstance().getFile(ImagePicker.getInstance().selectedPaths.get(i));
            Picasso.with(context).load(file)
                    .placeholder(R.drawable.home_info_img)
                    .error(R.drawable.home_info_img).transform(new CropTransform(160, false)).into(holder.imageView);

        }
        holder.imageView.setTag(i);
        holder.imageView.setOnClickListener(clickListener);
        return view;
    }

    class ImageHolder {
        ImageView imageView;
    }


}
