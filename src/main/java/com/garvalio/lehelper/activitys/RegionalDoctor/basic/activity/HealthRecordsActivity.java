/*
 * Shows one managed resident's health record summary (name, sex, age, photo and tag labels) along
 * with rows that open sign service details, blood pressure, blood sugar, height/weight and
 * resident detail screens. onCreate wires the views first, then rebuilds the resident bean from
 * the Intent extras through ViewInjector.fromBundle, then binds it to the views. The click
 * listeners read residentBean only when tapped, so they use the bean set after initViews. Sign
 * service details receive the whole bean through ViewInjector.putExtra, the three measurement
 * screens receive residentId under "id", and the detail screen receives pid, residentId and name.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.view.chartview.FlowLayout;
import com.squareup.picasso.Picasso;

public class HealthRecordsActivity extends ActivitySupport {
    private TextView titleView9;
    private TextView headerTextView;
    private ImageView bannerImageView;
    private TextView backView;
    private FlowLayout tagLayout;
    private TextView nameText;
    private TextView ageText;
    private TextView sexText;
    private ImageView headImage;
    private RelativeLayout signServiceLayout;
    private RelativeLayout bloodPressureLayout;
    private RelativeLayout bloodSugarLayout;
    private RelativeLayout heightWeightLayout;
    private RelativeLayout residentDetailLayout;
    private Bundle extras;
    private GetManageResidentListResultDataBean residentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthrecords_layout);
        initViews();
        extras = getIntent().getExtras();
        // Read back with the same ViewInjector helper that this class uses to pass the bean on to
        // SignServiceDetailsActivity.
        residentBean = ViewInjector.fromBundle(extras, GetManageResidentListResultDataBean.class);
        bindResidentData();
    }
    
    private void initViews() {
        titleView9 = (TextView)findViewById(R.id.tv_title);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView9.setText("居民健康档案");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tagLayout = (FlowLayout) findViewById(R.id.id_flowlayout);
        nameText = (TextView) findViewById(R.id.name_txt);
        ageText = (TextView) findViewById(R.id.age_txt);
        sexText = (TextView) findViewById(R.id.sex_txt);
        headImage = (ImageView) findViewById(R.id.head_img);
        signServiceLayout = (RelativeLayout) findViewById(R.id.signserver_rl);
        signServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthRecordsActivity.this, SignServiceDetailsActivity.class);
                ViewInjector.putExtra(intent, residentBean);
                startActivity(intent);
            }
        });
        bloodPressureLayout = (RelativeLayout) findViewById(R.id.xueya_rl);
        bloodPressureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthRecordsActivity.this, HealthRecordMaintenanceBPActivity.class);
                // The measurement screens take residentId under the key "id"; the height/weight
                // screen keeps this extra in its own Intent when it restarts itself.
                intent.putExtra("id", residentBean.residentId);
                startActivity(intent);
            }
        });
        bloodSugarLayout = (RelativeLayout) findViewById(R.id.xuetang_rl);
        bloodSugarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthRecordsActivity.this, HealthRecordMaintenanceBGActivity.class);
                intent.putExtra("id", residentBean.residentId);
                startActivity(intent);
            }
        });
        heightWeightLayout = (RelativeLayout) findViewById(R.id.tz_sg_rl);
        heightWeightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthRecordsActivity.this, HealthRecordMaintenanceHeightAndWeightActivity.class);
                intent.putExtra("id", residentBean.residentId);
                startActivity(intent);
            }
        });
        residentDetailLayout = (RelativeLayout) findViewById(R.id.residentdetail_rl);
        residentDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here "id" carries pid, while residentId goes under its own key.
                Intent intent = new Intent(HealthRecordsActivity.this, ResidentDetailsActivity.class);
                intent.putExtra("id", residentBean.pid);
                intent.putExtra("residentId", residentBean.residentId);
                intent.putExtra("name", residentBean.name);
                startActivity(intent);
            }
        });
    }
    
    /**
     * Adds one inflated label for each comma-separated entry of tagNames, so "a,b" gives two
     * labels. String.split drops trailing empty strings, so "a,b," also gives two, while an empty
     * tagNames still gives one empty label.
     */
    private void bindResidentData() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        if (residentBean != null && residentBean.tagNames != null) {
            String[] sstr = residentBean.tagNames.split(",");
            for (int i = 0; i < sstr.length; i++) {
            // Passing false for attachToRoot applies tagLayout's layout params without adding the
            // view; the next lines set the text and then add it.
            TextView tv = (TextView) mInflater.inflate(R.layout.label_show_tv, tagLayout, false);
            tv.setText(sstr[i]);
                tagLayout.addView(tv);
            }
        }
        // A non-blank photo URL is loaded at 160x160 pixels and rounded, with a placeholder shown
        // while it loads; otherwise a bundled default image is shown.
        if (!StringUtils.isBlank(residentBean.photoUrl)) {
            Picasso.with(this).load(residentBean.photoUrl)
                    .resize(160,160)
                    .placeholder(R.mipmap.default_photo_round)
                    .transform(new ImageTransformBuilder().round(true).build())
                    .into(headImage);
        } else {
            Picasso.with(this).load(R.mipmap.ykt_man_small).into(headImage);
        }
        // Name, sex and age are shown as the bean holds them, with no formatting.
        nameText.setText(residentBean.name);
        sexText.setText(residentBean.sexName);
        ageText.setText(residentBean.age);
    }
}
