/*
 * Lists symptom search results, each with an add button that appends the symptom to the static
 * selected list in MySymptomActivity. getView hides the button for names already selected. A tap
 * checks again for duplicates, records a new AddSymptomBean, hides the button, shows the
 * activity's tag area and adds a tag, then highlights the matching view in SymptomAdapter.
 * Selection state is shared through static fields rather than held by the adapter.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity.MySymptomActivity;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.AddSymptomBean;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.SearchSymptomBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSymptomAdapter extends BaseAdapter{

	private Context context = null;
	/**
	 * Maps a symptom name to the add button hidden when that symptom was selected; it is static
	 * and keyed by name, so a later add of the same name replaces the entry.
	 */
	public static Map<String,ImageView> addedImageViews = new HashMap<>();
	private List<SearchSymptomBean> symptoms;
	private MySymptomActivity activity;
	public SearchSymptomAdapter(Context context, List<SearchSymptomBean> symptoms,MySymptomActivity activity) {
		this.context = context;
		this.symptoms = symptoms;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return symptoms.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final SymptomViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.searchsymptom_item, null);	
			holder = new SymptomViewHolder();
			holder.nameText=(TextView)convertView.findViewById(R.id.searchsymptom_txt);
			holder.addImage=(ImageView)convertView.findViewById(R.id.add_img);
			convertView.setTag(holder);
		}else{
			holder = (SymptomViewHolder) convertView.getTag();
		}
		holder.nameText.setText(symptoms.get(position).getItemName());
		// Visibility is reset before the check because rows are recycled and could still carry
		// GONE from another symptom.
		holder.addImage.setVisibility(View.VISIBLE);
		for (int i = 0; i <MySymptomActivity.selectedSymptoms.size(); i++) {
			if (MySymptomActivity.selectedSymptoms.get(i).getSymptom().equals(symptoms.get(position).getItemName())){
				holder.addImage.setVisibility(View.GONE);
			}
		}
		holder.addImage.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onClick(View v) {
				// Matching is by name, not id, both here and in getView; a tap on a name already
				// selected does nothing.
				for (int i = 0; i < MySymptomActivity.selectedSymptoms.size(); i++) {
					if (MySymptomActivity.selectedSymptoms.get(i).getSymptom().equals(symptoms.get(position).getItemName())){
						return;
					}
				}
				AddSymptomBean bean = new AddSymptomBean();
				bean.setId(symptoms.get(position).getId());
				bean.setSymptom(symptoms.get(position).getItemName());
				MySymptomActivity.selectedSymptoms.add(bean);
				addedImageViews.put(symptoms.get(position).getItemName(), holder.addImage);
				holder.addImage.setVisibility(View.GONE);
				Log.i("TAG", "症状集合大小====="+MySymptomActivity.selectedSymptoms);
				if (MySymptomActivity.selectedSymptoms.size() != 0) {
					activity.symptomFlowLayout.setVisibility(View.VISIBLE);
					activity.symptomContainer.setVisibility(View.VISIBLE);
					activity.addSymptomTag(symptoms.get(position).getItemName());
					// A symptom with no view registered under its name in SymptomAdapter is only
					// added as a tag, with no highlight.
					if (SymptomAdapter.viewsByText.get(symptoms.get(position).getItemName()) != null) {
						SymptomAdapter.viewsByText.get(symptoms.get(position).getItemName())
								.setBackgroundResource(R.drawable.bg_select);
						SymptomAdapter.viewsByText.get(symptoms.get(position).getItemName())
								.setTextColor(activity.getResources().getColor(R.color.blue_theme_color));
					}
				}
			}
		});

		return convertView;
	}

	class SymptomViewHolder {
		TextView nameText;
		ImageView addImage;
	}	

}
