package com.brabevel.oopleet

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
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
 * main page. Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    private fun show(title: String, activity: Activity) =
            println("== $title (${activity.javaClass.simpleName}): " + Host.texts(activity.window.decorView).joinToString(" | "))

    @Test
    fun start() {
        val server = SolutionServer.start(0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
        Host.reset()
        val splash = Host.launch()
        println("== First launch: storage permission asked, granted")
        Host.answerPermission(splash, true)
        show("Importing", splash)
        val dialog = Host.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        println("== Dialog: ${shadowOf(dialog).title}: " + Host.texts(dialog.window!!.decorView).joinToString(" | "))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.waitFor { splash.isFinishing }
        show("Restart page", Host.follow(splash, TopicActivity::class.java))

        println("== Second launch")
        val again = Host.launch()
        val main = Host.waitFor { shadowOf(again).nextStartedActivity }
        show("Main page", org.robolectric.Robolectric.buildActivity(MainActivity::class.java, main).setup().get())
        server.stop(0)
    }
}
