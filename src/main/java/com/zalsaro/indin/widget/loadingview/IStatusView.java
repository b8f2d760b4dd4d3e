/*
 * Reports which layouts to show while loading and when loading fails.
 */
package com.zalsaro.indin.widget.loadingview;

public interface IStatusView {

    int getLoadFailedLayout();

    int getLoadingLayout();

}
