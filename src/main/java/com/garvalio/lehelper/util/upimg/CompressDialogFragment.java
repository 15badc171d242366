/*
 * A modal dialog with no title that shows an optional message while images are compressed. The
 * message arrives in the arguments bundle under the class's simple name, the key
 * CompressDialogHelper writes. An empty message hides the text view entirely.
 */
package com.garvalio.lehelper.util.upimg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;

public class CompressDialogFragment extends DialogFragment {
    private View contentView;
    private TextView messageView;
    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog window is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogStyle_floating);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.upimg_dialog_compress, null);
        // getArguments() must not be null, so the fragment has to be created with arguments, as
        // CompressDialogHelper does.
        message = getArguments().getString(
                CompressDialogFragment.class.getSimpleName());
        messageView = (TextView) contentView
                .findViewById(R.id.upimg_dialog_text);
        // Back and outside taps do not close it; only a dismiss call from code does.
        setCancelable(false);
        updateMessage();
        return contentView;
    }

    private void updateMessage() {
        // A null or empty message hides the view with GONE, so it takes no space in the dialog.
        if (TextUtils.isEmpty(message)) {
            messageView.setText(null);
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
