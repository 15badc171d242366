/*
 * Shows the gallery's image buckets in a grid and reports a tapped bucket to the hosting activity.
 * The host is cast to ImagePickCallback in onCreate. The buckets come from the ImageBucketLoader
 * singleton, which is given the application context before the list is read. The fragment keeps
 * the same list the adapter renders, so a tapped position maps to the right bucket.
 */
package com.garvalio.lehelper.util.upimg;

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

	ImageBucketLoader bucketLoader;
	BucketAdapter adapter;
	List<ImageBucket> buckets;
	ImagePickCallback callback;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A host that does not implement ImagePickCallback makes the cast throw; the callback
			// stays null and taps are ignored.
			callback = (ImagePickCallback) getActivity();
		} catch (Exception e) {
			callback = null;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.upimg_bucket_fragment, null);

		context = getActivity();

		gridView = (GridView) rootView.findViewById(R.id.upimg_gridview);

		bucketLoader = ImageBucketLoader.getInstance();
		// Must run before loadBuckets, which reads from the loader.
		bucketLoader.init(context.getApplicationContext());

		loadBuckets();
		return rootView;
	}

	private void loadBuckets() {
		buckets = bucketLoader.getImageBuckets(false);
		adapter = new BucketAdapter(context, buckets, imageClickListener);
		gridView.setAdapter(adapter);
	}

	private final View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.upimg_image) {
				int index = (Integer) v.getTag();
				// The index is the position BucketAdapter stored in the thumbnail's tag, so it is
				// valid against this same list.
				ImageBucket bucket = buckets.get(index);
				if (callback != null) {
					callback.onBucketSelected(bucket);
				}
			}
		}
	};

}
