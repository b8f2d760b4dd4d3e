/*
 * Shows a user's album photos in a four-column grid and opens a photo viewer when one is tapped.
 * start puts the picture list and user name into the Intent. initView sets up the toolbar and
 * creates the adapter, and initData fills it from those extras. albumAdapter is lateinit, so
 * initView must run before initData reads it.
 */
package com.zalsaro.indin.module.user.myalbum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseMvpActivity
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.datamodel.entity.SecretBean
import com.zalsaro.indin.datamodel.entity.ShowPhotoVo
import com.zalsaro.indin.datamodel.entity.UserInfoBean.PicBean
import com.zalsaro.indin.module.user.freshuser.AlbumAdapter
import com.zalsaro.indin.module.user.viewphotos.ShowPhotosActivity
import com.zalsaro.indin.widget.DLCommonTitle
import com.gyf.barlibrary.ImmersionBar

class MyAlbumActivity : BaseMvpActivity<MyAlbumPresenter>() {
    companion object {
        /**
         * The list must be an ArrayList so it can travel as a Serializable extra.
         */
        fun start(context: Context, picList: ArrayList<PicBean>, userName: String?) {
            val intent = Intent(context, MyAlbumActivity::class.java)
            intent.putExtra(PLIST, picList)
            intent.putExtra(USER_NAME, userName)
            context.startActivity(intent)
        }

        const val PLIST = "picList"
        const val USER_NAME = "user_name"
    }
    lateinit var albumAdapter: AlbumAdapter
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The cast has no null fallback, so this screen must be opened through start or with the
        // same extras.
        var list :ArrayList<PicBean> =  intent.getSerializableExtra(PLIST) as ArrayList<PicBean>
        albumAdapter.setNewData(list);

        var userName =intent.getStringExtra(USER_NAME)
        // This replaces the placeholder title that initView set with an empty name.
        findViewById<DLCommonTitle>(R.id.toolbar).setToolTitle(getString(R.string.str_my_album_title, userName))
    }

    override fun initImmersionBar() {
        // Makes the status bar transparent with light icons and pads the given title view below
        // it.
        ImmersionBar.with(this).fitsSystemWindows(false).
            transparentStatusBar().statusBarDarkFont(false, 0.2f).titleBar(com.camshowlite.ind.R.id.a5_).
            navigationBarEnable(false).init()

    }

    override fun initView() {
        super.initView()

        // Placeholder title until initData has read the user name from the Intent.
        findViewById<DLCommonTitle>(R.id.toolbar).setToolTitle(getString(R.string.str_my_album_title, ""))
        findViewById<DLCommonTitle>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })



        initAdapter()
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv_pic).addItemDecoration(AlbumPicItemDecoration(10))
        albumAdapter = AlbumAdapter(R.layout.item_user_pic)
        // Four columns per row; the spacing between cells comes from the decoration added above.
        findViewById<RecyclerView>(R.id.rv_pic).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_pic).adapter = albumAdapter

        albumAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {

                // Rebuilds the whole album as SecretBean items, so the viewer can page through
                // every photo and not just the tapped one.
                var data = ShowPhotoVo()
                var list = ArrayList<SecretBean>()
                var listData = albumAdapter.data

                for(i in listData.indices){
                    // Assumes every adapter item is a PicBean, which holds when initData filled
                    // it.
                    var pic = listData.get(i) as PicBean
                    var photo = SecretBean()
                    photo.price ="100"
                    // Photos count as unlocked only for VIP users.
                    photo.isUnlock =  if(UserData.isVip()) 1 else 0
                    photo.url = pic.img_url
                    photo.type = 1
                    list.add(photo)
                }

                data.list = list
                // List indices match adapter positions, so tapping the third cell passes 2 and the
                // viewer opens on that same photo.
                data.position = position
                ShowPhotosActivity.start(this@MyAlbumActivity, data)
            }
        })
    }

    override val layoutId: Int get() {
        return R.layout.activity_my_album
    }

    /**
     * Returning true lets the base activity apply initImmersionBar.
     */
    override val isImmersionBarEnabled: Boolean get() {
        return true
    }
    override fun createPresenter(): MyAlbumPresenter {
        return MyAlbumPresenter()
    }

}
