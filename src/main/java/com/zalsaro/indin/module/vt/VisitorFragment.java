/*
 * Shows the current user's visitors in a two-column grid. initView builds a BaseQuickAdapter that
 * binds the name, age, sex icon and avatar of each VisitorBean; initData asks VisitorPresenter for
 * page 1, and the presenter answers through visitorDataFun, which replaces the adapter's data. An
 * empty layout shows when the list has no items.
 */
package com.zalsaro.indin.module.vt;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisitorFragment extends BaseFragment<VisitorContract.Presenter> implements VisitorContract.ViewInterface {

    /**
     * Created in initView; visitorDataFun depends on it existing by then.
     */
    private BaseQuickAdapter<VisitorBean, BaseViewHolder> visitorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_layout;
    }

    @NotNull
    @Override
    public VisitorContract.Presenter createPresenter() {
        return new VisitorPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        visitorAdapter = new BaseQuickAdapter<VisitorBean, BaseViewHolder>(R.layout.item_recommend) {
            @Override
            protected void convert(@Nullable BaseViewHolder helper, @Nullable VisitorBean item) {
                // The adapter passes nullable arguments; a null holder or item leaves the row
                // unbound.
                if (item == null || helper == null) {
                    return;
                }
                // The row view ids come from the com.camshowlite.ind R class, while the layout and
                // drawables come from this app's R, so those ids have to exist in item_recommend.
                helper.setText(com.camshowlite.ind.R.id.a8y, item.name);
                helper.setText(com.camshowlite.ind.R.id.a6b, String.valueOf(item.age));
                ((ImageView) helper.getView(com.camshowlite.ind.R.id.re))
                        .setImageResource(item.sex == 1 ? R.drawable.icon_sex_man : R.drawable.icon_sex_woman);
                // header_default is shown while the avatar loads and again if loading fails.
                ImageLoader.getInstance().load(item.head_url).with(mContext)
                        .placeholder(R.drawable.header_default)
                        .error(R.drawable.header_default)
                        .into((ImageView) helper.getView(com.camshowlite.ind.R.id.qs));
            }
        };
        // getView() is non-null only after the fragment's view exists, so initView has to run
        // after it is created.
        RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(visitorAdapter);
        // requireContext throws if the fragment is not attached.
        visitorAdapter.setEmptyView(View.inflate(requireContext(), R.layout.empty_layout, null));
    }

    @Override
    public void initData() {
        super.initData();
        VisitorContract.Presenter presenter = getMPresenter();
        if (presenter != null) {
            // Always asks for page 1; no later pages are requested here.
            presenter.getVisitorDataFun(1);
        }
    }

    @Override
    public void visitorDataFun(@NotNull List<VisitorBean> list) {
        visitorAdapter.setNewData(list);
    }
}
