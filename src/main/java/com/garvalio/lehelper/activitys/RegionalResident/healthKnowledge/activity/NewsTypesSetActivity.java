/*
 * Lets the user choose which news channels are shown, from a channel list passed in the TAG_LIST
 * extra. Each channel's display field marks it shown (1) or hidden (0). splitChannels rebuilds the
 * shown and hidden lists from channels after every change. Tapping a label in the grid restyles
 * it, flips its flag, except for the 推荐 channel, and redraws the grid. Confirm posts a
 * NewsChannelGroup on EventBus with the shown ids and the full edited list, then closes with a
 * fade animation.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.adapter.NewsTypeAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.model.NewsChannelGroup;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsChanneleBean;
import com.garvalio.lehelper.view.InScrollViewGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NewsTypesSetActivity extends ActivitySupport {

    private TextView backView;
    private TextView titleView;
    private Button confirmButton;

    private InScrollViewGridView gridView;
    private NewsTypeAdapter adapter;

    /**
     * Replaced in onCreate by the extra; the adapter and the click handler both index into this
     * same list by position.
     */
    private ArrayList<NewsChanneleBean> channels =new ArrayList<>();
    /**
     * Derived from channels and rebuilt by splitChannels; getShownIds reads it when confirming.
     */
    private ArrayList<NewsChanneleBean> shownChannels=new ArrayList<>();
    private ArrayList<NewsChanneleBean> hiddenChannels=new ArrayList<>();;

    private LinearLayout backLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_types_set_activity_lay);

        channels = (ArrayList<NewsChanneleBean>)getIntent().getSerializableExtra("TAG_LIST");

        // Splitting before any tap means an unchanged confirm still reports the incoming shown
        // channels.
        splitChannels();
        initViews();
        initAdapter();
    }

    private void initAdapter(){
        adapter = new NewsTypeAdapter(this, channels, itemClickListener);
        gridView.setAdapter(adapter);
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The position is the tag that NewsTypeAdapter puts on each label as it binds.
            int position=(int)v.getTag();
            switch (id) {
                case R.id.new_type_name:
                    NewsChanneleBean vo=channels.get(position);
                    TextView tv = (TextView) v;
                    // Restyling runs before the flag flips, so updateTextStyle paints the state
                    // the channel is about to take; notifyDataSetChanged then redraws every label
                    // from the new flags.
                    adapter.updateTextStyle(vo,tv);
                    toggleChannel(vo);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void toggleChannel(NewsChanneleBean item) {
        int display=item.display;
        // The 推荐 channel is never toggled. Matching is by identity, and a display value other than
        // 0 or 1 is left as it is.
        if (!item.typeName.equals("推荐")) {
            for(int i=0;i<channels.size();i++) {
                if (item == channels.get(i)) {
                    if (display == 0) {
                        channels.get(i).display = 1;
                    } else if (display == 1) {
                        channels.get(i).display = 0;
                    }
                }
            }
            splitChannels();
        }
    }

    /**
     * 根据不同的状态分割显示的和隐藏的频道
     */
    private void splitChannels() {
        hiddenChannels.clear();
        shownChannels.clear();
        // A channel whose display is neither 0 nor 1 goes into neither list.
        for(int i=0;i<channels.size();i++){
            if(channels.get(i).display==1){
                shownChannels.add(channels.get(i));
            }else if(channels.get(i).display==0){
                hiddenChannels.add(channels.get(i));
            }

        }
    }

    private void initViews() {
        backView=(TextView) findViewById(R.id.tv_back);
        titleView=(TextView) findViewById(R.id.tv_title);
        titleView.setText("健康知识");
        gridView = (InScrollViewGridView) findViewById(R.id.inScrollViewGridView);

        backLayout=(LinearLayout) findViewById(R.id.MenuItem01);
        confirmButton=(Button) findViewById(R.id.MenuItem02);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsChannelGroup group = new NewsChannelGroup();
                // The name field carries the comma-joined ids of the shown channels.
                group.name = getShownIds();
                group.channels = channels;
                EventBus.getDefault().post(group);
                finish();
            }
        });
        //返回按钮
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 得到所有显示频道的ID
     */
    private String getShownIds() {
        // Example: shown ids 3, 7 and 9 give "3,7,9" once the trailing comma is cut; no shown
        // channels give an empty string.
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<shownChannels.size();i++){
            sb.append(shownChannels.get(i).id+",");
        }
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    @Override
    public void onBackPressed() {
        // The back key also passes through the overridden finish, so it gets the same transition.
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 这里要检测SDK的版本号
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
            this.overridePendingTransition(R.anim.fade, R.anim.hold);
        }
    }
}
