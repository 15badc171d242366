/*
 * Blood sugar entry screen. A ruler sets the value, which is shown rounded to one decimal and
 * coloured by range. Tapping the time slot row opens a popup pager of eight periods; selecting a
 * page sets the slot label, the colour thresholds and the timeQuantum code "0" to "7". colorMode
 * and timeQuantum are written by the pager and read by the ruler listener and onClick. Confirm
 * returns the value, slot code and date with result code 2; if no slot was picked, the code is
 * derived from the current clock time first.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.ViewListPagerAdapter;
import com.garvalio.lehelper.view.RulerChangeListener;
import com.garvalio.lehelper.view.RulerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加血糖界面
 * */
public class HealthJournalAddbsActivity extends ActivitySupport implements View.OnClickListener {
    private TextView backText;
    private TextView rightText;
    private TextView spareText;
    private TextView timeSlotText;
    private TextView sugarText;
    private TextView timeStartText;
    private TextView dateText;

    /**
     * 0 uses 7 as the upper normal bound and 1 uses 10; it stays 0 until a pager page is selected.
     */
    private int colorMode;
    /**
     * "-2" marks that no slot has been selected, which makes onClick pick one from the clock.
     */
    private String timeQuantum="-2";
    private RulerView sugarRuler;
    private RelativeLayout timeSlotLayout;
    private View rootView;
    private double sugarValue;
    private ViewListPagerAdapter pageAdapter;
    private List<View> dots;

    /**
     * Static, so it outlives the activity; it is created only while null and cleared in onDestroy,
     * while the popup actually shown is window.
     */
    public static PopupWindow select_window;
    public static LinearLayout linearLayout;
    public PopupWindow window;
    private ViewPager viewPager;
    private LinearLayout ll_dot;
    private ImageView iv_tip_arrow;
    /**
     * Index of the focused dot, used to reset that dot when another page is selected.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthjournaladdbs_activity);
        // The decor view serves as the anchor for centring the popup.
        rootView = getWindow().getDecorView();
        initViews();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//当前日期格式化
        Date curDate = new Date(System.currentTimeMillis());
        String datatime = formatter.format(curDate);
        // The date is set once here and returned unchanged as sugarCreateTime.
        dateText.setText(datatime);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field stops it from keeping this activity's popup and views after
        // destruction, and lets the next instance create its own because creation only happens
        // while it is null.
        select_window = null;
        super.onDestroy();
    }

    /* 初始化所有控件*/
    public void initViews() {
        //初始化相关控件
        timeSlotLayout = (RelativeLayout) findViewById(R.id.choice_timeslot_rl);//时间段布局
        timeSlotLayout.setOnClickListener(this);
        backText = (TextView) findViewById(R.id.tv_back);//返回按钮
        backText.setOnClickListener(this);
        timeSlotText = (TextView) findViewById(R.id.timeslot);//时间段
        rightText = (TextView) findViewById(R.id.tv_right);//确定按钮
        rightText.setOnClickListener(this);
        sugarRuler = (RulerView) findViewById(R.id.bsRulerView);
        sugarRuler.setRulerChangerListener(rulerListener);
        sugarText= (TextView) findViewById(R.id.bs_tv);
        dateText= (TextView) findViewById(R.id.datatv);
    }

    /*刻度尺变化监听事件*/
    private final RulerChangeListener rulerListener = new RulerChangeListener() {
        @Override
        public void onRulerChanged(RulerView ruler, float rate, float currentScale) {
            if (ruler.getId() == R.id.bsRulerView) {
                // Rounds half up to one decimal: 6.25 becomes 6.3, and the text and colour use
                // that rounded value.
                BigDecimal b = new BigDecimal(sugarRuler.getCurrentValue());
                sugarValue = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                sugarText.setText(sugarValue+"");
                // The colour is recomputed only when the ruler moves, so picking a new slot leaves
                // the current colour unchanged until the next ruler change.
                if (colorMode == 0){
                    // With the before-meal bounds, 8.0 is above 7 and gets co1, 4.2 gets cr1, and
                    // 6.0 gets cg1.
                    sugarText.setTextColor(getResources().getColor(colorForValue(sugarValue,4.5,7)));
                }else {
                    // With the after-meal bounds, the same 8.0 is within 4.5 to 10 and gets cg1.
                    sugarText.setTextColor(getResources().getColor(colorForValue(sugarValue,4.5,10)));
                }
            }
        }
    };

