package com.zalsaro.indin.module.message.conversation

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.App
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.configs.DataConfig
import com.zalsaro.indin.configs.OperationConfig
import com.zalsaro.indin.configs.StampToChatUtil
import com.zalsaro.indin.datamodel.entity.CallUserInfo
import com.zalsaro.indin.datamodel.entity.CoinBean
import com.zalsaro.indin.datamodel.entity.GiftBean
import com.zalsaro.indin.datamodel.entity.SendGiftBean
import com.zalsaro.indin.datamodel.entity.VipPricesBean
import com.zalsaro.indin.module.approch.ApprochActivity
import com.zalsaro.indin.module.gift.GiftPopupWindow
import com.zalsaro.indin.module.live.BaseManager
import com.zalsaro.indin.module.live.GetUserInfoModel
import com.zalsaro.indin.module.live.VideoGiftActivity
import com.zalsaro.indin.module.membercenter.OpenVipActivity
import com.zalsaro.indin.module.recharge.RechargeCoinActivity
import com.zalsaro.indin.module.recharge.RechargeStampActivity
import com.zalsaro.indin.module.voice.VoiceCallActivity
import com.zalsaro.indin.reportpoints.MyMobclickAgent
import com.zalsaro.indin.third.im.BuryPointsUtil
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.third.im.policy.MessageExtra
import com.zalsaro.indin.third.im.policy.QuestionOption
import com.zalsaro.indin.third.voice.AgoraUtil
import com.zalsaro.indin.third.voice.SingleVoiceInfo
import com.zalsaro.indin.utils.DensityUtil
import com.zalsaro.indin.utils.DialogUtils
import com.zalsaro.indin.utils.UIUtils
import com.zalsaro.indin.utils.VideoUtils
import com.zalsaro.indin.widget.CustomDialog
import com.zalsaro.indin.widget.DLCommonTitle
import com.gyf.barlibrary.ImmersionBar
import common.log.util.LogUtil
import io.rong.imkit.InputBar
import io.rong.imkit.RongExtension
import io.rong.imkit.picture.entity.LocalMedia
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import java.util.Locale
import org.json.JSONObject

class MyConversationActivity : BaseMvpActivity<MyConversationContract.Presenter>(), MyConversationContract.View, View.OnClickListener, MyConversationFragment.OnToggleClickListener, GiftPopupWindow.GiftClickListener{

    /**
     * Assigned only in initConversation, so onRefreshConversationAdapter needs a launch Uri to
     * have been processed first.
     */
    private lateinit var myConversationFragment: MyConversationFragment
    /**
     * Gift picked in onSendGiftListener; onSendGift reads it after the server reply to build the
     * gift chat message.
     */
    private var giftBean: GiftBean.PresentListBean? = null
    /**
     * Created in onGiftList once the presenter returns gifts; voice_gift toggles it afterwards.
     */
    var giftPop: GiftPopupWindow? = null
    /**
     * Items carry their own isSelector flag; onGiftList preselects index 0 and
     * onGiftItemClickListener moves the flag.
     */
    private var giftList = arrayListOf<GiftBean.PresentListBean>()
    // 会话的Id
    private var targetId: String? = null
    /**
     * Looked up only when stamps are enabled (onStart) or the user is VIP (onNewIntent); while
     * null, every stamp label update is skipped.
     */
    private var tvStamp: TextView? = null

    // 会话名称
    private var userName: String? = null
    /**
     * Re-fetched on each onStart by initButtomView.
     */
    private var inputEdit: RongExtension? = null

    /**
     * True only when the target is not a system account, the user is VIP, Agora is enabled in
     * OperationConfig and AgoraUtil reports online; onClickVoiceBack uses it to decide whether to
     * offer a voice call.
     */
    private fun allowCallVoice(): Boolean {
        return (!RongIMUtils.isSystemId(targetId) && UserData.isVip() && OperationConfig.isOpenAgora() && AgoraUtil.isOnline())
    }

