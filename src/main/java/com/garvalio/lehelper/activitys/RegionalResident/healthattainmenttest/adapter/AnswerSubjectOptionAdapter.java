/*
 * Renders the answer options of one question and marks the user's choices. checkedMap says which
 * positions are selected. In single-answer mode, a selected option is shown green or red by
 * comparing its letter with the first character of correctAnswer. In multi-answer mode, the
 * correct letters are split out of correctAnswer into selectedOptions, and a selected option is
 * judged only once showResult is set, using its letter from answerMap. Unselected options always
 * show the neutral style with their letter.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AnswerSubjectOptionListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题界面选项listview适配器
 */
public class AnswerSubjectOptionAdapter extends BaseAdapter
{

	public boolean singleAnswer = true;//
	// 单选
	private final Context context;
	private final View.OnClickListener listener;
	private List<AnswerSubjectOptionListBean> optionList;
	private Map<Integer, Boolean> checkedMap;//
	// 每个item的选重情况
	private String correctAnswer;
	//正确答案
	private List<String> selectedOptions = new ArrayList<String>();
	/**
	 * Maps each position to its option letter; it is only read for multi-answer results.
	 */
	private Map<Integer, String> answerMap = new HashMap<Integer, String>();
	/**
	 * Until this is set, selected multi-answer options keep the neutral look on the pressed
	 * background.
	 */
	private boolean showResult = false;


	public void setShowResult(boolean showResult) {
		this.showResult = showResult;
	}

	public void setAnswerMap(Map<Integer, String> answerMap) {
		this.answerMap = answerMap;
	}

