/*
 * Lists problems by difficulty in three swipeable tabs. The inner adapter turns each tab label
 * into a level number and builds a topics fragment from that level's problems. reload selects the
 * tab named by the intent's levelLink, both on first launch and when a new intent arrives. The
 * action bar title follows the page being scrolled.
 */
package com.brabevel.oopleet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.brabevel.oopleet.Constant
import com.brabevel.oopleet.R
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.ui.fragment.TopicsFragment

class LevelActivity : OopActivity() {

    /**
     * The labels depend on the language setting, and getItem and reload both compare against these
     * exact strings.
     */
    val levels = if (Constant.onlyEn) arrayOf("Easy","Medium","Hard") else arrayOf("容易","中等","困难")

    var pagerAdapter: TagFragmentPagerAdapter? = null
     lateinit var levelLink:String

    inner class TagFragmentPagerAdapter(fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return levels.size
        }

        /**
         * Maps the label back to a level. For example, position 1 gives "Medium" or "中等", so level
         * 2. Any other label falls back to level 1.
         */
        override fun getItem(position: Int): Fragment {

           var level_type =  when (levels[position]) {
                "Easy"->1
                "容易"->1

                "Medium"->2
                "中等"->2

                "Hard"->3
                "困难"->3
               else->1
           }

            var codeList = LeetCodeManager.getLeetCodesByLevel(level_type)
            // The fragment factory takes an ArrayList, so the query result is cast to that type.
            return TopicsFragment.newInstance(codeList as ArrayList<LeetCode>)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return levels[position]
        }

    }

    private fun reload(intent: Intent) {
        levelLink = intent.getStringExtra("levelLink")
        // An empty link defaults to "Easy". A link that equals no label selects no tab, so the
        // pager stays on its current page; this happens, for example, with "Easy" when the labels
        // are Chinese.
        if (levelLink.length == 0) levelLink="Easy"

        for (i in levels.indices) {

            var level=levels[i]
            if (levelLink.equals(level)) {
                findViewById<ViewPager>(R.id.viewpager).setCurrentItem(i, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        pagerAdapter = TagFragmentPagerAdapter(supportFragmentManager, this)

        findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
        findViewById<SmartTabLayout>(R.id.tabs).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        findViewById<SmartTabLayout>(R.id.tabs).setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // position is the first page currently shown, so the title tracks the page under
                // the scroll instead of waiting for a page to be selected.
                title = levels[position]
            }

            override fun onPageSelected(position: Int) {

            }

        })

        reload(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The pager built in onCreate is reused, so a new intent only switches tabs.
        reload(intent!!)
    }

}
