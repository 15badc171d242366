/*
 * Shows the image buckets loaded by ImageBucketManager in a grid and passes a tapped bucket to the
 * host activity. onCreate takes the activity as the callback. onCreateView inflates the layout,
 * initialises the shared manager with the application context and then fills the grid. The click
 * listener turns a tapped view's tag back into an index into the same bucket list that was given
 * to the adapter.
 */
package com.garvalio.lehelper.view.upimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garvalio.lehelper.R;

import java.util.List;

public class BucketListFragment extends Fragment {
    Context context;
    GridView gridView;
    ImageBucketAdapter adapter;
    List<ImageBucket> buckets;
    ImageBucketManager bucketManager;
    ImagePickCallback listener;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the activity does not implement ImagePickCallback, the cast throws and the
            // listener stays null, so bucket taps are quietly ignored.
            listener = ((ImagePickCallback) getActivity());
        } catch (Exception ignore) {
            listener = null;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.upimg_bucket_fragment, null);
        context = getActivity();
        gridView = (GridView) rootView.findViewById(R.id.upimg_gridview);
        bucketManager = ImageBucketManager.getInstance();
        bucketManager.init(context.getApplicationContext());
        setupGrid();
        return rootView;
    }

    private void setupGrid() {
        buckets = bucketManager.loadBuckets(false);
        adapter = new ImageBucketAdapter(context, buckets, itemClickListener);
        gridView.setAdapter(adapter);
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.upimg_image) {
                // The tapped view's tag must be an Integer position into buckets; any other tag
                // type makes this cast fail.
                int p = (int) v.getTag();
                ImageBucket item = buckets.get(p);
                if (listener != null) {
                    listener.onBucketSelected(item);
                }
            }
        }
    };
}