    /**
     * Its positive button opens RechargeCoinActivity; onSendGiftListener calls it when the balance
     * is below the selected gift's price.
     */
    private fun gotoRechargeCoin() {
        DialogUtils.showRechargeCoinDialog(
            supportFragmentManager,
            object : CustomDialog.OnClickListener {
                override fun onClick(dialog: DialogFragment, v: View) {
                    RechargeCoinActivity.start(this@MyConversationActivity)
                }
            }
        )
    }

    /**
     * Called from onStart, so the input style and bottom bar are re-applied each time the screen
     * becomes visible again.
     */
    private fun initButtomView(){
        inputEdit = findViewById<View>(R.id.rc_extension) as RongExtension
        inputEdit?.run {
            setInputBarStyle(InputBar.Style.STYLE_SWITCH_CONTAINER)
        }
        // Example: a non-VIP user whose OperationConfig.canChat(targetId) is false gives true; any
        // VIP gives false.
        val show = (!UserData.isVip() && !OperationConfig.canChat(targetId))
        updateBottomUI(show, false, null)

    }

    /**
     * Calling it again from onNewIntent replaces the hosted fragment with a fresh one for the new
     * target, because the transaction uses replace on conversation_layout.
     */
    private fun initConversation(mIntent: Uri) {
        // Inside apply, this is the targetId string just read, so the tracking call receives the
        // target id and userName is set from the title parameter at the same time.
        targetId = mIntent.getQueryParameter("targetId").apply {
            userName = mIntent.getQueryParameter("title")
            BuryPointsUtil.burySeeMailPoints(this)
        }
        setTitle()
        // The condition checks the activity's intent, while the type comes from mIntent; the path
        // segment is upper-cased with Locale.US so valueOf matches enum names, and a segment that
        // names no type makes valueOf throw IllegalArgumentException.
        val type: Conversation.ConversationType = if (intent.data != null) {
            Conversation.ConversationType.valueOf(
                mIntent.lastPathSegment!!.toUpperCase(Locale.US)
            )
        } else {
            Conversation.ConversationType.PRIVATE
        }
        val uri = Uri.parse("rong://" + applicationInfo.packageName).buildUpon()
            .appendPath("conversation").appendPath(
                type.getName().toLowerCase()
            ).appendQueryParameter("targetId", targetId).build()

        myConversationFragment = MyConversationFragment()
        myConversationFragment.setUri(uri)
        myConversationFragment.setOnToggleClickListener(this)
        supportFragmentManager.beginTransaction().replace(R.id.conversation_layout, myConversationFragment).commit()
        // Cleared again in onDestroy.
        App.setCurPrivateUserId(targetId)
        mPresenter?.setTargetId(targetId)
    }

    /**
     * The threshold is 400 coins for "gift" and the Agora audio price for anything else. A non-VIP
     * triggers getVipProduct (answered in onGetVipProductSuccess); a VIP below the threshold
     * triggers getCoinList (answered in showCoinList). Example: a VIP with 350 coins asking for
     * "gift" gets the coin list and false.
     */
    private fun isGoNext(type: String): Boolean {
        var verifySilver: Int = AgoraUtil.getAudioTalkPayFcoin()
        if("gift" == type){
            verifySilver = 400
        }
        if (!UserData.isVip()) {
            mPresenter?.getVipProduct()
            return false
        } else if (UserData.getInstance().fcoin < verifySilver) {
            mPresenter?.getCoinList()
            return false
        }
        return true
    }

    /**
     * Returns true to block the send and show the stamp dialog when no stamps are left. Otherwise
     * it only shows the count minus one on the label and leaves UserData.stamp as it is; example:
     * 3 stamps shows 2 while the stored value stays 3.
     */
    private fun onRefreshStamps(): Boolean {
        if (UserData.getInstance().stamp <= 0) {
            showStopStampDialog()
            return true
        }
        tvStamp?.text = getString(R.string.chat_stamp)  + (UserData.getInstance().stamp - 1)
        return false
    }

    /**
     * Same check as onRefreshStamps, but it also lowers the stored count; example: 3 stamps shows
     * 2 and UserData.stamp becomes 2.
     */
    private fun onResendRefreshStamps(): Boolean {
        if (UserData.getInstance().stamp <= 0) {
            showStopStampDialog()
            return true
        }
        tvStamp?.text = getString(R.string.chat_stamp) + (UserData.getInstance().stamp - 1)
        UserData.getInstance().stamp --
        return false
    }

