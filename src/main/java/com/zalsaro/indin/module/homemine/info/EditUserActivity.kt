/*
 * Lets the user edit their profile. The activity gets a UserInfoBean from its intent, fills the
 * form from it in initData, and on save sends the form values to the presenter's updateUserInfo. A
 * new avatar goes through several steps: a permission request, the Matisse picker
 * (REQUEST_CODE_GALLERY), the system crop intent writing to tempHeaderImgFile (REQUEST_CODE_CROP),
 * then the presenter's upload. Presenter success callbacks copy server results into the shared
 * UserData singleton and refresh the RongIM user record. tempHeaderImgFile is state shared by
 * initData, cropImg and onActivityResult, so initData must have set it before any crop result
 * arrives.
 */
package com.zalsaro.indin.module.homemine.info

import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View

import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.UpdateInfoBean
import com.zalsaro.indin.datamodel.entity.UploadHeaderBean
import com.zalsaro.indin.datamodel.entity.UserInfoBean
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.events.UserInfoChangeEvent
import com.zalsaro.indin.third.im.RongIMUtils
import com.zalsaro.indin.utils.DateUtils
import com.zalsaro.indin.utils.GoogleTranslateUtil
import com.zalsaro.indin.utils.PermissionUtils
import com.zalsaro.indin.utils.UIUtils
import com.zalsaro.indin.widget.imageloader.Glide4Engine
import com.zalsaro.indin.widget.imageloader.ImageLoader
import com.zalsaro.indin.widget.picker.DateTimePicker
import com.gyf.barlibrary.ImmersionBar

import kotlinx.android.synthetic.main.activity_update_info.*

import java.io.File
import java.util.Calendar
import java.util.Date

class EditUserActivity: BaseMvpActivity<EditUserContract.Presenter>(), EditUserContract.View, View.OnClickListener {
    companion object {
        /**
         * Extra key written by start and read by initData; both sides must use this constant for
         * the bean to arrive.
         */
        const val KEY_USER_INFO = "user_info"
        /**
         * The two request codes let onActivityResult tell a picker result from a crop result.
         */
        const val REQUEST_CODE_GALLERY = 1
        const val REQUEST_CODE_CROP = 2
        /**
         * Used both for the default cache location and for the public Pictures location on API 30
         * and above.
         */
        const val HEADER_IMG_NAME = "tempHeaderImg.jpg"

        /**
         * initData reads the bean back with getSerializableExtra, so this is the expected way to
         * open the screen.
         */
        fun start(context: Context, userInfo: UserInfoBean) {
            context.startActivity(Intent(context, EditUserActivity::class.java).apply {
                putExtra(KEY_USER_INFO, userInfo)
            })
        }
    }

    /**
     * Built lazily on the first showTimePicker call and then reused, so reopening keeps the
     * picker's last state.
     */
    private var timePicker: DateTimePicker? = null
    private var mUserInfoBean: UserInfoBean? = null

    /**
     * Sent with every save, but copied into UserData only when both this and city are non-empty.
     */
    private var provience: String? = null
    private var city: String? = null
    /**
     * Crop output target: initData points it at the external cache dir, cropImg may repoint it,
     * and the crop result uploads whatever it points to.
     */
    private var tempHeaderImgFile: File? = null

    override val layoutId: Int
        get() = R.layout.activity_update_info

