/*
 * Shows two tabbed child pages, ActiveMomentFragment and VisitorFragment, in a ViewPager tied to a
 * SlidingTabLayout, and offers non-VIP users a dialog that opens OpenVipActivity. initView loads
 * the tab titles, wires the add icon, then calls initTablayout, which builds the page list and
 * adapter. Page changes, hiding and visibility-hint changes each decide whether the first page's
 * video should play. The selected tab's title is drawn larger than the rest.
 */
package com.zalsaro.indin.module.nearby

import com.shuyu.gsyvideoplayer.GSYVideoManager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.zalsaro.indin.R
import com.zalsaro.indin.base.BaseFragment
import com.zalsaro.indin.basic.UserData
import com.zalsaro.indin.module.active.MyPagerAdapter
import com.zalsaro.indin.module.active.active_moment.ActiveMomentFragment
import com.zalsaro.indin.module.membercenter.OpenVipActivity
import com.zalsaro.indin.module.vt.VisitorFragment
import com.zalsaro.indin.widget.CustomDialog
import com.gyf.barlibrary.ImmersionBar

class NearByFragment:
    BaseFragment<NearByContract.Presenter>(),
    NearByContract.View {

    /**
     * Loaded in initView before initTablayout needs it; setTabUi walks its indices, so its length
     * must match the number of tabs.
     */
    lateinit var titles: Array<String>

    private var vipDialog: CustomDialog? = null

    private var myPagerAdapter: MyPagerAdapter? = null
    /**
     * Index 0 must stay the ActiveMomentFragment, because the casts below assume it.
     */
    lateinit var framents: MutableList<Fragment>

    override val layoutId: Int get() = R.layout.fragment_like_layout

    override fun createPresenter(): NearByContract.Presenter = NearByPresenter()


    override fun initData() {
        super.initData()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false, 0.2f)
            .titleBar(com.camshowlite.ind.R.id.a1f)
            .navigationBarEnable(false)
            .init()
    }

    /**
     * VIP users get no response from the add icon.
     */
    private fun add() {
        if (!UserData.isVip()) {
            showOpenVipDialog()
        }
    }

    override fun initView() {
        super.initView()

        // Must come before initTablayout, which passes titles to the adapter and tab layout.
        titles = resources.getStringArray(R.array.arr_personal_center_title)

        val ivAdd = requireView().findViewById<ImageView>(R.id.iv_add_like)
        ivAdd.setOnClickListener {
            add()
        }

        initTablayout()

    }

    fun initTablayout(){
        framents = arrayListOf<Fragment>()
        framents.add(ActiveMomentFragment())
        framents.add(VisitorFragment())

        myPagerAdapter = MyPagerAdapter(childFragmentManager, framents, titles)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = myPagerAdapter
        requireView().findViewById<SlidingTabLayout>(R.id.sTabLayout).setViewPager(requireView().findViewById(R.id.viewPager), titles)

        // The page listener fires only on changes, so the first tab is enlarged here by hand.
        setTabUi(0)
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Video on page 0 plays only while page 0 is selected, so selecting position 1
                // passes false and selecting 0 passes true.
                setTabUi(position)
                (framents[0] as ActiveMomentFragment).setVideoState(position == 0)
            }
        })

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Assumes initTablayout has already filled framents.
        val fragment = framents[0] as ActiveMomentFragment
        val current = requireView().findViewById<ViewPager>(R.id.viewPager).currentItem
        // When shown again on page 0 (hidden false, current 0) this passes true, and in every
        // other case false.
        fragment.setVideoState(current == 0 && !hidden)
    }

    /**
     * 设置选中时某些fragment的状态
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // This hint can arrive before the view exists, so framents may not be set yet.
            if (this::framents.isInitialized){
                (framents[0] as ActiveMomentFragment).replay()
            }
        } else {
            // Releases every GSY player, not only the one in the child page.
            GSYVideoManager.releaseAllVideos()
        }
    }


    private fun setTabUi(position: Int){

        // Selected title at 25, all others at 15, e.g. position 1 with two titles gives 15 then
        // 25.
        for (i in titles.indices) {
            val tab: TextView = requireView().findViewById<SlidingTabLayout>(R.id.sTabLayout)
                .getTitleView(i)
            if (position == i) {
                tab.setTextSize(25F)
            } else {
                tab.setTextSize(15F)
            }
        }
    }

    private fun showOpenVipDialog () {
        vipDialog = CustomDialog()
            .setContent( getString(R.string.vip_content))
            .setsetPositiveButtonColor( resources.getColor( R.color.red_ff0000) )
            .setPositiveButton( getString(R.string.gvv_get), object: CustomDialog.OnClickListener {
                override fun onClick(dialog: DialogFragment?, view: View?) {
                    OpenVipActivity.start( requireContext() )
                }
            })
            .setNegativeButton(getString(R.string.gvv_later), object : CustomDialog.OnClickListener {
                override fun onClick(dialog: DialogFragment?, view: View?) { }
            })
        (vipDialog as CustomDialog).isCancelable = false
        (vipDialog as CustomDialog).show( childFragmentManager, "vipDialog")

    }

}
