// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar), handing on to the served ImmersionBar 3.x (com.gyf.immersionbar).
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar mBar;
    private final Fragment mFragment;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar, Fragment fragment) {
        mBar = bar;
        mFragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity), null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(fragment), fragment);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mBar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColor) {
        mBar.statusBarColor(statusBarColor);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mBar.fitsSystemWindows(fits);
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean navigationBarEnable) {
        mBar.navigationBarEnable(navigationBarEnable);
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        mBar.titleBar(viewId);
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mBar.titleBar(view);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mBar.transparentStatusBar();
        return this;
    }

    public ImmersionBar transparentBar() {
        mBar.transparentBar();
        return this;
    }

    public void init() {
        mBar.init();
    }

    public void destroy() {
        // Only a bar made for a Fragment is torn down here, so for an Activity this does nothing,
        // while the 2.x library's destroy() also released the Activity's bar.
        if (mFragment != null) {
            com.gyf.immersionbar.ImmersionBar.destroy(mFragment);
        }
    }
}
