/*
 * Shows a resident information form prefilled from the stored user's name, ID number and phone,
 * lets the user type an email, and posts it to the server. onCreate binds the views, loads the
 * user and routes both the back and submit controls to the one onClick. submitInfo sends the
 * request, and its callback either closes the screen on success or shows the server's message.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;

public class SubmitInforActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.iv_true_name_status)
    ImageView userIv;
    @Bind(R.id.et_true_name)
    TextView nameEt;
    @Bind(R.id.et_id_num)
    TextView idNumEt;
    @Bind(R.id.et_phone)
    TextView phoneEt;
    @Bind(R.id.et_email)
    EditText emailEt;
    @Bind(R.id.bt_sumbit)
    Button sumbitBt;

    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.tv_title)
    TextView titleTv;

    private User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitinfo);
        // Must come after setContentView, since binding looks the views up in the inflated layout,
        // and before any use of the annotated fields below.
        ButterKnife.bind(this);

        sumbitBt.setOnClickListener(this);
        // Kept in a field because submitInfo later reads the phone number, token and city code
        // from this object, not from the form, so edits to phoneEt are not sent.
        user=UserManager.getInstance().getUser(context);

        titleTv.setText("居民提交信息");
        backTv.setOnClickListener(this);

        nameEt.setText(user.getName());
        idNumEt.setText(user.getIDCARDNUMBER());
        phoneEt.setText(user.getCELLPHONENUMBER());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
				break;
            case R.id.bt_sumbit:
                submitInfo();
                break;
        }
    }

    private void submitInfo() {
        // Only the email comes from the form; phone, token and city code come from the stored user
        // and the platform is fixed as "android". On failure the screen stays open with the
        // entered email, so the user can retry.
        ApiClient.getApiService().submitUserCollectionInfo(user.getCELLPHONENUMBER(),emailEt.getText().toString(),"android",user.getTOKEN(),user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isok, BaseResponse data, String resultMessage) {
                if(isok){
                    SubmitInforActivity.this.finish();
                }else{
                    Toast.makeText(SubmitInforActivity.this,resultMessage,Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }
}
