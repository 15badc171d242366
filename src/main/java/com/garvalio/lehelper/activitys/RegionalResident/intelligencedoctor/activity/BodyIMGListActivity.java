/*
 * Flips a card between a front and a back layout with a two-stage 3D rotation when a button is
 * tapped. The click handler centres the pivot on the container and turns the visible layout from 0
 * to 90 degrees. When that first half ends, its listener posts a runnable that hides both layouts,
 * picks the next one by the parity of a flip counter, and turns it in from -90 to 0 degrees. The
 * pivot, depth, counter and current layout are fields shared by the click handler, the listener
 * and the runnable.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.view.Rotate3dAnimation;

public class BodyIMGListActivity extends Activity{

	/**
	 * 包含需要做动画的整个布局界面
	 */
	private View container = null;

	/**
	 * 正面的组件
	 */
	private RelativeLayout frontLayout;

	/**
	 * 反面的组件
	 */
	private RelativeLayout backLayout;

	/**
	 * 当前正在显示的组件
	 */
	private RelativeLayout currentLayout;

	/**
	 * 动画显示时间
	 */
	private int animationDuration = 500;

	/**
	 * 有关记录动画的参数信息
	 */
	private float pivotX = 0;
	private float pivotY = 0;
	private float depth = 0;
	/**
	 * Number of completed flips; its parity decides which layout is shown, and it starts at 0 with
	 * the front layout.
	 */
	private int flipCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_d_layout);
		initViews();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		frontLayout = (RelativeLayout) findViewById(R.id.rl1);
		backLayout = (RelativeLayout) findViewById(R.id.rl2);
		container = findViewById(R.id.container);
		currentLayout = frontLayout;

		View button = findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 以容器中心作为旋转中心
				pivotX = container.getWidth() / 2;
				pivotY = container.getHeight() / 2;

				/**
				 * 创建一个新的三维变化的效果,并以组件的正中心进行反转
				 * 首先将组件从起始位置反转90度
				 */
				initDepth();
				// Both pivots halve the int width and height before widening to float, so a 481 px
				// wide container gives pivotX 240. Only this first half is started here; the
				// second half is started by the runnable.
				startFlip(currentLayout, 0, 90);
			}
		});

		/**
		 * 注销键盘
		 */
		InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard still attached to this window when the screen opens.
		imm.hideSoftInputFromWindow(
						getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 初始化depth坐标轴的值
	 */
	private void initDepth() {
		try {
			depth = Integer.parseInt("0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据起始角度和结束角度反转容器视图
	 * 
	 * @param view
	 *            容器对象
	 * @param start
	 *            起始角度位置
	 * @param end
	 *            结束角度位置
	 */
	private void startFlip(View view, float start, float end) {
		Rotate3dAnimation animation = new Rotate3dAnimation(start, end,
				pivotX, pivotY, depth, true);
		animation.setDuration(animationDuration);
		// Keeps the 90 degree end state after the animation finishes, so the outgoing layout does
		// not snap back to flat before the runnable swaps it out.
		animation.setFillAfter(true);

		// 设置加速器
		animation.setInterpolator(new AccelerateInterpolator());
		// The swap is driven by this listener; the second-half animation gets no listener, so it
		// ends without starting another flip.
		animation.setAnimationListener(new FlipAnimationListener());
		view.startAnimation(animation);
	}

	private final class FlipBackRunnable implements Runnable {

		@Override
		public void run() {
			/**
			 * 反转完成隐藏现有组件的显示情况,并切换需要显示的组件
			 */
			frontLayout.setVisibility(View.GONE);
			backLayout.setVisibility(View.GONE);

			/**
			 * 根据翻转次数判断哪个组件需要显示
			 */
			flipCount++;
			// Odd counts show the back and even counts the front, so the first tap (count 1) shows
			// the back and the second (count 2) shows the front again.
			if (flipCount % 2 == 0) {
				currentLayout = frontLayout;
			} else {
				currentLayout = backLayout;
			}
			currentLayout.setVisibility(View.VISIBLE);
			currentLayout.requestFocus();

			/**
			 * 从-90度反转到0度
			 */
			Rotate3dAnimation animation = new Rotate3dAnimation(-90,
					0, pivotX, pivotY, depth, false);
			animation.setDuration(animationDuration);
			animation.setFillAfter(true);

			// 设置"减速"效果
			animation.setInterpolator(new DecelerateInterpolator());
			currentLayout.startAnimation(animation);
		}
	}

	/**
	 * 动画过程中监听事件
	 */
	private final class FlipAnimationListener implements
			android.view.animation.Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		/**
		 * Posts the swap to the container's message queue rather than running it inside the
		 * animation callback.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			/**
			 * 动画完成后需要做的事情
			 */
			container.post(new FlipBackRunnable());
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

	}
}
