/*
 * Runs the splash screen: it asks for storage permission, fills an empty question store from
 * bundled assets in one of four ways chosen by initType, then moves on. onCreate starts the
 * particle animation and requests the permission. If no question is stored, it loads data on a
 * background thread through loadSQLLeetCodes, loadLocalLeetCodes or copyAssetDB2Package. If
 * questions already exist, it waits for the animation to end and then opens MainActivity. After a
 * load, type 1 goes straight to MainActivity, while types 0, 2 and 3 show a dialog that leads to
 * TopicActivity.
 */
package com.brabevel.oopleet.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.brabevel.oopleet.Constant
import com.brabevel.oopleet.R
import com.brabevel.oopleet.db.DatabaseHelper
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.db.LeetCodeTagManager
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.model.LeetCodeBean
import com.brabevel.oopleet.model.LeetCodeTag
import com.brabevel.oopleet.util.CopyDB
import com.brabevel.oopleet.util.Preference
import com.brabevel.oopleet.util.Tool
import com.tapadoo.alerter.Alerter
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.ByteArrayOutputStream
import java.io.File
import me.wangyuwei.particleview.ParticleView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SplashActivityCopy : OopActivity() {

    private var leetVer by Preference("initVer", "1")

    // 0: SQL 脚本, 1: JSON, 2: JSON + 标签 SQL, 3: 拷贝数据库文件
    var initType = 0
        /**
         * Only this class can change the value. The background loaders and the navigation step
         * after loading all read it, so they act on the same value during one run.
         */
        private set

    /**
     * Builds a LeetCode from the bean's fields and gives it one tag per bean tag. A tag already
     * stored under the same link is reused; otherwise a new LeetCodeTag is created here without
     * its own save. The question and its tag list then go together to LeetCodeManager.save.
     */
    private fun makeLeet(leetCodeBean: LeetCodeBean) {
        val leet = LeetCode(leetCodeBean.leetId
                , leetCodeBean.level
                , leetCodeBean.link
                , leetCodeBean.title
                , leetCodeBean.titleZh
                , leetCodeBean.questionDescription
                , leetCodeBean.questionDescriptionZh)
        leet.tags = ArrayList<LeetCodeTag>()
        leetCodeBean.tags.forEach {
            val tag = LeetCodeTagManager.getByLink(it.link)
                    ?: LeetCodeTag(it.tag, it.tagZh, it.link)
            leet.tags.add(tag)
        }
        Log.d(TAG, "保存:${leet.title}")
        LeetCodeManager.save(leet)
    }

    /**
     * Saves the question first with the flag false. Then, for each bean tag whose link is not yet
     * stored, it creates that tag and saves it with false; tags already stored are left as they
     * are. In type 2, loadLocalLeetCodes runs leetcode-tag.sql after every entry has gone through
     * here.
     */
    private fun makeLeet2(leetCodeBean: LeetCodeBean) {
        val leet = LeetCode(leetCodeBean.leetId
                , leetCodeBean.level
                , leetCodeBean.link
                , leetCodeBean.title
                , leetCodeBean.titleZh
                , leetCodeBean.questionDescription
                , leetCodeBean.questionDescriptionZh)
        LeetCodeManager.save(leet, false)
        Log.d(TAG, "保存:${leet.title}")
        leet.tags = ArrayList<LeetCodeTag>()
        leetCodeBean.tags.forEach {
            var tag = LeetCodeTagManager.getByLink(it.link)
            if (tag == null) {
                tag = LeetCodeTag(it.tag, it.tagZh, it.link)
                LeetCodeTagManager.save(tag, false)
            }
        }
    }

    internal fun toMainPage() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    internal fun toRestartPage() {
        startActivity(Intent(this, TopicActivity::class.java))
        finish()
    }


    /**
     * 生成数据库文件
     */
    fun copyAssetDB2Package() {
        // This is an absolute path to leetcode.db inside the app's own databases directory. Any
        // file already there is deleted first, so the asset copy lands on an empty path.
        val dbPath = "/data/data/${packageName}/databases/leetcode.db"
        if (File(dbPath).exists()) {
            File(dbPath).delete()
        }
        CopyDB.copyAssetFile2(this, "leetcode.db", dbPath)
        File(dbPath).setReadable(true)
        File(dbPath).setWritable(true)
    }

    fun loadLocalLeetCodes() {
        // Loads only while no question is stored, so calling it again after a successful load does
        // nothing.
        if (LeetCodeManager.getAllLeetCodes().count() == 0) {
            // The inner use returns the buffer's text, and that text becomes the outer use's
            // value. Both streams are closed even if reading throws.
            val json = ByteArrayOutputStream().use { baos ->
                assets.open("leets.json").use { inputStream ->
                    inputStream.copyTo(baos)
                    return@use baos.toString()
                }
            }
            // The asset must hold a JSON array at the top level, or asJsonArray throws. Each
            // element is then mapped to a LeetCodeBean.
            val leets = JsonParser().parse(json).asJsonArray
            val gson = Gson()
            // Only types 1 and 2 store anything; for any other value the parsed array is dropped.
            when (initType) {
                1 -> {
                    leets.forEach {
                        val leetCodeBean = gson.fromJson(it, LeetCodeBean::class.java)
                        makeLeet(leetCodeBean)
                    }
                }
                2 -> {
                    leets.forEach {
                        val leetCodeBean = gson.fromJson(it, LeetCodeBean::class.java)
                        makeLeet2(leetCodeBean)
                    }
                    assets.open("leetcode-tag.sql").use {
                        // readLines splits the script at line breaks, and the whole list of lines
                        // goes to execSQL in one call.
                        val sqls = it.bufferedReader().readLines()
                        Log.d(TAG, sqls.toString())
                        DatabaseHelper().openDb().execSQL(sqls)
                    }
                }
            }


        }
    }

    fun loadSQLLeetCodes() {
        // Needs both an empty store and type 0, so calling it for any other type does nothing.
        if (LeetCodeManager.getAllLeetCodes().count() == 0 && initType == 0) {
            assets.open("leetcode.sql").use {
                val sqls = it.bufferedReader().readLines()
                Log.d(TAG, sqls.toString())
                DatabaseHelper().openDb().execSQL(sqls)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<ParticleView>(R.id.splash_particle).startAnim()
        Constant.onlyEn = !Tool.isZh(this)

        RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        //权限申请通过
                        if (LeetCodeManager.getAllLeetCodes().isEmpty()) {
                            //加载数据库
                            doAsync {
                                val startTime = System.currentTimeMillis()
                                // This branch runs off the main thread and picks the loader for
                                // initType. A value outside 0 to 3 loads nothing but still reaches
                                // the uiThread block.
                                when (initType) {
                                    0 -> {
                                        loadSQLLeetCodes()
                                    }
                                    1, 2 -> {
                                        loadLocalLeetCodes()
                                    }
                                    3 -> {
                                        copyAssetDB2Package()
                                    }
                                }
                                uiThread {
                                    val endTime = System.currentTimeMillis()
                                    // The time is in whole seconds by integer division, so 2500 ms
                                    // logs 2s and anything under 1000 ms logs 0s.
                                    val costS = (endTime - startTime) / 1000
                                    Log.d(TAG, "初始化花费时间:${costS}s")

                                    // After type 1 the app goes straight to the main page. Types
                                    // 0, 2 and 3 end on a dialog whose YES button, or any
                                    // dismissal, opens TopicActivity.
                                    when (initType) {
                                        0, 2, 3 -> {
                                            val builder = AlertDialog.Builder(this@SplashActivityCopy)
                                                    .setTitle("Restart App")
                                                    .setMessage(resources.getString(R.string.msg_leet_init_done_title_tip))
                                                    .setPositiveButton("YES") { dialog, which ->
                                                        toRestartPage()
                                                    }
                                            val dialog = builder.create()
                                            // Closing the dialog any other way also leads to the
                                            // restart page, so the user cannot stay on the splash
                                            // screen; after YES the splash is finishing.
                                            dialog.setOnDismissListener {
                                                if (!isFinishing) toRestartPage()
                                            }
                                            dialog.show()
                                        }
                                        1 -> {
                                            toMainPage()
                                        }
                                    }
                                }
                            }
                            // Shown right after doAsync starts, so the banner stays up for ten
                            // seconds (10 * 1000 ms) while the load runs in the background.
                            Alerter.create(this@SplashActivityCopy)
                                    .setTitle(getString(R.string.msg_leet_init_tip))
                                    .setText(getString(R.string.msg_leet_init_local_title_tip))
                                    .setDuration(10 * 1000L)
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .setProgressColorRes(R.color.colorPrimaryDark)
                                    .show()


                        } else {
                            //直接跳转
                            findViewById<ParticleView>(R.id.splash_particle).setOnParticleAnimListener(object : ParticleView.ParticleAnimListener {
                                // This path is taken only when questions are already stored.
                                // Navigation waits for the particle animation to end and then
                                // another 250 ms.
                                override fun onAnimationEnd() {
                                    Handler().postDelayed({
                                        toMainPage()
                                    }, 250)
                                }
                            })
                        }
                    } else {
                        //必须要申请权限，否则会退出app
                        finish()
                    }
                }
    }
}
