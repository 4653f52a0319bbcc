/*
 * Robolectric checks of the launch flow and the stores: the splash and its permission answer, the
 * first import and restart page, a later launch's merge and main page, the copy splash, the
 * Chinese locale, DESCoder, and the managers' queries and writes on an imported bank. Every test
 * begins from Host.reset, either directly or through importBank.
 */
package com.brabevel.oopleet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import com.brabevel.oopleet.db.DatabaseManager
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.db.LeetCodeSolutionManager
import com.brabevel.oopleet.db.LeetCodeTagManager
import com.brabevel.oopleet.helper.DESCoder
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.model.LeetCodeSolution
import com.brabevel.oopleet.ui.activity.MainActivity
import com.brabevel.oopleet.ui.activity.SplashActivity
import com.brabevel.oopleet.ui.activity.SplashActivityCopy
import com.brabevel.oopleet.ui.activity.TopicActivity
import com.tapadoo.alerter.Alerter
import me.wangyuwei.particleview.ParticleView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchAndStoreTest {
    /**
     * The question ids the first import must produce, in the ascending order the store returns
     * them.
     */
    private val bank = listOf(1, 3, 15, 20, 42, 49, 121, 206)
    private fun ids(list: List<LeetCode>) = list.map { it.leetId }
    private fun dialog() = Host.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
    private fun restart(splash: Activity): TopicActivity {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.waitFor { splash.isFinishing }
        // waitFor { true } lets pending main-thread work run, and the check that follows shows no
        // second restart page was queued.
        return Host.follow(splash, TopicActivity::class.java).also {
            Host.waitFor { true }
            assertNotEquals(TopicActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        }
    }

    // Job 1: App.onCreate made the store; the launcher is the splash showing its particle view.
    @Test
    fun startOpensSplash() {
        Host.reset()
        assertNotNull(App.liteOrm)
        assertEquals(SplashActivity::class.java.name,
                Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!.component!!.className)
        // isShown needs the view and all its ancestors to be visible and attached.
        assertTrue(Host.launch().findViewById<ParticleView>(R.id.splash_particle).isShown)
    }

    // Job 2: refused -> splash closes, nothing imported; granted -> import, banner, dialog -> topics.
    @Test
    fun firstLaunchImportsBank() {
        Host.reset()
        val refused = Host.launch()
        Host.answerPermission(refused, false)
        Host.waitFor { refused.isFinishing }
        assertTrue(LeetCodeManager.getAllLeetCodes().isEmpty())

        val splash = Host.launch()
        Host.answerPermission(splash, true)
        // Checked right after the answer with no wait, so the banner is added during the result
        // handling itself.
        assertNotNull(splash.window.decorView.findViewWithTag<View>(Alerter.TAG))
        assertTrue(Host.texts(dialog().window!!.decorView).contains("Restart App"))
        assertEquals(bank, ids(LeetCodeManager.getAllLeetCodes()))
        assertEquals(6, LeetCodeTagManager.getAllLeetCodeTags().size)
        assertEquals("hash-table", restart(splash).currentLeetCodeTag.link)
    }

    // Job 3: a later launch merges leets.json (new 300, tags reused by link) and opens the main page.
    @Test
    fun laterLaunchMergesJsonAndOpensMain() {
        Host.importBank()
        val again = Host.launch()
        assertEquals(bank + 300, ids(LeetCodeManager.getAllLeetCodes()))
        val tags = LeetCodeTagManager.getAllLeetCodeTags()
        // Seven tags: the six imported plus dynamic-programming, the one link of question 300 not
        // yet stored; array is reused, not added twice.
        assertEquals(7, tags.size)
        assertEquals(1, tags.count { it.link == "array" })
        assertEquals(listOf("array", "dynamic-programming"), LeetCodeManager.getByLeetID(300).tags.map { it.link }.sorted())
        assertTrue(ids(LeetCodeTagManager.getByLink("array").leetCodes).containsAll(listOf(1, 300)))
        // Checked before any wait, so the splash has not yet moved on; follow then checks that it
        // starts MainActivity.
        assertFalse(again.isFinishing)
        Host.waitFor { again.isFinishing }
        Host.follow(again, MainActivity::class.java)
    }

    // Job 14: the copy splash, as its own launcher, imports leetcode.sql and leads to topics.
    @Test
    fun copySplashImportsSql() {
        Host.reset()
        // An explicit launcher intent for the copy class, since the package's own launch intent
        // names SplashActivity.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(Host.app, SplashActivityCopy::class.java.name)
        val copy = Robolectric.buildActivity(SplashActivityCopy::class.java, intent).setup().get()
        assertEquals(0, copy.initType)
        Host.answerPermission(copy, true)
        dialog()
        assertEquals(bank, ids(LeetCodeManager.getAllLeetCodes()))
        restart(copy)
    }

    // Job 15: a Chinese device turns onlyEn off and the restart page shows Chinese tabs and titles.
    @Test
    @Config(qualifiers = "zh")
    fun chineseLocaleShowsChinese() {
        val splash = Host.importBank()
        // Host.reset set onlyEn to true, so the launch or the import turned it off.
        assertFalse(Constant.onlyEn)
        val texts = Host.texts(restart(splash).window.decorView)
        // The texts double as the failure message, so a failure shows what the page did show.
        assertTrue(texts.toString(), texts.containsAll(listOf("数组", "哈希表", "两数之和", "容易")))
    }

    // Job 16: DESCoder round trip with the app's key and its bad-hex error paths.
    @Test
    fun desCoder() {
        val key = "<DES_KEY>"
        // Round trips cover both an ASCII and a non-ASCII string, so encoding must keep multi-byte
        // characters intact.
        for (s in listOf("SELECT 1;", "两数之和")) assertEquals(s, DESCoder.decrypt(DESCoder.encrypt(s, key), key))
        // null, an odd-length string and non-hex digits each give null instead of bytes, and
        // decrypting bad hex also returns null.
        for (s in listOf(null, "ABC", "ZZ")) assertNull(DESCoder.hex2Byte(s))
        assertNull(DESCoder.decrypt("ZZ", key))
    }

    // Job 16: the managers' queries, star save, existence checks and solution deletion.
    @Test
    fun managersOnImportedStore() {
        Host.importBank()
        // The limit of 20 exceeds the eight questions, so all of them come back in order.
        assertEquals(bank, ids(LeetCodeManager.getAllLeetCodesLimit(20)))
        assertEquals(listOf(42), ids(LeetCodeManager.getLeetCodesByLevel(3)))
        assertFalse(LeetCodeManager.isExist(2))
        // Question 2 is saved at level 3, so it joins 42 in the level query and takes second place
        // in id order.
        LeetCodeManager.save(LeetCode(2, 3, "add-two-numbers", "Add Two Numbers", "两数相加", "", ""), false)
        assertTrue(LeetCodeManager.isExist(2))
        assertEquals(listOf(1, 2, 3), ids(LeetCodeManager.getAllLeetCodes()).take(3))
        assertEquals(listOf(2, 42), ids(LeetCodeManager.getLeetCodesByLevel(3)))

        assertTrue(LeetCodeManager.getLikedLeetCodes().isEmpty())
        // Starring goes through the same save, and question 15 keeps its tags afterwards.
        LeetCodeManager.save(LeetCodeManager.getByLeetID(15).apply { isStar = true }, false)
        assertEquals(listOf(15), ids(LeetCodeManager.getLikedLeetCodes()))
        assertEquals(listOf("array", "two-pointers"), LeetCodeManager.getByLeetID(15).tags.map { it.link }.sorted())

        assertEquals("Stack", LeetCodeTagManager.getByLink("stack").tag)
        assertNull(LeetCodeTagManager.getByLink("graph"))
        // getByLink matches a tag's link while isExist matches its display name, so "Array" is
        // found but "Graph" is not.
        assertTrue(LeetCodeTagManager.isExist("Array"))
        assertFalse(LeetCodeTagManager.isExist("Graph"))

        // Two solutions for question 1 and one for 20; deleting by 1 removes both of its rows and
        // leaves the one for 20.
        DatabaseManager.getInstance().saveAll(listOf(1, 1, 20).map {
            LeetCodeSolution("Java", "java", "class S$it {}", "").apply { leetId = it }
        })
        LeetCodeSolutionManager.deleteSolutionByLeetID(1)
        assertTrue(LeetCodeSolutionManager.getSolutionByLeetID(1).isEmpty())
        assertEquals(1, LeetCodeSolutionManager.getSolutionByLeetID(20).size)
    }
}
