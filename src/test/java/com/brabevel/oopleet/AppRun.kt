/*
 * Robolectric run through the whole start. A local server answers the solutions fetch. A first
 * launch grants storage, imports the bank and confirms the restart dialog. A second launch then
 * opens the main page, a question and that question's solutions, and each screen's visible texts
 * are printed.
 */
package com.brabevel.oopleet

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import com.brabevel.oopleet.db.LeetCodeSolutionManager
import com.brabevel.oopleet.ui.activity.LeetActivity
import com.brabevel.oopleet.ui.activity.MainActivity
import com.brabevel.oopleet.ui.activity.TopicActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start on its host (README: Start): the solution stand-in server, a first launch that
 * imports the question bank and reaches the restart page, then a second launch that reaches the
 * main page and a question's solutions. Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    private fun show(title: String, activity: Activity) =
            println("== $title (${activity.javaClass.simpleName}): " + Host.texts(activity.window.decorView).joinToString(" | "))

    @Test
    fun start() {
        // Port 0 takes a free port. That port then becomes the HTTP proxy, so plain HTTP requests
        // from this JVM go to the server.
        val server = SolutionServer.start(0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
        Host.reset()
        val splash = Host.launch()
        println("== First launch: storage permission asked, granted")
        Host.answerPermission(splash, true)
        show("Importing", splash)
        // Waits until the latest dialog is an AlertDialog; its positive button leads to the
        // restart page.
        val dialog = Host.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        println("== Dialog: " + Host.texts(dialog.window!!.decorView).joinToString(" | "))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.waitFor { splash.isFinishing }
        show("Restart page", Host.follow(splash, TopicActivity::class.java))

        println("== Second launch")
        val again = Host.launch()
        // Waits until the second splash has started its next activity, then builds MainActivity
        // from that intent.
        val main = Host.waitFor { shadowOf(again).nextStartedActivity }
        val home = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        show("Main page", home)
        home.findViewById<View>(R.id.leet_card).performClick()
        val leet = Host.follow(home, LeetActivity::class.java)
        show("Question page", leet)
        // Moves the pager to its second page; the wait then polls the store until solutions for
        // the shown question are saved.
        leet.findViewById<ViewPager>(R.id.vp).currentItem = 1
        Host.waitFor { LeetCodeSolutionManager.getSolutionByLeetID(leet.leetCode.leetId).isNotEmpty() }
        show("Solutions from the server", leet)
        server.stop(0)
    }
}
