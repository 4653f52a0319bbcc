/*
 * Sets up process-wide state at startup. It publishes the app, its context and a cascade LiteOrm
 * database through the companion properties, then configures the shared EasyHttp client and the
 * code highlighter. The lateinit companion properties can only be read after onCreate has run,
 * because earlier access throws. Outside dev mode, responses are also cached.
 */
package com.brabevel.oopleet

import android.app.Application
import android.content.Context
import com.litesuits.orm.LiteOrm
import com.litesuits.orm.db.DataBaseConfig
import com.brabevel.oopleet.http.LeetCodeUrl
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.cache.model.CacheMode
import com.zhouyou.http.model.HttpHeaders
import com.zhouyou.http.model.HttpParams
import io.github.kbiakov.codeview.classifier.CodeProcessor

open class App : Application() {

    companion object {
        lateinit var instance: Application
            private set
        lateinit var appContext: Context
            private set
        lateinit var liteOrm: LiteOrm
            private set
    }

    protected fun initHttpClient() {
        EasyHttp.init(this)
        val headers = HttpHeaders()
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.62 Safari/537.36")
        var params = HttpParams()
        params.put("appId", packageName)
        // Every request goes to LeetCodeUrl.BaseURL with the User-Agent header below, with up to 2
        // retries.
        EasyHttp.getInstance().setBaseUrl(LeetCodeUrl.BaseURL).setRetryCount(2).setRetryDelay(500)
                .setRetryIncreaseDelay(500).addCommonHeaders(headers)
        if (!Constant.dev) {
            // Cache time is 60*60 = 3600 and the size cap is 100*1024*1024 = 104,857,600.
            EasyHttp.getInstance().setCacheMode(CacheMode.DEFAULT).setCacheTime(60 * 60L).setCacheMaxSize(100 * 1024 * 1024L).setCacheVersion(1)
        }
    }

    //get database
    protected fun initDatabase() {
        val config = DataBaseConfig(this, "leetcode.db")
        config.debugged = false // turn off the log
        config.dbVersion = 1 // set database version
        config.onUpdateListener = null // set database update listener
        liteOrm = LiteOrm.newCascadeInstance(config)
    }

    override fun onCreate() {
        super.onCreate()
        // These are assigned first, so the companion properties are valid before the init steps
        // run.
        instance = this
        appContext = applicationContext
        initDatabase()
        initHttpClient()
        CodeProcessor.init(this)
    }
}
