/*
 * Fills each row of a doctor team list from a GotoSignDoctorBean, showing the leader's photo, the
 * team name and the team principal. getView inflates a row once, keeps its three views in a
 * ViewHolder stored as the row's tag, and reads that tag back when the list hands over a recycled
 * row. Picasso loads the photo either from the leader's URL or from a local default drawable.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GotoSignDoctorBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GotoSignDoctorAdapter extends BaseListAdapter<GotoSignDoctorBean> {


    public GotoSignDoctorAdapter(Context context, List<GotoSignDoctorBean> items) {
        super(context, items);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // views are looked up once; recycled rows skip the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.goto_sign_doctor_adapter_item, null);
            viewHolder.headPhotoView = (ImageView) convertView.findViewById(R.id.sign_team_header_photo_iv);
            viewHolder.leaderText = (TextView) convertView.findViewById(R.id.sign_team_header_tv);
            viewHolder.teamNameView = (TextView) convertView.findViewById(R.id.sign_team_name_tv);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GotoSignDoctorBean item = items.get(position);
        // With a non-blank URL the image is resized to 160 by 160 and cropped to an oval with a
        // gray border of width 2.0, and it falls back to the default drawable if loading fails.
        if(CommonUtils.isNotBlank(item.leaderHeadUrl)){
            Picasso.with(context)
                    .load(item.leaderHeadUrl)
                    .resize(160,160)
                    .error(R.drawable.loginman)
                    .transform(new ImageTransformBuilder()
                            .borderWidth(2.0F)
                            .borderColor( context.getResources().getColor(R.color.text_select_no_gray))
                            .oval(true)
                            .build())
                    .into(viewHolder.headPhotoView);
        }
        else{
            // The default drawable is loaded even when there is no URL, so a recycled row does not
            // keep the previous team's photo.
            Picasso.with(context).load(R.drawable.loginman)
                    .into(viewHolder.headPhotoView);
        }
        viewHolder.teamNameView.setText(CommonUtils.blankToEmpty(item.teamName));
        viewHolder.leaderText.setText("团长："+ CommonUtils.blankToEmpty(item.teamPrincipal));
        return convertView;
    }

    class ViewHolder {
        ImageView headPhotoView;
        TextView leaderText;
        TextView teamNameView;
    }
}
