/*
 * Shows an electronic coupon voucher for one order. The order number, name, card count and amount
 * come from Intent extras, the order number is drawn as a QR code, and the order's coupon codes
 * are fetched from the server into a list. onCreate binds views, fills the text fields, builds the
 * QR image and creates the adapter, and only then starts the request. The request's callback
 * appends to the list the adapter was built with. The pending call is kept in a field so onDestroy
 * can cancel it.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.adapter.TrapCodeAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.CardInfoBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CouponCodeBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.QrCodeGenerator;
import com.garvalio.lehelper.view.InScrollViewListView;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class CardInfoActivity extends BaseActivity {
    private TrapCodeAdapter adapter;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_name)
    TextView name;
    @Bind(R.id.tv_count)
    TextView count;
    @Bind(R.id.tv_pay)
    TextView pay;
    @Bind(R.id.tv_orderNo)
    TextView orderNo;
    @Bind(R.id.lv_trapCode)
    InScrollViewListView trapCode;
    @Bind(R.id.iv_trap_encode)
    ImageView ivQrcode;

    private String orderNumber, displayName, cardCount, payTotal;
    private List<CardInfoBean> cards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_card_info);
        ButterKnife.bind(this);

        // All four extras are read as Strings. A missing count, pay or order extra gives null, and
        // that view keeps its layout text.
        orderNumber = getIntent().getStringExtra("orderno");
        displayName = getIntent().getStringExtra("name");
        cardCount = getIntent().getStringExtra("counts");
        payTotal = getIntent().getStringExtra("paytotal");

        title.setText("电子卡券凭证");
        if (name != null) {
            name.setText(displayName);
        }
        if (cardCount != null) {
            // Units are appended to the raw strings: counts "3" shows "3张" and paytotal "25.5"
            // shows "25.5元".
            count.setText(cardCount + "张");
        }
        if (payTotal != null) {
            pay.setText(payTotal + "元");
        }
        if (orderNumber != null) {
            orderNo.setText(orderNumber);
        }

        // A null order number is encoded as an empty string. If the encoder throws
        // WriterException, the trace is printed and the ImageView is left unchanged.
        String qrCode = orderNumber == null ? "" : orderNumber;
        try {
            Bitmap bitmap = QrCodeGenerator.createQrCode(qrCode);
            ivQrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The adapter must exist before loadCards, since the request's callback calls
        // adapter.notifyDataSetChanged().
        initAdapter();
        loadCards();
    }

    protected void initAdapter() {
        adapter = new TrapCodeAdapter(this, cards);
        trapCode.setAdapter(adapter);
    }


    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    private Call<BaseResponse<List<CardInfoBean>>> request;

    /**
     * Cancels only a call that enqueue has already started; a null request means loadCards never
     * ran.
     */
    private void cancelRequest() {
        if (request != null && request.isExecuted())
            request.cancel();
    }


    private void loadCards() {
        CouponCodeBean bean = new CouponCodeBean();
        bean.setOrderNo(orderNumber);
        // The value returned by signBean replaces the bean and is cast back to CouponCodeBean
        // before it is sent.
        bean = (CouponCodeBean) CommonUtils.signBean(bean);
        request = ApiClient.getApiService().getCouponCodesByOrderNo(bean);
        request.enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse<List<CardInfoBean>>>() {

            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<CardInfoBean>> result, String msg) {
                closeLodingDialog();
                // The list and views are only touched while isAlive() is true. A failed call, or
                // one with null data, shows msg as a toast instead.
                if (isAlive()) {
                    if (isSuccess && result.getData() != null) {
                        cards.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        showShortToast(msg);
                    }
                }
            }
        }));
    }
}
