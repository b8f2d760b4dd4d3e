package com.zalsaro.indin.module.voice

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.configs.JsonUtils
import com.zalsaro.indin.configs.OperationConfig
import com.zalsaro.indin.datamodel.entity.CallUserInfo
import com.zalsaro.indin.datamodel.entity.GiftBean
import com.zalsaro.indin.datamodel.entity.SendGiftBean
import com.zalsaro.indin.module.gift.GiftPopupWindow
import com.zalsaro.indin.module.recharge.RechargeCoinActivity
import com.zalsaro.indin.reportpoints.MyMobclickAgent
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.third.voice.AgoraUtil
import com.zalsaro.indin.third.voice.SingleVoiceInfo
import com.zalsaro.indin.utils.DialogUtils
import com.zalsaro.indin.utils.MediaUtil
import com.zalsaro.indin.utils.PermissionUtils
import com.zalsaro.indin.widget.CustomDialog
import com.zalsaro.indin.widget.imageloader.ImageLoader
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.activity_voice_call.*
import org.json.JSONException

/***
 * 类功能描述：语音通话页面
 */

class VoiceCallActivity : BaseMvpActivity<VoiceCallContract.Presenter>(), VoiceCallContract.View,
    GiftPopupWindow.GiftClickListener {

    private var vibrator: Vibrator? = null
    private var voiceInfo: SingleVoiceInfo? = null
    private var userInfo: CallUserInfo? = null
    private var isAuto: Int = 0
    private var giftList = ArrayList<GiftBean.PresentListBean>()
    var giftPop: GiftPopupWindow? = null
    private var giftBean: GiftBean.PresentListBean? = null

    override
    fun createPresenter(): VoiceCallContract.Presenter {
        return VoiceCallPresenter()
    }

    override
    val layoutId: Int get() {
        return R.layout.activity_voice_call
    }

    override
    val isImmersionBarEnabled: Boolean get() {
        return true
    }

    override
    fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override
    fun initView() {
        super.initView()
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        vibrator = getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        voiceInfo = intent.getParcelableExtra(KEY_VOICE_INFO)
        userInfo = intent.getParcelableExtra(KEY_USER_INFO)
        isAuto = intent.getIntExtra(KEY_IS_AUTO, 0)
        voiceInfo?.let {
            mPresenter?.setVoiceInfo(it)
            if (it.direction == SingleVoiceInfo.Derection.CALL_OUT.value) {
                MyMobclickAgent.onEventAudioTalkActiveCall()
                //主动呼出
                setCallOutViewStatus()
            } else if (it.direction == SingleVoiceInfo.Derection.CALL_IN.value) {
                //收到邀请
                when {
                    isAuto == 0 -> MyMobclickAgent.onEventAudioTalkCallBack()
                    isAuto == 1 -> MyMobclickAgent.onEventAudioTalkAutoCall()
                }
                startVibrator()
                tv_talk_status.text = getString(R.string.chat_single_call_inviting_voice_call)
                layout_call_in.visibility = View.VISIBLE
                layout_call_out_or_accept.visibility = View.GONE
            }
        }
        userInfo?.let {
            mPresenter?.setUserInfo(it)
            ImageLoader.getInstance().load(it.headerUrl).with(this)
                .error(R.drawable.header_default).placeholder(R.drawable.header_default)
                .into(civ_header)
            tv_user_name.text = it.name
        }
        mPresenter?.setIsAuto(isAuto)
        //申请录音权限和存储权限
        requestPermission(
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), object : PermissionUtils.PermissionCallbacks {
                override fun onAllPermissionsGranted() {
                    //播放提示音
                    MediaUtil.INSTANCE.startMediaPlayer(this@VoiceCallActivity, VIDEO_CALL_MP3, true, null)
                    mPresenter?.initVoiceCall(this@VoiceCallActivity)
                    voiceInfo?.let {
                        if (it.direction == SingleVoiceInfo.Derection.CALL_OUT.value && isAuto == 0) {
                            if (isAuto == 0) {
                                mPresenter?.queryPeersOnlineStatus(it.calledAccount)
                            } else if (isAuto == 1) {
                                startVibrator()
                                layout_call_in.visibility = View.VISIBLE
                                layout_call_out_or_accept.visibility = View.GONE
                            }
                        }
                    }
                }

                override fun onPermissionsDenied(deniedPermissions: MutableList<String>?) {
                    finish()
                }

                override fun onPermissionsCantRequest(cantRequestPermissions: MutableList<String>?) {
                    shortToast(getString(R.string.chat_single_call_tips_open_record_permission))
                    finish()
                }
            })
    }

    override
    fun onDestroy() {
        super.onDestroy()
        mPresenter?.endCall("")
        //终止提示音
        MediaUtil.INSTANCE.stopMediaPlayer()
        //终止震动
        stopVibrator()
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    override fun setListener() {
        layout_accept.setOnClickListener {
            if (UserData.getInstance().fcoin >= AgoraUtil.getAudioTalkPayFcoin() && UserData.getInstance().fcoin > 0) {
                layout_accept.isEnabled = false
                //停止播放提示音
                stopMediaRing()
                if (isAuto == 0) {
                    setAcceptViewStatus()
                    MyMobclickAgent.onEventAudioTalkCallBackAnswer()
                    tv_talk_status.visibility = View.GONE
                    mPresenter?.acceptCall()
                    setGiftViewStatus()
                } else if (isAuto == 1) {
                    MyMobclickAgent.onEventAudioTalkAutoCallAnswer()
                    if (AgoraUtil.isOnline()) {
                        setCallOutViewStatus()
                        mPresenter?.getTalkInfo(userInfo!!.id.toString(), userInfo!!.callType, isAuto)
                    } else {
                        AgoraUtil.login()
                        stopCallOrRefuse()
                        shortToast(getString(R.string.chat_single_call_other_hang_up_over_call))
                    }
                }
            } else {
                DialogUtils.showRechargeCoinDialog(supportFragmentManager, CustomDialog.OnClickListener { _, _ ->
                    RechargeCoinActivity.start(this)
                })
            }
        }

        layout_refuse.setOnClickListener {
            layout_refuse.isEnabled = false
            if (isAuto == 0) {
                shortToast(getString(R.string.chat_single_call_reject_call))
                mPresenter?.refuseCallInvite()
            } else if (isAuto == 1) {
                MyMobclickAgent.onEventAudioTalkAutoCallRefuse()
            }
            stopCallOrRefuse()

            mPresenter?.insertRefuseMsg(userInfo!!.id.toString(), UserData.getInstance().userId.toString())
        }
        //静音
        layout_mute.setOnClickListener {
            layout_mute.isSelected = !layout_mute.isSelected
            mPresenter?.setMute(layout_mute.isSelected)
        }
        //挂断
        layout_hang_up.setOnClickListener {
            if (userInfo?.sex == 1) {
                layout_hang_up.isClickable = true
                //停止播放提示音
                MediaUtil.INSTANCE.stopMediaPlayer()
                finish()
                return@setOnClickListener
            }
            layout_refuse.isEnabled = false
            mPresenter?.cancelLocalInvitation()
        }
        //免提
        layout_hands_free.setOnClickListener {
            layout_hands_free.isSelected = !layout_hands_free.isSelected
            mPresenter?.setHandsFree(layout_hands_free.isSelected)
        }

        tv_voice_count_down.setOnClickListener {
            val surplusativeFcoin = UserData.getInstance().fcoin.toInt()
            if (surplusativeFcoin > AgoraUtil.getAudioTalkPayFcoin()) {
                UserData.getInstance().fcoin = (surplusativeFcoin - AgoraUtil.getAudioTalkPayFcoin()).toDouble()
            }
            RechargeCoinActivity.start(this)
        }
        iv_gift.setOnClickListener {
            if (giftList.size > 0) {
                if (giftPop?.isShow!!) {
                    giftPop?.dismiss()
                } else {
                    giftPop?.showAtLocation(cl_voice,Gravity.BOTTOM,0,0)
                }
            } else {
                //获取礼物列表
                mPresenter?.getGift(1)
            }
        }
    }

    override
    fun onSendGiftListener() {
        for (bean in giftList) {
            if (bean.isSelector) {
                giftBean = bean
                //判断余额
                if (UserData.getInstance().fcoin < bean.f_coin) {
                    DialogUtils.showRechargeCoinDialog(supportFragmentManager, CustomDialog.OnClickListener { _, _ ->
                        RechargeCoinActivity.start(this)
                        return@OnClickListener
                    })
                } else {
                    // 赠送礼物
                    mPresenter?.sendGift(userInfo?.id.toString(), voiceInfo?.activeCallAccount.toString(), bean.id)
                }
            }
        }
    }

    override fun onTimeUpdate(time: String) {
        tv_call_time.text = time
    }

    override fun startVoiceInvitation() {
        if (voiceInfo != null && userInfo != null) {
            val data = JsonUtils.createCallAgoraJson(
                voiceInfo!!.talKType
                , UserData.getInstance().userId
                , UserData.getInstance().name
                , UserData.getInstance().sex
                , UserData.getInstance().age
                , UserData.getInstance().headUrl
                , UserData.getInstance().city
                , userInfo!!.id
                , userInfo!!.name
                , userInfo!!.sex
                , userInfo!!.age
                , userInfo!!.headerUrl
                , userInfo!!.city
                , if (OperationConfig.isOpenGift()) 1 else 0
            )
            mPresenter?.sendLocalInvitation(voiceInfo!!.calledAccount, voiceInfo!!.channelID, data)
        }
    }

    override fun stopCallOrRefuse() {
        //停止震动
        stopVibrator()
        finish()
    }

    override fun onInviteAccepted(channelID: String) {
        if (TextUtils.equals(channelID, voiceInfo!!.channelID)) {
            if (isAuto == 0) {
                MyMobclickAgent.onEventAudioTalkActiveCallAnswer()
            } else if (isAuto == 1) {
                MyMobclickAgent.onEventAudioTalkAutoCallAnswerSuccess()
            }
            //停止播放提示音
            MediaUtil.INSTANCE.stopMediaPlayer()
            shortToast(getString(R.string.chat_single_call_other_connect_call))
            mPresenter?.cancelCountDownWaitTime()
            setCallHangUpEnable(true)
            tv_talk_status.visibility = View.GONE
            layout_mute.visibility = View.VISIBLE
            layout_hands_free.visibility = View.VISIBLE
            setGiftViewStatus()
        }
    }

    private fun setAcceptViewStatus() {
        layout_call_in.visibility = View.GONE
        layout_call_out_or_accept.visibility = View.VISIBLE
        layout_mute.visibility = View.VISIBLE
        layout_hands_free.visibility = View.VISIBLE
        setCallHangUpEnable(true)
    }

    /**
     * 设置呼出界面状态
     */
    private fun setCallOutViewStatus(){
        layout_call_in.visibility = View.GONE
        layout_call_out_or_accept.visibility = View.VISIBLE
        layout_mute.visibility = View.GONE
        layout_hands_free.visibility = View.GONE
        setCallHangUpEnable(false)
        mPresenter?.countDownWaitTime()
    }

    private fun setGiftViewStatus() {
        if(!RongIMUtils.isSystemId(userInfo?.id.toString())&&UserData.isVip()&&OperationConfig.isOpenGift()){
            iv_gift.visibility = View.VISIBLE
        }else{
            iv_gift.visibility = View.INVISIBLE
        }
    }

    override
    fun setCallHangUpEnable(enable: Boolean) {
        layout_hang_up.isEnabled = enable
    }

    override
    fun setBalanceNotEnoughViewStatus(isShow: Boolean, remindingTime: Int?) {
        if (isShow) {
            remindingTime?.let {
                tv_voice_count_down.visibility = View.VISIBLE
                if (remindingTime > 0) {
                    val template = getString(R.string.chat_single_call_over_call_for_no_balance)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tv_voice_count_down.text = Html.fromHtml(
                            String.format(
                                template,
                                remindingTime
                            ), Html.FROM_HTML_MODE_COMPACT
                        )
                    } else {
                        tv_voice_count_down.text = Html.fromHtml(String.format(template, remindingTime))
                    }
                } else {
                    RechargeCoinActivity.start(this)
                    stopCallOrRefuse()
                }
            }
        } else {
            tv_voice_count_down.visibility = View.GONE
        }
    }

    override
    fun showWaitTime(time: Long) {
        if (time > 20) {
            layout_hang_up.isEnabled = false
            tv_talk_status.text = String.format(
                getString(R.string.chat_single_call_beauty_connect_countdown), (10 - (WAIT_DURATION - time))
            )
        } else {
            layout_hang_up.isEnabled = true
            tv_talk_status.text = getString(R.string.chat_single_call_beauty_connecting)
        }
        if (time == 0L) {
            stopCallOrRefuse()
        }
    }

    override
    fun onGiftList(data: GiftBean) {
        giftList.clear()
        giftList.addAll(data.present_list)
        if (giftList.size > 0) {
            giftList[0].isSelector = true
        }
        giftPop = GiftPopupWindow.Builder(this).setContentView(R.layout.gift_layout)
            .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setAnimationStyle(R.style.BottomDialog_AnimationStyle)
            .build()
        giftPop?.setGiftListener(this)
        giftPop?.refreshData(giftList)
        giftPop?.showAtLocation(cl_voice,Gravity.BOTTOM, 0 ,0)
        giftPop?.refreshCoinBalance(UserData.getInstance().fcoin.toInt().toString())
    }

    override fun onGiftItemClickListener(position: Int, adapter: BaseQuickAdapter<*, *>?) {
        for ((index,bean) in giftList.withIndex()){
            bean.isSelector = index == position
        }
        adapter?.notifyDataSetChanged()
    }

    @Throws(JSONException::class)
    override fun onSendGift(data: SendGiftBean) {
        UserData.getInstance().fcoin = data.user_fcoin
        giftPop?.refreshCoinBalance(UserData.getInstance().fcoin.toInt().toString())
        if(giftBean!=null){
            mPresenter?.senGiftRongImMessage(this,getString(R.string.conversation_item_you_send),giftBean!!.id,giftBean!!.name,giftBean!!.img_url,giftBean!!.type,giftBean!!.f_coin)
        }
    }
    /**
     * 开始震动
     */
    private fun startVibrator() {
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (vibrator!!.hasVibrator()) {
                    vibrator!!.vibrate(longArrayOf(1000, 750, 1500, 750), 0)
                }

            } else {
                vibrator!!.vibrate(longArrayOf(1000, 750, 1500, 750), 0)
            }
        }
    }

    /**
     * 停止铃声和振动
     */
    private fun stopMediaRing() {
        MediaUtil.INSTANCE.stopMediaPlayer()
        stopVibrator()
    }

    /**
     * 停止震动
     */
    private fun stopVibrator() {
        if (vibrator != null) {
            vibrator!!.cancel()
            vibrator = null
        }
    }

    companion object {
        const val WAIT_DURATION = 30
        const val KEY_VOICE_INFO = "singleVoiceInfo"
        const val KEY_USER_INFO = "callUserInfo"
        const val KEY_IS_AUTO = "isAuto"
        const val VIDEO_CALL_MP3 = "ring.mp3"
        const val VIDEO_CALL_REFUSE_MP3 = "cancel.mp3"

        @JvmStatic
        fun start(
            context: Context,
            voiceInfo: SingleVoiceInfo,
            userInfo: CallUserInfo,
            inAuto: Int
        ) {
            val starter = Intent(context, VoiceCallActivity::class.java)
            starter.putExtra(KEY_VOICE_INFO, voiceInfo)
            starter.putExtra(KEY_USER_INFO, userInfo)
            starter.putExtra(KEY_IS_AUTO, inAuto)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(starter)
        }
    }
}
