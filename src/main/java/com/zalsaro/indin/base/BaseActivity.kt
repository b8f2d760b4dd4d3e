/*
 * Base screen for the app's activities. onCreate runs a fixed series of hooks that subclasses
 * override, and it registers the activity in ActivityStack; onDestroy removes it again. The
 * resume, start and stop callbacks reconnect IM for a logged-in user and attach or detach the
 * floating view. The class keeps the current coin or VIP purchase dialog in paymentDlg. Opening a
 * new one dismisses any dialog still showing, and picking a product parses its rated prices with
 * mapGson and starts PayActivity with a ProductInfo. Permission results go to the listener that
 * requestPermission stored.
 */
package com.zalsaro.indin.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.zalsaro.indin.R
import com.zalsaro.indin.basic.LoginHelper
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.configs.ConfigReposity
import com.zalsaro.indin.datamodel.DataManager
import com.zalsaro.indin.datamodel.entity.MoneyBean
import com.zalsaro.indin.events.RefreshedMoneyEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.module.login_center.CamLoginActivity
import com.zalsaro.indin.module.pay.PayActivity
import com.zalsaro.indin.module.pay.ProductInfo
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.utils.ActivityStack
import com.zalsaro.indin.utils.PermissionUtils
import com.zalsaro.indin.utils.SimpleObserver
import com.zalsaro.indin.utils.StatusBarUtils
import com.zalsaro.indin.widget.floatingview.FloatingUtils
import com.zalsaro.indin.widget.floatingview.FloatingView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.gyf.barlibrary.ImmersionBar
import com.calvonor.aanicedialog.RSBaseNiceDialog
import com.calvonor.aanicedialog.RSPaymentSilverDialog
import com.calvonor.aanicedialog.RSPaymentVipDialog
import com.calvonor.aanicedialog.entity.AACoinBean
import com.calvonor.aanicedialog.entity.AAPayTagBean

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set by requestPermission and read in onRequestPermissionsResult. Each new request replaces
     * it, so only the latest listener hears results, and nothing is forwarded while it is still
     * null.
     */
    @JvmField
    var mPermissionListener: PermissionUtils.PermissionCallbacks? = null
    /**
     * The coin or VIP dialog opened most recently. Each show call overwrites it, and it is set
     * back to null only when a showing dialog is dismissed.
     */
    @JvmField
    var paymentDlg: RSBaseNiceDialog? = null
    /**
     * Used here to parse the price JSON objects of products into Map<String, String>, for example
     * {"USD":"0.99"} into one entry.
     */
    @JvmField
    var mapGson: Gson = GsonBuilder().enableComplexMapKeySerialization().create()

    /**
     * When true, onCreate calls initImmersionBar instead of setStatusBar, and onDestroy destroys
     * the ImmersionBar for this activity.
     */
    protected open val isImmersionBarEnabled: Boolean
        get() = false

    open fun initData(savedInstanceState: Bundle?) {
    }

    open fun initView() {
    }

    open fun setListener() {
    }

    open fun getCustomLoadStatusView(): com.zalsaro.indin.widget.loadingview.IStatusView? {
        return null
    }

    open fun setScreenOrientation() {
        // portrait
        requestedOrientation = 1
    }

    protected open val statusColor: Int
        get() = R.color.transparent

    open fun setStatusBar() {
        StatusBarUtils.setStatusBarLightMode(this)
        StatusBarUtils.setWindowStatusBarColor(this, statusColor)
    }

    open fun getTitleBarHeight(): Float {
        return resources.getDimension(R.dimen.dp_50)
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.transparent)
                .fitsSystemWindows(false).navigationBarEnable(false).init()
    }

    open fun setTitle() {
    }

    /**
     * setContentView runs before initView, so the views exist when subclasses look them up.
     * initData runs after setListener, so data that arrives early finds its listeners in place.
     * The activity joins ActivityStack only after every hook has run.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenOrientation()
        setContentView(layoutId)
        if (isImmersionBarEnabled) {
            initImmersionBar()
        } else {
            setStatusBar()
        }
        initView()
        setListener()
        initData(savedInstanceState)
        setTitle()
        ActivityStack.getInstance().pushActivity(this)
    }

    /**
     * Results are forwarded only once requestPermission has stored a listener.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val listener = mPermissionListener
        if (listener != null) {
            PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults, listener)
        }
    }

    /**
     * Runs on every resume, so the IM connection is checked again each time a logged-in user comes
     * back to any screen.
     */
    public override fun onResume() {
        super.onResume()
        if (UserData.isLogin()) {
            RongIMUtils.checkAndConnect()
        }
    }

    /**
     * Attach here and detach in onStop use the same checkIfSkip test, so each attach has a
     * matching detach.
     */
    public override fun onStart() {
        super.onStart()
        if (!FloatingUtils.checkIfSkip(this)) {
            FloatingView.get().attach(this)
        }
    }

    public override fun onStop() {
        super.onStop()
        if (!FloatingUtils.checkIfSkip(this)) {
            FloatingView.get().detach(this)
        }
    }

    /**
     * The activity leaves ActivityStack before super.onDestroy runs.
     */
    public override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        super.onDestroy()
        if (isImmersionBarEnabled) {
            ImmersionBar.with(this).destroy()
        }
    }

    open fun shortToast(content: String) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
    }

    open fun longToast(content: String) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show()
    }

    protected abstract val layoutId: Int

    /**
     * The listener is stored before the request, so the result callback can reach it.
     */
    fun requestPermission(permissions: Array<String>, listener: PermissionUtils.PermissionCallbacks) {
        mPermissionListener = listener
        PermissionUtils.requestPermissions(this, REQUEST_PERMISSION_CODE, permissions, listener)
    }

    /**
     * The balance is refreshed first, and the dialog opens only from onNext. The stamp value is
     * cut to an Int, so 12.9 is stored as 12. The dialog still shows the aBalance the caller
     * passed, not the refreshed value.
     */
    fun showBuySilverDialog(aSilverData: List<AACoinBean>, aBalance: String, aManager: FragmentManager) {
        // refresh the balance first, then show the coin dialog
        DataManager.remoteRepository().refreshMoney().subscribe(object : SimpleObserver<MoneyBean>() {
            override fun onNext(data: MoneyBean) {
                UserData.getInstance().setFcoin(data.getFcoin())
                UserData.getInstance().setStamp(data.getStamp().toInt())
                RxBus.getInstance().post(RefreshedMoneyEvent(ConfigReposity::class.java.name))
                this@BaseActivity.showBuyCoinDialog(aSilverData, aBalance, aManager)
            }
        })
    }

    /**
     * The position indexes aSilverData. The product's aft_tax_price JSON becomes the rated prices.
     * The title is text2 plus the coin label, for example "100 " + label. The subscribe flag is 0,
     * and gravity 80 (BOTTOM) docks the dialog at the bottom.
     */
    fun showBuyCoinDialog(aSilverData: List<AACoinBean>, aBalance: String, aManager: FragmentManager) {
        if (isPaymentDlgShowing()) {
            paymentDlg?.dismiss()
            paymentDlg = null
        }
        paymentDlg = RSPaymentSilverDialog.newInstance(aSilverData, aBalance, R.style.theme_5)
                .setSelectListener { view, position ->
                    Log.e("", "onCreate: $position")
                    val coinBean = aSilverData[position]
                    val ratedPrices: Map<String, String> = mapGson.fromJson(coinBean.getAft_tax_price(),
                            object : TypeToken<Map<String, String>>() {}.type)
                    PayActivity.start(this@BaseActivity,
                            ProductInfo("Coin", coinBean.getId(), coinBean.getPrice().toString(),
                                    coinBean.getMoneysymbol(), coinBean.getCompany(), ratedPrices,
                                    coinBean.getText2() + " " + getString(R.string.recharge_coin_label), 0,
                                    coinBean.getGpname()))
                }.setDimAmount(0.3f).setGravity(80).show(aManager)
    }

    /**
     * Like the coin dialog, but prices come from text3 and the currency code from text4. The
     * dialog is centred with gravity 17 (CENTER). The attributionUserId extra of the intent that
     * launched this activity is passed on, and it is null when that extra is absent.
     */
    fun showBuyVipDialog(aVipData: List<AAPayTagBean>, aManager: FragmentManager) {
        getFragmentManager()
        if (isPaymentDlgShowing()) {
            paymentDlg?.dismiss()
            paymentDlg = null
        }
        paymentDlg = RSPaymentVipDialog.newInstance(aVipData, R.style.theme_5)
                .setSelectListener { view, position ->
                    Log.e("", "onCreate: $position")
                    val payTag = aVipData[position]
                    val ratedPrices: Map<String, String> = mapGson.fromJson(payTag.getText3(),
                            object : TypeToken<Map<String, String>>() {}.type)
                    PayActivity.start(this@BaseActivity,
                            ProductInfo("Vip", payTag.getId(), payTag.getPrice_rmb().toString(), payTag.getMoneysymbol(),
                                    payTag.getText4(), ratedPrices, payTag.getText(), payTag.getIsSubscribe(), payTag.getGpname()),
                            intent.getStringExtra("attributionUserId"))
                }.setMargin(10).setGravity(17).show(aManager)
    }

    /**
     * Refreshes the balance, then calls the three-argument overload with supportFragmentManager.
     * That overload refreshes the balance once more before it shows the dialog.
     */
    fun showBuySilverDialog(aSilverData: List<AACoinBean>, aBalance: String) {
        DataManager.remoteRepository().refreshMoney().subscribe(object : SimpleObserver<MoneyBean>() {
            override fun onNext(data: MoneyBean) {
                UserData.getInstance().setFcoin(data.getFcoin())
                UserData.getInstance().setStamp(data.getStamp().toInt())
                RxBus.getInstance().post(RefreshedMoneyEvent(ConfigReposity::class.java.name))
                val activity = this@BaseActivity
                val supportFragmentManager = activity.supportFragmentManager
                activity.showBuySilverDialog(aSilverData, aBalance, supportFragmentManager)
            }
        })
    }

    /**
     * Uses supportFragmentManager.
     */
    fun showBuyVipDialog(aVipData: List<AAPayTagBean>) {
        showBuyVipDialog(aVipData, supportFragmentManager)
    }

    /**
     * A dialog that is not showing is left in paymentDlg untouched.
     */
    fun dismissPaymentDlg() {
        if (isPaymentDlgShowing()) {
            paymentDlg?.dismiss()
            paymentDlg = null
        }
    }

    /**
     * Returns true only when the fragment has created its Dialog and that Dialog is showing. It
     * returns false for a null paymentDlg or a dialog not yet built.
     */
    fun isPaymentDlgShowing(): Boolean {
        val dialogFragment = paymentDlg
        if (dialogFragment?.dialog != null) {
            val dialog = dialogFragment.dialog
            if (dialog!!.isShowing) {
                return true
            }
        }
        return false
    }

    /**
     * Returns early when UserData.isDecorView() is true. Any exception from the flag change or the
     * view re-attach is swallowed, so a failure leaves the window as it was.
     */
    fun forbidFlag() {
        try {
            if (UserData.getInstance().isDecorView()) {
                return
            }
            // FLAG_SECURE, then re-attach the decor view so the flag takes effect
            window.setFlags(8192, 8192)
            val window = window
            val windowManager = windowManager
            windowManager.removeViewImmediate(window.decorView)
            windowManager.addView(window.decorView, window.attributes)
        } catch (e: Exception) {
        }
    }

    fun onUserTokenError() {
        // the session is gone on the server: clear it here, log IM out and go back to login
        LoginHelper.onLogout()
        // CLEAR_TASK together with NEW_TASK empties the task, so Back cannot return to screens of
        // the ended session.
        startActivity(Intent(this, CamLoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    fun showBuyStampDialog() {
    }

    companion object {
        /**
         * Passed to PermissionUtils with every request from requestPermission.
         */
        const val REQUEST_PERMISSION_CODE = 101
    }
}
