/*
 * Runs the payment screen for one product passed in the launch intent: it lists the pay channels
 * the presenter returns and sends a tapped channel either straight to CodaPay or to an order
 * request on the presenter. The presenter answers through the onGet...Success callbacks, which
 * open a web page, start the Paytm SDK transaction, hand off to Dokypay or launch the Google
 * billing flow. When CodaPay or Dokypay returns RESULT_OK, a delayed runnable shows a dialog that
 * asks the presenter to check the order state. A confirmed payment arrives through onPaySuccess
 * and then onOrderSuccessGuiyin, which an AtomicBoolean limits to a single run before it posts
 * RxBus events and finishes. The Google product id is built in initData, and launchGoogleInAppFlow
 * uses it later.
 */
package com.zalsaro.indin.module.pay

import thirdparty.paytm.sdk.PaytmCallback
import thirdparty.paytm.sdk.PaytmOrder
import thirdparty.paytm.sdk.PaytmTransaction
import thirdparty.common.base.util.KeyValueSplitter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.App
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.configs.ConfigReposity
import com.zalsaro.indin.configs.OperationConfig
import com.zalsaro.indin.datamodel.DataManager
import com.zalsaro.indin.datamodel.entity.BMartPayBean
import com.zalsaro.indin.datamodel.entity.DokyBean
import com.zalsaro.indin.datamodel.entity.OrderGuiyinBean
import com.zalsaro.indin.datamodel.entity.PayWayListVo
import com.zalsaro.indin.datamodel.entity.PerMaxBean
import com.zalsaro.indin.datamodel.entity.ShareBean
import com.zalsaro.indin.events.BuyCoinSuccessEvent
import com.zalsaro.indin.events.BuyStampSuccessEvent
import com.zalsaro.indin.events.BuyVipSuccessEvent
import com.zalsaro.indin.events.PaymentNotifiyEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.module.pay.util.CodaPay
import com.zalsaro.indin.module.pay.util.Dokypay
import com.zalsaro.indin.module.pay.util.GoogleInBillings
import com.zalsaro.indin.module.webview.CamWebViewActivity
import com.zalsaro.indin.reportpoints.LocalMicrospotUtil
import com.zalsaro.indin.reportpoints.MyMobclickAgent
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.utils.GooglePaymentUtil
import com.zalsaro.indin.utils.YBRongCloudUtils
import com.zalsaro.indin.widget.CustomDialog
import com.zalsaro.indin.widget.DLCommonTitle
import com.google.android.gms.common.util.CollectionUtils
import com.gyf.barlibrary.ImmersionBar

import io.rong.imlib.model.Conversation
import io.rong.message.InformationNotificationMessage

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

