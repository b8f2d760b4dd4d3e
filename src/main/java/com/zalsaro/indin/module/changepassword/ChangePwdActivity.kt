/*
 * Screen for changing the password. A tap on the submit text reads the old, new and repeated
 * password fields, trims each one and passes all three to the presenter. The screen itself does
 * not compare or check them. When the presenter reports success, it shows a toast and closes.
 */
package com.zalsaro.indin.module.changepassword

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.BaseBean

class ChangePwdActivity : BaseMvpActivity<ChangePwdContract.Presenter>(), ChangePwdContract.View {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ChangePwdActivity::class.java)
            context.startActivity(intent)
        }
    }

    override val layoutId: Int get() = R.layout.activity_modify_pwd

    override fun createPresenter(): ChangePwdContract.Presenter {
        return ChangePwdPresenter()
    }

    override fun initView() {
        super.initView()

        // The fields are read at the moment of the tap, not cached, so the latest text is sent. If
        // mPresenter is null, the tap does nothing and shows no message.
        findViewById<TextView>(R.id.tv_modify_pwd).setOnClickListener { _ ->
            mPresenter?.run {
                val oldPwd = findViewById<EditText>(R.id.et_old_pwd).text.toString().trim()
                val newPwd = findViewById<EditText>(R.id.et_new_pwd).text.toString().trim()
                val againPwd = findViewById<EditText>(R.id.et_new_pwd_again).text.toString().trim()

                modifyPwd(oldPwd, newPwd, againPwd)
            }
        }
    }

    /**
     * The returned data is not inspected, so any success callback closes the screen.
     */
    override fun onModifyPwdSuccess(data: BaseBean) {
        shortToast(getString(R.string.modify_pwd_tips_success))
        finish()
    }

    override fun setTitle() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.modify_pwd_title)
    }

}
