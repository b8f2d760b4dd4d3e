/*
 * Screen for sending free-text feedback. One click handler serves both the back icon and the
 * submit button, choosing the branch by view id. Submit trims the text and blocks empty input
 * locally with a hint toast; otherwise it passes the text to the presenter. When the presenter
 * reports success, the screen shows a toast and closes.
 */
package com.zalsaro.indin.module.feedback

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.BaseBean

class FeedBackActivity : BaseMvpActivity<FeedBackContract.Presenter>(), FeedBackContract.View, View.OnClickListener {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, FeedBackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override val layoutId: Int get() = R.layout.activity_feed_back

    override fun createPresenter(): FeedBackContract.Presenter = FeedBackPresenter()

    override fun initView() {
        super.initView()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // If v is null, v?.id yields null, which matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.btn_submit -> {
                val feedback = findViewById<EditText>(R.id.et_feedback).text.toString().trim()

                // Whitespace-only input counts as empty because the text was trimmed first; for
                // example, "   " becomes "".
                if (TextUtils.isEmpty(feedback)) {
                    shortToast(getString(R.string.feedback_hint))
                } else {
                    // If mPresenter is null, nothing is sent and no message is shown.
                    mPresenter?.submitFeedback(feedback)
                }
            }
        }
    }

    override fun onFeedbackSuccess(data: BaseBean) {
        shortToast(getString(R.string.feedback_tips_feedback_success))
        finish()
    }

    override fun setTitle() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.feedback_title)
    }

}
