/*
 * Builds a fragment base that wraps each subclass layout in a FrameLayout with a loading and
 * empty-state overlay, and wires a presenter to the view. onAttach stores the context,
 * onCreateView uses it to build the overlay, and onActivityCreated then runs the setup hooks and
 * presenter start in a fixed order. Status changes from the presenter go through the single
 * LoadStatusViewHolder. It also shows VIP and coin payment dialogs whose item clicks open
 * PayActivity, holding at most one dialog at a time in paymentDlg.
 */
package com.zalsaro.indin.base

import com.zalsaro.indin.R
import com.zalsaro.indin.module.pay.PayActivity
import com.zalsaro.indin.module.pay.ProductInfo
import com.zalsaro.indin.widget.loadingview.IStatusView
import com.zalsaro.indin.widget.loadingview.LoadStatusViewHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.gyf.barlibrary.ImmersionFragment
import com.calvonor.aanicedialog.RSBaseNiceDialog
import com.calvonor.aanicedialog.RSPaymentSilverDialog
import com.calvonor.aanicedialog.RSPaymentVipDialog
import com.calvonor.aanicedialog.entity.AACoinBean
import com.calvonor.aanicedialog.entity.AAPayTagBean
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

abstract class BaseFragment<T : IBasePresenter> : ImmersionFragment(), IBaseView {

    protected var mPresenter: T? = null

    /**
     * Assigned in onAttach, which runs before onCreateView and the dialog listeners that read it.
     */
    protected lateinit var mContext: Context

    /**
     * Created in addStatusView during onCreateView, so status calls made before the view exists
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mHolder: LoadStatusViewHolder


    /**
     * Only used here to parse the JSON price maps read in the payment dialog listeners.
     */
    private var mapGson: Gson = GsonBuilder().enableComplexMapKeySerialization().create()

    /**
     * The one payment dialog currently tracked; each show method dismisses the shown one before
     * replacing it.
     */
    private var paymentDlg: RSBaseNiceDialog? = null

    protected abstract fun createPresenter(): T

    protected abstract val layoutId: Int

    open fun initView() {}

    protected open fun initData() {}

    protected open fun setListener() {}

    protected open fun setTitle() {}

