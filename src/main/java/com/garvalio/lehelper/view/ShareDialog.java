/*
 * Presents a bottom-styled sheet of four share targets. When one is tapped, it starts a share of
 * the same text, title, target URL and logo image to that platform through the social share
 * library, then closes itself. The options differ only in the platform constant passed to
 * ShareAction. Results go back to one shared listener that only logs successful shares.
 */
package com.garvalio.lehelper.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享dialog
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept from the constructor because ShareAction needs it cast to an Activity. If this dialog
     * is built with a non-Activity context, every share option throws ClassCastException on tap.
     */
    private Context context;

    /**
     * 分享操作接口
     */
    private UMShareListener umShareListener= new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Only successful results are logged. onError and onCancel below do nothing, so
            // failures and cancellations go unreported.
            Log.d("plat","platform"+platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    public ShareDialog(Context context) {
        // Uses the theme resource that styles the sheet. The two-argument form lets callers pick
        // another theme.
        this(context, R.style.MyDialogStyleBottom);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        LinearLayout ll_wxfriends = (LinearLayout) findViewById(R.id.ll_wxfriends);
        LinearLayout ll_qqfriends = (LinearLayout) findViewById(R.id.ll_qqfriends);
        LinearLayout ll_wxcircle = (LinearLayout) findViewById(R.id.ll_wxcircle);
        LinearLayout ll_qqcircle = (LinearLayout) findViewById(R.id.ll_qqcircle);

        ll_wxfriends.setOnClickListener(this);
        ll_qqfriends.setOnClickListener(this);
        ll_wxcircle.setOnClickListener(this);
        ll_qqcircle.setOnClickListener(this);
        // Tapping outside closes the sheet without sharing anything.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wxfriends:
                // Builds a request for this platform with the common text, title, URL and drawable
                // image, starts it, and closes the sheet right after starting.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withText(Constant.share_text)
                        .withTitle("融行通")
                        .withTargetUrl(Constant.share_url)
                        .withMedia(new UMImage(context, R.drawable.logo_fen))
                        .share();
                dismiss();
                break;
            case R.id.ll_qqfriends:
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withText(Constant.share_text)
                        .withTitle("融行通")
                        .withTargetUrl(Constant.share_url)
                        .withMedia(new UMImage(context, R.drawable.logo_fen))
                        .share();
                dismiss();
                break;
            case R.id.ll_wxcircle:
                // Same content as the other options; only the platform constant differs.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withText(Constant.share_text)
                        .withTargetUrl(Constant.share_url)
                        .withTitle("融行通")
                        .withMedia(new UMImage(context, R.drawable.logo_fen))
                        .share();
                dismiss();
                break;
            case R.id.ll_qqcircle:
                // The same request again, aimed at the fourth platform constant.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withText(Constant.share_text)
                        .withTargetUrl(Constant.share_url)
                        .withTitle("融行通")
                        .withMedia(new UMImage(context, R.drawable.logo_fen))
                        .share();
                dismiss();
                break;
            default:
                break;
        }

    }

}
