/*
 * Shows the album items carried in the launch intent in a swipeable pager, with a title giving the
 * 1-based page and total count, and handles unlocking secret items. The adapter reports a tapped
 * locked item through lockPic, which stores it in secretBean. The activity then decides from VIP
 * status and coin balance whether to fetch VIP products, fetch coin packages, or show a confirm
 * dialog. Confirming asks the presenter to unlock; the presenter's lockSuccess callback marks the
 * stored item unlocked, refreshes the pager and broadcasts the change on RxBus. Video playback in
 * VideoDetailManager follows the activity's pause, resume and destroy lifecycle.
 */
package com.zalsaro.indin.module.user.viewphotos

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.CoinBean
import com.zalsaro.indin.datamodel.entity.SecretBean
import com.zalsaro.indin.datamodel.entity.ShowPhotoVo
import com.zalsaro.indin.datamodel.entity.VipPricesBean
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.events.UserSecretEvent
import com.zalsaro.indin.third.voice.AgoraUtil
import com.zalsaro.indin.widget.CustomDialog

import kotlinx.android.synthetic.main.activity_show_photos.*

class ShowPhotosActivity : BaseMvpActivity<ShowPhotosContract.Presenter>(), ShowPhotosAdapter.PhotoLockLisner, ShowPhotosContract.View {


    lateinit var showPhotosAdapter: ShowPhotosAdapter
    // Assigned only in initView when the PIC extra is present; lockSuccess reads it without a
    // check.
    lateinit var showPhotoVo: ShowPhotoVo
    var payDialog: CustomDialog? = null
    var vipDialog: CustomDialog? = null

    // The item the user last asked to unlock; lockPic sets it before showPayDialog and lockSuccess
    // read it.
    var secretBean: SecretBean? = null
    override fun initView() {
        super.initView()
        if (intent.getSerializableExtra(PIC)!=null){

            showPhotoVo = intent.getSerializableExtra(PIC) as ShowPhotoVo

            var imgList = showPhotoVo!!.list
            var isSecret = showPhotoVo!!.isSecret

            showPhotosAdapter = ShowPhotosAdapter(this,imgList,isSecret)
            // For example, position 0 in a list of 5 shows "Album Detail(1/5)".
            tv_pt_title.text = "Album Detail(" + (showPhotoVo.position + 1) + "/" + showPhotoVo.list.size + ")"
            view_pager_pt.setAdapter(showPhotosAdapter)
            // Set after the adapter is attached, so the pager opens on the item chosen before
            // launch.
            view_pager_pt.currentItem = showPhotoVo!!.position

            view_pager_pt.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    tv_pt_title.text = "Album Detail(" + (position + 1) + "/" + showPhotoVo.list.size + ")"
                }
            })
            showPhotosAdapter.setLisner(this)

        }

    }

    override val statusColor: Int
        get() = R.color.black

    override val layoutId: Int
        get() = R.layout.activity_show_photos

    override fun setListener() {
        super.setListener()
        iv_pt_back.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        });
    }

    override fun createPresenter(): ShowPhotosContract.Presenter {
        return ShowPhotosPresenter()

    }

    override fun lockPic(secretBean: SecretBean) {
        this.secretBean = secretBean
        lockPIcOrVideo()

    }

    override fun lockSuccess() {
        secretBean!!.isUnlock = 1
        // The entry is found by equality with the stored bean and written back, so the adapter
        // redraws it with the unlocked flag.
        showPhotoVo.list.set(showPhotoVo.list.indexOf(secretBean),secretBean)
        showPhotosAdapter.notifyDataSetChanged()
        // Other screens subscribed to UserSecretEvent on RxBus receive the unlocked bean.
        val userSecretEvent = UserSecretEvent("javaClass")
        userSecretEvent.secretBean = secretBean;
        RxBus.getInstance().post(userSecretEvent);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is released here and paused or resumed in onPause and onResume.
        VideoDetailManager.releaseVideoPlayer();
    }

    override fun onPause() {
        super.onPause()
        VideoDetailManager.pausePlayer()

    }

    override fun onResume() {
        super.onResume()
        VideoDetailManager.resumePlayer()

    }


    private fun lockPIcOrVideo() {
        //判断自己是否是vip
        if (UserData.isVip()) {
            val price: Double = UserData.instance.fcoin
            // The balance is compared with AgoraUtil.getAudioTalkPayFcoin(), not with the item's
            // own price.
            val needPrice: Int = AgoraUtil.getAudioTalkPayFcoin()
            //判断金币余额是否够用
            if (price < needPrice || price <= 0) {
                mPresenter?.getCoinList()

            } else {
                showPayDialog()
            }
        } else {
            showOpenVipDialog()
        }
    }

    private fun showOpenVipDialog() {
        mPresenter?.getVipProduct()

    }

    override fun showCoinList(data: CoinBean) {
        var payTList = data.pay_tag
        // A null or empty package list leaves the screen unchanged, with no dialog.
        if (payTList == null || payTList.isEmpty()) {
            return
        }
        // The balance is truncated before display, so 12.7 coins shows as "12".
        showBuySilverDialog(payTList, UserData.instance.fcoin.toInt().toString())

    }

    override fun onReceiveBuyCoin() {

    }

    override fun onReceiveBuyVip() {

    }

    override fun onGetVipProductSuccess(data: VipPricesBean) {
        var payTag = data.payTag;
        // With no VIP products returned, no purchase dialog opens.
        if (data.payTag == null || data.payTag.isEmpty()) {
            return
        }
        showBuyVipDialog(payTag)
    }


    private fun showPayDialog() {
        val text: String = getString(R.string.secret_content)
        payDialog = CustomDialog()
                .setContent(java.lang.String.format(text, secretBean!!.price))
                .setsetPositiveButtonColor(resources.getColor(R.color.red_ff0000))
                .setPositiveButton(getString(R.string.btn_confirm), object : CustomDialog.OnClickListener {
                    override fun onClick(fragment: DialogFragment?, view: View?) {
                        mPresenter?.lockPic(secretBean!!.id)

                    }
                })
                .setNegativeButton(getString(R.string.btn_cancel), object : CustomDialog.OnClickListener {
                    override fun onClick(fragment: DialogFragment?, view: View?) {

                    }
                })
        (payDialog as CustomDialog).isCancelable = false
        (payDialog as CustomDialog).show(supportFragmentManager, "payDialog")
    }

    companion object {
        const val PIC = "pic"
        fun start(context: Context, showPhotoVo: ShowPhotoVo) {
            val starter = Intent(context, ShowPhotosActivity::class.java)
            // ShowPhotoVo travels as a Serializable extra, which initView reads back under the
            // same key.
            starter.putExtra(PIC, showPhotoVo)

            context.startActivity(starter)
        }
    }
}