    protected open val titleBarHeight: Float
        get() = 0f

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Views and listeners are set up before the presenter is created and started, so presenter
     * callbacks find them ready; initData and setTitle run after start.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        setListener()
        mPresenter = createPresenter()
        mPresenter?.attachView(this)
        mPresenter?.start()
        initData()
        setTitle()
    }

    override fun initImmersionBar() {
        (activity as BaseActivity).initImmersionBar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frameLayout = FrameLayout(mContext)
        // Inflating with the frame as parent but not attaching gives the layout FrameLayout
        // params; adding it first keeps the status overlay above it.
        frameLayout.addView(inflater.inflate(layoutId, frameLayout, false))
        addStatusView(frameLayout)
        return frameLayout
    }

    private fun addStatusView(container: ViewGroup) {
        mHolder = LoadStatusViewHolder(mContext)
        val statusView = customLoadStatusView
        if (statusView != null) {
            mHolder.setCustomStatusView(statusView)
        }
        // Status views are laid out below the title bar
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // toInt truncates, so a height of 48.7f gives a 48 px top margin.
        params.topMargin = titleBarHeight.toInt()
        mHolder.get().layoutParams = params
        container.addView(mHolder.get())
    }

    override fun setLoadingView(isShow: Boolean) {
        if (isShow) {
            // The view returned by the holder is passed to the overload so subclasses can style
            // it.
            val view = mHolder.showLoadingView()
            setLoadingView(view)
        } else {
            mHolder.hideLoadingView()
        }
    }

    protected open fun setLoadingView(loadingView: View) {}

    override fun setLoadFailedView(isShow: Boolean) {
        if (isShow) {
            // Failure and no-data states share the holder's empty place view; only the failure
            // case adds a click listener.
            val view = mHolder.showEmptyPlaceView()
            setLoadFailedView(view)
            view.setOnClickListener { onClickLoadFailedView() }
        } else {
            mHolder.hideEmptyPlaceView()
        }
    }

    protected open fun onClickLoadFailedView() {}

    /**
     * Fills the shared empty view with the failure icon and text.
     */
    protected fun setLoadFailedView(failedView: View) {
        val iv = failedView.findViewById<ImageView>(R.id.iv_empty_icon)
        val tv = failedView.findViewById<TextView>(R.id.tv_empty_tips)
        iv.setImageResource(R.drawable.ic_empty)
        tv.text = getString(R.string.tips_load_fail)
    }

    override fun setNoDataView(isShow: Boolean) {
        if (isShow) {
            val view = mHolder.showEmptyPlaceView()
            setNoDataView(view)
        } else {
            mHolder.hideEmptyPlaceView()
        }
    }

    protected fun setNoDataView(emptyView: View) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached but kept; a new one is created on the next onActivityCreated.
        mPresenter?.detachView()
    }

    override fun shortToast(content: String) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show()
    }

    override fun longToast(content: String) {
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show()
    }

    override fun refresh() {}

    /**
     * Returning null keeps the holder's default status views.
     */
    protected val customLoadStatusView: IStatusView?
        get() = null

    override fun onUserTokenError() {
        (activity as BaseActivity).onUserTokenError()
    }


    fun showBuyVipDialog(aVipData: List<AAPayTagBean>) {
        // Closes any dialog already showing so only one payment dialog is tracked.
        if (isPaymentDlgShowing()) {
            paymentDlg?.dismiss()
            paymentDlg = null
        }
        paymentDlg = RSPaymentVipDialog.newInstance(aVipData, R.style.theme_5)
                .setSelectListener { view, position ->
                    Log.e("", "onCreate: $position")
                    val data = aVipData[position]
                    // text3 is parsed as a JSON object of string keys to string values, for
                    // example {"a":"1"} becomes a one-entry map.
                    val ratedPrices: Map<String, String> = mapGson.fromJson(data.text3, object : TypeToken<Map<String, String>>() {}.type)
                    // Opens the payment screen for the clicked item, typed "Vip", with its
                    // subscription flag.
                    PayActivity.start(mContext
                            , ProductInfo("Vip", data.id, data.price_rmb.toString(), data.moneysymbol, data.text4, ratedPrices, data.text, data.isSubscribe, data.gpname)
                    )
                }
                .setMargin(10)
                .setGravity(Gravity.CENTER)
                .show(childFragmentManager)
    }

    fun showBuyStampDialog() {}

    fun showBuySilverDialog(aSilverData: List<AACoinBean>, aBalance: String) {
        if (isPaymentDlgShowing()) {
            paymentDlg?.dismiss()
            paymentDlg = null
        }
        paymentDlg = RSPaymentSilverDialog.newInstance(
                aSilverData
                , aBalance
                , R.style.theme_5
        )
                .setSelectListener { view, position ->
                    Log.e("", "onCreate: $position")
                    val data = aSilverData[position]
                    // Coin items carry their price map in aft_tax_price, parsed the same way.
                    val ratedPrices: Map<String, String> = mapGson.fromJson(data.aft_tax_price, object : TypeToken<Map<String, String>>() {}.type)
                    // Coin purchases pass 0 where VIP items pass isSubscribe, and their label
                    // joins text2, a space and the recharge string.
                    PayActivity.start(mContext
                            , ProductInfo("Coin", data.id, data.price.toString(), data.moneysymbol, data.company, ratedPrices, data.text2 + " " + getString(R.string.recharge_coin_label), 0, data.gpname)
                    )
                }
                .setDimAmount(0.3f)
                .setGravity(Gravity.BOTTOM)
                .show(childFragmentManager)
    }

    fun isPaymentDlgShowing(): Boolean {
        // False when no dialog is held or its inner dialog is null, so callers need no null check.
        return paymentDlg?.dialog?.isShowing == true
    }

    fun dismissPaymentDlg() {
        // When the dialog is not showing, the reference is left in place.
        if (isPaymentDlgShowing()) {
            paymentDlg?.dismiss()
            paymentDlg = null
        }
    }
}
