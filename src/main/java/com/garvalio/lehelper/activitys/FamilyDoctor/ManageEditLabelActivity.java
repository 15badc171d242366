/*
 * Lets the user move a resident's tags between a marked area and an unmarked area. The TAG_LIST
 * extra is split by isSetting into currentTags ("1") and unsetTags ("0"), and each list is drawn
 * as clickable views in its own FlowLayout. Tapping a tag moves it to the other list and redraws
 * it at the end of the other area. Both lists survive recreation through the saved instance state,
 * and when the screen finishes, the marked list is posted to EventBus as a ResidentTagsEvent.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.event.ResidentTagsEvent;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;
import com.garvalio.lehelper.view.chartview.FlowLayout;
import com.garvalio.lehelper.baseaction.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 标签管理——编辑标签
 *
 * @ClassName: ManageEditLabelActivity
 */
public class ManageEditLabelActivity extends BaseActivity {
    public static final String RESIDENT_ID_KEY = "RESIDENT_ID";

    private FlowLayout currentFlow, unsortedFlow;
    private LayoutInflater inflater;
    private ImageButton backBtn;
    private TextView titleTv;
    private ArrayList<ResidentTagsBean> currentTags = new ArrayList<>();
    private ArrayList<ResidentTagsBean> unsetTags = new ArrayList<>();
    private ArrayList<ResidentTagsBean> allTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_label_activity);

        inflater = LayoutInflater.from(this);
        // 获取参数
        allTags = (ArrayList<ResidentTagsBean>) getIntent().getSerializableExtra("TAG_LIST");

        initViews();
        bindListeners();

        // Splitting only on a fresh start preserves edits made before a rotation, which the
        // restore branch reads back from the saved state.
        if (savedInstanceState == null) {
            splitTagsByState();
        } else {
            // 重建（如旋转屏幕）时恢复编辑中的标签
            currentTags = (ArrayList<ResidentTagsBean>) savedInstanceState.getSerializable("CURRENT_TAGS");
            unsetTags = (ArrayList<ResidentTagsBean>) savedInstanceState.getSerializable("UNSET_TAGS");
            renderTags(currentTags, unsetTags);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These two lists are the whole editing state; allTags is read again from the intent on
        // recreation.
        outState.putSerializable("CURRENT_TAGS", currentTags);
        outState.putSerializable("UNSET_TAGS", unsetTags);
    }

    private void initViews() {
        backBtn = (ImageButton) findViewById(R.id.label_back);
        titleTv = (TextView) findViewById(R.id.label_title_tv);

        titleTv.setText("编辑标签");

        currentFlow = (FlowLayout) findViewById(R.id.flowlayout_current);
        unsortedFlow = (FlowLayout) findViewById(R.id.flowlayout_noSort);
    }

    private void bindListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void splitTagsByState() {
        // 将标签分为已标记 与 未标记两部分
        for (int i = 0; i < allTags.size(); i++) {
            // Two passes keep allTags order within each group. For example, tags A, B and C with
            // isSetting 1, 0, 1 give currentTags [A, C] and unsetTags [B]; a tag with any other
            // value goes into neither list.
            if (allTags.get(i).isSetting.equals("1")) {
                currentTags.add(allTags.get(i));
            }
        }

        for (int i = 0; i < allTags.size(); i++) {
            if (allTags.get(i).isSetting.equals("0")) {
                unsetTags.add(allTags.get(i));
            }
        }


        // 渲染已有标签
        renderTags(currentTags, unsetTags);
    }

    // 使用Flowlayout排列tag
    private void renderTags(ArrayList<ResidentTagsBean> source, ArrayList<ResidentTagsBean> target) {
        // 渲染已标记的标签
        for (int i = 0; i < source.size(); i++) {
            // source is the marked list and target the unmarked one; every click handler captures
            // these same two list objects, so moves update the lists that onSaveInstanceState and
            // onDestroy read.
            final ResidentTagsBean tag = source.get(i);
            final String tagName = tag.tagName;
            addCurrentTagView(source, target, tag, tagName);
        }

        // 渲染未标记的标签
        for (int i = 0; i < target.size(); i++) {
            final ResidentTagsBean tag = target.get(i);
            String tagName = tag.tagName;
            addUnsetTagView(source, target, tag, tagName);
        }
    }

    /* 向已标记的标签区域添加标签 */
    private void addCurrentTagView(final ArrayList<ResidentTagsBean> source, final ArrayList<ResidentTagsBean> target, final ResidentTagsBean tag, final String tagName) {
        // 渲染已标识标签
        TextView tv = (TextView) inflater.inflate(R.layout.label_edit_tv, currentFlow, false);
        tv.setText(tagName);
        // A click moves the tag from the marked list to the unmarked list, removes this view, and
        // appends a new view to the unmarked area whose handler moves the tag back.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 绑定删除事件
                source.remove(tag);
                target.add(tag);
                currentFlow.removeView(v);
                addUnsetTagView(source, target, tag, tagName);
            }
        });
        currentFlow.addView(tv);
    }

    /* 向未标记标签区域添加标签 */
    private void addUnsetTagView(final ArrayList<ResidentTagsBean> target, final ArrayList<ResidentTagsBean> source, final ResidentTagsBean tag, final String tagName) {
        // 渲染未标识标签
        TextView tv = (TextView) inflater.inflate(R.layout.label_edit_tv, unsortedFlow, false);
        tv.setText(tagName);
        // Here the parameter named target is the marked list and source is the unmarked one,
        // because callers pass (marked, unmarked). A click removes the tag from the unmarked list,
        // adds it to the marked list, and redraws it at the end of the marked area.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 绑定添加事件
                source.remove(tag);
                target.add(tag);
                unsortedFlow.removeView(v);
                addCurrentTagView(target, source, tag, tagName);
            }
        });
        unsortedFlow.addView(tv);
    }


    @Override
    protected void onDestroy() {
        // 只有编辑结束（页面关闭）时才回传标签，重建时不回传
        if (isFinishing()) {
            // Only the marked tags are sent, as the currentTags list itself, in the order they
            // were loaded or marked.
            ResidentTagsEvent event = new ResidentTagsEvent();
            event.tags = currentTags;
            EventBus.getDefault().post(event);
        }
        super.onDestroy();
    }
}
