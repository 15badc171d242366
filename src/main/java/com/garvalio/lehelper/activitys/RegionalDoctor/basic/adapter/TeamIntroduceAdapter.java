/*
 * Renders a list of team doctors. Each row shows the doctor's name, the position title twice (once
 * in parentheses beside the name and once in a separate label), and a round head image loaded by
 * Picasso. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TeamIntroducelistBean;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TeamIntroduceAdapter extends BaseAdapter {

	private Context context = null;
	private List<TeamIntroducelistBean> doctors;

	public TeamIntroduceAdapter(Context context,
			List<TeamIntroducelistBean> doctors) {
		this.context = context;
		this.doctors = doctors;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.teamintroduce_item_layout, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_txt);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.zhicheng_txt);
			holder.positionText = (TextView) convertView
					.findViewById(R.id.zhicheng_btn);
			holder.headImage = (RoundImageView) convertView
					.findViewById(R.id.head_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(doctors.get(position).getDoctorName());
		// Wrapped in full-width parentheses. A null title shows as the word null inside them.
		holder.titleText.setText("（" + doctors.get(position).getPositiontitle() + "）");
		holder.positionText.setText(doctors.get(position).getPositiontitle());

		// Picasso loads asynchronously into the recycled image view. The default male avatar shows
		// while loading and when the load fails, and the image goes through the transform from
		// ImageTransformBuilder first.
		Picasso.with(context)
				.load(doctors.get(position).getHeadUrl())
				.placeholder(R.mipmap.sex_man_default).error(R.mipmap.sex_man_default).transform(new ImageTransformBuilder().build())
				.into(holder.headImage);
		return convertView;
	}

	class ViewHolder {
		TextView nameText, titleText, positionText;
		RoundImageView headImage;

	}

	@Override
	public int getCount() {
		// The list must not be null, because its size is read directly.
		return doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
