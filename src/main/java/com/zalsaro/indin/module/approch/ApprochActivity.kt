/*
 * Runs a matching screen where a pulsing placeholder plays while a match is sought, and the
 * presenter is asked for a match either after a delayed dialog is confirmed or on a click. The
 * presenter answers through showMatchedUser or showReMatchView, and each one switches which views
 * are visible. The matched user is kept in a field so a later click can pass its details to
 * PendingVideoUtils. initData builds and starts the animator and timer, and onDestroy cancels the
 * animator and disposes the timer.
 */
package com.zalsaro.indin.module.approch

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.MatchLiveUserBean
import com.zalsaro.indin.utils.DialogUtils
import com.zalsaro.indin.utils.PendingVideoUtils
import com.zalsaro.indin.widget.imageloader.ImageLoader
import com.gyf.barlibrary.ImmersionBar
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_approch.*
import java.util.concurrent.TimeUnit

class ApprochActivity : BaseMvpActivity<ApprochContract.Presenter>(), ApprochContract.View, View.OnClickListener {
    /**
     * Starts as an empty animator so that cancel calls never meet null; initAnimtor replaces it
     * before the first start.
     */
    private var animator: ValueAnimator = ValueAnimator()

    /**
     * Holds the one-shot timer subscription so that onDestroy can dispose it before the dialog
     * fires.
     */
    private var matchTimer: Disposable? = null

    override fun createPresenter(): ApprochContract.Presenter = ApprochPresenter()

    override val layoutId: Int get() = R.layout.activity_approch

    override val isImmersionBarEnabled: Boolean get() = true

    companion object {
        /**
         * Launches the screen with no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, ApprochActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun initAnimtor() {
        // Scale runs from 70% to full size. With REVERSE and INFINITE, each 500 ms pass goes 0.7
        // to 1 and then back, so one full pulse takes one second.
        animator = ValueAnimator.ofFloat(0.7f, 1f)
        animator.addUpdateListener {
            // Both axes get the same value, so the image keeps its proportions.
            iv_center_place.scaleX = animator.animatedValue as Float
            iv_center_place.scaleY = animator.animatedValue as Float
        }
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.duration = 500
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initAnimtor()
        animator.start()

        // After 5 seconds, offer the match dialog; confirming it starts matching
        matchTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The listener ignores both arguments. Confirming only asks the presenter to
                    // match, and nothing happens if there is no presenter.
                    DialogUtils.showMatchDialog(supportFragmentManager, {
                        _, _ ->
                        mPresenter?.matchUser()
                    })
                }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(iv_back)
                .navigationBarEnable(false)
                .init()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.camshowlite.ind.R.id.q5 -> {
                finish()
            }

            // Both ids reset to the waiting state: the previous match is hidden, the placeholder
            // pulses again, and a new match is requested.
            com.camshowlite.ind.R.id.a93, com.camshowlite.ind.R.id.a77 -> {
                layout_user_info.visibility = View.GONE
                iv_center_img.visibility = View.GONE

                iv_center_place.visibility = View.VISIBLE
                tv_waiting.visibility = View.VISIBLE
                layout_action_btn.visibility = View.GONE

                tv_waiting.text = getString(R.string.match_waiting)
                animator.start()
                mPresenter?.matchUser()
            }

            // Acts only after showMatchedUser has stored a user; before that, the click does
            // nothing.
            com.camshowlite.ind.R.id.a68 -> {
                user?.let {
                    PendingVideoUtils.jumpToVideo(this, it.userId, it.nickname, it.imgUrl, it.roomId, it.rcId, UserData.instance.city)
                }
            }
        }
    }

    /**
     * Not cleared by showReMatchView, so it keeps the last matched user.
     */
    private var user: MatchLiveUserBean? = null

    override fun showMatchedUser(bean: MatchLiveUserBean) {
        user = bean
        // Cancelling leaves the placeholder at whatever scale it had reached, but the placeholder
        // is hidden below anyway.
        animator.cancel()
        tv_waiting.visibility = View.GONE
        layout_action_btn.visibility = View.VISIBLE

        tv_continue.visibility = View.GONE

        layout_user_info.visibility = View.VISIBLE
        iv_center_img.visibility = View.VISIBLE

        iv_center_place.visibility = View.GONE

        ImageLoader.getInstance()
                .load(bean.imgUrl)
                .with(this)
                .placeholder(R.drawable.header_default)
                .error(R.drawable.header_default)
                .into(iv_center_img)
        tv_name.text = bean.nickname
    }

    override fun showReMatchView() {
        // The placeholder stays visible but frozen at its current scale until a click restarts the
        // animation.
        animator.cancel()
        tv_waiting.visibility = View.VISIBLE
        tv_waiting.text = getString(R.string.match_no_matcher)
        layout_action_btn.visibility = View.GONE
        tv_continue.visibility = View.VISIBLE

        layout_user_info.visibility = View.GONE
        iv_center_img.visibility = View.GONE

        iv_center_place.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        animator.cancel()
        matchTimer?.dispose()
    }

    /**
     * Only these four views get this listener.
     */
    override fun setListener() {
        tv_next.setOnClickListener(this)
        tv_accept.setOnClickListener(this)
        tv_continue.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }
}
