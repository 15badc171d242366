/*
 * Collects a real name, an ID number and an ID card photo, checks them, and sends them with the
 * stored user's phone number and token to the certification call. The photo arrives from the
 * system image picker through onActivityResult and setCardPhoto. submit validates the input and
 * starts the request, and its answer comes back through TrueNameResultCallback into
 * onTrueNameResult. That method saves the updated user and opens PATrueNameConfirmActivity. The
 * user is read only once, in onCreate.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.BitmapUtils;
import com.garvalio.lehelper.util.IdCardUtils2;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 身份认证: the user's name, ID number and a photo of the ID card go to the certification service.
 * Once accepted the review is pending (status 1) and the bank card binding opens with name and ID
 * number filled in.
 */
public class TrueNameConfirmActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks to tell the picker's reply apart from any other
     * result.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_card_no)
    EditText etCardNo;
    @Bind(R.id.iv_card_front)
    ImageView ivCardFront;

    private User user;
    /** The picked ID card photo; null until one is chosen. */
    private Bitmap cardPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_true_name_confirm);
        // Binding has to come before any field use; tvTitle is written on the next line.
        ButterKnife.bind(this);
        tvTitle.setText("身份认证");
        user = UserManager.getInstance().getUser(this);
    }

    @OnClick({R.id.tv_back, R.id.iv_card_front, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_card_front:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or an intent without a uri leaves the current photo
        // as it is.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            setCardPhoto(BitmapUtils.loadBitmapFromUri(data.getData(), context));
        }
    }

    /**
     * A null bitmap is ignored, so any earlier photo and its preview are kept.
     */
    void setCardPhoto(Bitmap photo) {
        if (photo != null) {
            cardPhoto = photo;
            ivCardFront.setImageBitmap(photo);
        }
    }

    /**
     * Checks in screen order, reporting only the first problem: name, ID number (a valid
     * mainland ID), photo.
     */
    private void submit() {
        // user comes only from onCreate; if it was null then, every submit stops here.
        if (user == null) {
            showShortToast("用户不能为空!");
            return;
        }
        // Both values are trimmed before the checks, so input of only spaces counts as empty. The
        // trimmed values are the ones sent and later saved.
        String name = etName.getText().toString().trim();
        String cardNo = etCardNo.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(cardNo)) {
            showShortToast("请输入身份证号");
        } else if (!IdCardUtils2.isValidIdCard(cardNo)) {
            showShortToast("身份证号格式不正确");
        } else if (cardPhoto == null) {
            showShortToast("请上传身份证正面照片");
        } else {
            showLodingDialog();
            // name and cardNo are captured in the callback, so the result handler saves exactly
            // what was sent, even if the fields change while the request runs. The photo goes out
            // as a Base64 string.
            ApiClient.getApiService().customerCertification("1", user.getCELLPHONENUMBER(), name, cardNo,
                    BitmapUtils.bitmapToBase64(cardPhoto), user.getTOKEN())
                    .enqueue(new JsonCallback(TrueNameResultCallback.create(this, name, cardNo)));
        }
    }

    /**
     * On success the stored user is marked as under review with the submitted name and number,
     * and the bank card binding opens with them.
     */
    final void onTrueNameResult(String name, String cardNo, boolean success, BaseResponse response, String message) throws JSONException {
        // The loading dialog is closed before the isAlive check, so it is dismissed on every
        // reply; if the activity is gone, nothing else runs.
        closeLodingDialog();
        if (!isAlive()) return;
        if (success) {
            user.setPORTRAITNAME(name);
            user.setIDCARDNUMBER(cardNo);
            user.setCERTIFICATIONSTATUS(1);
            UserManager.getInstance().saveUser(context, user);
            showShortToast("提交成功");
            Intent intent = new Intent(context, PATrueNameConfirmActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("idCard", cardNo);
            startActivity(intent);
            // Finishing removes the form, so going back from the binding screen does not return to
            // it.
            finish();
        } else {
            // On failure the callback's message is shown and the form stays filled, so the user
            // can submit again.
            showShortToast(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timing under the same name that onPause ends it with.
        MobclickAgent.onPageStart("身份认证界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("身份认证界面");
        MobclickAgent.onPause(this);
    }
}
