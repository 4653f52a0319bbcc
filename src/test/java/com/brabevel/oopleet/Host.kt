/*
 * Shared helpers for the tests. reset points the app's static stores at the test's App before a
 * launch. launch and follow build activities from the intents the app itself sends.
 * answerPermission plays the user's reply, waitFor drives the main looper until a condition holds,
 * and texts collects what a screen shows.
 */
package com.brabevel.oopleet

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brabevel.oopleet.db.DatabaseHelper
import com.brabevel.oopleet.db.DatabaseManager
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.db.LeetCodeSolutionManager
import com.brabevel.oopleet.db.LeetCodeTagManager
import com.brabevel.oopleet.ui.activity.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Test helpers: the host's database path, the stores' statics, the user's answers and waiting. */
object Host {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Points the app's statics at this test's App: its database file and its LiteOrm. */
    fun reset() {
        DatabaseHelper.dbPath = app.getDatabasePath("leetcode.db").path
        for (c in listOf(DatabaseManager::class.java, LeetCodeManager::class.java,
                LeetCodeTagManager::class.java, LeetCodeSolutionManager::class.java)) {
            // Each listed class must have a static field named exactly liteOrm, and the null
            // target is what reaching a static field needs. The replacement matters because those
            // fields are filled once at class load and can still hold an earlier test's store.
            c.getDeclaredField("liteOrm").apply { isAccessible = true }.set(null, App.liteOrm)
        }
        Constant.onlyEn = true
    }

    /** Idles the main looper until the condition holds, giving background threads time. */
    fun <T> waitFor(seconds: Long = 20, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            // A false Boolean counts as not ready, so both Boolean and nullable conditions work.
            // waitFor { true } returns after one 100 ms idle pass, which flushes pending
            // main-thread work.
            value()?.takeIf { it != false }?.let { return it }
            // Throws IllegalStateException with "timed out" once 20 seconds of wall time pass
            // without success.
            check(System.currentTimeMillis() < end) { "timed out" }
            // The pause gives background threads real time to run between looper passes.
            Thread.sleep(20)
        }
    }

    /** Answers the storage permission request as a user would. */
    fun answerPermission(activity: Activity, grant: Boolean) {
        // Granted before the result is delivered, so a later permission check agrees with the
        // reply.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The activity must already have asked for a permission.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
    }

    /** The launcher activity, started from the launch intent. */
    fun launch() = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /** First launch: grants storage and waits for the bank's import to finish. */
    fun importBank(): SplashActivity {
        reset()
        val splash = launch()
        answerPermission(splash, true)
        waitFor { android.support.v7.app.AlertDialog::class.java.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog()) }
        return splash
    }

    /** Starts the activity that the given one started last. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        // Consumes the recorded intent, so a second call sees the one started after it.
        val intent: Intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == type.name) { "started ${intent.component}" }
        // setup runs create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The visible texts of a view tree, in drawing order. */
    fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree. Blank texts are dropped, and buttons count
        // because they are TextViews.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
