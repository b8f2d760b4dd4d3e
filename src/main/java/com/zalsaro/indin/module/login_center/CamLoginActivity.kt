/*
 * Runs the login screen. The login button passes the trimmed phone and password text to the
 * presenter. The register and alternative-login buttons open their own screens, and the back icon
 * closes this one. When the presenter reports success through onLoginSuccess, the screen opens the
 * main screen, hands the result to LoginHelper, stores the phone number, requests the user's
 * config and posts a login event before finishing.
 */
package com.zalsaro.indin.module.login_center

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.LoginHelper
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.configs.ConfigReposity
import com.zalsaro.indin.datamodel.entity.LoginBean
import com.zalsaro.indin.events.LoginSuccessEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.module.home.MainTActivity
import com.zalsaro.indin.module.login_center.multipelogin.CamMultipeLoginActivity
import com.zalsaro.indin.module.register.RegisterActivity
import kotlinx.android.synthetic.main.activity_login.*

class CamLoginActivity : BaseMvpActivity<CamLoginContract.Presenter>()
    , CamLoginContract.View{


    companion object {

        fun start(context: Context) {
            val starter = Intent(context, CamLoginActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun initView() {
        super.initView()
        iv_back_icon.setImageResource(R.drawable.ic_back_black)
        iv_back_icon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter?.run {
                    // Both fields are trimmed before the call. Because of mPresenter?.run, a tap
                    // does nothing while the presenter is null.
                    login(et_phone.text.toString().trim(),et_pwd.text.toString().trim())
                }
            }
        })
        tv_register.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@CamLoginActivity, RegisterActivity::class.java))
            }
        })
        tv_other_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@CamLoginActivity, CamMultipeLoginActivity::class.java))
            }
        })
    }

    override fun onLoginSuccess(data: LoginBean) {
        MainTActivity.start(this)

        LoginHelper.onLogin(data)

        // The phone number is read from the input field at the moment success arrives, not from
        // the returned LoginBean, so it reflects whatever the field holds then.
        UserData.getInstance().phone = et_phone.text.toString().trim()

        ConfigReposity.getInstance().getMineDataConfig()

        // Listeners subscribed to LoginSuccessEvent receive an event with an empty string payload.
        RxBus.getInstance().post(LoginSuccessEvent(""))
        finish()
    }

    override val isImmersionBarEnabled: Boolean
        get() = true

    // The base class calls this hook to obtain the presenter that fills mPresenter.
    override fun createPresenter(): CamLoginContract.Presenter {
        return CamLoginPresenter()
    }

    override val layoutId: Int
        get() = R.layout.activity_login
}
