/*
 * Publishes a text moment or an album entry with up to four picked images, depending on the Type
 * passed in through start. Tapping the add button asks for camera and storage permissions and
 * opens the Matisse picker, limited to the slots still free. onActivityResult turns the picked
 * Uris into thumbnails in ll_photo_container and also stores them in uploadImageUris. On submit,
 * the text is cleaned and topics are extracted. Images are then compressed off the main thread and
 * uploaded one by one through the presenter, and onUploadPicSuccess sends the final publish call.
 * onPublishSuccess broadcasts an event and closes the screen.
 */
package com.zalsaro.indin.module.moments.publish

import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.orhanobut.logger.Logger
import top.zibin.luban.Luban
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.datamodel.entity.BaseBean
import com.zalsaro.indin.datamodel.entity.ImageBean
import com.zalsaro.indin.events.PublishStatusEvent
import com.zalsaro.indin.events.RxBus
import com.zalsaro.indin.module.viewphoto.PhotoViewActivity
import com.zalsaro.indin.utils.DensityUtil
import com.zalsaro.indin.utils.ImageUtils
import com.zalsaro.indin.utils.PermissionUtils
import com.zalsaro.indin.utils.SimpleObserver
import com.zalsaro.indin.utils.StringUtils
import com.zalsaro.indin.utils.UIUtils
import com.zalsaro.indin.widget.imageloader.Glide4Engine
import com.zalsaro.indin.widget.imageloader.ImageLoader
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.activity_publish.*
import java.io.File

/**
 * 发布页面,根据UPLOAD_TYPE的不同分为：
 * 1 动态 2相册
 */
