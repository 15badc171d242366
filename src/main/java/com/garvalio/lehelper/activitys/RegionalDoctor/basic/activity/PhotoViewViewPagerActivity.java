/*
 * Full-screen image viewer that pages through image paths passed in the starting Intent, opening
 * at a given index. ViewPagerHelper ties a PageIndicator to the MutipleTouchViewPager and draws
 * both from PhotoPageAdapter. For each path, the adapter supplies one indicator view and one
 * PhotoView page. Each page loads its image with Picasso, and a tap on the photo closes the
 * activity.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.util.upimg.StringUtils;
import com.garvalio.lehelper.util.intent.CropTransform;
import com.garvalio.lehelper.view.MutipleTouchViewPager;
import com.garvalio.lehelper.view.PageIndicator;
import com.garvalio.lehelper.view.ViewPagerHelper;
import com.garvalio.lehelper.view.photoview.PhotoView;
import com.garvalio.lehelper.view.photoview.PhotoViewAttacher;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoViewViewPagerActivity extends ActivitySupport{

	/**
	 * Callers must put the paths as an ArrayList of strings, since they are read back with
	 * getStringArrayListExtra. The index is read as an int and defaults to 0 when absent.
	 */
	public static final String EXTRA_IMAGE_PATH_LIST = "IMAGE_PATH_LIST";
	public static final String EXTRA_IMAGE_PATH_INDEX = "IMAGE_PATH_INDEX";
	
	MutipleTouchViewPager viewPager;
	PageIndicator indicator;
	private PhotoPageAdapter pageAdapter ;
	private ViewPagerHelper pagerHelper ;
	private Context appContext;
	
	private int startIndex;
	private ArrayList<String> imagePaths;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoview_viewpager_act);
		appContext = getApplicationContext();
		initViews();
	}
	
	private void initViews() {
		viewPager = (MutipleTouchViewPager) findViewById(R.id.Imagetab_viewPager);
		indicator = (PageIndicator) findViewById(R.id.guide_indicator);
		
		// If the list extra is missing, imagePaths is null and getItemCount throws a
		// NullPointerException as soon as the adapter is asked for its size.
		imagePaths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATH_LIST);
		startIndex = getIntent().getIntExtra(EXTRA_IMAGE_PATH_INDEX, 0);
		
		pagerHelper = new ViewPagerHelper(indicator, viewPager);
		pageAdapter = new PhotoPageAdapter();
		pagerHelper.setTabAdapter(pageAdapter);
		pagerHelper.selectTab(startIndex, false);
	}
	
	private class PhotoPageAdapter extends ViewPagerHelper.ViewTabAdapter {
		
		@Override
		public int getItemCount() {
			// This one count sizes both the indicator and the pages, so each path yields exactly
			// one tab and one page.
			return imagePaths.size();
		}
		
		@Override
		public View createView(int position, View convertView, ViewGroup parent) {
			// Indicator view: tab_guide is inflated only when no view is offered for reuse.
			// Nothing position-specific is set here, so every tab view starts out identical.
			View v = null;
			if (convertView == null) {
				v = LayoutInflater.from(appContext).inflate(R.layout.tab_guide, parent, false);
			}else {
				v = convertView;
			}
			return v;
		}
		
		@Override
		public View createNewView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(appContext).inflate(R.layout.photoview_viewpager_item, parent, false);
			}
			
			// A reused page keeps its old PhotoView, which is why the image and tap listener are
			// set again on every call.
			PhotoView photoView = (PhotoView)v.findViewById(R.id.imageView);
			
			// Each path goes through StringUtils.toFileUrl before loading. The placeholder shows
			// until Picasso finishes.
			String imageUrl = StringUtils.toFileUrl(imagePaths.get(position));
			// Picasso loads the image asynchronously and applies CropTransform to the decoded
			// bitmap before putting it into the PhotoView.
			Picasso.with(appContext)
			.load(imageUrl)
			.placeholder(R.drawable.list_placeholder)
			.transform(new CropTransform(600, 800, false))
			.into(photoView);
			

			// A tap inside the photo finishes the activity, returning to whichever screen started
			// the viewer.
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
				}
			});
			return v;
		}
		
	}
}
