/*
 * These tests drive the app's question lists under Robolectric. Each test first calls
 * Host.importBank, then builds MainActivity, TopicActivity or LevelActivity. Rows are read
 * straight from the RecyclerArrayAdapter behind an ORecyclerView. Likes are set either by star(),
 * which writes through LeetCodeManager, or by the like buttons, and are read back with
 * getLikedLeetCodes. Activities that a click starts are reached through Host.follow.
 */
package com.brabevel.oopleet

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.ui.activity.*
import com.brabevel.oopleet.ui.fragment.*
import com.brabevel.oui.SideBar
import com.brabevel.refreshview.ORecyclerView
import com.brabevel.refreshview.adapter.RecyclerArrayAdapter
import com.mutualmobile.cardstack.CardStackLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * setup() takes the activity through create, start, resume and visible, so its fragments and
     * views exist when the helpers below look them up.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java, Intent(Host.app, MainActivity::class.java)).setup().get()
    /**
     * singleOrNull gives null when the manager holds no fragment or more than one, and the safe
     * cast gives null for any other type, so the block yields HomeFragment only when it is the one
     * fragment shown.
     */
    private fun home(m: MainActivity) = Host.waitFor { m.supportFragmentManager.fragments.singleOrNull() as? HomeFragment }
    private fun likes(m: MainActivity): LikeFragment {
        // Setting selectedItemId runs the bottom bar's item action as a tap would, and that action
        // is what swaps LikeFragment in.
        m.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_likes
        return Host.waitFor { m.supportFragmentManager.fragments.singleOrNull() as? LikeFragment }
    }
    /**
     * Throws a NullPointerException if the fragment or its view is missing, so a test stops here
     * rather than reading a list that is not there.
     */
    private fun list(f: Fragment?, id: Int) = f!!.view!!.findViewById<ORecyclerView>(id)
    @Suppress("UNCHECKED_CAST")
    private fun rows(rv: ORecyclerView) = rv.adapter as RecyclerArrayAdapter<LeetCode>
    private fun ids(rv: ORecyclerView) = rows(rv).allData.map { it.leetId }
    /**
     * Creates a fresh holder of view type 0 and binds position i into it outside the list's own
     * layout; the view carries the listeners the adapter binds, so clicks on it act as clicks on a
     * shown row.
     */
    private fun row(rv: ORecyclerView, i: Int) = rows(rv).run { createViewHolder(rv.recyclerView, 0).also { bindViewHolder(it, i) }.itemView }
    /**
     * Index 1 is the second tag, e.g. Two Pointers for 3Sum, whose texts read Array then Two
     * Pointers.
     */
    private fun tag(v: View, i: Int) = v.findViewById<ViewGroup>(R.id.topic_group).getChildAt(i).performClick()
    private fun page(a: AppCompatActivity): List<Int> {
        val p = a.findViewById<ViewPager>(R.id.viewpager)
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds the fragment of the selected tab and returns the leetIds of its list.
        return ids(list(Host.waitFor { a.supportFragmentManager.findFragmentByTag("android:switcher:${p.id}:${p.currentItem}") }, R.id.recyclerView_topics))
    }
    /**
     * Loads each question by leetId, sets isStar and saves it back, so the store holds the likes
     * before any page reads it.
     */
    private fun star(vararg leetIds: Int) = leetIds.forEach { LeetCodeManager.save(LeetCodeManager.getByLeetID(it).apply { isStar = true }, false) }
    private fun liked() = LeetCodeManager.getLikedLeetCodes().map { it.leetId }
    private fun hint(a: Activity) = Host.texts(a.window.decorView).contains(a.getString(R.string.msg_no_likes))

    @Test // Job 4: the second launch's splash opens the main page on home; the Likes item shows the likes page
    fun mainPageHomeAndLikes() {
        Host.importBank()
        val s = Host.launch()
        Host.waitFor { s.isFinishing }
        val m = Host.follow(s, MainActivity::class.java)
        home(m)
        likes(m)
    }

    @Test // Job 5: rows by leetId with level, title and tags; side bar jumps to the first leetId >= label
    fun homeRowsAndSideBar() {
        Host.importBank()
        val f = home(main())
        val rv = list(f, R.id.recyclerView_home)
        // Ids come in ascending order, and the row positions below rely on it: position 2 is 15
        // and position 4 is 42.
        assertEquals(listOf(1, 3, 15, 20, 42, 49, 121, 206), ids(rv))
        assertEquals(listOf("1", "Two Sum", "Easy", "Array", "Hash Table"), Host.texts(row(rv, 0)))
        assertEquals(listOf("15", "3Sum", "Medium", "Array", "Two Pointers"), Host.texts(row(rv, 2)))
        assertEquals(listOf("42", "Trapping Rain Water", "Hard", "Array", "Two Pointers"), Host.texts(row(rv, 4)))
        val sb = f.view!!.findViewById<SideBar>(R.id.sideBar)
        val lm = rv.layoutManager as LinearLayoutManager
        // findLastCompletelyVisibleItemPosition gives -1 before rows are laid out; adding one
        // makes that 0 inside the block, and subtracting one afterwards restores the position. top
        // is the last fully shown row before any touch, the state that # should bring back.
        val top = Host.waitFor { lm.findLastCompletelyVisibleItemPosition() + 1 } - 1
        val shown = listOf("20", "800", "#").map {
            // Touches the centre of the label's slot, with labels spread evenly over the bar:
            // index i sits at (i + 0.5) * height / count, so 10 labels on a 500 px bar put index 2
            // at 125.
            val y = (f.letters.indexOf(it) + 0.5f) * sb.height / f.letters.size
            sb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, y, 0))
            Host.waitFor { true }
            lm.findFirstVisibleItemPosition() to lm.findLastCompletelyVisibleItemPosition()
        }
        // The touches run in order on one list. 20 brings position 3 in as the last fully shown
        // row, 800 is above every leetId and leaves the list there, and # returns to the state
        // measured first.
        assertEquals(listOf(3, 3, top), shown.map { it.second })
        assertEquals(0, shown[2].first)
    }

    @Test // Job 5: a pull reloads the rows from the store and stops the spinner
    fun homePullReloads() {
        Host.importBank()
        val h = home(main())
        val rv = list(h, R.id.recyclerView_home)
        star(42)
        // The spinner is switched on by hand and onRefresh is called in place of a pull gesture;
        // the star set just before shows only if the rows are read again from the store.
        rv.isRefreshing = true
        h.onRefresh()
        Host.waitFor { true }
        assertEquals(listOf(1, 3, 15, 20, 42, 49, 121, 206), ids(rv))
        assertTrue(rows(rv).getItem(4).isStar)
        assertFalse(rv.isRefreshing)
    }

    @Test // Job 6: a row's like button stars the question, the likes page shows its card, a second tap un-stars
    fun rowLikeStars() {
        Host.importBank()
        val m = main()
        // The detached row at position 0 is leetId 1; the same button view is clicked twice, so
        // the second click sees the state the first one left.
        val like = row(list(home(m), R.id.recyclerView_home), 0).findViewById<View>(R.id.like_leet)
        like.performClick()
        assertEquals(listOf(1), liked())
        val stack = likes(m).view!!.findViewById<CardStackLayout>(R.id.cardStack)
        Host.waitFor { stack.childCount == 1 }
        assertTrue(Host.texts(stack.getChildAt(0)).containsAll(listOf("1", "Two Sum")))
        like.performClick()
        assertEquals(listOf<Int>(), liked())
    }

    @Test // Job 11: the restart page opens on hash-table with a tab per tag; a row's tag opens its topic
    fun topicsTabs() {
        Host.importBank()
        // Opened without extras, the page should select its second tab, Hash Table.
        val t = Robolectric.buildActivity(TopicActivity::class.java, Intent(Host.app, TopicActivity::class.java)).setup().get()
        val p = t.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(listOf("Array", "Hash Table", "String", "Two Pointers", "Stack", "Linked List"),
                (0 until p.adapter!!.count).map { p.adapter!!.getPageTitle(it) })
        assertEquals("Hash Table" to 1, t.title to p.currentItem)
        val m = main()
        // Row 2 is 3Sum (leetId 15), and tag 1 is its Two Pointers tag, which is tab 3 in the
        // order asserted above.
        tag(row(list(home(m), R.id.recyclerView_home), 2), 1)
        val two = Host.follow(m, TopicActivity::class.java)
        assertEquals("Two Pointers" to 3, two.title to two.findViewById<ViewPager>(R.id.viewpager).currentItem)
        assertEquals(listOf(15, 42), page(two))
    }

    @Test // Job 12: a row's level opens its tab in the levels page, listing that level's questions
    fun levelFromRow() {
        Host.importBank()
        val m = main()
        // Row 4 is leetId 42, a Hard question; the level page gets Hard as levelLink and selects
        // tab index 2.
        row(list(home(m), R.id.recyclerView_home), 4).findViewById<View>(R.id.rl_level).performClick()
        val l = Host.follow(m, LevelActivity::class.java)
        assertEquals("Hard" to 2, l.intent.getStringExtra("levelLink") to l.findViewById<ViewPager>(R.id.viewpager).currentItem)
        assertEquals(listOf(42), page(l))
    }

    @Test // Job 13: a card per liked question; its tag opens the topic, its button the question page
    fun likesCards() {
        Host.importBank()
        star(1, 42)
        val m = main()
        val stack = likes(m).view!!.findViewById<CardStackLayout>(R.id.cardStack)
        Host.waitFor { stack.childCount == 2 }
        // Starring 1 and 42 gives two cards, and child 1 should hold 42.
        val card = stack.getChildAt(1)
        assertTrue(Host.texts(card).containsAll(listOf("42", "Trapping Rain Water")))
        tag(card, 1)
        assertEquals("Two Pointers", Host.follow(m, TopicActivity::class.java).title)
        card.findViewById<View>(R.id.enter_leet).performClick()
        val i = shadowOf(m).nextStartedActivity
        assertEquals(LeetActivity::class.java.name to 42, i.component!!.className to i.getIntExtra("leetCodeId", 0))
        assertFalse(hint(m))
    }

    @Test // Job 13: with no likes the hint shows once; the reload button shows it again
    fun noLikesHint() {
        Host.importBank()
        val m = main()
        likes(m)
        assertTrue(hint(m))
        // A second MainActivity in the same test should not show the hint again until the reload
        // button is pressed.
        val again = main()
        val f = likes(again)
        assertFalse(hint(again))
        f.view!!.findViewById<View>(R.id.card_reload).performClick()
        assertTrue(hint(again))
    }
}
