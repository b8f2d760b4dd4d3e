/*
 * Shows a paged, snap-scrolling list of feed items with inline video, and sends each item's
 * buttons (like, chat, profile, voice or video call, report) to the presenter or to other screens.
 * Data flows from loadData through the presenter's getShowData(page) back into showDataSuccess or
 * showDataError, which fill the adapter and close the refresh or load-more indicator. The page
 * counter is shared state: refresh resets it, and only a full page advances it. likedBean and
 * popUserId hold the target of a pending like or report until its callback or popup tap reads it.
 * Playback runs through the global GSYVideoManager and is paused, resumed or released as the
 * lifecycle, the visibility hint and the isShowing flag change.
 */
package com.zalsaro.indin.module.active.active_moment

import androidx.recyclerview.widget.PagerSnapHelper as SnapHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseFragment
import com.zalsaro.indin.basic.App
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.configs.OperationConfig
import com.zalsaro.indin.datamodel.entity.CallUserInfo
import com.zalsaro.indin.datamodel.entity.CoinBean
import com.zalsaro.indin.datamodel.entity.LikeShowBean
import com.zalsaro.indin.datamodel.entity.LikeShowVo
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo
import com.zalsaro.indin.datamodel.entity.PersonalCenterVo.PersonalCenterItem
import com.zalsaro.indin.datamodel.entity.VipPricesBean
import com.zalsaro.indin.module.approch.ApprochActivity
import com.zalsaro.indin.module.user.freshuser.PersonalCenterActivity
import com.zalsaro.indin.module.voice.VoiceCallActivity
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.third.voice.AgoraUtil
import com.zalsaro.indin.third.voice.SingleVoiceInfo
import com.zalsaro.indin.utils.DialogUtils
import com.zalsaro.indin.utils.YBRongCloudUtils
import com.zalsaro.indin.widget.CustomDialog
import com.google.android.gms.common.util.CollectionUtils

import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage

import kotlinx.android.synthetic.main.fragment_active_moment.*

class ActiveMomentFragment : BaseFragment<ActiveMomentContract.Presenter>(), ActiveMomentContract.View {

    // Next 1-based page to request; set back to 1 on pull-to-refresh and raised in showDataSuccess
    // only when a page returns at least 10 items.
    var page: Int = 1
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var activeMomentAdapter: ActiveMomentAdapter
    private var popupWindow: PopupWindow? = null
    private var likeShowBean: LikeShowBean? = null
    // Set just before a like request so that likeSuccess updates that item, even though
    // likeShowBean is overwritten on every child click.
    private var likedBean: LikeShowBean? = null
    // Rewritten on each showPop; the popup's listeners are built once and read this field, so a
    // reused popup reports the user of the latest tap.
    private var popUserId: Long = 0
    private var vipDialog: CustomDialog? = null
    // Stored by setVideoState so that onResume does not restart playback while the list is meant
    // to be hidden.
    private var isShowing = true

    override fun initData() {
        super.initData()

        loadData()
    }

    override fun initView() {
        super.initView()

        initRecy()
    }

    override val layoutId: Int
        get() = R.layout.fragment_active_moment

    override fun createPresenter(): ActiveMomentContract.Presenter {
        return ActiveMomentPresenter()
    }

