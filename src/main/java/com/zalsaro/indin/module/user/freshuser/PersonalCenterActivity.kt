/*
 * Shows another user's profile and lets the viewer greet, chat, call, follow or step to the next
 * profile. It is launched either with a PersonalCenterVo list and a starting position, which
 * enables paging, or with a single user id, anchor flag and anchor id. initData picks userId and
 * asks the presenter for user info. userInfoSuccess stores the result in userInfoBean, fills the
 * header, labels, album and private photos, and rebuilds the tab pager, so click handlers act on
 * whatever profile loaded last. The iv_hello tag, set by refreshSayHeelo, decides whether a tap
 * greets or opens a private chat.
 */
package com.zalsaro.indin.module.user.freshuser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.CallUserInfo
import com.zalsaro.indin.datamodel.entity.CoinBean
import com.zalsaro.indin.datamodel.entity.FollowStatusBean
import com.zalsaro.indin.datamodel.entity.NewGiftBean
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo
import com.zalsaro.indin.datamodel.entity.SayHelloBean
import com.zalsaro.indin.datamodel.entity.SecretBean
import com.zalsaro.indin.datamodel.entity.ShowPhotoVo
import com.zalsaro.indin.datamodel.entity.UserInfoBean
import com.zalsaro.indin.datamodel.entity.VipPricesBean
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.events.SayhelloEvent
import com.zalsaro.indin.module.active.MyPagerAdapter
import com.zalsaro.indin.module.active.display.DisplayFragment
import com.zalsaro.indin.module.approch.ApprochActivity
import com.zalsaro.indin.module.gift.GiftAdapter
import com.zalsaro.indin.module.live.BaseManager
import com.zalsaro.indin.module.live.GetUserInfoModel
import com.zalsaro.indin.module.user.myalbum.MyAlbumActivity
import com.zalsaro.indin.module.user.viewphotos.ShowPhotosActivity
import com.zalsaro.indin.module.voice.VoiceCallActivity
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.third.im.policy.IMPolicy
import com.zalsaro.indin.third.voice.AgoraUtil
import com.zalsaro.indin.third.voice.SingleVoiceInfo
import com.zalsaro.indin.utils.DLGiftListHelper
import com.zalsaro.indin.utils.DialogUtils
import com.zalsaro.indin.utils.StringUtils
import com.zalsaro.indin.utils.VideoUtils
import com.zalsaro.indin.widget.CustomDialog
import com.zalsaro.indin.widget.imageloader.ImageLoader
import com.gyf.barlibrary.ImmersionBar
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_personal_center_old.*
import org.json.JSONObject

/**
 * @Description: personal center
 */
