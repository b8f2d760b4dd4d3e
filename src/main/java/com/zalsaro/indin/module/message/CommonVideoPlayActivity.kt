/*
 * Plays one video full screen with an optional cover image, both passed through intent extras by
 * start(). start() also sets the companion flag isAutoFinishBack, which initVideo and the
 * completion callback read through getIsAutoFinishBack. When the flag is true, the screen goes
 * back either when playback completes or when progress reports fewer than 5 units remaining. Pause
 * and resume are forwarded to the player, and onDestroy releases every video held by
 * GSYVideoManager.
 */
package com.zalsaro.indin.module.message

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseActivity
import com.zalsaro.indin.widget.SampleCoverVideo
import com.zalsaro.indin.widget.imageloader.ImageLoader
import com.gyf.barlibrary.ImmersionBar
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import kotlinx.android.synthetic.main.activity_full_cover_video.*

class CommonVideoPlayActivity : BaseActivity(), GSYVideoProgressListener{

    companion object {

        const val IMAGE = "image"

        const val VIDEO = "video"

        @JvmStatic
        fun start(context: Context, imagUrl: String, videoUrl: String,autoFinishBack: Boolean = false){
            var intent = Intent(context, CommonVideoPlayActivity::class.java)
            intent.run {
                putExtra(IMAGE, imagUrl)
                putExtra(VIDEO, videoUrl)
            }
            context.startActivity(intent)
            // The flag lives on the companion, so it is shared by every instance and is
            // overwritten on each start call. Callers that omit the argument reset it to false.
            isAutoFinishBack = autoFinishBack
        }

        var isAutoFinishBack = false

        fun getIsAutoFinishBack(): Boolean {
            return isAutoFinishBack
        }
    }

    private var isAutoFinishBack = false

    override val layoutId: Int
        get() = R.layout.activity_full_cover_video

    private fun initVideo() {
        // The literal "image" matches the IMAGE constant that start() uses as the extra key.
        val imageUrl = intent.getStringExtra("image")
        val url = intent.getStringExtra(VIDEO)

        // A center-cropped thumbnail is attached only when an image URL was supplied. Otherwise
        // the player shows no custom cover.
        if (imageUrl != null) {
            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.getInstance().load(imageUrl).with(this).into(imageView)
            videoPlayer.setThumbImageView(imageView)
        }

        // A missing video extra becomes an empty URL instead of null, both here and in the option
        // builder below.
        videoPlayer.setUp(url ?: "", false, "")

        videoPlayer.titleTextView.visibility = View.GONE

        videoPlayer.backButton.visibility = View.VISIBLE

        //设置返回按键功能
        videoPlayer.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // The progress listener is registered only in auto-finish mode, so onProgress never
        // triggers an early return in normal playback.
        videoPlayer.takeIf {
            getIsAutoFinishBack()
        }?.run{
            videoPlayer.setGSYVideoProgressListener(this@CommonVideoPlayActivity)
        }

        PlayerFactory.setPlayManager(com.shuyu.gsyvideoplayer.player.SystemPlayerManager::class.java)

        GSYVideoType.setShowType(4)

        //内置封面可参考SampleCoverVideo
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption.setIsTouchWiget(false)
            .setUrl(url ?: "")
            .setCacheWithPlay(true)
            .setRotateViewAuto(false)
            .setLooping(false)
            .setVideoAllCallBack(object : GSYSampleCallBack(){
                override fun onPrepared(url: String, vararg objects: Any?) {}

                // Completion returns to the previous screen only when the shared flag is true.
                // Otherwise the player simply stops, since looping is off.
                override fun onAutoComplete(url: String, vararg objects: Any?) {
                    if(getIsAutoFinishBack()){
                        onBackPressed()
                    }
                }

            })
            .build(videoPlayer)
        videoPlayer.startPlayLogic(this)
    }

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
            .transparentBar() //透明状态栏和导航栏
            .init()
    }

    override fun initView() {
        super.initView()
        initVideo()
    }

    override fun onBackPressed() {
        //将播放回调设置为空，防止播放完成时再次返回
        videoPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases all videos managed by GSYVideoManager, not only this player.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.onVideoPause()

    }

    override fun onResume() {
        super.onResume()
        videoPlayer.onVideoResume()

    }

    override fun onProgress(
        progress: Int,
        secProgress: Int,
        currentPosition: Int,
        duration: Int
    ) {
        // For example, with duration 100 and currentPosition 97, needTime is 3, which falls in the
        // range 0 to 4, so the screen goes back. With currentPosition 94, needTime is 6 and
        // nothing happens. A position past the duration gives a negative value, which is also
        // ignored.
        val needTime = duration-currentPosition

        if(needTime>=0&& needTime<5){
            onBackPressed()
        }
    }
}
