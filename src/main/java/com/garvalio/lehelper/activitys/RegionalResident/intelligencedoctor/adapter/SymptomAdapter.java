/*
 * Shows one row per entry of a map keyed by row index; each row has the code of its first symptom
 * and a flow layout of tappable symptom tags built by addSymptomViews. Tapping a tag adds it to
 * the static MySymptomActivity.selectedSymptoms, unless a symptom with the same text is already
 * there. It then shows the activity's selected-symptom area and calls addSymptomTag. Each row
 * records its height in heightMap through a one-shot layout listener. Binding the last row sums
 * those heights and applies the total to activity.commonListView. Tag views take ids from
 * nextViewId, and idMap links each id to its symptom id.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity.MySymptomActivity;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.AddSymptomBean;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.MySymptomDataBean;
import com.garvalio.lehelper.view.XCFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymptomAdapter extends BaseAdapter {
    /**
     * Static and keyed by symptom text. Each new tag with the same text overwrites the entry, so
     * it points at the newest TextView built by any instance.
     */
    public static Map<String, TextView> viewsByText = new HashMap<String, TextView>();
    private int totalHeight;
    private Context context = null;
    /**
     * Looked up with the boxed row position, so keys must be Integer 0 to size-1. Each list must
     * be non-empty, because getView reads its first element.
     */
    private Map<Object, List<MySymptomDataBean>> data;
    /**
     * Grows on every tag built and is never reset, so a rebuilt row gets fresh ids rather than
     * reusing old ones.
     */
    private int nextViewId = 0;
    /**
     * Maps a tag view's id to its symptom id. Keys are boxed ints, which matches the boxed
     * textView.getId() used in the click handler.
     */
    private Map<Object, String> idMap = new HashMap<Object, String>();
    private MySymptomActivity activity;
    private Handler handler;
    private int zeroPositionCount = 0;//position为0的item被加载的次数。
    /**
     * Filled asynchronously by each row's layout listener, keyed by row position.
     */
    public Map<Integer, Integer> heightMap = new HashMap<Integer, Integer>();//记录每一个item的高度。

    public SymptomAdapter(Handler handler, Context con, Map<Object, List<MySymptomDataBean>> symptomsByRow, MySymptomActivity activity) {
        context = con;
        data = symptomsByRow;
        this.activity = activity;
        this.handler = this.handler;

    }

    @Override
    public int getCount() {
        return data.size();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each bind
        // rebuilds all of the row's tags.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.mysymptom_item, null);
        XCFlowLayout flowLayout = (XCFlowLayout) convertView
                .findViewById(R.id.xc);
        final LinearLayout linearLayout = (LinearLayout) convertView
                .findViewById(R.id.ll);
        TextView zimu = (TextView) convertView.findViewById(R.id.zimu);
        zimu.setText(data.get(position).get(0).getCode());
        // The listener removes itself after recording this position's height on the first layout
        // pass.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = linearLayout.getHeight();
                Log.e("TAG", "item高度ssss==" + height);
                heightMap.put(position, height);
                linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (position==(data.size()-1)) {
                }
            }
        });

        // Together the two checks below call addSymptomViews once on every bind. The first skips
        // it for row 0 after that row's third bind, and the second adds it back for exactly that
        // case.
        if (position == 0) {
            zeroPositionCount++;
        }
        if (zeroPositionCount > 2 && position == 0) {
            Log.i("TAG", "此时为非法时段");
        } else {
            addSymptomViews(data, flowLayout, position);
        }
        if (zeroPositionCount > 2 && position == 0) {
            addSymptomViews(data, flowLayout, position);
        }
        // Runs when the last row is bound. It sums heightMap entries for keys 0 to size-1 and sets
        // that total as the activity list's height. Heights are recorded only after a layout pass,
        // so the sum uses the heights measured so far. For example, rows measured at 120 and 80
        // give a list height of 200.
        if(data.size()>0)
            if(position==data.size()-1){
                totalHeight=0;
                for(int i=0;i<heightMap.size();i++){
                    totalHeight=totalHeight+heightMap.get(i);
                    Log.e("TAG","map内容=="+heightMap.get(i));
                }
                ViewGroup.LayoutParams params = activity.commonListView.getLayoutParams();
                params.height = totalHeight;
                Log.e("TAG","高度=="+totalHeight);
                activity.commonListView.setLayoutParams(params);

            }
        return convertView;
    }
    class ViewHolder {
        TextView text;
        XCFlowLayout flowLayout;
        LinearLayout linearLayout;
    }

    /**
     * Adds one tag TextView per symptom of the given row to the flow layout. Each tag starts with
     * the unselected background, gets an id from nextViewId that idMap links to the symptom id,
     * and is registered in viewsByText under its text.
     */
    private void addSymptomViews(
            Map<Object, List<MySymptomDataBean>> symptomDatas,
            XCFlowLayout parent, int position) {
        parent.setHorizontalSpacing(10f);
        parent.setVerticalSpacing(18f);
        // One params object, with a 5-pixel margin on every side, is shared by all tags added in
        // this call.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.leftMargin = 5;
        params.rightMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;

        for (int i = 0; i < symptomDatas.get(position).size(); i++) {
            final TextView textView = new TextView(context);
            textView.setText(symptomDatas.get(position).get(i).getItemName());

            textView.setTextSize(14f);
            textView.setTextColor(context.getResources().getColor(R.color.assist_inf));
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The symptom id is found through this view's id in idMap, so it relies on the
                    // id set below before the tag is added.
                    AddSymptomBean bean = new AddSymptomBean();
                    bean.setId(idMap.get(textView.getId()));
                    bean.setSymptom(textView.getText().toString());
                    // Duplicates are matched by symptom text, not id, and the handler returns
                    // before any list change or restyling.
                    for (int i = 0; i < MySymptomActivity.selectedSymptoms
                            .size(); i++) {
                        if (MySymptomActivity.selectedSymptoms.get(i)
                                .getSymptom().equals(textView.getText().toString())) {
                            return;
                        }

                    }
                    MySymptomActivity.selectedSymptoms.add(bean);
                    Log.i("TAG", "addlist集合大小=====" + MySymptomActivity.selectedSymptoms.size());
                    if (MySymptomActivity.selectedSymptoms.size() != 0) {
                        activity.symptomFlowLayout.setVisibility(View.VISIBLE);
                        activity.symptomContainer.setVisibility(View.VISIBLE);
                        activity.addSymptomTag(textView.getText()
                                .toString());
                    }
                    // Only this view is restyled as selected; other views with the same text keep
                    // the unselected style.
                    textView.setBackgroundResource(R.drawable.bg_select);
                    textView.setTextColor(context.getResources().getColor(R.color.blue_theme_color));

                }
            });
            textView.setBackgroundResource(R.drawable.bg_selectfalse);
            textView.setId(nextViewId);
            idMap.put(nextViewId, symptomDatas.get(position).get(i).getId());
            nextViewId++;
            viewsByText.put(textView.getText().toString(), textView);
            parent.addView(textView, params);
        }
    }
}