class PublishMomentActivity : BaseMvpActivity<PublishMomentContract.Presenter>(),
    PublishMomentContract.View, View.OnClickListener {

    override fun createPresenter(): PublishMomentContract.Presenter = PublishMomentPresenter()

    override val layoutId: Int
        get() = R.layout.activity_publish

    /**
     * Cleaned text from the latest submit. onUploadPicSuccess reads it again with !!, which works
     * because the submit handler sets it before any upload starts.
     */
    private var content: String? = null
    private var type = Type.MOMENTS
    /**
     * Kept in step with the thumbnails in ll_photo_container, in the order they were picked.
     * Submit reads it for upload and the preview reads it for paging.
     */
    private val uploadImageUris = arrayListOf<Uri>()
    private val topicList = arrayListOf<String>()

    companion object {
        // Caps both the picker's selectable count and the number of thumbnails in
        // ll_photo_container.
        const val MAX_UPLOAD_COUNT = 4
        const val REQUEST_CODE_GALLERY = 1
        const val UPLOAD_TYPE = "UPLOAD_TYPE"

        enum class Type {
            MOMENTS, ALBUM
        }

        // The Type is stored as a Serializable extra. initData casts it back to a non-null Type,
        // so the screen must be opened with UPLOAD_TYPE set.
        fun start(context: Context, aType: Type) {
            val intent = Intent(context, PublishMomentActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(UPLOAD_TYPE, aType)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A missing extra makes this cast fail, because null cannot be cast to the non-null Type.
        type = intent.getExtras()?.getSerializable(UPLOAD_TYPE) as Type
        if (type == Type.MOMENTS) {
            et_status.visibility = View.VISIBLE
        } else {
            et_status.visibility = View.GONE
        }
    }

    override val isImmersionBarEnabled: Boolean
        get() = true

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .statusBarDarkFont(false, 0.2f)
            .titleBar(R.id.toolbar)
            .navigationBarEnable(false)
            .init()
    }

    override fun initView() {
        super.initView()
        addClickListener(iv_add_photo)
    }

    //头部title设置
    override fun setTitle() {
        if (type == Type.MOMENTS) {
            toolbar.setToolTitle(getString(R.string.publish_title))
        } else {
            toolbar.setToolTitle(getString(R.string.gallery_title))
        }
    }

    override fun setListener() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        //发表
        btn_submit.setOnClickListener {
            content = et_status.text.toString().trim()
            // Runs of three or more newlines shrink to one blank line, for example "a\n\n\n\nb"
            // becomes "a\n\nb".
            content = content?.replace("\n{3,}".toRegex(), "\n\n")
            // Empty text with no images shows a hint and sends nothing.
            if (TextUtils.isEmpty(content) && uploadImageUris.isEmpty()) {
                shortToast(getString(R.string.publish_hint_text))
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(content)) {
                // Fills topicList with the tags marked by "#" in the text, which the moment
                // publish calls then receive.
                StringUtils.splitTopcList(topicList, content, "#")
            }
            //如果有图片需要先进行图片上传-再完成动态及相册的内容发布，否则直接进行文字发布流程
            if (uploadImageUris.isNotEmpty()) {
                val imagePathList = arrayListOf<String>()
                uploadImageUris.forEach {
                    // Each Uri becomes a file path, in the same order as the thumbnails.
                    imagePathList.add(ImageUtils.getFilePathWithUri(it, this))
                }
                //图片压缩上传
                compressPicsAndUpload(imagePathList)
            } else {
                // With no images, only MOMENTS sends a request. An ALBUM submit without images
                // makes no call.
                if (type == Type.MOMENTS) {
                    mPresenter?.dynamicPublishWidthPic(content!!, topicList, null)
                }
            }
        }
    }

    private fun addClickListener(vararg views: View) {
        views.forEach { it.setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //选择相场
            R.id.iv_add_photo -> {
                requestPermission(arrayOf(Manifest.permission.CAMERA
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    , object : PermissionUtils.PermissionCallbacks {

                        override fun onAllPermissionsGranted() {
                            // The picker only offers the free slots: with 1 image already picked,
                            // it allows 3 more. When all 4 slots are full, nothing opens.
                            if (uploadImageUris.size < MAX_UPLOAD_COUNT) {
                                choosePicture(MAX_UPLOAD_COUNT - uploadImageUris.size)
                            }
                        }

                        override fun onPermissionsCantRequest(permissions: List<String>?) {
                            // Permissions that can no longer be requested lead to a dialog
                            // pointing to settings. A plain denial does nothing.
                            UIUtils.showJumpSettingPermissionDialog(this@PublishMomentActivity, getString(R.string.publish_tips_set_camera_permission))
                        }

                        override fun onPermissionsDenied(permissions: List<String>?) {}

                    })

            }
        }
    }

    /**
     * 图片选择框
     */
    private fun choosePicture(maxCount: Int) {
        // Allows images only, plus camera capture saved through the given FileProvider authority.
        // The picker is numbered, locked to portrait, and returns up to maxCount Uris to
        // onActivityResult.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "com.camshowlite.ind.FileProvider"))
            .maxSelectable(maxCount)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.8f)
            .theme(R.style.photo_picker)
            .imageEngine(Glide4Engine())
            .forResult(REQUEST_CODE_GALLERY)
    }

    //选择完成的图片预览
    private fun addImageView(images: List<Uri>?) {
        if (images == null) return
        // The limit is checked once per batch. A whole batch still fits, because choosePicture
        // limited it to the free slots.
        if (ll_photo_container.childCount < MAX_UPLOAD_COUNT) {
            images.forEachIndexed { index, item ->
                val imageView = View.inflate(this, R.layout.item_upload_image, null)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.rightMargin = DensityUtil.dp2px(this, 2f)
                imageView.layoutParams = params
                // The tag is the position within this batch, not within the full selection.
                imageView.tag = index
                val iv = imageView.findViewById<ImageView>(R.id.iv_upload)

                //图片加载
                ImageLoader.getInstance()
                    .load(images[index])
                    .with(this)
                    .into(iv)

                ll_photo_container.addView(imageView)
                uploadImageUris.add(item)

                // 进入图片浏览界面
                iv.transitionName = images[index].toString()
                iv.setOnClickListener {
                    val uris = arrayListOf<String>()
                    uploadImageUris.forEach { uris.add(it.toString()) }
                    // The preview list is rebuilt on each click, so it reflects deletions. The
                    // start page comes from this Uri's current position.
                    PhotoViewActivity.startByScene(this, iv, uris, uploadImageUris.indexOf(item))
                }

                //删除按钮
                val deleteBtn = imageView.findViewById<ImageView>(R.id.iv_delete)
                deleteBtn.setOnClickListener {
                    // The delete icon's parent is the inflated item, so removing it drops the
                    // whole thumbnail. The matching Uri is removed next so submit skips it.
                    val container = deleteBtn.parent as View
                    ll_photo_container.removeView(container)
                    uploadImageUris.remove(images[index])
                    switchAddButtonStatus()
                }
            }
        }
        // Shows or hides the add button after the batch has been added.
        switchAddButtonStatus()
    }

    /**
     * 压缩并多发进行上传
     */
    private fun compressPicsAndUpload(imagePaths: List<String>) {
        // Compression runs inside map on the io scheduler, and the result comes back on the main
        // thread. Luban skips files smaller than the 300 KB ignoreBy limit.
        Observable.just(imagePaths)
            .map {
                Luban.with(this)
                    .load(imagePaths)
                    .ignoreBy(300)
                    .get()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<List<File>>() {
                override fun onNext(files: List<File>) {
                    Logger.d("图片压缩成功：$files")
                    // Passes the number of compressed files to the presenter before any upload
                    // starts.
                    mPresenter?.setUploadCount(files.size)
                    files.forEach { file ->
                        val pos = ImageUtils.decodeFile(file)
                        // Each file is uploaded with its decoded width and height as doubles. A
                        // file that decodeFile returns null for is not uploaded.
                        pos?.let {
                            mPresenter?.uploadPic(file, 1
                                , it.outWidth.toDouble(), it.outHeight.toDouble())
                        }
                    }
                }
            })
    }

    /**
     * 根据已选照片的个数切换Add按钮状态，上限4张
     */
    private fun switchAddButtonStatus() {
        // The add button is hidden only when exactly MAX_UPLOAD_COUNT thumbnails are shown, and
        // shown in every other case.
        val photoCount = ll_photo_container.childCount
        iv_add_photo.setImageResource(R.drawable.ic_add_pic)
        if (photoCount == MAX_UPLOAD_COUNT) {
            iv_add_photo.visibility = View.GONE
        } else {
            iv_add_photo.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result is handled. A cancelled picker changes nothing.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK) {
            data?.let { addImageView(Matisse.obtainResult(it)) }
        }
    }

    override fun onPublishSuccess(data: BaseBean) {
        if (type == Type.MOMENTS) shortToast(getString(R.string.publish_tips_success))
        // The event carries this class name so that subscribers can tell where the publish came
        // from, and the screen then closes.
        RxBus.getInstance().post(PublishStatusEvent(PublishMomentActivity::class.java.name))
        finish()
    }

    /**
     * Called after the image uploads finish. MOMENTS sends the text, topics and uploaded images,
     * and ALBUM sends the images alone.
     */
    override fun onUploadPicSuccess(uploadImages: ArrayList<ImageBean.VideoPicBean>) {
        if (type == Type.MOMENTS) {
            mPresenter?.dynamicPublishWidthPic(content!!, topicList, uploadImages)
        } else {
            mPresenter?.albumPublishWidthPic(uploadImages)
        }
    }
}
