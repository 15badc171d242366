package com.garvalio.lehelper.bean;

import android.support.v4.app.Fragment;

/**
 * One tab of the main screen: its title, the fragment class it shows and its icon.
 */
public class TabModel {
    public String tabName;
    public Class<? extends Fragment> clzz;
    public int tabIconRes;

    public TabModel(String tabName, Class<? extends Fragment> clzz, int tabIconRes) {
        this.tabName = tabName;
        this.clzz = clzz;
        this.tabIconRes = tabIconRes;
    }
}
