/*
 * Fetches and shows the instruction sheet of one proprietary medicine, identified by the
 * "classcode" and "itemCode" extras, as six label/value pairs. onCreate prepares a default
 * detailBean, finds the views, wires the back and close actions, then starts one asynchronous
 * request. If the reply yields no rows, all pairs are hidden. Otherwise the first row is taken
 * twice from the same response: as ZCYDrugInstructionBeanTwo for five values, and as
 * ZCYDrugInstructionBean for the item name. fillFields then hides each pair whose text ended up
 * empty. The fields bean and detailBean carry the parsed data from the callback to fillFields.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.ZCYDrugInstructionBean;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.ZCYDrugInstructionBeanTwo;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import java.util.List;

/**
 * 中成药说明书
 */
public class ZCYDrugInstructionActivity extends ActivitySupport implements View.OnClickListener {
    private ImageView backImageView;
    private TextView titleView;
    private TextView functionView;
    /**
     * Supplies only the item name shown by fillFields; the callback replaces it with the parsed
     * first row.
     */
    private ZCYDrugInstructionBean bean = new ZCYDrugInstructionBean();
    /**
     * Supplies composition, indications, preparation, provenance and effect; the callback replaces
     * it with the first parsed row before fillFields reads it.
     */
    private ZCYDrugInstructionBeanTwo detailBean;
    private TextView itemNameView;
    private TextView compositionView;
    private TextView indicationsView;
    private TextView preparationView;
    private TextView provenanceView;
    private TextView effectView;
    private TextView itemNameLabel;
    private TextView compositionLabel;
    private TextView indicationsLabel;
    private TextView preparationLabel;
    private TextView provenanceLabel;
    private TextView effectLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zcy_druginstruction_activity);
        detailBean = new ZCYDrugInstructionBeanTwo();
        detailBean.effect = "sdf";
        initViews();
        bindListeners();
        // initData comes last because its callback writes to the views found in initViews.
        initData();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("中成药说明书");
        backImageView = (ImageView) findViewById(R.id.backImg);
        functionView = (TextView) findViewById(R.id.function_textview);
        functionView.setText("关闭");
        itemNameView = (TextView) findViewById(R.id.itemName);
        compositionView = (TextView) findViewById(R.id.prescroptionComposition);
        indicationsView = (TextView) findViewById(R.id.indications);
        preparationView = (TextView) findViewById(R.id.preparation);
        provenanceView = (TextView) findViewById(R.id.provenance);
        effectView = (TextView) findViewById(R.id.effect);

        // Each value view has a matching *_txt label view. The two are always hidden together, so
        // no caption is left standing without its text.
        itemNameLabel = (TextView) findViewById(R.id.itemName_txt);
        compositionLabel = (TextView) findViewById(R.id.prescroptionComposition_txt);
        indicationsLabel = (TextView) findViewById(R.id.indications_txt);
        preparationLabel = (TextView) findViewById(R.id.preparation_txt);
        provenanceLabel = (TextView) findViewById(R.id.provenance_txt);
        effectLabel = (TextView) findViewById(R.id.effect_txt);

    }

    /**
     * Loads the instructions of the drug the extras name ("classcode", "itemCode"): its name into
     * bean, the rest into detailBean.
     */
    private void initData() {
        // Arguments in order: the "classcode" and "itemCode" extras, the literal "android" tag,
        // and the user's city code.
        ApiClient.getApiService().getDrugInstruction(getIntent().getStringExtra("classcode"), getIntent().getStringExtra("itemCode"), "android",
                UserManager.getInstance().getUser(this).getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                List<ZCYDrugInstructionBeanTwo> rows = ReplyRows.read(ZCYDrugInstructionActivity.this, isSuccess, response, ZCYDrugInstructionBeanTwo.class);
                // A null result and an empty one are treated alike. Both hide every pair, so the
                // screen shows no empty captions.
                if (rows == null || rows.isEmpty()) {
                    hideAllFields();
                    return;
                }
                // Only the first row is used; any further rows are ignored.
                detailBean = rows.get(0);
                // The same response is read a second time into the other bean type to supply the
                // item name; this call passes true instead of isSuccess.
                bean = ReplyRows.read(ZCYDrugInstructionActivity.this, true, response, ZCYDrugInstructionBean.class).get(0);
                fillFields();
            }
        }));
    }

    /**
     * Used when no row arrived. It sets GONE on all twelve views, six labels and six values, so
     * the hidden pairs take no layout space.
     */
    private void hideAllFields() {
        itemNameLabel.setVisibility(View.GONE);
        itemNameView.setVisibility(View.GONE);
        compositionLabel.setVisibility(View.GONE);
        compositionView.setVisibility(View.GONE);
        indicationsLabel.setVisibility(View.GONE);
        indicationsView.setVisibility(View.GONE);
        preparationLabel.setVisibility(View.GONE);
        preparationView.setVisibility(View.GONE);
        provenanceLabel.setVisibility(View.GONE);
        provenanceView.setVisibility(View.GONE);
        effectLabel.setVisibility(View.GONE);
        effectView.setVisibility(View.GONE);
    }

    private void fillFields() {
        // The name comes from bean while the other five values come from detailBean, which matches
        // how the callback split the response.
        itemNameView.setText(bean.itemName);
        compositionView.setText(detailBean.prescroptionComposition);
        indicationsView.setText(detailBean.indications);
        preparationView.setText(detailBean.preparation);
        provenanceView.setText(detailBean.provenance);
        effectView.setText(detailBean.effect);

        // The checks read back each view's text rather than the bean fields. TextView shows a null
        // value as empty text, so a null field and an empty one both hide their pair.
        if (itemNameView.getText().toString().equals("")) {
            itemNameLabel.setVisibility(View.GONE);
            itemNameView.setVisibility(View.GONE);
        }
        if (compositionView.getText().toString().equals("")) {
            compositionLabel.setVisibility(View.GONE);
            compositionView.setVisibility(View.GONE);
        }
        if (indicationsView.getText().toString().equals("")) {
            indicationsLabel.setVisibility(View.GONE);
            indicationsView.setVisibility(View.GONE);
        }
        if (preparationView.getText().toString().equals("")) {
            preparationLabel.setVisibility(View.GONE);
            preparationView.setVisibility(View.GONE);
        }
        if (provenanceView.getText().toString().equals("")) {
            provenanceLabel.setVisibility(View.GONE);
            provenanceView.setVisibility(View.GONE);
        }
        if (effectView.getText().toString().equals("")) {
            effectLabel.setVisibility(View.GONE);
            effectView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the back image and the close text get listeners; the label and value views are not
     * clickable.
     */
    private void bindListeners() {
        backImageView.setOnClickListener(this);
        functionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back image finishes only this screen; the close text calls
        // systemApplication.backToMain.
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.function_textview:
                systemApplication.backToMain();
                break;
        }
    }
}
