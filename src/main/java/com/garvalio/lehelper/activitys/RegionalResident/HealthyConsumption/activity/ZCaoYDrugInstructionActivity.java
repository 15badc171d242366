/*
 * Fetches and shows the instruction sheet of one herbal medicine, identified by the "classcode"
 * and "itemCode" extras, as ten label/value pairs. onCreate loads the layout, finds the views,
 * wires the back and close actions, then starts one asynchronous request. If the reply yields no
 * rows, all twenty views are hidden. Otherwise the first row becomes bean, and fillFields copies
 * its ten fields into the value views. fillFields then hides every pair whose text ended up empty.
 * The bean field is the state passed from the callback to fillFields, so it must be set before
 * fillFields runs.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.ZCaoYDrugBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import java.util.List;

/**
 * 中草药说明书
 */
public class ZCaoYDrugInstructionActivity extends ActivitySupport implements View.OnClickListener {

    /**
     * Every value view declared below has one of these *_txt label views as its partner. Each
     * label is shown or hidden together with its value, never on its own.
     */
    private TextView tasteLabel;
    private TextView indicationsLabel;
    private TextView identificationLabel;
    private TextView famousDemonstrationLabel;
    private TextView resourcesLabel;
    private ImageView backImageView;
    private TextView titleView;
    private TextView functionView;
    /**
     * Starts as an empty instance and is only read by fillFields, after the callback has replaced
     * it with the first parsed row.
     */
    private ZCaoYDrugBean bean = new ZCaoYDrugBean();
    private TextView itemNameView;
    private TextView aliasesView;
    private TextView genusView;
    private TextView provenanceView;
    private TextView effectView;
    private TextView tasteView;
    private TextView indicationsView;
    private TextView identificationView;
    private TextView famousDemonstrationView;
    private TextView resourcesView;
    private TextView itemNameLabel;
    private TextView aliasesLabel;
    private TextView genusLabel;
    private TextView provenanceLabel;
    private TextView effectLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zcaoy_druginstruction_activity);
        initViews();
        bindListeners();
        // initData runs last because its callback touches the views found in initViews; calling it
        // earlier would leave those fields null when the reply arrives.
        initData();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("中草药说明书");
        backImageView = (ImageView) findViewById(R.id.backImg);
        functionView = (TextView) findViewById(R.id.function_textview);
        functionView.setText("关闭");
        // Value views are looked up by plain field ids, and the matching labels by the same id
        // plus "_txt". Both sets must exist in the layout for the hide calls to work.
        itemNameView = (TextView) findViewById(R.id.itemName);
        aliasesView = (TextView) findViewById(R.id.aliases);
        genusView = (TextView) findViewById(R.id.genus);
        provenanceView = (TextView) findViewById(R.id.provenance);
        effectView = (TextView) findViewById(R.id.effect);
        tasteView = (TextView) findViewById(R.id.taste);
        indicationsView = (TextView) findViewById(R.id.indications);
        identificationView = (TextView) findViewById(R.id.identification);
        famousDemonstrationView = (TextView) findViewById(R.id.famousDemonstration);
        resourcesView = (TextView) findViewById(R.id.resources);

        itemNameLabel = (TextView) findViewById(R.id.itemName_txt);
        aliasesLabel = (TextView) findViewById(R.id.aliases_txt);
        genusLabel = (TextView) findViewById(R.id.genus_txt);
        provenanceLabel = (TextView) findViewById(R.id.provenance_txt);
        effectLabel = (TextView) findViewById(R.id.effect_txt);
        tasteLabel = (TextView) findViewById(R.id.taste_txt);
        indicationsLabel = (TextView) findViewById(R.id.indications_txt);
        identificationLabel = (TextView) findViewById(R.id.identification_txt);
        famousDemonstrationLabel = (TextView) findViewById(R.id.famousDemonstration_txt);
        resourcesLabel = (TextView) findViewById(R.id.resources_txt);
    }

    /**
     * Loads the instructions of the herb the extras name ("classcode", "itemCode").
     */
    private void initData() {
        // Uses the same request as the proprietary-medicine screen: the "classcode" and "itemCode"
        // extras, the literal "android" tag, and the user's city code. Only the bean type used to
        // read the reply differs.
        ApiClient.getApiService().getDrugInstruction(getIntent().getStringExtra("classcode"), getIntent().getStringExtra("itemCode"), "android",
                UserManager.getInstance().getUser(this).getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                // The reply is read straight into ZCaoYDrugBean, so all ten fields come from a
                // single parsed object, unlike the two-bean split used for proprietary medicines.
                List<ZCaoYDrugBean> rows = ReplyRows.read(ZCaoYDrugInstructionActivity.this, isSuccess, response, ZCaoYDrugBean.class);
                // A null result and an empty one are both treated as nothing to show. The screen
                // is then left with its title and buttons only.
                if (rows == null || rows.isEmpty()) {
                    hideAllFields();
                    return;
                }
                // Only the first row is used; any further rows in the reply are ignored.
                bean = rows.get(0);
                fillFields();
            }
        }));
    }

    /**
     * Sets GONE on all ten label/value pairs, twenty views in all, so the hidden rows collapse and
     * take no layout space.
     */
    private void hideAllFields() {
        itemNameLabel.setVisibility(View.GONE);
        itemNameView.setVisibility(View.GONE);
        aliasesLabel.setVisibility(View.GONE);
        aliasesView.setVisibility(View.GONE);
        genusLabel.setVisibility(View.GONE);
        genusView.setVisibility(View.GONE);
        provenanceLabel.setVisibility(View.GONE);
        provenanceView.setVisibility(View.GONE);
        effectLabel.setVisibility(View.GONE);
        effectView.setVisibility(View.GONE);
        tasteLabel.setVisibility(View.GONE);
        tasteView.setVisibility(View.GONE);
        indicationsLabel.setVisibility(View.GONE);
        indicationsView.setVisibility(View.GONE);
        identificationLabel.setVisibility(View.GONE);
        identificationView.setVisibility(View.GONE);
        famousDemonstrationLabel.setVisibility(View.GONE);
        famousDemonstrationView.setVisibility(View.GONE);
        resourcesLabel.setVisibility(View.GONE);
        resourcesView.setVisibility(View.GONE);
    }

    private void fillFields() {
        // Every value is copied first, and the empty checks run afterwards on the views' own text.
        itemNameView.setText(bean.itemName);
        aliasesView.setText(bean.aliases);
        genusView.setText(bean.genus);
        provenanceView.setText(bean.provenance);
        effectView.setText(bean.effect);
        tasteView.setText(bean.taste);
        indicationsView.setText(bean.indications);
        identificationView.setText(bean.identification);
        famousDemonstrationView.setText(bean.famousDemonstration);
        resourcesView.setText(bean.resources);

        // The test reads the view text rather than the bean field. A null field, shown by TextView
        // as empty, and an empty string therefore both hide the pair; for example, a missing
        // aliases value removes the aliases row.
        if (itemNameView.getText().toString().equals("")) {
            itemNameLabel.setVisibility(View.GONE);
            itemNameView.setVisibility(View.GONE);
        }
        if (aliasesView.getText().toString().equals("")) {
            aliasesLabel.setVisibility(View.GONE);
            aliasesView.setVisibility(View.GONE);
        }
        if (genusView.getText().toString().equals("")) {
            genusLabel.setVisibility(View.GONE);
            genusView.setVisibility(View.GONE);
        }
        if (provenanceView.getText().toString().equals("")) {
            provenanceLabel.setVisibility(View.GONE);
            provenanceView.setVisibility(View.GONE);
        }
        if (effectView.getText().toString().equals("")) {
            effectLabel.setVisibility(View.GONE);
            effectView.setVisibility(View.GONE);
        }
        if (tasteView.getText().toString().equals("")) {
            tasteLabel.setVisibility(View.GONE);
            tasteView.setVisibility(View.GONE);
        }
        if (indicationsView.getText().toString().equals("")) {
            indicationsLabel.setVisibility(View.GONE);
            indicationsView.setVisibility(View.GONE);
        }
        if (identificationView.getText().toString().equals("")) {
            identificationLabel.setVisibility(View.GONE);
            identificationView.setVisibility(View.GONE);
        }
        if (famousDemonstrationView.getText().toString().equals("")) {
            famousDemonstrationLabel.setVisibility(View.GONE);
            famousDemonstrationView.setVisibility(View.GONE);
        }
        // Each check stands alone, so any mix of present and missing fields can result; only the
        // pairs with text stay visible.
        if (resourcesView.getText().toString().equals("")) {
            resourcesLabel.setVisibility(View.GONE);
            resourcesView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the back image and the close text are clickable on this screen.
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
