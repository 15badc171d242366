/*
 * Modal dialog with no title that shows an optional message. The message comes from the arguments
 * bundle, under the class's simple name as the key, which is the key CompressDialogUtil writes. An
 * empty or missing message hides the text view rather than showing a blank line.
 */
package com.garvalio.lehelper.view.upimg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;

/**
 * Description:  图片选择压缩中
 */
public class CompressDialogFragment extends DialogFragment {
    private String message;
    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogStyle_floating);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.upimg_dialog_compress, null);
        // getArguments() must not be null, so the fragment has to be shown through
        // CompressDialogUtil.showDialog or be given a bundle first.
        message = getArguments().getString(CompressDialogFragment.class.getSimpleName());
        messageView = (TextView) rootView.findViewById(R.id.upimg_dialog_text);
        // Back presses and taps outside do not close it; it stays until it is dismissed in code.
        setCancelable(false);
        updateMessage();
        return rootView;
    }

    private void updateMessage() {
        if (TextUtils.isEmpty(message)) {
            messageView.setText(null);
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    private View rootView;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
