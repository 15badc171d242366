/*
 * Shows one bucket's images for selection, with a confirm button that displays the selected count
 * against the maximum. The bucket and the list of already selected paths come from the arguments
 * bundle. The adapter edits that same list, and tapping confirm asks the host activity, cast to
 * ImagePickCallback, to finish.
 */
package com.garvalio.lehelper.util.upimg;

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

public class ImageListFragment extends Fragment {
	GridView gridView;
	Button confirmButton;

	ImageBucket bucket;
	ImageAdapter adapter;
	Context context;
	ImagePickCallback callback;
	ArrayList<String> selectedPaths;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If the host does not implement the callback, the cast fails and confirm does
			// nothing.
			callback = (ImagePickCallback) getActivity();
		} catch (Exception e) {
			callback = null;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.upimg_image_fragment, null);

		context = getActivity();
		// Must be present and not null, because ImageAdapter reads its size at construction.
		selectedPaths = getArguments().getStringArrayList(
				"tag_selected_images");

		gridView = (GridView) rootView.findViewById(R.id.upimg_gridview);
		confirmButton = (Button) rootView.findViewById(R.id.upimg_btn);

		// confirmButton has to be assigned before the adapter is built, because ImageAdapter's
		// constructor fires countListener, which writes to the button.
		confirmButton.setOnClickListener(confirmClickListener);

		bucket = (ImageBucket) getArguments().getSerializable(
				"tag_ImageBucket");
		adapter = new ImageAdapter(context, bucket.images, selectedPaths,
				countListener);
		gridView.setAdapter(adapter);
		return rootView;
	}

	private final SelectionListener countListener = new SelectionListener() {
		@Override
		public void onSelectionChanged(int selectedCount) {
			// Both counts are padded to two digits, so 3 of 9 reads "完成(03/09)".
			confirmButton.setText("完成("
					+ String.format("%02d", selectedCount) + "/"
					+ String.format("%02d", ImagePicker.getInstance().getMaxCount()) + ")");
		}
	};

	private final View.OnClickListener confirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (callback != null) {
				callback.onConfirm();
			}
		}
	};
}