class PersonalCenterActivity :
    BaseMvpActivity<PersonalCenterContract.Presenter>(), PersonalCenterContract.View, View.OnClickListener {

    /**
     * Set only by the list-based launch. When it is non-null, paging, the block and report menu
     * items, and the anchor-specific chat and call ids are enabled.
     */
    private var personalCenterVo: PersonalCenterVo? = null

    /**
     * Holds the last profile passed to userInfoSuccess. It stays null until the first load, so
     * click handlers check it before acting.
     */
    private var userInfoBean: UserInfoBean? = null

    // 相册
    private var albumAdapter: AlbumAdapter? = null
    // 私照
    private var secretAdapter: SecretAdapter? = null

    lateinit var userLabelAdapter: UserLabelAdapter

    //礼物
    private lateinit var giftAdapter: GiftAdapter

    // 送礼物 dialog
    private lateinit var giftListHelper: DLGiftListHelper

    /**
     * Index into personalCenterVo's getLongList() for the profile on screen. iv_next advances it
     * and wraps it back to 0.
     */
    private var position = 0

    /**
     * isAnchor and anchorId come only from the id-based launch. videochat reads them only when no
     * list is present.
     */
    private var isAnchor = false
    private var anchorId: String? = ""
    /**
     * A value of -1 means no user id was supplied, and initData then skips the user info request.
     */
    private var userId: Long = -1
    private var vipDialog: CustomDialog? = null

    // 粉丝数量
    private var fans_no = 0
    /**
     * Tab titles loaded in initView. initTablayout reads them, so initView must run before
     * initData or userInfoSuccess builds the pager.
     */
    lateinit var title: Array<String>
    lateinit var framents: MutableList<Fragment>
    private var myPagerAdapter: MyPagerAdapter? = null


    companion object {
        const val KEY_PERSONAL = "personal"

        const val KEY_USER_ID = "user_id"

        const val KEY_USER_TYPE = "user_type"

        const val KEY_ANCHOR_USER_ID = "ANCHOR_id"

        /**
         * These values are stored as the iv_hello tag, and onClick compares the tag against them
         * to choose between greeting and chatting.
         */
        const val TAG_SAY_HELLO = "say_hello"
        const val TAG_ALREADY_SAY_HELLO = "already_say_hello"
        const val TAG_PRIVATE_CHAT = "private_chat"


        /**
         * List-based launch. The PersonalCenterVo travels as a serializable extra, and its
         * position selects the first profile shown.
         */
        @JvmStatic
        fun start(context: Context, personalCenterVo: PersonalCenterVo) {
            val intent = Intent(context, PersonalCenterActivity::class.java)
            intent.putExtra(KEY_PERSONAL, personalCenterVo)
            context.startActivity(intent)
        }

        /**
         * Single-profile launch with paging hidden. anchorId is used for calls only when isAnchor
         * is true.
         */
        @JvmStatic
        fun start(context: Context, userId: Long, anchorId: String, isAnchor: Boolean) {
            val intent = Intent(context, PersonalCenterActivity::class.java)
            intent.putExtra(KEY_USER_ID, userId)
            intent.putExtra(KEY_USER_TYPE, isAnchor)
            intent.putExtra(KEY_ANCHOR_USER_ID, anchorId)
            context.startActivity(intent)
        }
    }

    override fun onReceiveBuyCoin() {
    }

    override fun onReceiveBuyVip() {
    }

    /**
     * 相册数据初始化
     */
    private fun initAlbum() {
        findViewById<RecyclerView>(R.id.photo_recyclerview).addItemDecoration(PicItemDecoration(10))
        albumAdapter = AlbumAdapter(R.layout.item_user_pic)
        photo_recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photo_recyclerview.adapter = albumAdapter
        // Rebuilds a SecretBean list from every album picture on each click, so the viewer opens
        // at the tapped index and can move across the whole album.
        albumAdapter!!.setOnItemClickListener { _, _, position ->
            val showPhotoVo = ShowPhotoVo()
            val list = ArrayList<SecretBean>()
            val size = albumAdapter!!.data.size
            for (i in 0 until size) {
                val picBean = albumAdapter!!.data[i]
                val secretBean = SecretBean()
                secretBean.price = "100"
                // Pictures count as unlocked only if the viewer is VIP at the moment of the click.
                secretBean.isUnlock = if (UserData.isVip()) 1 else 0
                // Uses img_s_url and falls back to img_url when it is empty.
                if (StringUtils.isEmpty(picBean.img_s_url)) {
                    secretBean.url = picBean.img_url
                } else {
                    secretBean.url = picBean.img_s_url
                }
                secretBean.type = 1
                list.add(secretBean)
            }
            showPhotoVo.setList(list)
            showPhotoVo.position = position
            showPhotoVo.isSecret = false
            ShowPhotosActivity.start(this@PersonalCenterActivity, showPhotoVo)
        }
    }


    /**
     * Fills recyclerView with three blank SecretBean rows through EmptyDataAdapter. This list is
     * fixed and is not touched when user info loads.
     */
    private fun initEmptyRecyclerView() {
        val adapter = EmptyDataAdapter(R.layout.item_empty_data)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val list = ArrayList<SecretBean>()
        list.add(SecretBean())
        list.add(SecretBean())
        list.add(SecretBean())
        adapter.setNewData(list)
    }

    /**
     * 私照数据初始化
     */
    private fun initSecret() {
        secretAdapter = SecretAdapter(R.layout.item_user_pic)
        findViewById<RecyclerView>(R.id.photo_private_recyclerview).addItemDecoration(PicItemDecoration(10))
        photo_private_recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photo_private_recyclerview.adapter = secretAdapter
        // Unlike the album, private photos are passed through as the adapter's own SecretBean
        // objects and flagged as secret.
        secretAdapter!!.setOnItemClickListener { _, _, position ->
            val showPhotoVo = ShowPhotoVo()
            showPhotoVo.position = position
            showPhotoVo.setList(secretAdapter!!.data)
            showPhotoVo.isSecret = true
            ShowPhotosActivity.start(this@PersonalCenterActivity, showPhotoVo)
        }
    }

    /**
     * 跳转开通vip的对话框
     */
    private fun showOpenVipDialog(payMethod: Long) {
        // Only requests the VIP product list. The purchase dialog appears later, in
        // onGetVipProductSuccess, if pay tags come back.
        mPresenter?.getVipProduct()
    }

    /**
     * Non-VIP viewers are routed to the VIP offer. VIP viewers are sent to ApprochActivity.
     */
    private fun showVideoCallDialog(payMethod: Long) {
        if (!UserData.isVip()) {
            showOpenVipDialog(payMethod)
        } else {
            ApprochActivity.start(this)
        }
    }

    private fun showVoiceCallDialog(payMethod: Long) {
        if (!UserData.isVip()) {
            showOpenVipDialog(payMethod)
        } else {
            // Both checks must pass. For example, with a price of 0 and a balance of 0 the first
            // check holds but the second fails, so the coin list is requested instead.
            if (UserData.getInstance().fcoin >= AgoraUtil.getAudioTalkPayFcoin() &&
                UserData.getInstance().fcoin > 0) {
                DialogUtils.showVoiceCallConfirmDialog(supportFragmentManager, object : CustomDialog.OnClickListener {
                    override fun onClick(fragment: DialogFragment?, view: View?) {
                        // When the talk request succeeds, the presenter answers through callUser,
                        // which opens VoiceCallActivity.
                        mPresenter?.getTalkInfo(userInfoBean?.user?.user_id.toString(),
                            SingleVoiceInfo.Type.VOICE.value,
                            0)
                    }
                })
            } else {
                mPresenter?.getCoinList()
            }
        }
    }

    /**
     * Gates video calls in three steps: first on VIP status, then on the coin threshold. After
     * that, anchors get a direct video call and ordinary users go through showVideoCallDialog.
     */
    private fun videochat() {

        // 判断vip
        if (!UserData.isVip()) {
            mPresenter?.getVipProduct()
            return
        }
        // Video calls are gated by UserData.getCoinThreshold(), while voice calls use the audio
        // price from AgoraUtil.
        if (UserData.getInstance().fcoin >= UserData.getCoinThreshold()) {
            if (personalCenterVo != null) {
                // In list mode, the anchor flag and anchor id come from the current list entry,
                // not from the intent extras.
                if (personalCenterVo!!.getLongList()[position].isAnchor) {
                    // Anchor calls target the anchor id prefixed with "a". The user info lookup
                    // reports back through handlerlive.
                    val targetId = "a" + personalCenterVo!!.getLongList()[position].anchorId
                    GetUserInfoModel(handlerlive).getUserInfo(targetId)
                    // Passes "2" when BaseManager reports the target as a live user, and "1"
                    // otherwise.
                    VideoUtils.callClick(if (BaseManager.getInstance().isLiveUser(targetId)) "2" else "1",
                        targetId + "",
                        "")
                } else {
                    // Ordinary users need a loaded profile. In list mode the loaded user's id is
                    // passed on; in single mode the intent's userId is used.
                    if (userInfoBean != null && userInfoBean?.user != null) {
                        showVideoCallDialog(userInfoBean?.user!!.user_id)
                    }
                }
            } else {
                if (isAnchor) {
                    val targetId = "a" + anchorId
                    GetUserInfoModel(handlerlive).getUserInfo(targetId)
                    VideoUtils.callClick(if (BaseManager.getInstance().isLiveUser(targetId)) "2" else "1",
                        targetId + "",
                        "")
                } else {
                    if (userInfoBean != null && userInfoBean?.user != null) {
                        showVideoCallDialog(userId)
                    }
                }
            }
        } else {
            mPresenter?.getCoinList()
        }
    }

    /**
     * Receives results from GetUserInfoModel on the looper of the thread that constructs the
     * activity.
     */
    private val handlerlive = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // 跳转视频通话
                1000001 -> {
                    // The payload here is a list of at least five strings. Index 0 goes straight
                    // to jump2OneToOneVideoActivity; index 1 is the nickname, 2 the user_id, 3 the
                    // rc_id and 4 the head_url.
                    val info = msg.obj as List<String>

                    var jsonObject = JSONObject()

                    // A failed put is only printed, and the jump still happens with whatever
                    // fields were already added.
                    try {
                        jsonObject.put("user_id", info[2])
                        jsonObject.put("nickname", info[1])
                        jsonObject.put("rc_id", info[3])
                        jsonObject.put("head_url", info[4])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    BaseManager.getInstance().jump2OneToOneVideoActivity(this@PersonalCenterActivity, info[0], jsonObject)
                }

                // 对方忙
                1000002 -> {
                    shortToast(getString(R.string.social_action_tips_other_is_busy))
                }
            }
        }
    }

    /**
     * Presenter callback after the getTalkInfo request started from showVoiceCallDialog succeeds.
     */
    override fun callUser(voiceInfo: SingleVoiceInfo, callUserInfo: CallUserInfo) {
        VoiceCallActivity.start(this, voiceInfo, callUserInfo, 0)
    }

    /**
     * Chooses the launch mode. A serialized PersonalCenterVo takes priority over the id extras.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        personalCenterVo = intent.getSerializableExtra(KEY_PERSONAL) as PersonalCenterVo?
        if (personalCenterVo != null) {
            val list = personalCenterVo!!.getLongList()
            position = personalCenterVo!!.position
            // position must be a valid index into getLongList(), because it selects the initial
            // userId.
            userId = list[position].userId
            iv_next.visibility = View.VISIBLE
        } else {
            userId = intent.getLongExtra(KEY_USER_ID, -1)
            isAnchor = intent.getBooleanExtra(KEY_USER_TYPE, false)
            anchorId = intent.getStringExtra(KEY_ANCHOR_USER_ID)
            iv_next.visibility = View.GONE
        }
        // The pager is still built when no id was given, and DisplayFragment then receives -1.
        if (userId != -1L) {
            mPresenter?.getUserInfo(userId)
        }
        initTablayout()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarEnable(false)
            .init()
    }

    /**
     * Handler created with the activity. It is used only to delay the local message check after a
     * greeting.
     */
    private val handler = Handler()
    /**
     * Replaces the pager adapter with a single DisplayFragment for the current userId. It runs
     * from initData and after each profile load, so paging to the next user also refreshes the
     * tab.
     */
    fun initTablayout() {
        val fragmentList = arrayListOf<Fragment>(
            DisplayFragment.newInstance(userId))
        framents=fragmentList
        myPagerAdapter = MyPagerAdapter(supportFragmentManager, framents, title)
        viewpager.adapter = myPagerAdapter
        tablayout.setViewPager(viewpager, title)
        tablayout.setCurrentTab(0, false)
    }

    override fun initView() {
        super.initView()
        title = resources.getStringArray(R.array.personal_center_title_arr)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // Block and report act only in list mode with a known user id. The listener always returns
        // false.
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_block -> {
                        if (personalCenterVo != null && userId != -1L) {
                            mPresenter?.pullBlack(userId)
                        }
                    }
                    R.id.action_report -> {
                        if (personalCenterVo != null && userId != -1L) {
                            mPresenter?.report(userId)
                        }
                    }
                    else -> {
                        // nothing
                    }
                }
                return false
            }
        })
        // The album and private photo adapters must exist before userInfoSuccess feeds them data.
        initAlbum()
        initSecret()
        initEmptyRecyclerView()
    }

    override val layoutId: Int
        get() = R.layout.activity_personal_center_old

    override fun createPresenter(): PersonalCenterContract.Presenter {
        return PersonalCenterPresenter()
    }

    override val isImmersionBarEnabled: Boolean
        get() = true

    override fun setListener() {
        super.setListener()
        iv_hello.setOnClickListener(this)
        iv_video.setOnClickListener(this)
        iv_voice.setOnClickListener(this)
        iv_next.setOnClickListener(this)
        tv_follow.setOnClickListener(this)
        iv_arrow.setOnClickListener(this)
        iv_head_bg.setOnClickListener(this)
    }

    /**
     * Every click first derives the chat id. It is the loaded user's id as text, or "a" plus the
     * anchor id when the current list entry is an anchor.
     */
    override fun onClick(v: View?) {
        val targetId = userInfoBean?.user?.user_id.toString() + ""
        var rcId = targetId
        if (personalCenterVo != null && personalCenterVo!!.getLongList()[position].isAnchor) {
            rcId = "a" + personalCenterVo!!.getLongList()[position].anchorId
        }
        when (v?.id) {
            R.id.fl_liao_ta -> {
                //是否是已经打招呼的状态
                if (userInfoBean != null && userInfoBean!!.user != null) {
                    // tag.toString() turns an unset tag into the text "null", which matches no
                    // branch. TAG_ALREADY_SAY_HELLO also falls through here without action.
                    when (iv_hello.tag.toString()) {
                        TAG_SAY_HELLO -> { // 需要执行打招呼功能
                            mPresenter?.greet(
                                userInfoBean?.user!!.user_id,
                                userInfoBean?.user!!.sex,
                                userInfoBean?.user!!.hello_step)
                        }
                        TAG_PRIVATE_CHAT -> { // 开始私聊
                            RongIMUtils.startConversation(this,
                                Conversation.ConversationType.PRIVATE,
                                rcId,
                                userInfoBean?.user?.name ?: "")
                        }
                    }
                }
            }
            R.id.iv_hello -> {
                userInfoBean?.user?.let { user ->
                    // 可私聊时直接进入私聊，否则打招呼
                    if (TAG_PRIVATE_CHAT == iv_hello.tag) {
                        RongIMUtils.startConversation(this,
                            Conversation.ConversationType.PRIVATE,
                            rcId,
                            user.name ?: "")
                        return
                    }
                    mPresenter?.greet(user.user_id, user.sex, user.hello_step)
                }
            }
            R.id.iv_video -> {
                videochat()
            }
            R.id.iv_voice -> {
                if (userInfoBean?.user != null) showVoiceCallDialog(userId)
            }
            //下一个
            R.id.iv_next -> {
                if (personalCenterVo == null) {
                    return
                }
                // Wraps around. With three entries, position 2 advances to 3, which is then reset
                // to 0.
                position += 1
                if (position >= personalCenterVo!!.getLongList().size) {
                    position = 0
                }
                // Only userId changes here. The screen keeps showing the old profile until
                // userInfoSuccess replaces userInfoBean.
                userId = personalCenterVo!!.getLongList()[position].userId
                mPresenter?.getUserInfo(userId)
            }
            //关注
            R.id.tv_follow -> {
                mPresenter?.follow(userId)
            }

            // 相册
            R.id.iv_arrow -> {
                // Opens the album only when the profile has a picture list, which is copied into
                // an ArrayList for the launch.
                val pic = userInfoBean?.pic
                val list = ArrayList<UserInfoBean.PicBean>()
                if (pic != null) {
                    list.addAll(pic)
                    MyAlbumActivity.start(this, list, userInfoBean?.user?.name)
                }
            }

            //图片试看
            R.id.iv_head_bg -> {
                // Shows just the full-size head image as a one-item photo list: locked, priced
                // "0", opened at position 0.
                val whole = ShowPhotoVo()
                val wholeList = ArrayList<SecretBean>()
                val self = SecretBean()
                self.price = "0"
                self.isUnlock = 0
                // Returns from onClick without opening the viewer when no user is loaded.
                self.url = (userInfoBean?.user ?: return).head_url_src
                self.type = 1
                wholeList.add(self)
                whole.list = wholeList
                whole.position = 0
                ShowPhotosActivity.start(this@PersonalCenterActivity, whole)
            }

            R.id.tv_reward -> {
                userInfoBean?.let {
                    if (it.user != null) {
                        giftListHelper.showGiftDialog(it.user!!.user_id.toString(),
                            object : DLGiftListHelper.GiftSendStatusListener {
                                override fun onSendGiftSuccess() {
                                    Toast.makeText(this@PersonalCenterActivity, "success", Toast.LENGTH_SHORT).show()
                                }
                            })
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The inflated items are handled by the toolbar listener set in initView.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.more_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Updates the count locally instead of reloading. For example, 41 fans become 42, and the
     * follow button hides.
     */
    override fun onFollowSuccess(data: FollowStatusBean) {
        tv_follow.visibility = View.GONE
        fans_no += 1
        tv_fans.text = fans_no.toString()
    }

    override fun onGetVipProductSuccess(data: VipPricesBean) {
        // Nothing is shown when the VIP price response has no pay tags.
        if (data.payTag == null || data.payTag.isEmpty()) {
            return
        }
        showBuyVipDialog(data.payTag)
    }

    /**
     * Marks the user as greeted and sends the greeting through IMPolicy to the id chosen by the
     * same rule onClick uses. It then switches iv_hello to private chat and broadcasts a
     * SayhelloEvent.
     */
    override fun onGreetSuccess(data: SayHelloBean) {
        shortToast(getString(R.string.social_action_say_hello_success))
        //发送成功，更新数据
        if (userInfoBean != null && userInfoBean!!.user != null) {
            // refreshSayHeelo treats a hello_step of 0 as already greeted.
            userInfoBean!!.user!!.hello_step = 0
        }
        val toUserId: String
        if (personalCenterVo != null && personalCenterVo!!.getLongList()[position].isAnchor) {
            toUserId = "a" + personalCenterVo!!.getLongList()[position].anchorId
        } else {
            toUserId = userInfoBean?.user?.user_id.toString() + ""
        }
        IMPolicy.sendGreetPolicyMsg(toUserId, data)
        userInfoBean?.user?.let { user ->
            handler.postDelayed({
                mPresenter?.checkLocalMessage(user.user_id)
            }, 1_000L)
        }
        refreshSayHeelo(true)

        val sayhelloEvent = SayhelloEvent(PersonalCenterActivity::class.java.name)
        // The event carries this activity's class name as its source, plus the current userId.
        sayhelloEvent.setUserId(userId)
        RxBus.getInstance().post(sayhelloEvent)
    }

    /**
     * Ignores null gift data, and only logs when the gift list is empty.
     */
    override fun onRefreshGiftList(bean: NewGiftBean?) {
        if (bean != null && bean.getData() != null) {
            val gifts = bean.getData()?.gifts
            if (gifts != null && gifts.size > 0) {
                giftAdapter.setNewData(gifts)
            } else {
                Log.i("tag", "onRefreshGiftList: ")
            }
        }
    }

    /**
     * With hello_step 0, the tag becomes TAG_PRIVATE_CHAT when chat is true and
     * TAG_ALREADY_SAY_HELLO otherwise. Any other step, or a missing user, resets it to
     * TAG_SAY_HELLO. Nothing changes before userInfoBean is loaded.
     */
    override fun refreshSayHeelo(chat: Boolean) {
        userInfoBean?.let {
            val user = it.user
            if (user != null && user.hello_step == 0) {
                iv_hello.tag = if (chat) TAG_PRIVATE_CHAT else TAG_ALREADY_SAY_HELLO
            } else {
                iv_hello.tag = TAG_SAY_HELLO
            }
        }
    }

    /**
     * Shows the coin purchase dialog with the current balance narrowed by toInt() and shown as
     * text. The dialog is skipped when there are no pay tags.
     */
    override fun showCoinList(data: CoinBean) {
        if (data.pay_tag == null || data.pay_tag.isEmpty()) {
            return
        }
        showBuySilverDialog(data.pay_tag, UserData.getInstance().fcoin.toInt().toString() + "")
    }

    /**
     * Stores the profile before filling views, so later clicks and callbacks read this data.
     */
    override fun userInfoSuccess(data: UserInfoBean) {
        userInfoBean = data
        collapse_tool_bar.title = data.user?.name ?: ""
        // 获取是否－关注主播
        if (data.is_follow == 0) {
            tv_follow.visibility = View.VISIBLE
        } else {
            tv_follow.visibility = View.GONE
        }

        // 标签
        if (data.label != null && data.label.size > 0) {
            userLabel.visibility = View.VISIBLE
            view_line5.visibility = View.VISIBLE
            // Only label names are passed on. The label view and its separator line hide together
            // when there are no labels.
            val labelLis: MutableList<String> = ArrayList()
            val size = data.label.size
            for (i in 0 until size) {
                labelLis.add(data.label[i].name)
            }
            userLabel.setLabels(labelLis)
        } else {
            view_line5.visibility = View.GONE
            userLabel.visibility = View.GONE
        }

        // 相册
        if (data.pic != null && data.pic.size > 0) {
            cl_photos.visibility = View.VISIBLE
            // The album heading is formatted with the picture count.
            tv_album.text = getString(R.string.str_user_my_album, data.pic.size)
            albumAdapter?.setNewData(data.pic)
        } else {
            cl_photos.visibility = View.GONE
        }

        // 私照
        if (data.secret != null && data.secret.size > 0) {
            // The private photo count is shown as plain text, and the whole section hides when
            // there are no private photos.
            tv_private_photo_size.text = data.secret.size.toString() + ""
            secretAdapter!!.setNewData(data.secret)
            cl_private_photos.visibility = View.VISIBLE
        } else {
            cl_private_photos.visibility = View.GONE
        }

        // The header fields, fan count and greet-or-chat check all need a user object. Without
        // one, those views keep the previous profile's values.
        if (data.user != null) {
            ImageLoader.getInstance()
                .load(data.user?.head_url_src)
                .with(this)
                .into(iv_head_bg)

            ImageLoader.getInstance()
                .load(data.user?.head_url_src)
                .with(this)
                .into(iv_avatar)

            // Shows the age followed by the age suffix string.
            tv_age.text = data.user?.age.toString() + getString(R.string.str_user_center_age)
            tv_name.text = data.user?.name
            fans_no = data.user!!.fans_no
            tv_fans.text = fans_no.toString()
            tv_Introduction.text = data.user?.signature
            // 用于判断是 "打招呼" 还是 " 私聊 "
            mPresenter?.checkLocalMessage(data.user!!.user_id)
        }

        // Rebuilds the tab pager for the userId that has just loaded.
        initTablayout()
    }

    override fun upDataSecret(secretBean: SecretBean) {

    }
}
