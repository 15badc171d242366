package com.garvalio.lehelper.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;

import com.garvalio.lehelper.util.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.utils.DeviceConfig;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the app context for classes without one, the open activities of the
 * RegionalResident screens, and tells the most recently started network-aware screen when the
 * network goes away or comes back. At start it sets up what the screens use without setting it up
 * themselves: push (JPush), the share SDK's context, the image loader of the doctor screens, and
 * lets file:// URIs go to the camera and crop screens.
 */
public class MyApplication extends Application {

    public static Context applicationContext;
    private static MyApplication instance;

    private final List<Activity> activities = new ArrayList<>();
    private NetWorkStatusListener netWorkStatusListener;
    private NetWorkConnectedFailed netWorkConnectedFailed;

    /** told when the network is lost (noNetWork) or back (netWorkRecovery: 0 mobile, 1 Wi-Fi) */
    public interface NetWorkStatusListener {
        void noNetWork();

        void netWorkRecovery(int networkType);
    }

    /** told when a connection to the server could not be made */
    public interface NetWorkConnectedFailed {
        void netWorkConnectedFailed();
    }

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetWorkStatusListener listener = netWorkStatusListener;
            if (listener == null) {
                return;
            }
            int type = NetworkUtils.getActiveNetworkType(context);
            if (type == -1) {
                listener.noNetWork();
            } else {
                listener.netWorkRecovery(type);
            }
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                activities.remove(a);
            }
        });
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initSdks();
    }

    private void initSdks() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        DeviceConfig.setContext(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // The photo screens hand file:// URIs to the camera and crop apps.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void setNetWorkStatus(NetWorkStatusListener listener) {
        this.netWorkStatusListener = listener;
    }

    public void setNetWorkConnectedFailed(NetWorkConnectedFailed listener) {
        this.netWorkConnectedFailed = listener;
    }

    /** passes a failed connection on to the screen registered last */
    public void notifyNetWorkConnectedFailed() {
        if (netWorkConnectedFailed != null) {
            netWorkConnectedFailed.netWorkConnectedFailed();
        }
    }
}
