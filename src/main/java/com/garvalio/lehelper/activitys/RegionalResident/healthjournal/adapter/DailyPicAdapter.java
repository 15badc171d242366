package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournaldailyPicBean;
import com.garvalio.lehelper.application.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnail grid for the daily pictures of one journal entry. Built with a row position (the
 * journal list), it shows at most four thumbnails tagged with picture and row; built without one
 * (the detail screen), it shows every picture tagged with its index.
 */
public class DailyPicAdapter extends BaseAdapter {
    /**
     * Thumbnails are resized to 170 by 170 pixels before display.
     */
    public static final int IMAGE_WIDTH = 170;
    public static final int IMAGE_HEIGHT = 170;

    /**
     * Static, so it holds the row position from the most recent list-row constructor call, shared
     * by every instance.
     */
    public static int position;

    private final Context context;

    private final LayoutInflater inflater;

    private List<HealthJournaldailyPicBean> pictures = new ArrayList<>();
    private final View.OnClickListener clickListener;
    /** true when built for a row of the journal list (the four-argument constructor) */
    private final boolean listRow;
    /** row position of the journal list entry this instance was built for */
    private int rowPosition;

    public DailyPicAdapter(Context context, List<HealthJournaldailyPicBean> pictures, final View.OnClickListener clickListener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.clickListener = clickListener;
        this.pictures = pictures;
        this.listRow = false;
    }

    public DailyPicAdapter(Context context, List<HealthJournaldailyPicBean> images, View.OnClickListener clickListener, int position) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.pictures = images;
        DailyPicAdapter.position = position;
        this.rowPosition = position;
        this.listRow = true;
    }

    @Override
    public int getCount() {
        // A list row shows at most four thumbnails, e.g. six pictures give a count of 4.
        if (listRow && pictures.size() > 4)
            return 4;
        return pictures.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ImageHolder holder;
        if (view == null) {
            holder = new ImageHolder();
            if (listRow) {
                view = inflater.inflate(R.layout.journal_imgadapter_item, null);
                holder.image = (ImageView) view.findViewById(R.id.journalitem_image);
            } else {
                view = inflater.inflate(R.layout.journal_adapter_item, null);
                holder.image = (ImageView) view.findViewById(R.id.journal_detail_pic);
            }
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }

        // The picture id is sent as the id query parameter. The placeholder shows while loading
        // and when loading fails, so a recycled view does not keep showing the previous picture.
        String url = Constant.HOST + "/api/IntelligentMedical/FindHealthPicById?id=" + pictures.get(i).pictureId;
        Picasso.with(context).load(url).resize(IMAGE_WIDTH, IMAGE_HEIGHT)
                .placeholder(R.drawable.list_placeholder).error(R.drawable.list_placeholder).into(holder.image);
        if (listRow) {
            holder.image.setTag(R.id.journaltag_first, i);
            holder.image.setTag(R.id.journaltag_second, rowPosition);
        } else {
            holder.image.setTag(i);
        }
        holder.image.setOnClickListener(clickListener);
        return view;
    }

    class ImageHolder {
        ImageView image;
    }
}
