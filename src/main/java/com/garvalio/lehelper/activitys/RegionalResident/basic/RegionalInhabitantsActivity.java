/*
 * The residents' home screen: it sets the title and maps each of five image entries to a screen,
 * with back finishing the activity. It also declares public static strings for a patient and a
 * location, which belong to the class and persist for as long as the process does.
 */
package com.garvalio.lehelper.activitys.RegionalResident.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointActivity;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.activity.CommonPatientListActivty;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDiseaseActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordsAllActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;

/**
 * 区域居民
 */
public class RegionalInhabitantsActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.appointment)
    ImageView appointment;
    @Bind(R.id.Myreservation)
    ImageView Myreservation;
    @Bind(R.id.communityhealthservice)
    ImageView communityhealthservice;
    @Bind(R.id.commonpatient)
    ImageView commonpatient;
    @Bind(R.id.findepidemicdisease)
    ImageView findepidemicdisease;

    /**
     * patientId and patientName start as "", while patientIdNo starts as null, so code that reads
     * them has to handle both.
     */
    public static String patientId = "";
    public static String patientIdNo;
    public static String patientName = "";
    /** The user's position for distance sorting, and the hospital of the doctor picked last. */
    public static String latitude, longitude, hospitalCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regional_inhabitants);
        // Binding must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("居民");
    }


    @OnClick({R.id.tv_back, R.id.appointment, R.id.Myreservation, R.id.findepidemicdisease, R.id.commonpatient, R.id.communityhealthservice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.appointment:
                startActivity(new Intent(context, AppointActivity.class));
                break;
            case R.id.Myreservation:
                startActivity(new Intent(context, MyreservationActivity.class));
                break;
            case R.id.findepidemicdisease:
                startActivity(new Intent(context, EpidemicDiseaseActivity.class));
                break;
            case R.id.commonpatient:
                // The commonpatient id opens MedicalRecordsAllActivity and the
                // communityhealthservice id opens CommonPatientListActivty, so check these cases
                // rather than the names before changing a link.
                startActivity(new Intent(context, MedicalRecordsAllActivity.class));
                break;
            case R.id.communityhealthservice:
                startActivity(new Intent(context, CommonPatientListActivty.class));
                break;
        }
    }
}
