/*
 * Shows a payment dialog with a swiping banner of feature pages above a three-column grid of
 * purchase options, and reports the chosen option's index when confirm is tapped. The list-taking
 * constructor reorders the caller's products, and setupRecyclerView preselects index 1, so one
 * option is highlighted before any tap. convertView finds the banner, grid, confirm button and
 * close area, then fills the grid, loads the banner pages from resource arrays, and wires the
 * buttons. The selection lives in the adapter's selected position, changed by item taps and read
 * by the confirm handler.
 */
package com.calvonor.aanicedialog;

import meta.annotation.MethodTrace;
import meta.annotation.StyleRes;

import dialog.common.core.OnSelectedListener;
import dialog.common.core.SelectedItem;
import dialog.common.core.ViewHolder;
import dialog.common.core.SpaceItemDecoration;
import dialog.common.core.model.PaymentProduct;
import dialog.common.core.model.BannerItem;
import dialog.common.core.recycler.adapter.BaseRecyclerAdapter;
import dialog.common.core.recycler.adapter.ItemClickEvents;
import dialog.common.core.recycler.adapter.base.BaseViewHolder2;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RSPaymentVipDialog extends RSBaseNiceDialog {
    public XBanner banner;
    public RecyclerView recyclerView;
    public AppCompatButton confirmButton;
    public LinearLayout closeLayout;
    public BaseRecyclerAdapter adapter;
    public List<PaymentProduct> vipList;
    public SelectedItem selectedItem;
    public OnSelectedListener selectListener;
    /**
     * Always refers to this dialog; both constructors set it so the close listener can call
     * dismiss on it.
     */
    public DialogFragment dialogFragment;

    public RSPaymentVipDialog() {
        // Used when the system recreates the dialog; the list passed earlier is not kept.
        this.vipList = new ArrayList<>();
        dialogFragment = this;
    }

    public RSPaymentVipDialog(List<PaymentProduct> list, @StyleRes int themeResId) {
        this.vipList = list;
        // Swaps the second and third products in the caller's own list, so [A, B, C] becomes [A,
        // C, B]; Collections.swap throws IndexOutOfBoundsException when the list has fewer than
        // three entries.
        Collections.swap(vipList, 1, 2);
        // 保存style
        mStyleId = themeResId;
        dialogFragment = this;
    }

    public static RSPaymentVipDialog newInstance(List<PaymentProduct> list, @StyleRes int themeResId) {
        return new RSPaymentVipDialog(list, themeResId);
    }

    public RSPaymentVipDialog setSelectListener(OnSelectedListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    @SuppressLint("ResourceType")
    public void convertView(ViewHolder holder, RSBaseNiceDialog dialog) {
        banner = (XBanner) holder.getView(R.id.xbanner);
        // The views are looked up first because the setup methods below use these fields directly.
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        confirmButton = (AppCompatButton) holder.getView(R.id.btn_ok);
        closeLayout = (LinearLayout) holder.getView(R.id.layout_close);

        setupRecyclerView();
        setupBanner();
        initEvent();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_payment;
    }

    @Override
    public void onCreate(@MethodTrace @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, mStyleId);
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(8));
        //初始化adapter
        adapter = new BaseRecyclerAdapter<PaymentProduct>(getContext(), R.layout.vip_theme1_item, vipList) {
            @Override
            public void convert(BaseViewHolder2 holder, PaymentProduct item, int position) {
                // The cell and its price text both take the selected state so the two views switch
                // together.
                if (adapter.getSelectedPosition() == position) {
                    holder.getView(R.id.stamp_item_layout).setSelected(true);
                    holder.getView(R.id.tv_price).setSelected(true);
                } else {
                    holder.getView(R.id.stamp_item_layout).setSelected(false);
                    holder.getView(R.id.tv_price).setSelected(false);
                }

                // The price shown below is the currency symbol followed directly by the price
                // value, so "$" and "9.99" give "$9.99".
                String discount = item.getDiscount();
                // TextUtils.isEmpty also covers null; an empty or "0" discount shows a single
                // space, while "20%" shows "20% OFF".
                if (TextUtils.isEmpty(discount) || "0".equals(discount)) {
                    ((TextView) holder.getView(R.id.tv_discount)).setText(" ");
                } else {
                    ((TextView) holder.getView(R.id.tv_discount)).setText(discount + " OFF");
                }

                ((TextView) holder.getView(R.id.tv_price)).setText(item.getMoneysymbol() + item.getPrice_rmb());
                ((TextView) holder.getView(R.id.tv_tip2)).setText(item.getText2());


                // The text is split on '/': "1/Month" shows "1" as the value and "Month" as the
                // unit, while "Lifetime" shows the whole text and two spaces for the unit; split
                // drops trailing empty parts, so "1/" also takes the second branch.
                String text = item.getText();
                String[] strings = text.split("/");
                if (strings.length > 1) {
                    ((TextView) holder.getView(R.id.tv_duration_value)).setText(strings[0]);
                    ((TextView) holder.getView(R.id.tv_duration)).setText(strings[1]);
                } else {
                    ((TextView) holder.getView(R.id.tv_duration_value)).setText(strings[0]);
                    ((TextView) holder.getView(R.id.tv_duration)).setText("  ");
                }
            }
        };
        // Preselects index 1 before the adapter is attached, so the first bind already highlights
        // it; after the constructor's swap that is the product the caller passed at index 2.
        adapter.setSelectedPosition(1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickEvents.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Marks the tapped row and rebinds every row so only that cell and its price stay
                // selected.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    private void setupBanner() {
        // Titles, contents and icons are parallel resource arrays read by the same index; the loop
        // runs over the titles, so the other two need at least as many entries, and a missing icon
        // id reads as 0.
        String[] title = getResources().getStringArray(R.array.common_payment_dlg_banner_titles);
        String[] content = getResources().getStringArray(R.array.common_payment_dlg_banner_contents);

        List<BannerItem> list = new ArrayList<>();
        TypedArray icons = getResources().obtainTypedArray(R.array.common_payment_dlg_banner_icons);
        for (int i = 0, length = title.length; i < length; i++) {
            int icon = icons.getResourceId(i, 0);
            BannerItem item = new BannerItem(title[i], icon);
            item.setContent(content[i]);
            list.add(item);
        }
        // The TypedArray is recycled once all icon ids have been read into the items, and it is
        // not touched afterwards.
        icons.recycle();
        banner.setBannerData(R.layout.item_payment_header, list);
        // Called for each page to fill its title, content and icon from the BannerItem built
        // above.
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerItem item = (BannerItem) model;
                TextView title = view.findViewById(R.id.tv_title);
                title.setText(item.getTitle());
                TextView content = view.findViewById(R.id.tv_content);
                content.setText(item.getContent());
                ImageView img = view.findViewById(R.id.icon);
                img.setImageDrawable(getResources().getDrawable(item.getIconRes()));
            }
        });
    }

    private void initEvent() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the selected position; unlike the close button, this handler leaves
                // the dialog open.
                if (selectListener != null) {
                    selectListener.onSelected(view, adapter.getSelectedPosition());
                }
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
