/*
 * Shows a journal entry's case pictures as thumbnails. Each cell fetches its picture from the
 * server by pictureId through Picasso, scaled to 170 by 170 and with a placeholder while loading
 * or on error. Every cell gets the same click listener, and the two tags set on the image are what
 * tell the cells apart.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournalmedicalPicBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MedicalPicListAdapter extends BaseAdapter {
    public static final int IMAGE_WIDTH = 170;
    public static final int IMAGE_HEIGHT = 170;

    /**
     * Static, so it holds the index of whichever adapter was constructed last, while tagIndex
     * keeps this adapter's own.
     */
    public static int imageTag;
    private final int tagIndex;
    private final Context context;

    private final LayoutInflater inflater;

    private List<HealthJournalmedicalPicBean> pictures = new ArrayList<>();
    private final View.OnClickListener clickListener;

    public MedicalPicListAdapter(Context context, List<HealthJournalmedicalPicBean> pictures, final View.OnClickListener clickListener, int index) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.clickListener = clickListener;
        this.pictures = pictures;
        imageTag = index;
        this.tagIndex = index;
    }

    /**
     * Seven pictures give 4 here, so getView is only asked for positions 0 to 3 and the other
     * pictures are never loaded.
     */
    @Override
    public int getCount() {
        // at most four thumbnails are shown
        return pictures.size() <= 4 ? pictures.size() : 4;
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
        // A recycled row keeps its holder in its tag, so inflation and the view lookup happen only
        // for new rows.
        if (view == null) {
            holder = new ImageHolder();
            view = inflater.inflate(R.layout.case_imgadapter_item, null);
            holder.image = (ImageView) view.findViewById(R.id.caseitem_image);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }

        String url=Constant.HOST + "/api/IntelligentMedical/FindHealthPicById?id="+pictures.get(i).pictureId;
        Picasso.with(context).load(url).resize(IMAGE_WIDTH, IMAGE_HEIGHT)
                .placeholder(R.drawable.list_placeholder).error(R.drawable.list_placeholder).into(holder.image);
        // Both tags and the listener are set again on each bind, so a recycled image reports the
        // position it now shows rather than the one it was first inflated for.
        holder.image.setTag(R.id.casetag_first, i);
        holder.image.setTag(R.id.casetag_second, tagIndex);
        holder.image.setOnClickListener(clickListener);
        return view;
    }

    class ImageHolder {
        ImageView image;
    }
}
