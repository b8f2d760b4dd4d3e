package com.zalsaro.indin.module.active.display;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseFragment;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.module.video.gsy_video.FullScreenVideoActivity;
import com.zalsaro.indin.utils.DensityUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00182\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001\u0018B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u000f\u001a\u00020\u0002H\u0014J\b\u0010\u0010\u001a\u00020\u0011H\u0014J\b\u0010\u0012\u001a\u00020\u0011H\u0002J\b\u0010\u0013\u001a\u00020\u0011H\u0016J\u0016\u0010\u0014\u001a\u00020\u00112\f\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00170\u0016H\u0016R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u0014\u0010\u000b\u001a\u00020\f8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\u000e\u00a8\u0006\u0019"}, d2 = {"Lcom/zalsaro/indin/module/active/display/DisplayFragment;", "Lcom/zalsaro/indin/base/BaseFragment;", "Lcom/zalsaro/indin/module/active/display/DisplayContract$Presenter;", "Lcom/zalsaro/indin/module/active/display/DisplayContract$View;", "()V", "diaplayAdapter", "Lcom/zalsaro/indin/module/active/display/DiaplayAdapter;", "getDiaplayAdapter", "()Lcom/zalsaro/indin/module/active/display/DiaplayAdapter;", "setDiaplayAdapter", "(Lcom/zalsaro/indin/module/active/display/DiaplayAdapter;)V", "layoutId", "", "getLayoutId", "()I", "createPresenter", "initData", "", "initRecy", "initView", "showData", "list", "", "Lcom/zalsaro/indin/datamodel/entity/LikeShowBean;", "Companion", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class DisplayFragment extends BaseFragment<DisplayContract.Presenter> implements DisplayContract.View {
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @NotNull
    public static final String PARAM_USER_ID = "user_id";
    public DiaplayAdapter diaplayAdapter;

    @JvmStatic
    @NotNull
    public static final DisplayFragment newInstance(long userId) {
        return Companion.newInstance(userId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_layout;
    }

    @Override
    public void initView() {
        super.initView();
        initRecy();
    }

    private final void initRecy() {
        this.diaplayAdapter = new DiaplayAdapter(R.layout.item_user_center_show);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        View findViewById = getView().findViewById(R.id.recycler_view);
        DiaplayAdapter diaplayAdapter2 = this.diaplayAdapter;
        ((RecyclerView) findViewById).setAdapter(diaplayAdapter2);
        DiaplayAdapter diaplayAdapter3 = this.diaplayAdapter;
        diaplayAdapter3.setEmptyView(View.inflate(requireContext(), R.layout.empty_layout, null));
        DiaplayAdapter diaplayAdapter4 = this.diaplayAdapter;
        diaplayAdapter4.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LikeShowBean showBean = (LikeShowBean) DisplayFragment.this.getDiaplayAdapter().getData().get(position);
                FullScreenVideoActivity.Companion companion = FullScreenVideoActivity.Companion;
                Context context = DisplayFragment.this.requireContext();
                String videoShotIMG = showBean.getVideoShotIMG();
                String videoFile = showBean.getVideoFile();
                companion.start(context, videoShotIMG, videoFile);
            }
        });
        ((RecyclerView) getView().findViewById(R.id.recycler_view)).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
                    @NotNull RecyclerView.State state) {
                // Horizontal spacing around the middle column, bottom spacing under every item
                if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = DensityUtil.dp2px(DisplayFragment.this.getContext(), 5.0F);
                    outRect.right = DensityUtil.dp2px(DisplayFragment.this.getContext(), 5.0F);
                }
                outRect.bottom = DensityUtil.dp2px(DisplayFragment.this.getContext(), 5.0F);
            }
        });
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bR\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\t"}, d2 = {"Lcom/zalsaro/indin/module/active/display/DisplayFragment$Companion;", "", "()V", "PARAM_USER_ID", "", "newInstance", "Lcom/zalsaro/indin/module/active/display/DisplayFragment;", "userId", "", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final DisplayFragment newInstance(long userId) {
            DisplayFragment displayFragment = new DisplayFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", userId);
            displayFragment.setArguments(bundle);
            return displayFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NotNull
    public final DiaplayAdapter getDiaplayAdapter() {
        DiaplayAdapter diaplayAdapter2 = this.diaplayAdapter;
        return diaplayAdapter2;
    }

    public final void setDiaplayAdapter(@NotNull DiaplayAdapter diaplayAdapter) {
        this.diaplayAdapter = diaplayAdapter;
    }

    @Override
    public void initData() {
        super.initData();
        if (getArguments() != null) {
            long userId = requireArguments().getLong("user_id");
            DisplayContract.Presenter presenter = getMPresenter();
            if (presenter != null) {
                presenter.getShowData(1, userId);
            }
        }
    }

    @Override
    @NotNull
    public DisplayContract.Presenter createPresenter() {
        return new DisplayPresenter();
    }

    @Override
    public void showData(@NotNull List<LikeShowBean> list) {
        DiaplayAdapter diaplayAdapter2 = this.diaplayAdapter;
        diaplayAdapter2.setNewData(list);
    }
}
