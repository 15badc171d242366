/*
 * Fills a grid with family members, each cell showing a photo and a name. The holder's views are
 * bound through the @ViewId annotations on its fields when a cell is first inflated, and the
 * holder is then reused through the view tag. When a member has a photo URL, the photo is loaded
 * as a round 160-pixel image. Otherwise a built-in icon is chosen by getMemberIconRes, which picks
 * baby, man or woman artwork from sex and age strings.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SignResidentDetailDataFamilyBean;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.chartview.ViewId;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 家庭成员适配器
 *
 */
public class MemberGridAdapter extends BaseAdapter {

	private Context context;
	private List<SignResidentDetailDataFamilyBean> memberList;
	private LayoutInflater inflater;
	public MemberGridAdapter(Context context, List<SignResidentDetailDataFamilyBean> memberList) {
		this.context = context;
		this.memberList = memberList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return memberList.size();
	}

	@Override
	public Object getItem(int position) {
		return memberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SignResidentDetailDataFamilyBean familyBean = memberList.get(position);
		final ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_member_item, null);
			holder = new ViewHolder();
			ViewInjector.inject(holder, ViewHolder.class, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (StringUtils.isNotEmpty(familyBean.photoUrl)) {
			Picasso.with(context).load(familyBean.photoUrl).resize(160, 160).placeholder(R.mipmap.default_photo_round)
					.transform(new ImageTransformBuilder().circle(true).build()).into(holder.memberImg);
		} else {
			// With the fixed arguments "1" and "23", getMemberIconRes takes the adult branch with
			// a sex other than "0". So every member without a photo gets the man icon.
			Picasso.with(context).load(getMemberIconRes("1", "23")).into(holder.memberImg);
		}

		holder.nameTv.setText(familyBean.name);

		return convertView;
	}

	class ViewHolder {

		@ViewId(id = R.id.member_img)
		ImageView memberImg;//头像
		@ViewId(id = R.id.name_tv)
        TextView nameTv;//姓名
		@ViewId(id = R.id.member_tag_tv)
        TextView memberTagTv;//标签

	}

    /**
     * 家庭成员图标
     * @param sex      性别
     * @param age      年龄
     * @return         int
     */
    public static int getMemberIconRes(String sex,String age) {
        // The woman icon is the default, and it stays when the parsed age is negative. Ages 0
        // through 6 give the baby icon whatever the sex. Older ages give the man icon unless sex
        // is exactly "0". For example, age "30" with sex "0" gives woman, age "30" with sex "1"
        // gives man, and age "5" gives baby.
        int result = R.mipmap.ykt_woman_small;
        int ageNum = CommonUtils.parseIntOrMinusOne(age);
        if (ageNum >=0){
            if (ageNum <= 6){
                result = R.mipmap.ykt_baby_small;
            }
            else if (!"0".equals(sex)) {
                result = R.mipmap.ykt_man_small;
            }
        }
        return result;
    }
}
