/*
 * Payment dialog that shows a balance and a two-column grid of price items, then reports which one
 * the user picked. The constructor or newInstance stores the items, balance and style id; onCreate
 * applies that style with STYLE_NO_TITLE; the base onCreateView inflates a fixed layout and calls
 * convertView. convertView finds the views, shows the balance, builds the grid and wires the
 * clicks. Tapping an item records its position as the adapter's selection and redraws the grid,
 * the OK button passes that position to selectListener, and the close area dismisses the dialog.
 */
package com.calvonor.aanicedialog;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import dialog.common.core.OnSelectedListener;
import dialog.common.core.ViewHolder;
import dialog.common.core.recycler.adapter.ItemClickEvents;
import dialog.common.core.recycler.adapter.BaseRecyclerAdapter;
import dialog.common.core.recycler.adapter.base.BaseViewHolder2;
import dialog.common.core.model.PriceItem;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RSPaymentSilverDialog extends RSBaseNiceDialog {

    public List<PriceItem> items;
    public AppCompatButton okButton;
    public RecyclerView recyclerView;
    public TextView balanceText;
    public LinearLayout closeLayout;
    public BaseRecyclerAdapter<PriceItem> adapter;
    public OnSelectedListener selectListener;
    public String balance;
    /**
     * Always this fragment; the close click dismisses through it.
     */
    public DialogFragment dialogFragment;

    /**
     * Values go to the constructor rather than into the fragment's arguments; after recreation the
     * no-arg constructor runs instead.
     */
    public static RSPaymentSilverDialog newInstance(List<PriceItem> items, String balance, @StyleRes int mStyleId) {
        RSPaymentSilverDialog paymentSilverDialog = new RSPaymentSilverDialog(items, balance, mStyleId);
        return paymentSilverDialog;
    }

    /**
     * On this path balance and selectListener stay null and mStyleId stays 0.
     */
    public RSPaymentSilverDialog() {
        // Used when the system recreates the dialog; the items passed earlier are not kept.
        this.items = new ArrayList<>();
        dialogFragment = this;
    }

    public RSPaymentSilverDialog(List<PriceItem> items, String balance, @StyleRes int mStyleId) {
        this.items = items;
        this.mStyleId = mStyleId;
        this.balance = balance;
        dialogFragment = this;
    }


    @Override
    public int intLayoutId() {
        return R.layout.dialog_silvercoin_payment;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int mStyle = STYLE_NO_TITLE;

        // The theme is the style id from the constructor, or 0 after the no-arg one.
        int mTheme = mStyleId;
        setStyle(mStyle, mTheme);
    }

    /**
     * Adds space pixels to the left, right and bottom of every item, none on top; with 20, two
     * items side by side end up 40 px apart.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    private void setupRecyclerView() {

        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public void onMeasure(@NonNull @NotNull RecyclerView.Recycler recycler, @NonNull @NotNull RecyclerView.State state, int widthSpec, int heightSpec) {
                // count is half of the state's value, rounded up. Height is the first item's
                // height times count, so a 150 px item with count 3 gives 450. Width is the spec's
                // size, not the child's.
                int count = (state.getItemCount() + 1) / 2;
                // With no items the default measuring is used.
                if (count > 0) {
                    View view = null;
                    int realWidth = 0;
                    int realHeight = 0;
                    //迭代每个孩子 拿出最宽的那个高度的累加和
                    for (int i = 0; i < count; i++) {
                        view = recycler.getViewForPosition(0);
                        if (null != view) {
                            measureChild(view, widthSpec, heightSpec);
                            int measureChildWidth = View.MeasureSpec.getSize(widthSpec);
                            int measureChildHeight = view.getMeasuredHeight();
                            realWidth = ((realWidth <= measureChildWidth) ? measureChildWidth : realWidth);
                            realHeight += measureChildHeight;
                        }
                        //设置宽高
                        setMeasuredDimension(realWidth, realHeight);
                    }
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);

                }
            }

        };
        recyclerView.setLayoutManager(layoutManager);
        // 20 is in pixels, as getItemOffsets writes it straight into outRect.
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));

        adapter = new BaseRecyclerAdapter<PriceItem>(getContext(), R.layout.silver_theme1_item, items) {
            @Override

            public void convert(BaseViewHolder2 holder, PriceItem stamp, int position) {
                // Each bound row is marked selected only if its position matches the adapter's
                // selection.
                if (adapter.getSelectedPosition() == position) {
                    holder.getView(R.id.stamp_item_layout).setSelected(true);
                } else {
                    holder.getView(R.id.stamp_item_layout).setSelected(false);
                }

                ((TextView) holder.getView(R.id.tv_stamp_count)).setText(stamp.getText2() + "");
                ((TextView) holder.getView(R.id.tv_stamp_price)).setText(stamp.getMoneysymbol() + " " + stamp.getPrice());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickEvents.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // notifyDataSetChanged rebinds every row, so the previously selected row is
                // cleared as the new one is marked.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void convertView(ViewHolder holder, RSBaseNiceDialog dialog) {

        // Views must be found before setupRecyclerView and initEvent, which use these fields.
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

        okButton = (AppCompatButton) holder.getView(R.id.btn_ok);

        balanceText = (TextView) holder.getView(R.id.tv_balance_value);

        closeLayout = (LinearLayout) holder.getView(R.id.layout_close);

        balanceText.setText(balance);

        setupRecyclerView();

        initEvent();
    }

    private void initEvent() {

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; it gets the adapter's selected position at tap time,
                // whatever it is if no item was tapped yet.
                if (selectListener != null) {
                    selectListener.onSelected(v, adapter.getSelectedPosition());
                }
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }


    /**
     * Read when OK is tapped, so it can be set any time before that.
     */
    public RSPaymentSilverDialog setSelectListener(OnSelectedListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