    private fun refreshCoinBalanceView() {
        giftPop?.refreshCoinBalance(UserData.getInstance().fcoin.toInt().toString())
    }

    /**
     * The text and its extra are handed to RongIMUtils.sendTextMessage for the current targetId.
     */
    private fun sendRongIMMessage(content: String?, extra: String?) {
        val message = TextMessage.obtain(content)
        message.extra = extra
        RongIMUtils.sendTextMessage(targetId, content, extra, null)
    }

    /**
     * The voice icon is always hidden here. The video icon is shown for non-system targets and
     * left untouched for system ones.
     */
    private fun setCallViewStatus() {
        findViewById<ImageView>(R.id.iv_call).isVisible = false
        if (!RongIMUtils.isSystemId(targetId)) {
            findViewById<ImageView>(R.id.iv_video).isVisible = true
        }
    }

    /**
     * The gift icon is shown exactly when the target is not a system account.
     */
    private fun setGiftViewStatus() {
        if (!RongIMUtils.isSystemId(targetId)) {
            findViewById<ImageView>(R.id.iv_gift).isVisible = true
        }else{
            findViewById<ImageView>(R.id.iv_gift).isVisible = false
        }
    }

    /**
     * The message is an HTML string formatted with the stamp unit price and the theme colour as
     * text, so it is parsed into a Spanned before going into the dialog.
     */
    private fun showStopStampDialog() {
        MyMobclickAgent.onEventStampBlock()

        val text = String.format(getString(R.string.conversation_stamp_not_enough),
            StampToChatUtil.getStampUnitPrice(),
            UIUtils.colorToString(
                ContextCompat.getColor(
                    this,
                    R.color.theme_color
                )
            )
        )
        // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the one-argument form.
        val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(text)
        }
        CustomDialog()
            .setContent(spanned)
            .setPositiveButton(
                getString(R.string.btn_recharge),
                object : CustomDialog.OnClickListener {
                    override fun onClick(dialog: DialogFragment, v: View) {
                        MyMobclickAgent.onEventBlockRechargeStamp()
                        RechargeStampActivity.start(this@MyConversationActivity)
                    }
                })
            .show(
                supportFragmentManager,
                "stopStampDialog"
            )
    }

    /**
     * Requires a balance at least the audio price and above zero, so a price of 0 with 0 coins
     * still leads to the recharge dialog. Confirming asks the presenter for talk info of type
     * VOICE; the presenter then answers with callUser.
     */
    private fun showVoiceCallDialog() {
        var verifySilver: Int = AgoraUtil.getAudioTalkPayFcoin()
        if (UserData.getInstance().fcoin >= verifySilver && UserData.getInstance().fcoin > 0) {
            DialogUtils.showVoiceCallConfirmDialog(
                supportFragmentManager,
                object : CustomDialog.OnClickListener {
                    override fun onClick(dialog: DialogFragment, v: View) {
                        targetId?.let { mPresenter?.getTalkInfo(it,SingleVoiceInfo.Type.VOICE.value, 0) }
                    }
                })
        } else {
            DialogUtils.showRechargeCoinDialog(
                supportFragmentManager,
                object : CustomDialog.OnClickListener {
                    override fun onClick(dialog: DialogFragment, v: View) {
                        RechargeCoinActivity.start(this@MyConversationActivity)
                    }
                }
            )
        }
    }

    /**
     * System targets get no interceptor or reply options. Other targets show reply options only
     * when showOptions is set, label the interceptor button with interceptorBtnText or the default
     * VIP string, and re-enable the text input.
     */
    private fun updateBottomUI(
        showInterceptor: Boolean, showOptions: Boolean, interceptorBtnText: String?
    ) {
        val isSystemId = RongIMUtils.isSystemId(targetId)
        if (isSystemId) {
            // Among system accounts, only this one id keeps the input bar visible.
            inputEdit?.visibility = if ("KEFU149881665023342" == targetId) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.layout_interceptor).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_reply_options).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layout_interceptor).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_reply_options).visibility = if (showOptions) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_vip_interceptor).text = interceptorBtnText
                ?: getString(R.string.conversation_btn_vip_Intercept)
            inputEdit?.inputEditText?.isEnabled = true
        }
    }

    /**
     * Presenter callback after getTalkInfo; opens the voice call screen with the returned session
     * and peer data.
     */
    override fun callUser(voiceInfo: SingleVoiceInfo, callUserInfo: CallUserInfo) {
        VoiceCallActivity.start(this, voiceInfo, callUserInfo, 0)
    }

    /**
     * The conversation is set up only when the launch intent carries a data Uri.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        val uri = intent.data
        uri?.let { initConversation(it) }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .statusBarDarkFont(false, 0.2f)
            .titleBar(com.camshowlite.ind.R.id.a5_)
            .navigationBarEnable(false)
            .init()
    }

    /**
     * Each button first goes through isGoNext; the call and video buttons both use the "video"
     * threshold, which is the audio price.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_interceptor -> {
                MyMobclickAgent.onEventMailEnterVip()
                OpenVipActivity.start(this, targetId)
            }
            R.id.iv_gift -> if (isGoNext("gift")) {
                VideoGiftActivity.JumpToMe(this, targetId, "", "", "")
            }

            R.id.iv_call -> if (isGoNext("video")) {
                showVoiceCallDialog()
            }
            R.id.iv_video ->{
                if(isGoNext("video")){
                    // GetUserInfoModel reports back through handlerlive, whose 1000001 branch
                    // opens the video screen. callClick gets "2" for a live user and "1"
                    // otherwise.
                    val handler = GetUserInfoModel(handlerlive)
                    handler.getUserInfo(targetId)
                    VideoUtils.callClick(if (BaseManager.getInstance().isLiveUser(targetId)) "2" else "1", targetId + "", "")
                }
            }
        }
    }

    /**
     * The CallUserInfo argument is not used; only allowCallVoice decides.
     */
    override fun onClickVoiceBack(callUserInfo: CallUserInfo) {
        if (allowCallVoice()) {
            showVoiceCallDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending messages keeps handlerlive from starting activities after the screen is
        // gone.
        App.setCurPrivateUserId(null)
        handlerlive.removeCallbacksAndMessages(null)
    }

    /**
     * A null or empty payTag shows nothing.
     */
    override fun onGetVipProductSuccess(data: VipPricesBean) {
        if (!data.payTag.isNullOrEmpty()) {
            showBuyVipDialog(data.payTag)
        }
    }

    /**
     * Example: clicking position 2 sets isSelector only on item 2 and clears it on all others,
     * then redraws the whole list.
     */
    override fun onGiftItemClickListener(position: Int, adapter: BaseQuickAdapter<*, *>?) {
        for ((n, item) in giftList.withIndex()) {
            item.isSelector = n==position
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Each call rebuilds the popup and shows it at once at the bottom of rl_content, with the
     * first gift preselected and the current coin balance.
     */
    override fun onGiftList(data: GiftBean) {
        giftList.clear()
        giftList.addAll(data.present_list)
        if(!giftList.isNullOrEmpty()){
            giftList[0].isSelector = true
        }

        giftPop = GiftPopupWindow.Builder(this).setContentView(R.layout.gift_layout)//设置PopupWindow布局
            .setheight(ViewGroup.LayoutParams.WRAP_CONTENT) //设置宽高
            .setwidth(ViewGroup.LayoutParams.MATCH_PARENT).setAnimationStyle(R.style.BottomDialog_AnimationStyle)
            .build()
        giftPop?.run {
            setGiftListener(this@MyConversationActivity)
            refreshData(giftList)
            showAtLocation(findViewById<ConstraintLayout>(R.id.rl_content), Gravity.BOTTOM, 0, 0)
            refreshCoinBalance(UserData.getInstance().fcoin.toInt().toString())
        }
    }

    /**
     * Returning false leaves image results to the default handling.
     */
    override fun onImageResult(selectList: MutableList<LocalMedia>?, origin: Boolean): Boolean {
        return false
    }

    /**
     * Re-runs initConversation for the new Uri, then refreshes the stamp label with the full
     * stored count and the icon visibility.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil.d(intent.dataString ?: "")
        intent.data?.run {
            initConversation(this)
            if (UserData.isVip() && tvStamp == null) {
                tvStamp = findViewById(R.id.vs_bar_right_text)
            }
            tvStamp?.text = getString(R.string.chat_stamp) + UserData.getInstance().stamp
            setCallViewStatus()
            setGiftViewStatus()
        }
    }

    /**
     * Closes the extension panel and updates the bottom bar with the hello-VIP text as the
     * interceptor label.
     */
    override fun onOverChatLimit() {
        inputEdit?.collapseExtension()
        updateBottomUI(true, false, DataConfig.getHelloVipText())
    }

    override fun onReceiveBuyCoin() {

    }

    override fun onReceiveBuyVip() {

    }

    /**
     * Redraws every message in the hosted fragment's list.
     */
    override fun onRefreshConversationAdapter() {
        myConversationFragment.messageAdapter.notifyDataSetChanged()
    }

    /**
     * A resend costs a stamp only when the target consumes stamps; returning true cancels it.
     */
    override fun onResendItemClick(message: io.rong.imlib.model.Message): Boolean {
        if (OperationConfig.isConsumeStamp(targetId)) {
            return onResendRefreshStamps()
        }
        return false
    }

/**
 * Bound to the looper of the thread that builds the activity, and drained in onDestroy.
 */
private val handlerlive = object : Handler(Looper.myLooper()!!){
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // The list is read by index, so it must hold at least five strings in the order given
            // below.
            1000001 -> {
                // list: video target, nickname, user_id, rc_id, head_url
                val list: List<String> = msg.obj as List<String>
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("user_id", list[2])
                    jsonObject.put("nickname", list[1])
                    jsonObject.put("rc_id", list[3])
                    jsonObject.put("head_url", list[4])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                BaseManager.getInstance().jump2OneToOneVideoActivity(this@MyConversationActivity, list[0], jsonObject)
            }
            // Opens ApprochActivity with no extra data.
            1000002 -> {
                ApprochActivity.start(this@MyConversationActivity)
            }
        }
    }
}
    /**
     * The server reply carries the new balance, which updates UserData and the open popup before
     * the chat message for giftBean is sent.
     */
    override fun onSendGift(data: SendGiftBean) {
        UserData.getInstance().fcoin = data.user_fcoin //刷新用户金币
        refreshCoinBalanceView()

        giftBean?.let {
            mPresenter?.senGiftRongImMessage(
                this,
                getString(R.string.conversation_item_you_send),
                it.id,    //gift_id
                it.name,  //gift_name
                it.img_url, //gift_url
                it.type,    //gift_type
                it.f_coin
            )
        }

    }

    /**
     * Scans every gift; onGiftItemClickListener keeps one flagged, and that one is charged or sent
     * to the recharge dialog when the balance is below its f_coin.
     */
    override fun onSendGiftListener() {
        for (item in giftList){
            if(item.isSelector){
                giftBean = item
                if (UserData.getInstance().fcoin < item.f_coin){
                    gotoRechargeCoin()
                }else{
                    mPresenter?.sendGift(targetId.toString(),null,item.id) //调用接口发送礼物
                }
            }
        }
    }

    /**
     * Returning true cancels the send for a non-VIP, or when the chat costs a stamp and none is left.
     */
    override fun onSendToggleClick(v: View, text: String): Boolean {
        var stop = false
        if (!UserData.isVip()) {
            mPresenter?.getVipProduct()
            stop = true
        } else if (OperationConfig.isConsumeStamp(targetId)) {
            stop = onRefreshStamps()
        }
        return stop
    }

    /**
     * Stamp label and icon visibility are refreshed here as well as in onNewIntent, so they follow
     * balance changes made on other screens.
     */
    override fun onStart() {
        super.onStart()
        initButtomView()
        if (OperationConfig.isOpenStamp() && tvStamp == null) {
            tvStamp = findViewById(R.id.vs_bar_right_text) as TextView?
        }
        tvStamp?.text = getString(R.string.chat_stamp) + UserData.getInstance().stamp

        mPresenter?.getLastMessage()
        setCallViewStatus()
        setGiftViewStatus()
    }

    /**
     * Returning true consumes the touch. A non-VIP always has it consumed and triggers the VIP
     * offer. For a VIP only ACTION_DOWN is consumed; example: ACTION_MOVE returns false.
     */
    override fun onVoiceInputToggleTouch(v: View, event: MotionEvent): Boolean {
        var stop = true
        if (!UserData.isVip()) {
            mPresenter?.getVipProduct()
            stop = true
        } else if (event.action != MotionEvent.ACTION_DOWN) {
            stop = false
        }
        return stop
    }

    /**
     * Falls back to the title from the launch Uri when the given title is null.
     */
    override fun resetTitle(title: String?) {
        findViewById<DLCommonTitle>(R.id.toolbar).setToolTitle(title ?: userName)
    }

    override fun setListener() {
        // The toolbar's navigation button finishes the activity.
        findViewById<DLCommonTitle>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
        findViewById<ImageView>(R.id.iv_gift).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_interceptor).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_call).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_video).setOnClickListener(this)
    }

    /**
     * Leaves the title set by the base class when the Uri carried no title.
     */
    override fun setTitle() {
        super.setTitle()
        if (!TextUtils.isEmpty(userName)) {
            findViewById<DLCommonTitle>(R.id.toolbar).setToolTitle(userName)
        }
    }

    /**
     * A null or empty pay_tag shows nothing; otherwise the purchase dialog shows the coin balance
     * as a whole number.
     */
    override fun showCoinList(data: CoinBean) {
        if (!data.pay_tag.isNullOrEmpty()) {
            showBuySilverDialog(data.pay_tag, UserData.getInstance().fcoin.toInt().toString())
        }
    }

    /**
     * Switches the bottom area to reply options and fills the list from the message's
     * replayContent.
     */
    override fun showReplyContent(messageExtra: MessageExtra) {
        updateBottomUI(false, true, null)
        val optionList = messageExtra.replayContent
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this@MyConversationActivity)
        // The count check adds the spacing decoration only once, so repeated calls do not stack
        // gaps; every row but the first gets 10dp above it.
        if (findViewById<RecyclerView>(R.id.recycler_view).itemDecorationCount == 0) findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(object : RecyclerView.ItemDecoration(){

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) != 0) outRect.top = DensityUtil.dp2px(this@MyConversationActivity,10f)
            }
        })
        val replyAdapter = ReplyAdapter(R.layout.item_reply)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = replyAdapter
        replyAdapter.refresh(optionList)
        replyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            // Sends the chosen option's text with the message's reply extra, then puts the bottom
            // bar back to its normal state. It reports the answer to the presenter only when isrbt
            // is 1.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                MyMobclickAgent.onEventQAMailAnswer()
                val item = replyAdapter.data[position] as QuestionOption
                sendRongIMMessage(item.optionContent, messageExtra.replayExtra)
                updateBottomUI(
                    (!UserData.isVip() &&
                            !OperationConfig.canChat(targetId)),
                    false, DataConfig.getHelloVipText()
                )
                if (messageExtra.isrbt == 1) {
                    mPresenter?.reportReplyQA(
                        targetId,
                        item.optionId,
                        messageExtra.strategyType
                    )
                }
            }

        })


    }

    /**
     * With gifts already loaded it shows or hides the popup. Otherwise it requests them with
     * getGift(1), and onGiftList builds and shows the popup when they arrive.
     */
    fun voice_gift(){
        if(giftList.size>0) {
            if (giftPop?.isShow!!){
                giftPop?.dismiss()
            }else {
                giftPop?.showAtLocation(findViewById<ConstraintLayout>(R.id.rl_content), Gravity.BOTTOM, 0, 0)
            }
        }else {
            mPresenter?.getGift(1)
        }
    }


    override fun createPresenter(): MyConversationContract.Presenter {
        return MyConversationPresenter()
    }

    override val isImmersionBarEnabled: Boolean
        get() = true

    override val layoutId: Int
        get() = R.layout.activity_conversation

}