    /* 根据血糖值修改显示颜色*/
    private int colorForValue(double value, double lowThreshold, double highThreshold) {
        // Both bounds count as normal: a value of exactly 4.5 or exactly 7 returns cg1.
        if (value < lowThreshold ) {
            return R.color.cr1;
        } else if (value > highThreshold) {
            return R.color.co1;
        }
        return R.color.cg1;
    }

    /* 点击时间段启动的对话框*/
    private void showTimeSlotDialog() {
        //获取管理类的对象
        LayoutInflater inflater = LayoutInflater.from(HealthJournalAddbsActivity.this);
        // The popup layout is inflated anew on every opening, so the pager and the dot row start
        // fresh each time.
        View pt = inflater.inflate(R.layout.healthjournal_bs_dialog, null);
        List<View> views;
        views = new ArrayList<View>();
        // Eight pages in slot order; their positions must match the cases 0 to 7 in onPageSelected
        // and the dot count in setupPager.
        View page_lingchen = inflater.inflate(R.layout.bs_lingchen_view, null);
        View page_zaocanqian = inflater.inflate(R.layout.bs_zaocanqian_view, null);
        View page_zaocanhou = inflater.inflate(R.layout.bs_zaocanhou_view, null);
        View page_wucanqian = inflater.inflate(R.layout.bs_wucanqian_view, null);
        View page_wucanhou = inflater.inflate(R.layout.bs_wucanhou_view, null);
        View page_wancanqian = inflater.inflate(R.layout.bs_wancanqian_view, null);
        View page_wancanhou = inflater.inflate(R.layout.bs_wancanhou_view, null);
        View page_shuiqian = inflater.inflate(R.layout.bs_shuiqian_view, null);
        views.add(page_lingchen);
        views.add(page_zaocanqian);
        views.add(page_zaocanhou);
        views.add(page_wucanqian);
        views.add(page_wucanhou);
        views.add(page_wancanqian);
        views.add(page_wancanhou);
        views.add(page_shuiqian);
        timeStartText = (TextView) pt.findViewById(R.id.time_start);
        viewPager = (ViewPager) pt.findViewById(R.id.viewPager);
        ll_dot = (LinearLayout) pt.findViewById(R.id.dotll);
        if (select_window == null) {
            select_window = new PopupWindow(pt,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
        }
        // A new adapter is built for each opening over the freshly inflated pages.
        pageAdapter = new ViewListPagerAdapter(views);
        // setupPager must run after viewPager, ll_dot and pageAdapter are set above, since it
        // fills the dot row and attaches the adapter.
        setupPager();
        window = new PopupWindow(pt, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setContentView(pt);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // A transparent background; on older platform versions PopupWindow only handles outside
        // touches and the back key when some background is set.
        window.setBackgroundDrawable(new ColorDrawable(0));
        //产生背景变暗效果
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window while the popup is open; the dismiss listener restores
        // alpha to 1.0.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置屏幕透明效果
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                window.dismiss();
            }
        });
        window.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup dismisses it and is consumed, which also triggers the
                // alpha restore above.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    window.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**创建底部滑动小圆点*/
    private View createDot() {
        // Builds a 10×10 pixel dot with 10 pixel left and right margins and the normal dot
        // background.
        TextView dot = new TextView(HealthJournalAddbsActivity.this);
        LinearLayout.LayoutParams lytp = new LinearLayout.LayoutParams(10, 10);
        lytp.setMargins(10, 0, 10, 0);
        dot.setLayoutParams(lytp);
        dot.setBackgroundResource(R.drawable.dot_normal);
        return dot;
    }

