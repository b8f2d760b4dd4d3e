/*
 * Supplies the adapter's load-more footer: one layout plus the ids of its loading, load-failed and
 * load-ended views, which the base class switches between.
 */
package com.zalsaro.indin.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zalsaro.indin.R;

public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return  R.layout.layout_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.tv_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.tv_load_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.tv_load_end;
    }
}
