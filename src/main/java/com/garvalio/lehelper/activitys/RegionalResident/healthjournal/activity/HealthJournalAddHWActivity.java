/*
 * Screen for entering height and weight with two ruler widgets. Moving either ruler writes its
 * value, rounded to one decimal, into the matching text view, and the current date and time are
 * shown when the screen opens. Confirming returns both displayed strings to the caller under
 * "hkey" and "wkey" with result code 3 and closes. The back text closes without setting a result.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.view.RulerChangeListener;
import com.garvalio.lehelper.view.RulerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加身高体重界面
 *
 */
public class HealthJournalAddHWActivity extends ActivitySupport implements View.OnClickListener {

    private TextView backText;
    private TextView rightText;
    private TextView titleText;
    private RulerView heightRuler;
    private RulerView weightRuler;
    private TextView weightText;
    private TextView heightText;
    private TextView dateText;
    private TextView timeText;
    /**
     * Last rounded ruler values; only the text views' contents are sent back on confirm.
     */
    private double height;
    private double weight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthjournaladdhw_activity);
        initViews();
        // Date and time are taken once at creation and do not advance while the screen stays open.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//当前日期格式化
        SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");//当前时间格式化
        Date curDate = new Date(System.currentTimeMillis());
        String datatime = formatter.format(curDate);
        String timetime = formatter2.format(curDate);
        dateText.setText(datatime);
        timeText.setText(timetime);

    }


    /* 初始化控件*/
    public void initViews() {
        //初始化相关控件
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("添加身高体重");
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setOnClickListener(this);
        heightRuler = (RulerView) findViewById(R.id.HRulerView);
        // Both rulers share one listener, which tells them apart by view id.
        heightRuler.setRulerChangerListener(rulerListener);
        weightRuler = (RulerView) findViewById(R.id.wRulerView);
        weightRuler.setRulerChangerListener(rulerListener);
        weightText= (TextView) findViewById(R.id.w_tv);
        heightText= (TextView) findViewById(R.id.h_tv);
        dateText= (TextView) findViewById(R.id.datatv);
        timeText= (TextView) findViewById(R.id.time);
    }
    /**创建底部滑动小圆点*/
    private View createDot() {
        TextView dot = new TextView(this);
        LinearLayout.LayoutParams lytp = new LinearLayout.LayoutParams(10,10);
        lytp.setMargins(10, 0, 10, 0);
        dot.setLayoutParams(lytp);
        dot.setBackgroundResource(R.drawable.dot_normal);
        return dot;
    }
    /*捕获事件 点击进入指定界面*/
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_back://返回按钮
                finish();
                break;
            case R.id.tv_right://确定按钮
                // The returned strings are whatever the text views show, so a ruler that was never
                // moved contributes the layout's initial text.
                String heightStr = heightText.getText().toString();
                String weightStr = weightText.getText().toString();
                intent=new Intent();
                intent.putExtra("hkey",heightStr);
                intent.putExtra("wkey",weightStr);
                // Result code 3 lets the caller tell this result apart from the blood sugar
                // screen, which answers with 2.
                setResult(3,intent);
                finish();
                break;
        }
    }

         /*刻度尺变化监听事件*/
        private final RulerChangeListener rulerListener = new RulerChangeListener() {
            @Override
            public void onRulerChanged(RulerView ruler, float rate, float currentScale) {
                if (ruler.getId() == R.id.HRulerView) {
                    // Rounds half up to one decimal through BigDecimal: a ruler value of 65.25
                    // becomes 65.3 and is shown as "65.3".
                    BigDecimal b = new BigDecimal(heightRuler.getCurrentValue());
                    height = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    heightText.setText(height+"");
                } else if (ruler.getId() == R.id.wRulerView) {
                    BigDecimal b = new BigDecimal(weightRuler.getCurrentValue());
                    weight = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    weightText.setText(weight+"");

                }
            }
        };
}