    /**创建底部滑动小圆点并设置ViewPager*/
    private void setupPager() {
        dots = new ArrayList<>();
        // One dot per page, eight in all; the first is focused because the pager opens on page 0.
        for (int i = 0; i < 8; i++) {
            View view = createDot();
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focused);
            }
            ll_dot.addView(view);
            dots.add(view);
        }
        viewPager.setAdapter(pageAdapter);//添加适配器
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            /**当某页被选中的时候onPageSelected（）里的position就是对应的位置*/
            public void onPageSelected(int position) {
                // Moves the focus from the previously focused dot to the newly selected one.
                dots.get(currentPage).setBackgroundResource(R.drawable.dot_normal);
                dots.get(position).setBackgroundResource(R.drawable.dot_focused);
                //记录当前的位置
                currentPage = position;
                // The slot is set only when a page change fires, so opening the dialog and leaving
                // it on page 0 without swiping leaves timeQuantum at "-2". Before-meal pages and
                // dawn use colorMode 0; after-meal pages and bedtime use 1.
                switch (position) {
                    case 0:
                        timeSlotText.setText("凌晨");
                        timeStartText.setText("凌晨");
                        colorMode= 0;
                        timeQuantum="0";
                        break;
                    case 1:
                        timeSlotText.setText("早餐前");
                        timeStartText.setText("早餐前");
                        colorMode= 0;
                        timeQuantum="1";
                        break;
                    case 2:
                        timeSlotText.setText("早餐后");
                        timeStartText.setText("早餐后");
                        colorMode= 1;
                        timeQuantum="2";
                        break;
                    case 3:
                        timeSlotText.setText("午餐前");
                        timeStartText.setText("午餐前");
                        colorMode= 0;
                        timeQuantum="3";
                        break;
                    case 4:
                        timeSlotText.setText("午餐后");
                        timeStartText.setText("午餐后");
                        colorMode= 1;
                        timeQuantum="4";
                        break;
                    case 5:
                        timeSlotText.setText("晚餐前");
                        timeStartText.setText("晚餐前");
                        colorMode= 0;
                        timeQuantum="5";
                        break;
                    case 6:
                        timeSlotText.setText("晚餐后");
                        timeStartText.setText("晚餐后");
                        colorMode= 1;
                        timeQuantum="6";
                        break;
                    case 7:
                        timeSlotText.setText("睡前");
                        timeStartText.setText("睡前");
                        colorMode= 1;
                        timeQuantum="7";
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*捕获事件 点击进入指定界面*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回按钮
                finish();
                break;
            case R.id.tv_right://确定按钮
                // Ranges are tested in order and the first match wins: 05:00 hits (1,5) and gives
                // "0", 06:30 hits (5,7) before (6,9) and gives "1", 09:00 gives "2". Before 01:00
                // or after 22:00 nothing matches and "-2" is returned.
                if (timeQuantum.equals("-2")){
                    if (isWithinHours(1,5)) {
                        timeQuantum="0";
                    } else if (isWithinHours(5,7)) {
                        timeQuantum="1";
                    } else if (isWithinHours(6,9)) {
                        timeQuantum="2";
                    } else if (isWithinHours(9,12)) {
                        timeQuantum="3";
                    } else if (isWithinHours(12,16)) {
                        timeQuantum="4";
                    } else if (isWithinHours(16,18)) {
                        timeQuantum="5";
                    } else if (isWithinHours(18,20)) {
                        timeQuantum="6";
                    } else if (isWithinHours(20,22)) {
                        timeQuantum="7";
                    }
                }
                // The text shown, not sugarValue, is returned; if the ruler was never moved this
                // is the layout's initial text.
                String sugar=sugarText.getText().toString();
                Intent intent=new Intent();
                Log.e("TAG","bsbsbsbs==="+sugar);
                intent.putExtra("bskey", sugar);
                intent.putExtra("timeQuantum", timeQuantum);
                intent.putExtra("sugarCreateTime", dateText.getText().toString());
                // Result code 2 identifies a blood sugar result to the caller.
                setResult(2,intent);
                finish();
                break;
            case R.id.choice_timeslot_rl://时间段
                showTimeSlotDialog();
                break;
        }
    }


    /**判断当前时间是否在指定的两个整点之间 **/
    private boolean isWithinHours(int startHour,int endHour) {
        // Converts the current time to minutes since midnight and compares it with both hours
        // times 60, inclusive at both ends: 09:00 is 540 and lies inside (6,9) as well as (9,12).
        // Each call reads the clock again.
        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int currentMinute = cal.get(Calendar.MINUTE);
        int currentTime = currentHour * 60 + currentMinute;
        if (currentTime >= startHour*60 && currentTime <=endHour*60) {
            System.out.println("在外围内");
            return true;
        } else {
            System.out.println("在外围外");
            return false;
        }

    }
}