    // Returns the first visible adapter position, or RecyclerView.NO_POSITION (-1) when no item is
    // laid out.
    private fun getCurrentItem(): Int {
        val layoutManager: RecyclerView.LayoutManager? = recycler_view.layoutManager
        return (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    }

    private fun initRecy() {
        // activeMomentAdapter is lateinit; setListener and replay depend on it being created here.
        activeMomentAdapter = ActiveMomentAdapter(R.layout.item_active_mement)
        recycler_view.adapter = activeMomentAdapter

        activeMomentAdapter.emptyView = View.inflate(requireContext(), R.layout.empty_layout, null)

        // PagerSnapHelper settles the list on one item per fling, so it pages like a feed.
        val snapHelper = SnapHelper()

        snapHelper.attachToRecyclerView(recycler_view)

        linearLayoutManager = LinearLayoutManager(context)
        recycler_view.layoutManager = linearLayoutManager

        // Both start enabled; showDataSuccess turns load-more off when a page comes back short.
        refresh_layout.setEnableLoadMore(true)
        refresh_layout.setEnableRefresh(true)

        refresh_layout.setOnRefreshListener {
            // Resetting to 1 makes showDataSuccess replace the list rather than append to it.
            page = 1
            loadData()
        }

        // Load-more sends the current page, which the last full result has already advanced.
        refresh_layout.setOnLoadMoreListener { loadData() }

        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var firstVisibleItem:Int = 0
            var lastVisibleItem:Int = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Adapter positions are read fresh at each scroll-state change and compared with
                // the player's position below.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                //大于0说明有播放
                if (GSYVideoManager.instance().playPosition >= 0) {
                    //当前播放的位置
                    val position = GSYVideoManager.instance().playPosition
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().playTag == ActiveMomentAdapter.TAG && (position < firstVisibleItem || position > lastVisibleItem)) {
                        // Reached only when the player belongs to this adapter's tag and its item
                        // has left the visible range. For example, playing item 3 with items 5–6
                        // visible releases it, while playing item 5 keeps it.
                        if (GSYVideoManager.isFullState(activity)) {
                            // 如果是全屏，不把全屏的释放了
                            return
                        }
                        //如果划出屏幕，则释放
                        GSYVideoManager.release()
                        // Rebinding every row lets the views reflect the released player.
                        activeMomentAdapter.notifyDataSetChanged()
                        activeMomentAdapter.setPlaying(true)
                    }
                }
            }
        })
    }

    private fun loadData() {
        // Results arrive later through showDataSuccess or showDataError; with no presenter,
        // nothing is requested.
        mPresenter?.getShowData(page)
    }

    override fun showDataSuccess(likeShowVo: LikeShowVo) {
        // A non-"0" ret and an empty or null list both count as failure: the indicators finish
        // with false and page does not change.
        if (likeShowVo.ret == "0" && !CollectionUtils.isEmpty(likeShowVo.list)) {
            refresh_layout.finishRefresh(true)
            refresh_layout.finishLoadMore(true)

            // Page 1 replaces the adapter data, and any later page appends.
            if (page == 1) {
                activeMomentAdapter.setNewData(likeShowVo.list)
                activeMomentAdapter.setPlaying(true)
                activeMomentAdapter.notifyDataSetChanged()
            } else {
                activeMomentAdapter.addData(likeShowVo.list)
            }
            // Ten or more items means more may follow. If page 2 returns 10 items, page becomes 3;
            // if it returns 7, page stays 2 and load-more is switched off.
            if (likeShowVo.list.size >= 10) {
                page++
                refresh_layout.setEnableLoadMore(true)
            } else {
                refresh_layout.setEnableLoadMore(false)
            }
        } else {
            // An empty later page lands here too, so it ends as a failed load-more rather than
            // switching load-more off.
            refresh_layout.finishRefresh(false)
            refresh_layout.finishLoadMore(false)
        }
    }

    override fun showDataError() {
        refresh_layout.finishRefresh(false)
        refresh_layout.finishLoadMore(false)
    }

    override fun onGetVipProductSuccess(data: VipPricesBean) {
        // A null or empty payTag gets no dialog and no message.
        val payTag = data.payTag
        if (payTag != null && payTag.isNotEmpty()) {
            showBuyVipDialog(payTag)
        }
    }

    override fun showCoinList(data: CoinBean) {
        if (data.pay_tag != null && data.pay_tag.isNotEmpty()) {
            val payTag = data.pay_tag
            // toInt() drops any fractional part of the balance before it is shown.
            val fCoin :String = UserData.getInstance().fcoin.toInt().toString()
            showBuySilverDialog(payTag, fCoin)
        }
    }

    override fun onReceiveBuyVip() {

    }

    override fun onReceiveBuyCoin() {

    }

    override fun setListener() {
        super.setListener()

        // Every child click first stores the tapped item in likeShowBean; each branch below works
        // on that item.
        activeMomentAdapter.setOnItemChildClickListener { _, view, position ->
            likeShowBean = activeMomentAdapter.data[position] as LikeShowBean?
            when (view.id) {
                R.id.iv_like_show -> {
                    // A request goes out only for an item not yet liked; a liked item just shows a
                    // toast.
                    if (likeShowBean!!.getIsLike() == 0) {
                        if (mPresenter != null) {
                            likedBean = likeShowBean
                            mPresenter!!.userLike(likeShowBean!!.getId(), 1)
                        }
                    } else {
                        shortToast(resources.getString(R.string.liked))
                    }
                }
                R.id.iv_message_show -> {
                    sendMessage(likeShowBean!!)
                }
                R.id.iv_pic_show -> {
                    // Collects the user id of every loaded item, in order, so the profile screen
                    // opens at the tapped position with the whole list available.
                    val vo = PersonalCenterVo()
                    vo.position = position
                    val list: MutableList<PersonalCenterItem?> = ArrayList<PersonalCenterItem?>()

                    (0 until activeMomentAdapter.data.size).forEach {
                        val showBean = activeMomentAdapter.data[it] as LikeShowBean?
                        list.add(PersonalCenterItem(showBean!!.getUserId(), false))
                    }

                    vo.setLongList(list)
                    PersonalCenterActivity.start(requireContext(), vo)
                }
                // Gate order: a non-VIP user gets the VIP product fetch, whose result arrives in
                // onGetVipProductSuccess. A VIP below getCoinThreshold gets the coin list through
                // showCoinList. Only a VIP with enough coins reaches the call dialog. The video
                // branch uses the same gates.
                R.id.iv_voice_show ->
                    if (!UserData.isVip()) {
                        mPresenter?.getVipProduct()
                    } else if (UserData.getInstance().fcoin < UserData.getCoinThreshold()) {
                        mPresenter?.getCoinList()
                    } else {
                        showVoiceCallDialog(likeShowBean!!)
                    }
                R.id.iv_video_show ->
                    if (!UserData.isVip()) {
                        mPresenter?.getVipProduct()
                    } else if (UserData.getInstance().fcoin < UserData.getCoinThreshold()) {
                        mPresenter?.getCoinList()
                    } else {
                        showVideoCallDialog(likeShowBean!!)
                    }
                R.id.iv_more_action ->
                    showPop(view, likeShowBean!!.getUserId())
            }
        }

    }

    // Acts only when isOpenAgora is true; otherwise the tap does nothing. Coins below the audio
    // price open the coin list. A balance above zero opens a confirmation that requests talk info,
    // answered later through callUser.
    private fun showVoiceCallDialog(bean: LikeShowBean) {
        if (UserData.isVip()) {
            if (OperationConfig.isOpenAgora()) {
                if (UserData.getInstance().fcoin < AgoraUtil.getAudioTalkPayFcoin()) {
                    mPresenter?.getCoinList()
                    return
                } else {
                    // Catches a balance of 0 when the audio price is also 0, which passes the
                    // check above.
                    if (UserData.getInstance().fcoin > 0) {
                        DialogUtils.showVoiceCallConfirmDialog(childFragmentManager, object : CustomDialog.OnClickListener {
                            override fun onClick(dialog: DialogFragment?, view: View) {
                                mPresenter?.getTalkInfo(bean.userId.toString(), SingleVoiceInfo.Type.VOICE.value, 0, bean)
                            }
                        })
                    } else {
                        mPresenter?.getCoinList()
                    }
                }
            }
        } else {
            showOpenVipDialog(bean.userId)
        }
    }

    // For a VIP, bean is unused and the matching screen opens directly.
    private fun showVideoCallDialog(bean: LikeShowBean) {
        if (UserData.isVip()) {
            ApprochActivity.start(requireContext())
        } else {
            showOpenVipDialog(bean.userId)
        }
    }

    private fun showPop(view: View, userId: Long) {
        popUserId = userId
        // The popup is built lazily once and reused. The transparent background together with
        // focusable and outsideTouchable lets a tap outside close it.
        if (popupWindow == null) {
            val inflate = View.inflate(context, R.layout.pop_more, null)
            popupWindow = PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow!!.isTouchable = true
            popupWindow!!.isFocusable = true
            popupWindow!!.isOutsideTouchable = true
            // The four rows differ only in the reason code (1–4); each dismisses first, and the
            // result comes back through reportSuccess.
            inflate.findViewById<View>(R.id.layout_report).setOnClickListener {
                popupWindow!!.dismiss()
                mPresenter?.report(popUserId, 1)
            }
            inflate.findViewById<View>(R.id.layout_report2).setOnClickListener {
                popupWindow!!.dismiss()
                mPresenter?.report(popUserId, 2)
            }
            inflate.findViewById<View>(R.id.layout_report3).setOnClickListener {
                popupWindow!!.dismiss()
                mPresenter?.report(popUserId, 3)
            }
            inflate.findViewById<View>(R.id.layout_report4).setOnClickListener {
                popupWindow!!.dismiss()
                mPresenter?.report(popUserId, 4)
            }
        }
        popupWindow!!.showAsDropDown(view)
    }

    private fun showOpenVipDialog(userId: Long) {
        // The product request alone; the purchase dialog appears from onGetVipProductSuccess only
        // when a payTag is present.
        mPresenter?.getVipProduct()
    }

    private fun sendMessage(bean: LikeShowBean) {
        // A null nickname is passed as an empty string.
        RongIMUtils.startConversation(context, Conversation.ConversationType.PRIVATE, bean.getUserId().toString(), bean.getUsernickname()?: "")
    }

    override fun callUser(voiceInfo: SingleVoiceInfo, callUserInfo: CallUserInfo) {
        // Presenter callback after getTalkInfo; starts the call screen with the returned voice and
        // user info.
        VoiceCallActivity.start(requireContext(), voiceInfo, callUserInfo, 0)
    }

    override fun likeSuccess() {
        shortToast(resources.getString(R.string.like_success))

        // likedBean is the bean from the most recent like request. If the list was replaced since then
        // and the bean is gone, indexOf gives -1 and nothing is updated.
        val position = activeMomentAdapter.data.indexOf(likedBean)
        if (position == -1) {
            return
        }

        // The flag is set on the shared bean itself, so a second tap on this item shows the
        // "liked" toast instead of sending another request.
        likedBean!!.setIsLike(1)
        activeMomentAdapter.notifyItem(position)
    }

    override fun reportSuccess() {
        // The dialog's listener does nothing. The report text is inserted locally as an incoming
        // message in a private conversation.
        DialogUtils.showReportDialog(childFragmentManager) { _, _ -> }
        YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, "8888", "8888",  TextMessage.obtain(App.context.resources.getString(R.string.report_msg)))
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when isShowing allows, while onPause always pauses.
        resumeVideo()
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    private fun pauseVideo() {
        GSYVideoManager.pause()
    }

    private fun resumeVideo() {
        if (isShowing) {
            GSYVideoManager.resume()
        }
    }

    fun setVideoState(isShowing: Boolean) {
        // The flag is stored first so that later onResume calls honor it as well.
        this.isShowing = isShowing
        if (isShowing) {
            resumeVideo()
        } else {
            pauseVideo()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hiding releases the global player entirely rather than pausing it; becoming visible does
        // nothing here beyond super.
        if (!isVisibleToUser) {
            GSYVideoManager.release()
            return
        }
    }

    fun replay() {
        // Guarded because the adapter is lateinit and this can be called before initRecy has run.
        if (::activeMomentAdapter.isInitialized) {
            activeMomentAdapter.startPlay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared player and closes the popup, but only if showPop ever created it.
        GSYVideoManager.release()
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
    }
}
