/*
 * Shows the images of one bucket for selection and passes confirmation to the host activity. The
 * arguments bundle supplies the bucket and the list of paths already selected. The grid adapter
 * edits that list in place and calls back with each new count, which is shown on the confirm
 * button.
 */
package com.garvalio.lehelper.view.upimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.garvalio.lehelper.R;

import java.util.ArrayList;

public class ImageSelectFragment extends Fragment {
    Context context;

    GridView gridView;
    Button confirmButton;
    ImageGridAdapter adapter;
    ArrayList<String> selectedPaths;
    ImageBucket bucket;
    ImagePickCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            listener = (ImagePickCallback) getActivity();
        } catch (Exception ignore) {
            listener = null;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.upimg_image_fragment, null);
        context = getActivity();
        // Both argument keys must be present; a missing bucket or list causes a
        // NullPointerException when the adapter is built.
        selectedPaths = getArguments().getStringArrayList("tag_selected_images");

        gridView = (GridView) rootView.findViewById(R.id.upimg_gridview);
        confirmButton = (Button) rootView.findViewById(R.id.upimg_btn);
        confirmButton.setOnClickListener(confirmClickListener);

        bucket = (ImageBucket) getArguments().getSerializable("tag_ImageBucket");

        adapter = new ImageGridAdapter(context, bucket.imageList, selectedPaths, selectionListener);
        gridView.setAdapter(adapter);
        return rootView;
    }

    private final SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onCountChanged(int count) {
            // Both numbers are zero-padded to two digits, so 3 selected out of a maximum of 9
            // shows as 完成(03/09).
            confirmButton.setText("完成(" + String.format("%02d", count) + "/" + String.format("%02d", UpImgConfig
                    .getInstance().getMaxCount()) + ")");
        }
    };

    private final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                // This only notifies the host; the selection itself is the argument list, which
                // the adapter changes in place.
                listener.onConfirm();
            }
        }
    };

    private View rootView;
}
