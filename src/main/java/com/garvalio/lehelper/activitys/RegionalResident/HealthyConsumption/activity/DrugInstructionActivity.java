/*
 * Shows one drug's instruction sheet as seven label/value rows. onCreate binds the views first,
 * then wires the back and close controls, and last asks the API for the drug named by the
 * "classcode" and "itemCode" extras. The reply callback writes into views that initViews bound, so
 * initExtras has to stay after initViews. The first row of the reply fills the value views through
 * fillFields, which then hides every row whose value is empty. If no row comes back, hideAllFields
 * hides every row. Back closes only this screen, while close hands off to
 * systemApplication.backToMain().
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.DrugInstructionBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

import java.util.List;

//西药说明书
public class DrugInstructionActivity extends ActivitySupport implements View.OnClickListener{

    private TextView titleView;
    private ImageView backButton;
    private TextView functionText;
    private TextView commonNameValue;
    private TextView mainIngredientsValue;
    private TextView indicationsValue;
    private TextView dosageValue;
    private TextView sideEffectsValue;
    private TextView contraindicationValue;
    private TextView manufacturerNameValue;
    private TextView commonNameLabel;
    private TextView mainIngredientsLabel;
    private TextView indicationsLabel;
    private TextView dosageLabel;
    private TextView sideEffectsLabel;
    private TextView contraindicationLabel;
    private TextView manufacturerNameLabel;
    /**
     * Holds the first row of the reply. It stays null until a reply with at least one row arrives,
     * and fillFields reads it only after it has been set.
     */
    private DrugInstructionBean drugInstruction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches this content
        // view.
        setContentView(R.layout.druginstruction_activity);
        initViews();
        setClickListeners();
        initExtras();
    }
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("西药说明书");
        backButton = (ImageView)findViewById(R.id.backImg);
        functionText=(TextView)findViewById(R.id.function_textview);
        functionText.setText("关闭");

        // Each value view has a matching "_txt" label view, and the two in a pair are always
        // hidden together so that no label is left without its value.
        commonNameValue=(TextView)findViewById(R.id.commonName);
        mainIngredientsValue=(TextView)findViewById(R.id.mainIngredients);
        indicationsValue=(TextView)findViewById(R.id.indications);
        dosageValue=(TextView)findViewById(R.id.dosage);
        sideEffectsValue=(TextView)findViewById(R.id.sideEffects);
        contraindicationValue=(TextView)findViewById(R.id.contraindication);
        manufacturerNameValue=(TextView)findViewById(R.id.manufacturerName);
        commonNameLabel=(TextView)findViewById(R.id.commonName_txt);
        mainIngredientsLabel=(TextView)findViewById(R.id.mainIngredients_txt);
        indicationsLabel=(TextView)findViewById(R.id.indications_txt);
        dosageLabel=(TextView)findViewById(R.id.dosage_txt);
        sideEffectsLabel=(TextView)findViewById(R.id.sideEffects_txt);
        contraindicationLabel=(TextView)findViewById(R.id.contraindication_txt);
        manufacturerNameLabel=(TextView)findViewById(R.id.manufacturerName_txt);



    }

    /**
     * Loads the instructions of the drug the extras name ("classcode", "itemCode").
     */
    private void initExtras() {
        // The request carries both extras, the fixed platform string "android" and the signed-in
        // user's city code. getStringExtra passes an absent extra as null.
        ApiClient.getApiService().getDrugInstruction(getIntent().getStringExtra("classcode"), getIntent().getStringExtra("itemCode"), "android",
                UserManager.getInstance().getUser(this).getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse response, String httpInfo) {
                // ReplyRows.read is given the success flag, the response and the bean class. The
                // code below handles a null list and an empty list the same way.
                List<DrugInstructionBean> rows = ReplyRows.read(DrugInstructionActivity.this, isSuccess, response, DrugInstructionBean.class);
                if (rows == null || rows.isEmpty()) {
                    hideAllFields();
                    return;
                }
                // Only the first row is shown, and any further rows are ignored.
                drugInstruction = rows.get(0);
                fillFields();
            }
        }));
    }

    /**
     * GONE removes each view from layout rather than leaving blank space, so an empty reply leaves
     * only the title bar.
     */
    private void hideAllFields() {
        commonNameLabel.setVisibility(View.GONE);
        commonNameValue.setVisibility(View.GONE);
        mainIngredientsLabel.setVisibility(View.GONE);
        mainIngredientsValue.setVisibility(View.GONE);
        indicationsLabel.setVisibility(View.GONE);
        indicationsValue.setVisibility(View.GONE);
        dosageLabel.setVisibility(View.GONE);
        dosageValue.setVisibility(View.GONE);
        sideEffectsLabel.setVisibility(View.GONE);
        sideEffectsValue.setVisibility(View.GONE);
        contraindicationLabel.setVisibility(View.GONE);
        contraindicationValue.setVisibility(View.GONE);
        manufacturerNameLabel.setVisibility(View.GONE);
        manufacturerNameValue.setVisibility(View.GONE);
    }
    //填充所有字段并设置显示/隐藏
    private void fillFields(){
        // A TextView shows a null text as "", so a bean field that is null ends up as an empty
        // value and is hidden by the checks below.
        commonNameValue.setText(drugInstruction.commonName);
        mainIngredientsValue.setText(drugInstruction.mainIngredients);
        indicationsValue.setText(drugInstruction.indications);
        dosageValue.setText(drugInstruction.dosage);
        sideEffectsValue.setText(drugInstruction.sideEffects);
        contraindicationValue.setText(drugInstruction.contraindication);
        manufacturerNameValue.setText(drugInstruction.manufacturerName);

        // Each check reads back the displayed text, so both null and "" hide the pair. A value
        // made only of spaces, such as " ", still counts as text and stays visible.
        if (commonNameValue.getText().toString().equals("")){
            commonNameLabel.setVisibility(View.GONE);
            commonNameValue.setVisibility(View.GONE);
        }
        if (mainIngredientsValue.getText().toString().equals("")){
            mainIngredientsLabel.setVisibility(View.GONE);
            mainIngredientsValue.setVisibility(View.GONE);
        }
        if (indicationsValue.getText().toString().equals("")){
            indicationsLabel.setVisibility(View.GONE);
            indicationsValue.setVisibility(View.GONE);
        }
        if (dosageValue.getText().toString().equals("")){
            dosageLabel.setVisibility(View.GONE);
            dosageValue.setVisibility(View.GONE);
        }
        if (sideEffectsValue.getText().toString().equals("")){
            sideEffectsLabel.setVisibility(View.GONE);
            sideEffectsValue.setVisibility(View.GONE);
        }
        if (contraindicationValue.getText().toString().equals("")){
            contraindicationLabel.setVisibility(View.GONE);
            contraindicationValue.setVisibility(View.GONE);
        }
        if (manufacturerNameValue.getText().toString().equals("")){
            manufacturerNameLabel.setVisibility(View.GONE);
            manufacturerNameValue.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        // Both controls share this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        functionText.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                // Back finishes only this activity and returns to whichever screen opened it.
                finish();
                break;
            case R.id.function_textview:
                // systemApplication is inherited from ActivitySupport. Close calls backToMain() on
                // it instead of finishing just this screen.
                systemApplication.backToMain();
                break;
            default:
                break;
        }
    }


}
