/*
 * Lists the signed doctors. Each row shows a round, bordered photo loaded with Picasso, the
 * doctor's name and position title, and a consult button. Rows recycle through a SignDoctorHolder
 * in the view tag. The consult button and the whole row layout share the listener given at
 * construction, and each carries its row position as a tag so the listener can find the item.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SignDoctorAdapter extends BaseListAdapter<SignDoctorInfoBean> {

    /**
     * One listener serves both clickable views of every row. It receives the clicked view, so it
     * tells the consult button from the row by that view and reads the position from the view's
     * Integer tag.
     */
    private View.OnClickListener clickListener;

    public SignDoctorAdapter(Context act, List<SignDoctorInfoBean> items, View.OnClickListener clickListener) {
        super(act, items);
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignDoctorHolder holder;
        if (convertView == null) {
            holder = new SignDoctorHolder();
            convertView = inflater.inflate(R.layout.sign_doctor_index_adapter_item, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.sign_team_header_photo_iv);
            holder.departView = (TextView) convertView.findViewById(R.id.sign_team_depart_tv);
            holder.doctorNameView = (TextView) convertView.findViewById(R.id.sign_team_name_tv);
            holder.separatorView = convertView.findViewById(R.id.levelSepratorNew);
            holder.postView = (TextView) convertView.findViewById(R.id.sign_team_post_tv);
            holder.positionView = (TextView) convertView.findViewById(R.id.positiontitle);
            holder.consultButton = (Button) convertView.findViewById(R.id.consult_doctor_bt);
            holder.relativeLayout = (LinearLayout) convertView.findViewById(R.id.relative_lay);
            convertView.setTag(holder);
        } else {
            holder = (SignDoctorHolder) convertView.getTag();
        }
        SignDoctorInfoBean bean = items.get(position);
        // Only the last row hides its separator: with 3 items, positions 0 and 1 show it and
        // position 2 does not. Both branches set visibility because a recycled row may come from
        // another position.
        if (position == (items.size() - 1)) {
            holder.separatorView.setVisibility(View.GONE);
        } else {
            holder.separatorView.setVisibility(View.VISIBLE);
        }
        // A non-blank URL is normalized, resized to 160x160 and drawn as an oval with a 2.0F
        // border in text_select_no_gray, falling back to loginman on error. A blank URL loads
        // loginman directly. Each bind starts a new Picasso request into the same ImageView, which
        // replaces any request still pending for a recycled row.
        if (CommonUtils.isNotBlank(bean.headUrl)) {
            Picasso.with(context).load((CommonUtils.normalizePath(bean.headUrl))).resize(160, 160).error(R.drawable.loginman)
                    .transform(new ImageTransformBuilder().borderWidth(2.0F)
                    .borderColor(context.getResources().getColor(R.color.text_select_no_gray)).oval(true).build()).into(holder.photoView);
        } else {
            Picasso.with(context).load(R.drawable.loginman).into(holder.photoView);
        }
        // Blank names and position titles show as empty text through blankToEmpty.
        holder.doctorNameView.setText(CommonUtils.blankToEmpty(bean.doctorName));
        holder.positionView.setText(CommonUtils.blankToEmpty(bean.positiontitle));
        // Tags are reset on each bind so a recycled row reports its current position on click.
        holder.consultButton.setTag(position);
        holder.consultButton.setOnClickListener(clickListener);
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * departView and postView are looked up but not filled by getView.
     */
    class SignDoctorHolder {
        TextView departView;
        TextView doctorNameView;
        TextView postView;
        TextView positionView;
        ImageView photoView;
        View separatorView;
        Button consultButton;
        LinearLayout relativeLayout;
    }
}
