/*
 * Shows a three-column grid of stamp items in a dialog, lets the user pick one by tapping, and
 * reports the picked index when the confirm button is tapped. convertView looks up the recycler
 * view, confirm button and close area from the holder, then builds the grid and adapter before
 * wiring the buttons. The chosen index lives only in the adapter's selected position, which the
 * item click handler updates and the confirm handler reads. Both buttons end by dismissing the
 * dialog through dialogFragment.
 */
package com.calvonor.aanicedialog;

import meta.annotation.StyleRes;

import dialog.common.core.OnSelectedListener;
import dialog.common.core.ViewHolder;
import dialog.common.core.SpaceItemDecoration;
import dialog.common.core.model.StampItem;
import dialog.common.core.recycler.adapter.BaseRecyclerAdapter;
import dialog.common.core.recycler.adapter.ItemClickEvents;
import dialog.common.core.recycler.adapter.base.BaseViewHolder2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RSPaymentStampDialog extends RSBaseNiceDialog {
    public RecyclerView recyclerView;
    public AppCompatButton confirmButton;
    public LinearLayout closeLayout;
    public BaseRecyclerAdapter adapter;
    public List<StampItem> stampList;
    public OnSelectedListener selectListener;
    /**
     * Always refers to this dialog, since both constructors set it, so the anonymous click
     * listeners can call dismiss on it.
     */
    public DialogFragment dialogFragment;

    public RSPaymentStampDialog() {
        // Used when the system recreates the dialog; the stamp list passed earlier is not kept.
        this.stampList = new ArrayList<>();
        dialogFragment = this;
    }

    /**
     * Keeps the caller's list object as the adapter's data, with no copy made here, and stores the
     * theme resource in the inherited mStyleId field.
     */
    public RSPaymentStampDialog(List<StampItem> list, @StyleRes int themeResId) {
        this.stampList = list;
        mStyleId = themeResId;
        dialogFragment = this;
    }

    public static RSPaymentStampDialog newInstance(List<StampItem> list, @StyleRes int themeResId) {
        return new RSPaymentStampDialog(list, themeResId);
    }

    public RSPaymentStampDialog setSelectListener(OnSelectedListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, RSBaseNiceDialog dialog) {
        // The views are looked up first because setupRecyclerView and initEvent use these fields
        // directly.
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        confirmButton = (AppCompatButton) holder.getView(R.id.btn_ok);
        closeLayout = (LinearLayout) holder.getView(R.id.layout_close);

        setupRecyclerView();
        initEvent();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_stamp_layout;
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(8));
        //初始化adapter
        adapter = new BaseRecyclerAdapter<StampItem>(getContext(), R.layout.stamp_theme1_item, stampList) {
            @Override
            public void convert(BaseViewHolder2 holder, StampItem item, int position) {
                // The anonymous adapter reads the outer adapter field, which is assigned before
                // setAdapter, so it is set by the time rows are bound.
                if (adapter.getSelectedPosition() == position) {
                    holder.getView(R.id.stamp_item_layout).setSelected(true);
                } else {
                    holder.getView(R.id.stamp_item_layout).setSelected(false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickEvents.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Marks the tapped row and rebinds every row, so the previously selected cell
                // loses its selected state and the tapped one gains it.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void initEvent() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    // Passes the adapter's current selected position, which stays at the adapter's
                    // initial value if no item was tapped.
                    selectListener.onSelected(view, adapter.getSelectedPosition());
                }
                // Dismisses whether or not a listener is set.
                dialogFragment.dismiss();
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFragment.dismiss();
            }
        });
    }
}
