/*
 * Activity that hosts the flow started by ChengE, switching fragments by a numeric "type" in a
 * Bundle. onCreate sets up the window, title and loading dialog. It then passes the intent extras
 * to showFragmentForType only when the supplied appSign matches the signature SignUtil computes
 * for the supplied source package. Type 512 adds the initial fragment, 513 replaces it with the
 * web fragment, and 408/409 show or hide loading. Back presses and activity results go to
 * whichever fragment was shown last. onDestroy clears cookies and pending requests.
 */
package com.pingan.bank.apps.chenge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pingan.bank.apps.chenge.fragment.BaseFragment;
import com.pingan.bank.apps.chenge.fragment.PaFragment;
import com.pingan.bank.apps.chenge.fragment.PaPreFragment;
import com.pingan.bank.apps.chenge.util.SignUtil;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.VolleyLog;
import com.garvalio.lehelper.R;

/**
 * 橙e网，承载页面的Activity
 */
public class ChengEActivity extends BaseActivity {

	/**
	 * The fragment set by type 512 or 513; it receives back presses and activity results.
	 */
	private BaseFragment currentFragment;
	private TextView titleView;
	private InputMethodManager inputMethodManager = null;

	@Override
	public final Bundle showFragmentForType(Bundle params) {
		if (params != null) {
			// A missing type becomes -1, which matches no case, so only the superclass handles the
			// bundle.
			final int type = params.getInt("type", -1);
			final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			switch (type) {
			case 408:
				showLoading();
				break;
			case 409:
				dismissLoading();
				break;
			case 512:
				showLoading();
				hideKeyboard();
				titleView.setText("");

				VolleyLog.a();
				currentFragment = PaPreFragment.getInstance(params);

				// Added under the tag "init", which onDestroy pops; the title is cleared first.
				ft.add(R.anim.abc_popup_enter,
						currentFragment, "init");
				try {
					// commitAllowingStateLoss lets the switch go through after the state has been
					// saved, and any other failure is only logged.
					ft.commitAllowingStateLoss();
				} catch (Exception e) {
					Log.e("Fragment", e.getMessage());
				}
				break;
			case 513:
				showLoading();
				hideKeyboard();
				VolleyLog.a();
				currentFragment = PaFragment.getInstance(params);
				// replace swaps out whatever fragment is in the container, including the "init"
				// one.
				ft.replace(R.anim.abc_popup_enter, currentFragment, "web");
				try {
					ft.commitAllowingStateLoss();
				} catch (Exception e) {
					Log.e("Fragment", e.getMessage());
				}
				break;
			}
		}
		// The superclass always gets the same params, and its return value is passed on.
		return super.showFragmentForType(params);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (currentFragment != null) {
			// Once a fragment is shown, it alone decides what back does; the default behaviour
			// applies only when there is none.
			currentFragment.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Outside debug mode, FLAG_SECURE blocks screenshots and the recents preview of this
		// window.
		if (!Common.isDebug) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		setTheme(android.R.style.Theme_Holo_Light);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout is resolved by name at runtime rather than through a generated R field.
		setContentView(getResources().getIdentifier("pa_x_activity_default", "layout", getPackageName()));
		if (Build.VERSION.SDK_INT >= 11) {
			// On API 11 and above, the dialog uses the Holo light panel theme.
			loadingDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Panel);
		} else {
			loadingDialog = new ProgressDialog(this);
		}

		titleView = (TextView) this.findViewById(R.anim.abc_grow_fade_in_from_bottom);
		this.findViewById(R.anim.abc_fade_out).setVisibility(View.GONE);
		titleView.setText("橙e网");
		titleView.setTextColor(Color.parseColor("#E95606"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		((ProgressDialog) loadingDialog).setMessage("加载中...");
		((ProgressDialog) loadingDialog).setCanceledOnTouchOutside(false);

		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("source")){
				// The signature is recomputed for the package named in the extras and compared
				// case-insensitively with the supplied appSign. Missing keys or a mismatch leave
				// only the title on screen, with no fragment shown.
				String source = SignUtil.getSign(this, bundle.getString("source"));
				if(bundle.containsKey("appSign") && bundle.getString("appSign").equalsIgnoreCase(source)){
					showFragmentForType(bundle);
				}
			}
		}else{
			// When the intent has no extras, the activity finishes with result code 4098.
			setResult(4098);
			finish();
		}
		
		// This is obtained only after the dispatch above, so hideKeyboard called during onCreate
		// sees null and does nothing.
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onDestroy() {
		try {
			Log.i("ChengE", "!!!clear cookies!!!");
			// Any exception from clearing cookies or cancelling requests is logged and does not
			// stop destruction.
			PAVolley.clearCookies(this);
			PAVolley.cancelPendingRequests(null);
		} catch (Exception e) {
			Log.e("ChengE", "clear cookies error: "+e.getMessage());
		}
		try {
			// Pops the back stack up to and including "init"; exceptions are ignored.
			getSupportFragmentManager().popBackStackImmediate("init", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} catch (Exception e) {
		}
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.d("ChengE", "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d("ChengE", "onStop");
		super.onStop();
	}

	private void hideKeyboard() {
		try {
			// Any exception here, for example when no view has focus, is ignored.
			if (inputMethodManager != null && inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}
	
}