open class PayActivity : BaseMvpActivity<PayContract.Presenter>(), PayContract.View {
    /**
     * Created in initView; setListener registers the item click on it, so initView has to run
     * before setListener.
     */
    private lateinit var mAdapter: PayAdapter
    /**
     * Read from the intent in initData; the !! throws if the activity was started without
     * KEY_PRODUCT_INFO, so open it through start().
     */
    private lateinit var productInfo: ProductInfo
    /**
     * Last channel the user tapped, null until the first tap; the confirm dialog and
     * onActivityResult read it to decide how to check the order.
     */
    private var clickChannel: PayChannel? = null
    private var confirmPayDialog: CustomDialog? = null
    /**
     * Order number passed to checkOrderState; it comes from the Dokypay order response or from the
     * "orderId" extra CodaPay returns.
     */
    private var orderNo: String? = null
    /**
     * Becomes true on the first channel tap and stays true; showPayNotificationDialog posts its
     * event only when it is set.
     */
    private var mIsSelectedPayChanel = false

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        MyMobclickAgent.onEventEnterPay()
        productInfo = intent.getParcelableExtra<Parcelable>(KEY_PRODUCT_INFO)!! as ProductInfo
        // A null description shows as empty text rather than "null".
        findViewById<TextView>(R.id.tv_pay_type).text = productInfo.desc
                ?: ""
        findViewById<TextView>(R.id.tv_pay_money).text = productInfo.moneySymbol + productInfo.price
        // Subscriptions get an "s_" prefix, so gpname "vip30" with isSubscribe 1 gives "s_vip30",
        // and any other isSubscribe value gives "vip30".
        if (productInfo.isSubscribe == 1) {
            googleGoodsId = "s_${productInfo.gpname}"
        } else {
            googleGoodsId = productInfo.gpname.toString()
        }
        // Connects billing as soon as the product is known, so purchases and SKU details are
        // queried before the user picks the Google channel.
        refreshGoogleInApp(googleGoodsId)
    }

    override val layoutId: Int
        get() = R.layout.activity_camshow_pay

    override val isImmersionBarEnabled: Boolean
        get() = true

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .titleBar(com.camshowlite.ind.R.id.title_bar)
                .navigationBarEnable(false)
                .init()
    }

    override fun initView() {
        super.initView()
        mAdapter = PayAdapter(R.layout.item_pay_channel)
        findViewById<RecyclerView>(R.id.rv_pay_channel).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv_pay_channel).layoutManager = LinearLayoutManager(this)
    }

    override fun setListener() {
        findViewById<DLCommonTitle>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // Each tap starts a new payment attempt and overwrites clickChannel, so a later tap
        // replaces the channel the confirm dialog checks.
        mAdapter.setOnItemClickListener { _, _, position ->
            mIsSelectedPayChanel = true
            val clickChannel = mAdapter.data[position] as PayChannel
            this.clickChannel = clickChannel
            // A Google channel sets the shared selectedGooglePayment flag and starts the app's
            // upload tool before the order is requested.
            if (PayChannel.isGoogle(this.clickChannel!!.channel)) {
                GooglePaymentUtil.selectedGooglePayment = true
                App.getContext().startGooglePaymentUploadTool()
            }
            // CodaPay skips the presenter order and starts its own flow with the product id,
            // wayToPay, "-1" and payType; its result comes back through onActivityResult with
            // REQUEST_CODE_CODA_PAY.
            if (PayChannel.isCoda(this.clickChannel!!.channel)) {
                CodaPay.pay(this, REQUEST_CODE_CODA_PAY, productInfo.id.toString(), clickChannel!!.wayToPay.toString(), "-1", clickChannel.payType.toString())
            } else {
                // All other channels go through generateOrder, which requests an order only for
                // TYPE_VIP and TYPE_COIN products.
                generateOrder(clickChannel, productInfo.isSubscribe, clickChannel!!.wayToPay.toString())
            }
            // Reports the tap together with the channels string built in onGetPayInfoSuccess; a
            // failed report is only printed and does not affect the payment.
            DataManager.remoteRepository().payClick(this.clickChannel!!.channel, showChannels.toString())
                    .subscribe({ }, { throwable: Throwable -> throwable.printStackTrace()
                    })
        }
    }

    override fun setTitle() {
        findViewById<DLCommonTitle>(R.id.toolbar).setToolTitle(getString(R.string.pay_title))
    }

    override fun createPresenter(): PayContract.Presenter {
        return PayPresenter()
    }

    override fun onPayFailed() {
    }

    /**
     * Each web-based order callback opens the returned URL in CamWebViewActivity; the !! throws if
     * the response has no data.
     */
    override fun onGetTapOrderSuccess(data: PerMaxBean) {
        CamWebViewActivity.start(this, getString(R.string.pay_title), data.data!!.payOrderUrl)
    }

    override fun onGetDokyPayPTOrderSuccess(data: DokyBean) {
        if (data.data != null) {
            // orderNo is saved first so the later state check in the confirm dialog uses this
            // order; a response without data starts nothing.
            orderNo = data.data!!.outTradeNo
            Dokypay.pay(this, REQUEST_CODE_DOKY_PT, data.data!!)
        }
    }

    override fun onGetPagsmileOrderSuccess(data: PerMaxBean) {
        CamWebViewActivity.start(this, getString(R.string.pay_title), data.data!!.payOrderUrl)
    }

    override fun onGetBmartpayOrderSuccess(data: BMartPayBean) {
        CamWebViewActivity.start(this, getString(R.string.pay_title), data.data!!.jumpUrl)
    }

    override fun onGetUnipinOrderSuccess(data: BMartPayBean) {
        CamWebViewActivity.start(this, getString(R.string.pay_title), data.data!!.jumpUrl)
    }


    /**
     * A jump URL containing "securegw" is parsed and paid through the Paytm SDK, and any other URL
     * opens in the web view; any exception, such as null data, is caught and shown as an error
     * toast.
     */
    override fun onGetUnifiedOrderSuccess(data: BMartPayBean) {
        try {
            val s = data.data!!.jumpUrl
            if (s.contains("securegw")) {
                val mid: String?
                val orderId: String?
                val txnToken: String?
                val amount: String?

                // The Paytm order parameters are carried in the query string of the jump URL
                val st = data.data!!.jumpUrl
                // indexOf returns -1 when there is no "?", so startIndex becomes 0 and the whole
                // URL is split as if it were the query. For "...?orderId=A&mid=B" the substring is
                // "orderId=A&mid=B".
                val startIndex = st.indexOf("?") + 1
                val ed = st.length
                val arrays = st.substring(startIndex, ed)

                // Splits on "&" and then "=", so "orderId=A&mid=B" becomes the map {orderId=A,
                // mid=B}.
                val java = KeyValueSplitter.on("&").withKeyValueSeparator("=").split(arrays)

                // Keys missing from the query read as null and go into PaytmOrder unchanged.
                orderId = java["orderId"]
                mid = java["mid"]
                txnToken = java["txnToken"]
                amount = java["amount"]

                val callback = "https://api.shop.example:8088//paytm/callback"

                // Bundles the four parsed values with the callback URL into the order the SDK
                // transaction runs.
                val Order = PaytmOrder(orderId, mid, txnToken, amount, callback)
                // Every callback below only shows a toast and changes no state of this activity.
                val paytmTransaction =
                        PaytmTransaction(
                                Order,
                                object : PaytmCallback {
                                    override fun someUIErrorOccurred(inErrorMessage: String) {
                                        Toast.makeText(
                                                applicationContext,
                                                "Error occurred",
                                                Toast.LENGTH_LONG
                                        )
                                                .show()
                                    }

                                    override fun onErrorProceed(inErrorMessage: String) {
                                        Toast.makeText(
                                                applicationContext,
                                                "Error occurred",
                                                Toast.LENGTH_LONG
                                        )
                                                .show()
                                    }

                                    override fun clientAuthenticationFailed(inErrorMessage: String) {
                                        Toast.makeText(
                                                applicationContext,
                                                "Error occurred",
                                                Toast.LENGTH_LONG
                                        )
                                                .show()
                                    }

                                    override fun networkNotAvailable() {
                                        Toast.makeText(
                                                applicationContext,
                                                "Network not available",
                                                Toast.LENGTH_LONG
                                        )
                                                .show()
                                    }

                                    override fun onTransactionCancel(
                                            inErrorMessage: String,
                                            inResponse: Bundle
                                    ) {
                                        Toast.makeText(
                                                applicationContext,
                                                "Transaction cancelled",
                                                Toast.LENGTH_LONG
                                        )
                                                .show()
                                    }

                                    override fun onTransactionResponse(inResponse: Bundle?) {
                                        Toast.makeText(
                                                applicationContext,
                                                "Payment Transaction response " + inResponse,
                                                Toast.LENGTH_LONG
                                        )
                                                .show()

                                    }


                                    override fun onErrorLoadingWebPage(
                                            iniErrorCode: Int,
                                            inErrorMessage: String,
                                            inFailingUrl: String
                                    ) {
                                        Toast.makeText(
                                                applicationContext,
                                                "Error occurred",
                                                Toast.LENGTH_LONG
                                        )
                                                .show()
                                    }

                                    override fun onBackPressedCancelTransaction() {
                                        Toast.makeText(
                                                applicationContext,
                                                "Transaction cancelled",
                                                Toast.LENGTH_LONG
                                        )
                                                .show()
                                    }
                                })
                // Starts the SDK flow with REQUEST_CODE_PAYTM; onActivityResult has no branch for
                // this code, so a result for it does nothing there beyond the superclass call.
                paytmTransaction.startPaymentTransaction(
                        this,
                        REQUEST_CODE_PAYTM
                )
            } else {
                CamWebViewActivity.start(this, getString(R.string.pay_title), data.data!!.jumpUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                    applicationContext,
                    "Error occurred",
                    Toast.LENGTH_LONG
            )
                    .show()
        }
    }

    open fun onTransactionResponse(inResponse: Bundle) {
        Toast.makeText(
                applicationContext,
                "Payment Transaction response $inResponse",
                Toast.LENGTH_LONG
        )
                .show()

    }

    /**
     * outTradeNo is not used; the flow is launched for the googleGoodsId built in initData.
     */
    override fun onGetGoogleInAppSuccess(outTradeNo: String) {
        launchGoogleInAppFlow()
    }

    /**
     * Builds one PayChannel per returned pay way and records each payWay in showChannels. For pay
     * ways 3 and 7 with strategy X it appends "3|7|(X)".
     */
    override fun onGetPayInfoSuccess(data: ShareBean) {
        val channels: MutableList<PayChannel> = ArrayList()
        if (!CollectionUtils.isEmpty(data.payway)) {
            for (payChannelVo in data.payway) {
                channels.add(PayChannel(payChannelVo.payWay, payChannelVo.name, payChannelVo.icon, payChannelVo.payType, payChannelVo.wayToPay, payChannelVo.unifiedChannel))
                showChannels.append(payChannelVo.payWay).append("|")
            }
        }
        // The strategy suffix is appended even when the list is empty, and showChannels is never
        // cleared, so repeated calls keep adding to it.
        showChannels.append("(").append(OperationConfig.getCheckStategy()).append(")")
        mAdapter.refresh(channels)
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Its confirm button asks the
     * presenter to check orderNo for a Coda or Doky channel, and its cancel button has no action.
     */
    private fun showConfirmPayStatusDialog() {
        confirmPayDialog = CustomDialog()
                .setContent(getString(R.string.pay_result_dialog_content))
                .setPositiveButton(getString(R.string.pay_result_dialog_btn_confirm)) { _, _ ->
                    if (PayChannel.isGoogle(clickChannel?.channel)) {
                    } else if (PayChannel.isCoda(clickChannel?.channel)) {
                        mPresenter?.checkOrderState(clickChannel, orderNo)
                    } else if (PayChannel.isDoky(clickChannel?.channel)) {
                        mPresenter?.checkOrderState(clickChannel, orderNo)
                    }
                }
                .setNegativeButton(getString(R.string.pay_result_dialog_btn_cancel), null)
        confirmPayDialog!!.isCancelable = false
        confirmPayDialog!!.show(supportFragmentManager, "confirmPayDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; cancelled or failed returns leave the screen as it
        // is.
        if (resultCode == Activity.RESULT_OK) {
            clickChannel?.let { PayChannel.isBMartPay(it.channel) }
            if (requestCode == REQUEST_CODE_CODA_PAY) {
                // CodaPay must return a data intent, because the order number comes only from its
                // "orderId" extra.
                data?.let {
                    orderNo = data.getStringExtra("orderId")
                    // Removing before posting keeps at most one pending check, so repeated results
                    // do not stack dialogs; the dialog appears 3000 ms later.
                    handler.removeCallbacks(checkPayRun)
                    handler.postDelayed(checkPayRun, 3000)
                }
            } else if (requestCode == REQUEST_CODE_DOKY_PT) {
                // Doky results reuse the orderNo saved in onGetDokyPayPTOrderSuccess.
                handler.removeCallbacks(checkPayRun)
                handler.postDelayed(checkPayRun, 3000)
            }
        }
    }

    private fun showPayNotificationDialog() {
        if (mIsSelectedPayChanel) {
            // The event is posted only if the user tapped a channel, both when leaving through the
            // abandon dialog and after a successful payment.
            RxBus.getInstance().post(PaymentNotifiyEvent())
        }
    }

    private fun launchGoogleInAppFlow() {
        App.getGoogleInBillings().launchBillingFlow(googleGoodsId, this)
    }

    /**
     * Purchase and SKU queries wait for onConnected, while queryHistory is called right away
     * whether or not the connection succeeds.
     */
    private fun refreshGoogleInApp(goodsId: String) {
        App.getGoogleInBillings().refresh(object : GoogleInBillings.OnConnectionListener {
            override fun onError() {}
            override fun onConnected() {
                App.getGoogleInBillings().queryPurchaseAndHandle(goodsId, this@PayActivity)
                App.getGoogleInBillings().querySkuDetails(arrayListOf(goodsId), null)
            }

            override fun onDisConnect() {}
        })
        App.getGoogleInBillings().queryHistory()
    }

    /**
     * Back shows an abandon dialog instead of closing. Only its negative button has an action
     * here: it posts the notification event and finishes the activity.
     */
    override fun onBackPressed() {
        CustomDialog()
                .setContent(getString(R.string.pay_abandon_dialog_content))
                .setContentGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.pay_abandon_dialog_confirm), null)
                .setNegativeButton(getString(R.string.pay_abandon_dialog_cancel)) { _, _ ->
                    showPayNotificationDialog()
                    finish()
                }
                .show(supportFragmentManager, "payDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        confirmPayDialog?.dismiss()
        // Clears the pending checkPayRun so the confirm dialog cannot be shown after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onGetDlocalOrderSuccess(data: PerMaxBean) {
        CamWebViewActivity.start(this, getString(R.string.pay_title), data.data!!.payOrderUrl)
    }

    /**
     * Vip orders also send the phone number, subscription flag, optional attribution id and
     * payKey. Coin orders send only the id and channel. Any other type, including TYPE_STAMP,
     * sends no request.
     */
    private fun generateOrder(payChannel: PayChannel, isSubscribe: Int, payKey: String) {
        if (productInfo.type == TYPE_VIP) {
            mPresenter?.generateVipOrder(productInfo.id,
                    payChannel,
                    UserData.getInstance().phone,
                    isSubscribe,
                    intent.getStringExtra(KEY_ATTRIBUTION_USER_ID),
                    payKey)
        } else if (productInfo.type == TYPE_COIN) {
            mPresenter?.generateRechargeOrder(productInfo.id, payChannel)
        }
    }

    /**
     * Inserts an incoming information message into the customer service conversation and pins that
     * conversation to the top.
     */
    private fun insertCustomServiceMessage() {
        val message = InformationNotificationMessage.obtain(getString(R.string.pay_message_vip_custom_service))
        val content = message
        YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.CUSTOMER_SERVICE, "YOUR_CUSTOMER_SERVICE_ID", "YOUR_CUSTOMER_SERVICE_ID", content)
        RongIMUtils.setConversationToTop(Conversation.ConversationType.CUSTOMER_SERVICE, "YOUR_CUSTOMER_SERVICE_ID")
    }

    override fun onOrderSuccessGuiyin(guiyinBean: OrderGuiyinBean, orderNo: String?) {
        // Only the first call does anything, so a repeated success report from the presenter
        // cannot post events twice or call finish twice.
        if (!isPaySuccess.get()) {
            isPaySuccess.compareAndSet(false, true)
            // Submits the local report points and refreshes the mine config before any
            // type-specific work.
            LocalMicrospotUtil.submitMicrospot()
            ConfigReposity.getInstance().getMineDataConfig()
            when (productInfo.type) {
                TYPE_VIP -> {
                    // A Vip purchase sets vipLevel to 1 locally, posts BuyVipSuccessEvent and adds
                    // the customer service message.
                    UserData.getInstance().vipLevel = 1
                    RxBus.getInstance().post(BuyVipSuccessEvent(PayActivity::class.java.name))
                    insertCustomServiceMessage()
                }
                TYPE_COIN -> {
                    // A Coin purchase refreshes the balance, posts BuyCoinSuccessEvent and sets
                    // isBuyCoinSuccess.
                    ConfigReposity.getInstance().refreshMoney()
                    RxBus.getInstance().post(BuyCoinSuccessEvent(PayActivity::class.java.name))
                    UserData.getInstance().isBuyCoinSuccess = true
                }
                TYPE_STAMP -> {
                    MyMobclickAgent.onEventBuyStampSuccess()
                    // A Stamp purchase records the price and refreshes the balance before posting
                    // BuyStampSuccessEvent.
                    MyMobclickAgent.onEventBuyStampSuccessMoney(productInfo.price)
                    ConfigReposity.getInstance().refreshMoney()
                    RxBus.getInstance().post(BuyStampSuccessEvent(PayActivity::class.java.name))
                }
            }
            showPayNotificationDialog()
            finish()
        }
    }

    /**
     * Text list of the shown pay ways that onGetPayInfoSuccess builds and each tap report sends.
     */
    private val showChannels = StringBuilder()
    /**
     * Created with the no-argument constructor while the activity is built, so it posts
     * checkPayRun to the thread that builds the activity.
     */
    private val handler = Handler()
    /**
     * Atomic flag that makes the success handling in onOrderSuccessGuiyin run once per activity
     * instance.
     */
    private val isPaySuccess = AtomicBoolean(false)
    override fun onPaySuccess(payType: Int, orderNo: String?) {
        // The report may come from another thread, so the attribution request is sent from the UI
        // thread; payType is not used.
        runOnUiThread { mPresenter?.orderSuccessGuiyin(orderNo) }
    }

    /**
     * Runnable that onActivityResult posts with a delay and onDestroy removes.
     */
    private val checkPayRun = Runnable { showConfirmPayStatusDialog() }

    companion object {
        const val KEY_PRODUCT_INFO = "product_info"
        const val KEY_ATTRIBUTION_USER_ID = "attributionUserId"
        const val TYPE_VIP = "Vip"
        const val TYPE_COIN = "Coin"
        const val TYPE_STAMP = "Stamp"
        /**
         * Request codes used to match results in onActivityResult; the CodaPay and Dokypay codes
         * start the delayed order check.
         */
        const val REQUEST_CODE_CODA_PAY = 1
        const val REQUEST_CODE_DOKY_PT = 2
        const val REQUEST_CODE_PAYTM = 3

        @JvmOverloads
        fun start(context: Context, productInfo: ProductInfo, attributionUserId: String? = null) {
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra(KEY_PRODUCT_INFO, productInfo)
            if (!TextUtils.isEmpty(attributionUserId)) {
                intent.putExtra(KEY_ATTRIBUTION_USER_ID, attributionUserId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set in initData before refreshGoogleInApp runs, and read later by launchGoogleInAppFlow; it
     * stays empty until initData runs.
     */
    private var googleGoodsId: String = ""
}