	/**
	 * True when the text contains a semicolon, the separator skipped between letters in
	 * multi-answer strings.
	 */
	public boolean containsSeparator(String content){
		int start = content.indexOf(";");
		if(start != -1){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * @param context
	 * @param optionList
	 *            List<AnswerSubjectOptionListBean>
	 * @param listener
	 *            View.OnClickListener
	 * @param checkedMap
	 *            Map<Integer, Boolean>
	 * @param correctAnswer
	 *            String
	 */
	public AnswerSubjectOptionAdapter(Context context, List<AnswerSubjectOptionListBean> optionList, View.OnClickListener listener, Map<Integer, Boolean> checkedMap, String correctAnswer, boolean singleAnswer, Map<Integer, String> answerMap)
	{
		this.context = context;
		this.optionList = optionList;
		this.listener = listener;
		this.checkedMap = checkedMap;
		this.correctAnswer = correctAnswer;
		this.singleAnswer = singleAnswer;
		this.answerMap = answerMap;
		// Correct letters are taken one character at a time with semicolons dropped, so "A;C"
		// gives [A, C] and "AB" gives [A, B]. Each letter must therefore be a single character.
		if (!singleAnswer) {
			for (int i = 0; i < correctAnswer.length(); i++) {
				if (i + 1 <= correctAnswer.length()) {
					String tempChar = correctAnswer.substring(i, i + 1);
					if(!tempChar.equals(";")){
						selectedOptions.add(tempChar);
					}
				}
			}

		}

	}

	public void setOptionList(List<AnswerSubjectOptionListBean> optionList)
	{
		this.optionList = optionList;
	}
	public void setCorrectAnswer(String correctAnswer)
	{
		// Does not rebuild selectedOptions. Call setSingleAnswer afterwards so that a multi-answer
		// question uses the new letters.
		this.correctAnswer = correctAnswer;
	}

	public void setCheckedMap(Map<Integer, Boolean> checkedMap)
	{
		this.checkedMap = checkedMap;
	}

	public void setSingleAnswer(boolean singleAnswer)
	{
		this.singleAnswer = singleAnswer;
		if (!singleAnswer) {//该选项为多选时
			// Cleared before refilling, so letters from an earlier question do not remain.
			selectedOptions.clear();
			for (int i = 0; i < correctAnswer.length(); i++) {
				if (i + 1 <= correctAnswer.length()) {
					String tempChar = correctAnswer.substring(i, i + 1);
					if(!tempChar.equals(";")){
						selectedOptions.add(tempChar);
					}
				}
			}
		}
	}

	@Override
	public int getCount()
	{
		return optionList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return optionList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final AnswerSubjectOptionListBean classes = optionList.get(position);
		if (classes == null)
		{
			return null;
		}
		ViewHolder holder;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.answer_subject_options_item, null);
			holder = new ViewHolder();
			holder.optionTextView = (TextView) convertView.findViewById(R.id.options_tv);
			holder.optionLayout = (RelativeLayout) convertView.findViewById(R.id.option_rl);
			holder.stateView = (TextView) convertView.findViewById(R.id.options_state_img);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// checkedMap needs an entry for every position, because a missing key unboxes null and
		// throws.
		if (this.checkedMap.get(position))
		{

			// Only the first character of correctAnswer counts here, and correctAnswer must be
			// non-empty. With "B", a selected option B turns green and any other selected option
			// turns red.
			if (singleAnswer)
			{
				Log.e("TAG", "questionAnswer="+correctAnswer+";;;;"+"item.option="+classes.option);
				// 选项被选中
				if (correctAnswer.substring(0, 1).equals(classes.option))
				{//选中选项即正确答案
					holder.optionTextView.setText(classes.optionContent);
					holder.optionTextView.setTextColor(context.getResources().getColor(getOptionColor(2)));
					holder.stateView.setBackgroundResource(R.drawable.yes_green);
					holder.stateView.setText("");
				} else
				{//选中选项不是正确答案
					holder.optionTextView.setText(classes.optionContent);
					holder.optionTextView.setTextColor(context.getResources().getColor(getOptionColor(1)));
					holder.stateView.setBackgroundResource(R.drawable.no_red);
					holder.stateView.setText("");

				}
			}else {
				// 多选模式下是否显示结果
				if(showResult){
					Log.e("TAG", "正确结果集合里面的值==="+selectedOptions.toString());
					// The letter comes from answerMap, not from the bean's option field. A
					// position missing from answerMap gives null and is shown as wrong.
					if(selectedOptions.contains(answerMap.get(position))){

						holder.optionTextView.setText(classes.optionContent);
						holder.optionTextView.setTextColor(context.getResources().getColor(getOptionColor(2)));
						holder.stateView.setBackgroundResource(R.drawable.yes_green);
						holder.stateView.setText("");

					}else{
						holder.optionTextView.setText(classes.optionContent);
						holder.optionTextView.setTextColor(context.getResources().getColor(getOptionColor(1)));
						holder.stateView.setBackgroundResource(R.drawable.no_red);
						holder.stateView.setText("");
					}
				}else{
					holder.optionTextView.setText(classes.optionContent);
					holder.optionTextView.setTextColor(context.getResources().getColor(getOptionColor(0)));
					holder.stateView.setText(classes.option);
					holder.stateView.setBackgroundResource(R.drawable.answer_options_hui_img);
				}
			}
			// 选中项背景标记
			holder.optionLayout.setBackgroundColor(context.getResources().getColor(R.color.option_pressed));
		} else
		{
			// 选项没选中，显示类型为默认
			holder.optionLayout.setBackgroundColor(context.getResources().getColor(R.color.listitem_normal));
			holder.optionTextView.setText(classes.optionContent);
			holder.optionTextView.setTextColor(context.getResources().getColor(getOptionColor(0)));
			holder.stateView.setText(classes.option);
			holder.stateView.setBackgroundResource(R.drawable.answer_options_hui_img);
		}

		// The position tag is what the shared click listener reads to know which option was
		// tapped.
		holder.optionLayout.setOnClickListener(listener);
		holder.optionLayout.setTag(position);
		return convertView;
	}

	/**
	 * Maps a style code to a color resource id: 2 for a correct choice, 1 for a wrong one, and any
	 * other value for the neutral text color. The caller resolves the id with getColor.
	 */
	private int getOptionColor(int type)
	{
		Integer tempColor = 0;
		if (type == 1)
		{
			tempColor = R.color.cr1;
		} else if (type == 2)
		{
			tempColor = R.color.lv;
		} else
		{
			tempColor = R.color.class_title_color;
		}

		return tempColor;
	}

	class ViewHolder
	{
		TextView optionTextView;
		TextView stateView;

		RelativeLayout optionLayout;

	}

}
