/*
 * Lets the user pick systolic, diastolic and optional pulse readings on three rulers, then sends
 * them back to the host activity when a LabelUpdateEvent arrives. Each ruler movement updates its
 * text label and the label's colour, and those labels are what gets submitted later. Tapping the
 * add/delete row shows or hides the pulse section and flips pulseVisible, which decides whether a
 * pulse value is returned. The fragment registers with the default EventBus in onCreateView and
 * unregisters in onDestroy.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.BaseFragment2;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.LabelUpdateEvent;
import com.garvalio.lehelper.view.RulerChangeListener;
import com.garvalio.lehelper.view.RulerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArtificialMeasureFragment extends BaseFragment2 {

    private RulerView sysRulerView, diaRulerView, pulRulerView;
    private LinearLayout addPulseLayout, pulseLayout;
    private TextView sysText, diaText, pulText, addPulseText;
    private TextView dateText, timeText;
    private ImageView addPulseIcon;
    /**
     * Last whole value read from each ruler; only rulerListener writes them.
     */
    private int sysValue, diaValue, pulValue;
    /**
     * Starts false, so no pulse reading is returned until the user taps the add row.
     */
    private boolean pulseVisible;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.artificial_fragment, null);
        // The guard avoids registering twice if the view is created again for the same instance,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // bindViews must run first because bindListeners uses the ruler and row fields it fills.
        bindViews();
        bindListeners();



        SimpleDateFormat sdfdataformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdftimeformat = new SimpleDateFormat("HH:mm");

        // Taken once when the view is created, in the default time zone: the date as
        // year-month-day and the time as 24-hour hour:minute.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String datastr = sdfdataformat.format(curDate);
        String timestr = sdftimeformat.format(curDate);
        dateText.setText(datastr);
        timeText.setText(timestr);
        return rootView;
    }

    private void bindViews() {
        // bindViews
        sysRulerView = (RulerView) rootView.findViewById(R.id.sysRulerView);
        diaRulerView = (RulerView) rootView.findViewById(R.id.diaRulerView);
        pulRulerView = (RulerView) rootView.findViewById(R.id.pulRulerView);
        sysText = (TextView) rootView.findViewById(R.id.sys_tv);
        diaText = (TextView) rootView.findViewById(R.id.dia_tv);
        pulText = (TextView) rootView.findViewById(R.id.pul_tv);
        addPulseLayout = (LinearLayout) rootView.findViewById(R.id.add_delete_pul_ll);
        addPulseIcon = (ImageView) rootView.findViewById(R.id.add_delete_pul_img);
        addPulseText = (TextView) rootView.findViewById(R.id.add_delete_pul_tv);
        pulseLayout = (LinearLayout) rootView.findViewById(R.id.pul_ll);

        dateText = (TextView) rootView.findViewById(R.id.datatv);
        timeText = (TextView) rootView.findViewById(R.id.timetv);
    }

    private void bindListeners() {
        sysRulerView.setRulerChangerListener(rulerListener);
        diaRulerView.setRulerChangerListener(rulerListener);
        pulRulerView.setRulerChangerListener(rulerListener);
        addPulseLayout.setOnClickListener(clickListener);
    }

    @Subscribe
    public void onEventMainThread(LabelUpdateEvent event) {
        //将测量值传回activity
        String sysKey = sysText.getText().toString();
        String diaKey = diaText.getText().toString();
        // Equal values are rejected too: 80 over 80 shows the warning and keeps the screen open
        // without setting a result.
        if (Integer.parseInt(sysKey) <= Integer.parseInt(diaKey)) {
            Toast.makeText(getActivity(), "收缩压应大于舒张压！", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("syskey", sysKey);
        intent.putExtra("diakey", diaKey);
        if (pulseVisible) {
            String pulKey = pulText.getText().toString();
            intent.putExtra("pulkey", pulKey);
        } else {
            // With the pulse section hidden, the receiver gets the text "null" instead of a
            // missing extra.
            intent.putExtra("pulkey", "null");
        }

        // Result code 1 and the intent go back to whoever started this activity for a result, and
        // finish closes it.
        getActivity().setResult(1, intent);
        getActivity().finish();

    }

    /**
     * 标尺改变
     */
    private final RulerChangeListener rulerListener = new RulerChangeListener() {
        @Override
        public void onRulerChanged(RulerView ruler, float value, float vOffset) {
            // One listener serves all three rulers, told apart by their view ids.
            if (ruler.getId() == R.id.sysRulerView) {
                // The cast drops the fraction, so 120.7 becomes 120.
                sysValue = (int) value;
                sysText.setText(sysValue + "");
                sysText.setTextColor(getResources().getColor(colorForRange(sysValue, 90, 140)));
            } else if (ruler.getId() == R.id.diaRulerView) {
                diaValue = (int) value;
                diaText.setText(diaValue + "");
                diaText.setTextColor(getResources().getColor(colorForRange(diaValue, 60, 90)));
            } else if (ruler.getId() == R.id.pulRulerView) {
                pulValue = (int) value;
                pulText.setText(pulValue + "");
                pulText.setTextColor(getResources().getColor(colorForRange(pulValue, 60, 90)));
            }
        }

    };

    /**
     * 添加或删除心率
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.add_delete_pul_ll) {
                if (pulseVisible) {
                    pulseLayout.setVisibility(View.GONE);
                    addPulseIcon.setBackgroundResource(R.drawable.rizhi_addright_img);
                    addPulseText.setText("添加心率");
                    pulseVisible = false;
                } else {
                    pulseLayout.setVisibility(View.VISIBLE);
                    addPulseIcon.setBackgroundResource(R.drawable.rizhi_jian_img);
                    addPulseText.setText("删除心率");
                    pulseVisible = true;
                }
            }
        }
    };

    /**
     * Returns a colour resource id, not a colour, and both bounds count as in range. With 90 and
     * 140, a value of 89 gives cr1, 140 gives cg1 and 141 gives co1.
     */
    private int colorForRange(int value, int minRange, int maxRange) {
        if (value < minRange) {
            return R.color.cr1;
        }
        if (value > maxRange) {
            return R.color.co1;
        }
        return R.color.cg1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
