/*
 * Plays a profile's guide video for a limited time, then pauses it and shows a non-cancelable
 * prompt to open VIP. initData reads a GuideVideoBean from the launching intent, fills the profile
 * views and calls setVideo. setVideo fetches a frame for the still and blurred views and starts
 * playback. Once the video is prepared, it posts KEY_VIDEO_STOP to mHandler after playTime, and
 * the handler calls guideVip. Every choice, from the buttons or the dialog, records the answer
 * through the presenter and finishes; onDestroy cancels the pending message and the frame fetch.
 */
package com.zalsaro.indin.module.video

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.GuideVideoBean
import com.zalsaro.indin.module.membercenter.OpenVipActivity
import com.zalsaro.indin.utils.VideoUtils
import com.zalsaro.indin.widget.CustomDialog
import com.zalsaro.indin.widget.imageloader.ImageLoader
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.activity_guide_video.*
import kotlin.jvm.JvmStatic

class GuideVideoActivity : BaseMvpActivity<GuideVideoContrsct.Presenter>(), View.OnClickListener {


    private var vipDialog: CustomDialog? = null
    /**
     * Milliseconds; this 5000 default applies only when the intent has no bean, otherwise initData
     * replaces it.
     */
    private var playTime = 5000L
    private var guideVideoBean: GuideVideoBean? = null

    private var videoDispose: Disposable? = null
    /**
     * Bound to the looper of the thread building the activity; the !! throws if that thread has
     * none. Only KEY_VIDEO_STOP is acted on, any other what value is ignored.
     */
    var mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                KEY_VIDEO_STOP -> {
                    guideVip()
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun setListener() {
        super.setListener()
        videoBack.setOnClickListener(this)
        videoAgree.setOnClickListener(this)
        videoRefuse.setOnClickListener(this)
    }

    /**
     * Freezes the current frame, covers it with the blurred still and hides llButton, so the
     * dialog's two buttons are the only way forward.
     */
    private fun guideVip() {
        videoView.pause()
        videoBlurryPic.visibility = View.VISIBLE
        llButton.visibility = View.GONE
        showOpenVipDialog()

    }

    private fun setVideo() {
        // The frame fetch goes to the io scheduler and its result comes back on the main thread
        // for Glide; errors land in the empty consumer, leaving the preview views as they were.
        videoDispose = Observable.create(ObservableOnSubscribe<Bitmap> {
            it.onNext(VideoUtils.getNetVideoBitmap(guideVideoBean!!.videoUrl))
            it.onComplete()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                Glide.with(this@GuideVideoActivity).load(it).into(videoPic)
                Glide.with(this@GuideVideoActivity).load(it)
                    .apply(bitmapTransform(BlurTransformation(20, 2))).into(videoBlurryPic)
            }, Consumer { })

        // Playback starts alongside the frame fetch; because the stop timer is only posted once
        // the video is prepared, buffering time is not counted against playTime.
        videoView.setVideoPath(guideVideoBean!!.videoUrl)
        videoView.start()
        videoView.setOnPreparedListener {
            videoPic.visibility = View.GONE
            videoProgressBar.visibility = View.GONE
            mHandler.sendEmptyMessageDelayed(KEY_VIDEO_STOP, playTime)
        }

    }

    private fun showOpenVipDialog() {
        vipDialog = CustomDialog().setContent(getString(R.string.gvv_content))
            .setsetPositiveButtonColor(resources.getColor(R.color.red_ff0000))
            .setPositiveButton(getString(R.string.gvv_get), object :
                CustomDialog.OnClickListener {
                override fun onClick(fragment: DialogFragment?, view: View?) {
                    mPresenter?.recordingUser(true) //用户选择，记录
                    OpenVipActivity.start(this@GuideVideoActivity)
                    finish()
                }
            }).setNegativeButton(getString(R.string.gvv_later), object :
                CustomDialog.OnClickListener {
                override fun onClick(fragment: DialogFragment?, view: View?) {
                    mPresenter?.recordingUser(false) //用户选择，记录
                    finish()
                }
            })

        (vipDialog as CustomDialog).isCancelable = false
        // With isCancelable false, back or an outside tap cannot dismiss the prompt;
        // commitAllowingStateLoss lets the add go through even if the message arrives after state
        // was saved.
        supportFragmentManager.beginTransaction().add(vipDialog as CustomDialog, "vipDialog")
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending message, so a queued KEY_VIDEO_STOP cannot reach
        // guideVip after destruction.
        mHandler.removeCallbacksAndMessages(null)
        videoDispose?.dispose()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        guideVideoBean = intent.getParcelableExtra(KEY_GVO)
        if (guideVideoBean != null) {
            videoName.text = guideVideoBean!!.userName
            videoAge.text = guideVideoBean!!.userAge
            videoSignature.text = guideVideoBean!!.signature
            // palyTime is in seconds, so a value of 8 becomes 8000 ms.
            playTime = guideVideoBean!!.palyTime * 1000
            ImageLoader.getInstance().load(guideVideoBean!!.userAvatar)
                .with(this)
                .error(R.drawable.header_default)
                .placeholder(R.drawable.header_default)
                .into(videoHeader)
            setVideo()
        } else {
            // Without a bean nothing plays, but the VIP prompt still appears after the 5000 ms
            // default.
            mHandler.sendEmptyMessageDelayed(KEY_VIDEO_STOP, playTime)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.videoBack -> {
                finish()

            }
            // Agreeing here skips the dialog and records true, the same as the dialog's positive
            // button.
            R.id.videoAgree -> {
                OpenVipActivity.start(this)
                mPresenter?.recordingUser(true) //用户选择，记录
                finish()
            }

            R.id.videoRefuse -> {
                mPresenter?.recordingUser(false) //用户选择，记录
                finish()
            }
        }
    }

    override fun createPresenter(): GuideVideoContrsct.Presenter = GuideVideoPresenter()


    override val statusColor: Int
        get() = R.color.black

    override val layoutId: Int
        get() = R.layout.activity_guide_video

    companion object {
        const val KEY_GVO: String = "GVO"
        const val KEY_VIDEO_STOP = 100

        @JvmStatic
        fun start(context: Context) {
            // No extra is added, so KEY_GVO is absent and initData takes its else branch.
            context.startActivity(Intent(context, GuideVideoActivity::class.java))
        }

    }
}
