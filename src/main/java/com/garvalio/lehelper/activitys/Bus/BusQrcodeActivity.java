/*
 * Shows the wallet's bus ride code. onCreate binds views, raises window brightness and loads the
 * stored user, then loadQrCode asks PaymentAccountManager for the current balance and, with the
 * user it returns, requests a code through ApiClient. onQrCodeLoaded turns the reply into a QR
 * bitmap, sends the rider to recharge, or shows the service message. The user field carries the
 * latest balance between the two requests, and qrCall keeps the latest bus request so onDestroy
 * can cancel it.
 */
package com.garvalio.lehelper.activitys.Bus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.PaymentAccountManager;
import com.garvalio.lehelper.activitys.Payment.RechargeActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BusDredgeBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.QrCodeGenerator;
import com.garvalio.lehelper.util.UserManager;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

import retrofit2.Call;

/**
 * 公交乘车码: asks the bus service for a ride code of the wallet and shows it as a QR code. From
 * here the rider sees the ride records or closes the bus payment.
 */
public class BusQrcodeActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    @Bind(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Null when no user is stored; then loadQrCode returns at once and the screen shows only its
     * title.
     */
    private User user;
    private Call<BaseResponse<BusDredgeBean>> qrCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_qrcode);
        ButterKnife.bind(this);
        // Full brightness while shown, so the reader at the door can scan the code.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // 1f is the maximum; it overrides brightness for this window only, so the system level
        // applies again once the screen is left.
        attrs.screenBrightness = 1f;
        getWindow().setAttributes(attrs);
        tvTitle.setText("乘车码");
        user = UserManager.getInstance().getUser(this);
        loadQrCode();
    }

    private void loadQrCode() {
        if (user == null) {
            return;
        }
        // The dialog stays up across both requests; it is closed on a failed balance query or at
        // the start of onQrCodeLoaded.
        showLodingDialog();
        // the balance the bank holds, as the wallet screen shows it
        new PaymentAccountManager(context).queryAccountBalance(new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean success, User result, String message) {
                // The balance may arrive after the screen is finished; then no view is touched and
                // no bus request is made.
                if (!isAlive()) return;
                if (!success) {
                    closeLodingDialog();
                    showShortToast(message);
                    return;
                }
                // The returned user replaces the stored one, so the bus request below and any
                // later refresh send its fresh balance and credentials.
                user = result;
                // For a balance of "25.00" the label reads 钱包余额：25.00元.
                tvBalance.setText("钱包余额：" + user.getPATotalBalance() + "元");
                qrCall = ApiClient.getApiService().generateBusQrCode(user.getCELLPHONENUMBER(), user.getIDCARDNUMBER(),
                        user.getTOKEN(), user.getRealNameID(), user.getPATotalBalance());
                qrCall.enqueue(new JsonCallback<BaseResponse<BusDredgeBean>>(BusQrcodeActivity.this::onQrCodeLoaded));
            }
        });
    }

    /**
     * Result "1000" brings the ride code; "1003" means the wallet is too low and opens recharge;
     * any other answer shows the service's message.
     */
    void onQrCodeLoaded(boolean success, BaseResponse<BusDredgeBean> response, String message) throws JSONException {
        closeLodingDialog();
        if (!isAlive()) return;
        // A failed call or a reply without data shows the callback's message and leaves any
        // earlier QR code in place.
        if (!success || response.getData() == null) {
            showShortToast(message);
            return;
        }
        BusDredgeBean data = response.getData();
        // A result of "1000" with a null busQr draws nothing: it falls through to the last branch
        // and shows data.getMsg().
        if ("1000".equals(data.getResult()) && data.getBusQr() != null) {
            try {
                // The QR content is the whole BusQr object serialized by Gson, so any field added
                // to that bean changes what the scanned code contains.
                Bitmap bitmap = QrCodeGenerator.createQrCode(new Gson().toJson(data.getBusQr()));
                ivQrCode.setImageBitmap(bitmap);
                ivQrCode.setTag(data.getBusQr().getQrcodeGeneratetime());
            } catch (WriterException e) {
                showShortToast("乘车码生成失败");
            }
        } else if ("1003".equals(data.getResult())) {
            // This screen stays open beneath RechargeActivity, and the code is only requested
            // again when the rider taps refresh.
            showShortToast("余额不足,请充值!");
            startActivity(new Intent(context, RechargeActivity.class));
        } else {
            showShortToast(data.getMsg());
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_refresh, R.id.tv_record, R.id.tv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_refresh:
                // Re-runs the balance query and then the code request, replacing the bitmap with a
                // newly issued code.
                loadQrCode();
                break;
            case R.id.tv_record:
                startActivity(new Intent(context, BusRecordActivity.class));
                break;
            case R.id.tv_close:
                // BusOpenActivity offers closing the service when isOpen is false.
                Intent intent = new Intent(context, BusOpenActivity.class);
                intent.putExtra("isOpen", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one passed to onPageEnd in onPause so
        // the two calls pair up.
        MobclickAgent.onPageStart("公交乘车码界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("公交乘车码界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // qrCall holds only the most recent bus request; isExecuted is true once it has been
        // enqueued, and cancel aborts it if still in flight.
        if (qrCall != null && qrCall.isExecuted()) {
            qrCall.cancel();
        }
    }
}
