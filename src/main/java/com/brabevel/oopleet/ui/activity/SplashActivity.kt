/*
 * Runs the splash screen, which fills the local LeetCode store before the app moves on. Once
 * storage permission is granted, onCreate checks whether any problems are stored. If none are,
 * loadSQLLeetCodes runs in the background and turns each line of an asset into an SQL statement,
 * then a dialog leads to TopicActivity. Otherwise loadLocalLeetCodes parses a JSON asset into
 * LeetCodeBean objects, makeLeet saves each new one, and the main screen opens after the particle
 * animation ends. Each navigation method finishes the splash after starting the next screen.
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
import com.brabevel.oopleet.helper.DESCoder
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.model.LeetCodeBean
import com.brabevel.oopleet.model.LeetCodeTag
import com.brabevel.oopleet.util.Preference
import com.brabevel.oopleet.util.Tool
import com.tapadoo.alerter.Alerter
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.ByteArrayOutputStream

import me.wangyuwei.particleview.ParticleView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SplashActivity : OopActivity() {
    /**
     * Persisted under the key "initVer", with "1" used when nothing has been stored.
     */
    private var leetVer by Preference("initVer", "1")
    // 加载我的leetCode数据库文件
    var initLeetCodeSQL = false
        /**
         * Only this class can change the flag; it picks which JSON asset loadLocalLeetCodes reads
         * and whether onCreate starts the background JSON import.
         */
        private set

    private fun makeLeet(leetCodeBean: LeetCodeBean) {
        val leetCode = LeetCode(leetCodeBean.leetId,
                leetCodeBean.level,
                leetCodeBean.link,
                leetCodeBean.title,
                leetCodeBean.titleZh,
                leetCodeBean.questionDescription,
                leetCodeBean.questionDescriptionZh)
        // Starts with an empty list so the saved problem holds exactly the bean's tags, in the
        // bean's order.
        leetCode.tags = arrayListOf()
        leetCodeBean.tags.forEach {
            // A tag already stored under the same link is reused, so problems that share a tag
            // point at one record; only an unknown link creates a new LeetCodeTag.
            var leetCodeTag =  LeetCodeTagManager.getByLink(it.link)
            if (leetCodeTag == null){
                leetCodeTag = LeetCodeTag(it.tag,it.tagZh,it.link)
            }
            leetCode.tags.add(leetCodeTag)
        }

        Log.d(TAG, "保存:${leetCode.title}")
        LeetCodeManager.save(leetCode)
    }

    private fun toMainPage() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun toRestartPage() {
        startActivity(Intent(this, TopicActivity::class.java))
        finish()
    }

    fun loadLocalLeetCodes() {
        // The whole asset is buffered in memory, then decoded with the platform default charset by
        // toString().
        val output = ByteArrayOutputStream()
        if (initLeetCodeSQL) {
            assets.open("leetcode.json").use {
                it.copyTo(output)
            }
        } else {
            assets.open("leets.json").use {
                it.copyTo(output)
            }
        }
        val code = output.toString()
        // The top-level JSON value must be an array, or asJsonArray throws.
        val jsonArray = JsonParser().parse(code).asJsonArray
        val gson = Gson()
        jsonArray.forEach {
            val leetCodeBean = gson.fromJson<LeetCodeBean>(it, LeetCodeBean::class.java)
            // Stored ids are skipped so repeated runs add no duplicates; with ids 1 and 2 in the
            // file and 1 already saved, only 2 is inserted.
            if (!LeetCodeManager.isExist(leetCodeBean.leetId)) {
                makeLeet(leetCodeBean)
                Log.d(TAG, "leetCodeBean inserted -> ${leetCodeBean.leetId}")
            } else {
                Log.d(TAG, "leetCodeBean is exist -> ${leetCodeBean.leetId}")
            }

        }
    }

    fun loadSQLLeetCodes() {
        val leetCodes = LeetCodeManager.getAllLeetCodes()
        // Imports only into an empty store, so an existing store is never filled twice.
        if (leetCodes.isEmpty()) {
            val lines = assets.open("leetcode.data").bufferedReader().readLines()
            val sqlList = arrayListOf<String>()
            lines.forEach {
                // Each line becomes one statement, and the list keeps the file's order for
                // execution.
                val decrypt = DESCoder.decrypt(it, "<DES_KEY>")
                sqlList.add(decrypt)
            }
            Log.d(TAG, sqlList.toString())
            // The whole batch of statements is handed to the database in one call.
            DatabaseHelper().openDb().execSQL(sqlList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<ParticleView>(R.id.splash_particle).startAnim()
        // Set to true when Tool.isZh reports a non-Chinese locale.
        Constant.onlyEn = !Tool.isZh(this)
        RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    // If permission is refused, the splash closes and nothing is loaded.
                    if (!it) {
                        finish()
                        return@subscribe
                    }
                    if (initLeetCodeSQL) {
                        doAsync {
                            // 加载本地leetcode
                            loadLocalLeetCodes()
                            uiThread {
                                toMainPage()
                            }
                        }
                    }

                    // An empty store means the SQL import must run before any problem can be
                    // shown.
                    if (LeetCodeManager.getAllLeetCodes().isEmpty()) {
                        doAsync {
                            val t = System.currentTimeMillis()
                            loadSQLLeetCodes()
                            uiThread {
                                val t2 = System.currentTimeMillis()
                                // Integer division truncates, so 2500 ms is logged as 2s.
                                Log.d(TAG, "初始化花费时间:${(t2 - t) / 1000}s")
                                AlertDialog.Builder(this@SplashActivity)
                                        .setTitle("Restart App")
                                        .setMessage(resources.getString(R.string.msg_leet_init_done_title_tip))
                                        .setPositiveButton("YES") { _, _ ->
                                            toRestartPage()
                                        }
                                        .create().apply {
                                            // Closing the dialog any other way also leads to
                                            // TopicActivity; after YES the splash is finishing.
                                            setOnDismissListener {
                                                if (!isFinishing) toRestartPage()
                                            }
                                        }.show()
                            }
                        }
                        // Shown at once on the UI thread while the import runs in the background,
                        // and it stays for 10 seconds.
                        Alerter.create(this)
                                .setTitle(getString(R.string.msg_leet_init_tip))
                                .setText(getString(R.string.msg_leet_init_local_title_tip))
                                .setDuration(10_000)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setProgressColorRes(R.color.colorPrimaryDark)
                                .show()
                        // Returns early, so the JSON load and the main-page path below are skipped
                        // until the app is restarted.
                        return@subscribe
                    }


                    // Runs synchronously in this callback before the animation listener is
                    // attached.
                    loadLocalLeetCodes()

                    findViewById<ParticleView>(R.id.splash_particle)
                            .setOnParticleAnimListener(object : ParticleView.ParticleAnimListener {
                                override fun onAnimationEnd() {
                                    // Opens the main screen 250 ms after the particle animation
                                    // ends.
                                    Handler().postDelayed({ toMainPage() }, 250)
                                }
                            })

                }


    }
}
