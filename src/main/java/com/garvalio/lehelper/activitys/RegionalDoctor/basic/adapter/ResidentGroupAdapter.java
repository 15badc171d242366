/*
 * Shows residents in letter-sorted rows for picking group members, each with an avatar, name, sex,
 * ID number and a check image. Rows come from the base class's items list, and the first row of
 * each sortLetters value also shows that letter as a section header. getView only reads
 * selectedResidents and this class never adds to it. Whoever handles the check image's clicks,
 * using the row position in its tag, must change that list and then refresh the adapter.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.chartview.ViewId;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ResidentGroupAdapter extends BaseListAdapter<GetManageResidentListResultDataBean> {
    /**
     * Public, and matched with contains, so whether a row shows as ticked depends on the bean's
     * equals; the same instance held in items always matches.
     */
    public ArrayList<GetManageResidentListResultDataBean> selectedResidents = new ArrayList();
    private final View.OnClickListener clickListener;

    public ResidentGroupAdapter(Context context, List<GetManageResidentListResultDataBean> residentList, View.OnClickListener clickListener) {
        super(context, residentList);
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // New view and holder
            view = LayoutInflater.from(this.context).inflate(R.layout.resident_creategroup_item_lay, null);

            // Generate view holder
            viewHolder = new ViewHolder();

            // Inject views
            ViewInjector.inject(viewHolder, ViewHolder.class, view);
            // The holder is stored on the view so that recycled rows skip the annotation-driven
            // injection.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        GetManageResidentListResultDataBean residentData = this.items.get(position);
        // The letter header is shown only on the first item of each letter
        int headerPosition = this.getLetterHeaderPosition(position);
        // For example, with letters A, A, B, rows 0 and 2 show a header and row 1 hides it; an
        // empty or null letter gives -1, which never equals a position, so no header shows.
        if (position == headerPosition) {
            viewHolder.indexText.setVisibility(View.VISIBLE);
            viewHolder.indexText.setText(residentData.sortLetters);
        } else {
            viewHolder.indexText.setVisibility(View.GONE);
        }

        viewHolder.nameText.setText(residentData.name);
        viewHolder.sexText.setText(residentData.sexName);

        viewHolder.idNoText.setVisibility(View.VISIBLE);
        viewHolder.idNoText.setText(residentData.idNo);

        // A non-blank URL is loaded at 160 by 160 and cropped to a circle, with a placeholder
        // shown while it loads; otherwise a bundled default image is used.
        if (!StringUtils.isBlank(residentData.photoUrl)) {
            Picasso.with(this.context).load(residentData.photoUrl).resize(160, 160).placeholder(R.mipmap.default_photo_round).transform((new ImageTransformBuilder()).circle(true).build()).into(viewHolder.avatarImage);
        } else {
            Picasso.with(this.context).load(R.mipmap.ykt_man_small).into(viewHolder.avatarImage);
        }

        // Both branches make the check image visible and differ only in its selected state, which
        // the image's drawable turns into the ticked or unticked look.
        if (this.selectedResidents.contains(residentData)) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setSelected(true);
        } else if (!this.selectedResidents.contains(residentData)) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setSelected(false);
        }

        // The tag holds the position so the shared listener can look the resident up in items.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setOnClickListener(this.clickListener);
        return view;
    }

    /**
     * A linear scan that returns the first index whose sortLetters equals the given letter, or -1
     * if none matches or the letter is empty. getView calls it once per row, so binding cost grows
     * with list length.
     */
    public int getPositionOfLetter(String letter) {
        if (!TextUtils.isEmpty(letter)) {
            for (int i = 0; i < this.getCount(); ++i) {
                if (letter.equals(this.items.get(i).sortLetters)) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    public int getLetterHeaderPosition(int position) {
        return this.getPositionOfLetter(this.items.get(position).sortLetters);
    }

    public int getSelectedCount() {
        return CommonUtils.sizeOfList(this.selectedResidents);
    }

    /**
     * Returns "" when nothing is selected, otherwise the residentId of the first entry in
     * selectedResidents.
     */
    public String getFirstSelectedId() {
        return this.selectedResidents.size() > 0 ? this.selectedResidents.get(0).residentId : "";
    }

    public int getSelectedTotal() {
        return this.selectedResidents.size();
    }

    /**
     * Replaces items and redraws while keeping selectedResidents, so earlier picks still show
     * ticked if they match items in the new list.
     */
    public void setResidents(ArrayList<GetManageResidentListResultDataBean> residents) {
        this.items = residents;
        this.notifyDataSetChanged();
    }

    public ArrayList<GetManageResidentListResultDataBean> getResidents() {
        // The cast expects items to be an ArrayList, which holds after setResidents; a list of
        // another type passed to the constructor would throw ClassCastException here.
        return (ArrayList) this.items;
    }

    /**
     * ViewInjector fills each field from the view id in that field's ViewId annotation.
     */
    private class ViewHolder {
        @ViewId(R.id.tvTitle)
        TextView nameText;
        @ViewId(R.id.sex)
        TextView sexText;
        @ViewId(R.id.tvText)
        TextView idNoText;
        @ViewId(R.id.ivHeader)
        ImageView avatarImage;
        @ViewId(R.id.indexTV)
        TextView indexText;
        @ViewId(R.id.isContract)
        TextView contractText;
        @ViewId(R.id.lv_clickContainer)
        LinearLayout clickContainer;
        @ViewId(R.id.lv_imagecheckbox)
        ImageView checkBox;

        private ViewHolder() {
        }
    }
}