    override val isImmersionBarEnabled: Boolean
        get() = true

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .titleBar(com.camshowlite.ind.R.id.a5_)
                .navigationBarEnable(false).init()
    }

    override fun setTitle() {
        toolbar.setToolTitle(getString(R.string.edit_info_title))
        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Save does nothing until the bean has a user and the presenter exists. Sex has no input
        // here, so the bean's value is sent back unchanged, and the birthday text is sent as age.
        toolbar.setOnSaveClickListener {
            if (mUserInfoBean?.user != null && mPresenter != null) {
                val nickName = et_nick_name.text.toString()
                val sex = mUserInfoBean!!.user!!.sex
                val age = tv_birthday.text.toString()
                val introduction = et_introduction.text.toString().trim()
                val friendTipOut = et_occupation.text.toString().trim()
                mPresenter!!.updateUserInfo(nickName, sex, age, introduction, friendTipOut, provience, city)
            }
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun createPresenter(): EditUserContract.Presenter = EditUserPresenter()

    override fun setListener() {
        tv_birthday.setOnClickListener(this)
        civ_header.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The cast is to a non-null type, so opening the screen without this extra throws here.
        mUserInfoBean = intent.getSerializableExtra(KEY_USER_INFO) as UserInfoBean
        mUserInfoBean?.user?.apply {
            ImageLoader.getInstance().load(head_url).with(this@EditUserActivity)
                    .error(R.drawable.header_default).placeholder(R.drawable.header_default)
                    .with(this@EditUserActivity).into(civ_header)
            et_nick_name.setText(name)
            et_introduction.setText(signature)
            tv_birthday.text = birthday
            // Only 0 shows the woman label; any other value, including unknown codes, shows the
            // man label.
            tv_gender.text = if (sex ==0) {
                getString(R.string.edit_info_sex_woman)
            } else {
                getString(R.string.edit_info_sex_man)
            }
            et_occupation.setText(job)
        }

        // Sets the default crop target in the app's external cache before any picker can run.
        tempHeaderImgFile = File(externalCacheDir?.path + File.separator + HEADER_IMG_NAME)
    }

    override fun onNicknameIsNull() {
        shortToast(getString(R.string.edit_info_hint_nickname))
    }

    override fun onUpdateUserInfoSuccess(data: UpdateInfoBean) {
        // The event is posted before finish so other screens can reload user info; the class name
        // identifies the sender.
        RxBus.getInstance().post(UserInfoChangeEvent(javaClass.name))
        shortToast(getString(R.string.edit_info_tips_update_success))
        // Local province and city are overwritten only when both are non-empty.
        // Name, age and head url are taken from the response on every successful save.
        if (!TextUtils.isEmpty(provience) && !TextUtils.isEmpty(city)) {
            UserData.instance.province = provience
            UserData.instance.city = city
        }
        UserData.instance.name = data.user?.name
        // Age keeps the stored value when the response lacks a user or age, whereas name and head
        // url become null in that case.
        UserData.instance.age = data.user?.age ?: UserData.instance.age
        UserData.instance.headUrl = data.user?.head_url
        // Must come after the UserData assignments, since it reads the values just stored.
        RongIMUtils.refreshUserInfo(UserData.instance.userId.toString(),
                UserData.instance.name,
                UserData.instance.headUrl,
                GoogleTranslateUtil.getUserExtra(UserData.instance.translateCountryCode))
        finish()
    }

    override fun onClick(v: View?) {
        // Dispatches by view id; only the views registered in setListener send clicks here.
        when (v?.id) {
            com.camshowlite.ind.R.id.q5 -> finish()
            com.camshowlite.ind.R.id.a6q -> showTimePicker()
            com.camshowlite.ind.R.id.f8 -> {
                // Camera and both storage permissions are asked for together; the picker opens,
                // limited to one image, only if all are granted, a permanent denial offers the
                // settings dialog, and a plain denial does nothing.
                requestPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        object : PermissionUtils.PermissionCallbacks {
                            override fun onAllPermissionsGranted() {
                                choosePicture(1)
                            }
                            override fun onPermissionsCantRequest(permissionsList: MutableList<String>?) {
                                UIUtils.showJumpSettingPermissionDialog(this@EditUserActivity, getString(R.string.publish_tips_set_camera_permission))
                            }
                            override fun onPermissionsDenied(permissionsList: MutableList<String>?) {
                            }
                        })
            }
        }
    }

    private fun showTimePicker() {
        if (timePicker == null) {
            // Calendar months are zero-based, so MONTH 0 is January: the range runs from 1 January
            // 1919 to today, with 1 January 2001 selected at first.
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            startDate.set(Calendar.YEAR, 1919)
            startDate.set(Calendar.MONTH, 0)
            startDate.set(Calendar.DAY_OF_MONTH, 1)
            val endDate = Calendar.getInstance()
            endDate.time = Date()
            selectedDate.set(Calendar.YEAR, 2001)
            selectedDate.set(Calendar.MONTH, 0)
            selectedDate.set(Calendar.DAY_OF_MONTH, 1)
            timePicker = DateTimePicker.newInstance(this).setRangeDate(startDate, endDate)
                    .setDate(selectedDate).setOnConfirmListener(object : DateTimePicker.OnConfirmListener {
                        override fun onConfirm(date: Date?, view: View?) {
                            // The formatted text is what a later save sends as age.
                            tv_birthday.text = DateUtils.getCommonDateFormat().format(date)
                        }
                    })
        }
        timePicker!!.show()
    }

    // 打开图片选择器，结果在onActivityResult中处理
    private fun choosePicture(maxCount: Int) {
        // capture(true) adds a camera option, and the CaptureStrategy gives the FileProvider
        // authority for captured photos; the chosen Uri returns through onActivityResult.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        CaptureStrategy(true, "com.camshowlite.ind.FileProvider"))
                .maxSelectable(maxCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.photo_picker)
                .imageEngine(Glide4Engine())
                .forResult(REQUEST_CODE_GALLERY)
    }

    override fun onUploadHeaderSuccess(data: UploadHeaderBean) {
        // The avatar view, UserData and the IM record are updated right after upload, without
        // waiting for save.
        ImageLoader.getInstance().load(data.url).with(this)
                .error(R.drawable.header_default).placeholder(R.drawable.header_default)
                .with(this).into(civ_header)
        UserData.instance.headUrl = data.url
        RongIMUtils.refreshUserInfo(UserData.instance.userId.toString(),
                UserData.instance.name,
                UserData.instance.headUrl,
                GoogleTranslateUtil.getUserExtra(UserData.instance.translateCountryCode))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_GALLERY -> {
                    if (data != null) {
                        // Only the first selected Uri is cropped, even if more were returned.
                        val selected : List<Uri?> = Matisse.obtainResult(data)
                        if (selected != null && selected.isNotEmpty()) {
                            cropImg(selected[0]!!)
                        }
                    }
                }
                REQUEST_CODE_CROP -> {
                    if (data != null) {
                        // The upload reads tempHeaderImgFile, not data, but still needs a non-null
                        // result intent to proceed.
                        mPresenter?.uploadHeader(tempHeaderImgFile!!)
                    }
                }
            }
        }
    }

    /**
     * 裁剪图片
     */
    private fun cropImg(uri: Uri) {
        // Asks for a 1:1 crop scaled to 300 by 300 with a circular mask, and grants the cropper
        // read and write access to the source Uri.
        val intent = Intent("com.android.camera.action.CROP")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("circleCrop", true)
        //sdk版本在30及以上时存储到公共Pictures目录中
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val pictureFile = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES)
            tempHeaderImgFile = File(pictureFile.path, HEADER_IMG_NAME)
            intent.putExtra("output", Uri.parse("file://" + tempHeaderImgFile!!.absolutePath))
        } else {
            intent.putExtra("output", Uri.parse("file://" + tempHeaderImgFile!!.absolutePath))
        }
        // The cropped file is picked up in onActivityResult under REQUEST_CODE_CROP.
        startActivityForResult(intent, REQUEST_CODE_CROP)
    }
}
