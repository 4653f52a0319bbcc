/*
 * Shows every LeetCode tag as a page of a swipeable pager, where each page is a TopicsFragment
 * listing that tag's problems, with a SmartTabLayout strip above it and the toolbar title
 * following the visible tag. onCreate loads the tag list once and wires up the adapter, the tabs
 * and the scroll listener. Only after that does it call reload, which reads the "tagLink" extra
 * and jumps to the matching page. onNewIntent runs reload again, so a reused instance moves to the
 * newly requested tag. The adapter reads leetCodeTags directly, so that list must be filled before
 * the adapter is attached.
 */
package com.brabevel.oopleet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log

import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.brabevel.oopleet.Constant
import com.brabevel.oopleet.R
import com.brabevel.oopleet.db.LeetCodeTagManager
import com.brabevel.oopleet.model.LeetCodeTag
import com.brabevel.oopleet.ui.fragment.TopicsFragment

class TopicActivity : OopActivity() {
    var leetCodeTags: ArrayList<LeetCodeTag> = ArrayList()
    lateinit var tagLink: String
    lateinit var currentLeetCodeTag: LeetCodeTag
    var pagerAdapter: TagFragmentPagerAdapter? = null

    /**
     * Finds the tag's index by scanning leetCodeTags in order. If no link matches, the page and
     * title stay as they were, and if several match, the last one wins. currentLeetCodeTag is only
     * logged here.
     */
    private fun reload(intent: Intent) {
        tagLink = intent.getStringExtra("tagLink") ?: ""
        // Fall back to the hash table topic when no tag link is given
        if (tagLink.isEmpty()) {
            tagLink = "hash-table"
        }
        currentLeetCodeTag = LeetCodeTagManager.getByLink(tagLink)
        Log.d(TAG, currentLeetCodeTag.toString())
        var i = 0
        leetCodeTags.forEach { tag ->
            if (tag.link == tagLink) {
                findViewById<ViewPager>(R.id.viewpager).setCurrentItem(i, true)
                setTitle(if (Constant.onlyEn) tag.tag else tag.tagZh)
            }
            i++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        leetCodeTags = LeetCodeTagManager.getAllLeetCodeTags() as ArrayList<LeetCodeTag>

        pagerAdapter = TagFragmentPagerAdapter(supportFragmentManager, this)
        findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter

        findViewById<SmartTabLayout>(R.id.tabs).setViewPager(findViewById<ViewPager>(R.id.viewpager))

        findViewById<SmartTabLayout>(R.id.tabs).setOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Fires repeatedly during a swipe, with position as the leftmost visible page, so
                // the title tracks whichever page currently sits on the left.
                val tag: String = if (Constant.onlyEn) {
                    leetCodeTags[position].tag
                } else {
                    leetCodeTags[position].tagZh
                }
                setTitle(tag)
            }

            override fun onPageSelected(position: Int) {}
        })

        reload(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        reload(intent!!)
    }

    inner class TagFragmentPagerAdapter(fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return leetCodeTags.size
        }

        override fun getItem(position: Int): Fragment {
            val leets = leetCodeTags[position].leetCodes
            // Sorts the tag's own list in place, so the order persists inside leetCodeTags. The
            // order is ascending by leetId: comparing 49 with 1 gives 48, which is positive, so 49
            // goes after 1.
            leets.sortWith(Comparator { leet1, leet2 ->
                leet1.leetId - leet2.leetId
            })
            return TopicsFragment.newInstance(leets)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (Constant.onlyEn) {
                leetCodeTags[position].tag
            } else {
                leetCodeTags[position].tagZh
            }
        }

    }
}
