/*
 * Binds resident records to rows of a letter-sectioned list, showing the name, the birth date, a
 * photo or an age- and gender-based avatar, and up to three tag labels. getView reuses rows
 * through a view holder whose fields ViewInjector fills from their @ViewId annotations. It then
 * asks getSectionForPosition, which calls getPositionForSection, whether the row is the first of
 * its letter group. setResidents swaps the backing list and asks the list view to rebind.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentManageuserTagListBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.chartview.ViewId;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ResidentManageAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * getCount treats a null list as empty, so the list view shows no rows.
	 */
	private ArrayList<GetManageResidentListResultDataBean> residents;
	private boolean selectionMode;
	/**
	 * Rebuilt on every getView call, so it only ever holds the tags of the row bound most
	 * recently.
	 */
	private ArrayList<ResidentManageuserTagListBean> tagList;
	public ResidentManageAdapter(Context context, ArrayList<GetManageResidentListResultDataBean> residents) {
		this.context = context;
		this.residents = residents;
	}

	public int getResidentCount() {
		return residents.size();
	}

	public void setResidents(ArrayList<GetManageResidentListResultDataBean> residents) {
		this.residents = residents;
		// Makes the list view call getCount and getView again against the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return residents == null ? 0 : residents.size();
	}

	@Override
	public Object getItem(int position) {
		return residents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GetManageResidentListResultDataBean resident = residents.get(position);
		if (resident == null) {
			return null;
		}

		ResidentViewHolder viewHolder;
		if (convertView == null) {
			// Inflation and view lookup happen once per new row; recycled rows get their holder
			// back from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.resident_list_item_lay, null);
			viewHolder = new ResidentViewHolder();
			ViewInjector.inject(viewHolder, ResidentViewHolder.class, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ResidentViewHolder) convertView.getTag();
		}
		// the index letter is shown only on the first item of each section
		int section = getSectionForPosition(position);
		// With sort letters A, A, B, position 2 maps to 2, the first B, so its header shows;
		// position 1 maps to 0 and its header is hidden. The else branch matters because a
		// recycled row may still have a visible header.
		if (position == section) {
			viewHolder.indexText.setVisibility(View.VISIBLE);
			viewHolder.indexText.setText(resident.sortLetters);
		} else {
			viewHolder.indexText.setVisibility(View.GONE);
		}
		viewHolder.nameText.setText(resident.name);
		if (!TextUtils.isEmpty(resident.birthDate)) {
			// birthDate holds epoch milliseconds as text; a non-numeric value makes parseLong
			// throw NumberFormatException.
			String birthday = DateUtils.formatDate(Long.parseLong(resident.birthDate));
			viewHolder.birthdayText.setText(birthday);
		} else {
			viewHolder.birthdayText.setText("暂无出生日期信息");
		}
		if(StringUtils.isNotEmpty(resident.photoUrl)){
			Picasso.with(context).load(resident.photoUrl).resize(160, 160)
					.placeholder(R.mipmap.default_photo_round)
					.transform(new ImageTransformBuilder().oval(true).build()).into(viewHolder.headerImage);
		}else{
			// Without a photo URL, a local drawable chosen from sex code and birth date is loaded
			// instead.
			Picasso.with(context).load(getAvatarResource(resident.sexCode, resident.birthDate)).into(viewHolder.headerImage);
		}
		// tagNames is comma separated; for example, "a,b,c,d" gives four entries.
		tagList = new ArrayList<>();
		if(resident.tagNames != null){
			String[] strings = resident.tagNames.split(",");
			for(int i = 0; i < strings.length; i++){
				ResidentManageuserTagListBean bean = new ResidentManageuserTagListBean();
				bean.tagName = strings[i];
				tagList.add(bean);
			}
		}
		viewHolder.familyText.setVisibility(View.GONE);
		// Every branch sets the visibility of all three labels and the more indicator, so a
		// recycled row never keeps labels from its previous resident. Four or more tags show the
		// first three plus the more indicator.
		if(tagList.size() == 0){
			viewHolder.labelName1.setVisibility(View.GONE);
			viewHolder.labelName2.setVisibility(View.GONE);
			viewHolder.labelName3.setVisibility(View.GONE);
			viewHolder.moreLabelText.setVisibility(View.GONE);
		}
		if(tagList.size() == 1){
			viewHolder.moreLabelText.setVisibility(View.GONE);
				viewHolder.labelName1.setText(tagList.get(0).tagName+"");
				viewHolder.labelName1.setVisibility(View.VISIBLE);
				viewHolder.labelName2.setVisibility(View.GONE);
				viewHolder.labelName3.setVisibility(View.GONE);
			}
		 else if(tagList.size() == 2){
			viewHolder.moreLabelText.setVisibility(View.GONE);
			viewHolder.labelName1.setText(tagList.get(0).tagName+"");
			viewHolder.labelName2.setText(tagList.get(1).tagName+"");
			viewHolder.labelName1.setVisibility(View.VISIBLE);
			viewHolder.labelName2.setVisibility(View.VISIBLE);
			viewHolder.labelName3.setVisibility(View.GONE);
		}else if(tagList.size()==3){
			viewHolder.moreLabelText.setVisibility(View.GONE);
			viewHolder.labelName1.setText(tagList.get(0).tagName+"");
			viewHolder.labelName2.setText(tagList.get(1).tagName+"");
			viewHolder.labelName3.setText(tagList.get(2).tagName+"");
			viewHolder.labelName1.setVisibility(View.VISIBLE);
			viewHolder.labelName2.setVisibility(View.VISIBLE);
			viewHolder.labelName3.setVisibility(View.VISIBLE);
		}else if(tagList.size()>3){
			viewHolder.moreLabelText.setVisibility(View.VISIBLE);
			viewHolder.labelName1.setText(tagList.get(0).tagName+"");
			viewHolder.labelName2.setText(tagList.get(1).tagName+"");
			viewHolder.labelName3.setText(tagList.get(2).tagName+"");
			viewHolder.labelName1.setVisibility(View.VISIBLE);
			viewHolder.labelName2.setVisibility(View.VISIBLE);
			viewHolder.labelName3.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Linear scan returning the first index whose sortLetters match, or -1 for empty or unmatched
	 * letters. getView calls it once per bound row, so each bind costs time proportional to the
	 * list length.
	 */
	public int getPositionForSection(String sortLetters) {
		if (TextUtils.isEmpty(sortLetters))
			return -1;
		for (int i = 0; i < getCount(); i++) {
			if (sortLetters.equals(residents.get(i).sortLetters)) {
				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		return getPositionForSection(residents.get(position).sortLetters);
	}

	/**
	 * A negative age keeps the woman icon. Ages 0 to 6 get the baby icon whatever the gender.
	 * Otherwise gender "0" gives the woman icon, and any other value, null included, gives the man
	 * icon. For example, age 30 with gender "1" yields ykt_man_small.
	 */
	public static int getAvatarResource(String gender, String birthday) {
		int age = CommonUtils.getAge(birthday);
		int resId = R.mipmap.ykt_woman_small;
		if (age < 0)
			return resId;
		if (age <= 6) {// 0-6岁为新生儿
			resId = R.mipmap.ykt_baby_small;
		} else if ("0".equals(gender)) {// 女
			resId = R.mipmap.ykt_woman_small;
		} else {
			resId = R.mipmap.ykt_man_small;
		}

		return resId;
	}

	private class ResidentViewHolder {
		@ViewId(value = R.id.tvbirthday)
		TextView birthdayText;// 生日
		@ViewId(value = R.id.indexTV)
		TextView indexText;// 分类索引
		@ViewId(value = R.id.tvTitle)
		TextView nameText;// 姓名
		@ViewId(value = R.id.tvText)
		TextView infoText;
		@ViewId(value = R.id.ivHeader)
		ImageView headerImage;// 头像
		@ViewId(value = R.id.isContract)
		TextView contractText;// 是否签约
		@ViewId(value = R.id.lv_clickContainer)
		LinearLayout clickContainer;
		@ViewId(value = R.id.more_lable_image)
		TextView moreLabelText;	//显示是否还有更多标签
		@ViewId(value = R.id.head_family_tv)
		TextView familyText;	//家人
		@ViewId(value = R.id.label_name1)
		TextView labelName1;	//标签名称1
		@ViewId(value = R.id.label_name2)
		TextView labelName2;	//标签名称2
		@ViewId(value = R.id.label_name3)
		TextView labelName3;	//标签名称3
	}
}
