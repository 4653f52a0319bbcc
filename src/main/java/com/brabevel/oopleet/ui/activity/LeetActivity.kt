/*
 * Shows one problem in two tabs, its description and its solution, under a collapsing tab header.
 * onCreate reads the problem id from the intent and loads the problem. It then builds the
 * fragments, then the pager, and binds the tab layout to that pager last. Each step needs the
 * result of the step before it.
 */
package com.brabevel.oopleet.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import cn.hugeterry.coordinatortablayout.CoordinatorTabLayout
import com.brabevel.oopleet.Constant
import com.brabevel.oopleet.R
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.ui.adapter.LeetPagerAdapter
import com.brabevel.oopleet.ui.fragment.LeetQuestionFragment
import com.brabevel.oopleet.ui.fragment.LeetSolutionFragment

class LeetActivity : OopActivity() {

    //tab标题数组
    private val mTitles=if (Constant.onlyEn)    arrayOf("Description","Solution") else arrayOf("原题","解答")
    //子Fragment的集合
    private lateinit var mFragments: ArrayList<Fragment>
    private lateinit var mImageArray: IntArray
    private lateinit var mColorArray: IntArray
    private lateinit var mViewPager: ViewPager
    private  lateinit var coordinatortablayout: CoordinatorTabLayout

    internal var leetCodeId=1
    internal  var leetCode= LeetCode()

    //初始化Fragment
    private fun initFragments() {
        mFragments = ArrayList()
        // Both fragments get the already loaded problem, so leetCode must be set before this runs.
        // Index 0 is the description and index 1 is the solution.
        mFragments.add(LeetQuestionFragment.getInstance(leetCode))
        mFragments.add(LeetSolutionFragment.getInstance(leetCode))
    }

    //初始化ViewPager
    private  fun initViewPager() {
        mViewPager=findViewById(R.id.vp)
        // With only two pages, a limit of 2 keeps both fragments alive while swiping.
        mViewPager.offscreenPageLimit = 2
        mViewPager.adapter = LeetPagerAdapter(supportFragmentManager, mFragments, mTitles)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leet)
        leetCodeId = intent.getIntExtra("leetCodeId",1)
        leetCode= LeetCodeManager.getByLeetID(leetCodeId)
        //初始化子Fragment
        initFragments()
        //初始化ViewPager
        initViewPager()
        //初始化tab
        mImageArray = intArrayOf(R.mipmap.bg_js, R.mipmap.bg_other)
        // One image and one color per tab, in the same order as the fragments.
        mColorArray = intArrayOf(android.R.color.holo_green_light, android.R.color.holo_orange_light)
        coordinatortablayout=findViewById(R.id.coordinatortablayout)
        coordinatortablayout.setTranslucentStatusBar(this@LeetActivity)
                .setTitle(leetCode.title)
                .setBackEnable(true)
                .setImageArray(mImageArray, mColorArray )
                .setupWithViewPager(mViewPager)
    }

}
