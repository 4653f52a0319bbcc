/*
 * These tests check the question page and its solutions under Robolectric. LeetActivity is built
 * with a leetCodeId extra. Its solutions either come from rows stored beforehand with cache() or
 * are fetched from SolutionServer, a local HttpServer that serve() puts behind the JVM http proxy
 * properties. Results are read back through LeetCodeSolutionManager and through the solution
 * list's RecyclerArrayAdapter, whose item 0 holds the site button and item 1 the list of
 * solutions. After each test, stop() shuts the server and clears the proxy.
 */
package com.brabevel.oopleet

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.brabevel.deck.CoverFlowTransformer
import com.brabevel.deck.Deck
import com.brabevel.oopleet.db.DatabaseManager
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.db.LeetCodeSolutionManager
import com.brabevel.oopleet.model.LeetCodeSolution
import com.brabevel.oopleet.ui.activity.CodeDeckActivity
import com.brabevel.oopleet.ui.activity.LeetActivity
import com.brabevel.oopleet.ui.fragment.LeetSolutionFragment
import com.brabevel.refreshview.ORecyclerView
import com.brabevel.refreshview.adapter.RecyclerArrayAdapter
import com.sun.net.httpserver.HttpServer
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuestionTest {
    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
        // Clearing both properties lets later HTTP traffic go direct again instead of to a port
        // where nothing listens.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    private fun serve() {
        // Port 0 lets the system pick a free port; the proxy properties then send plain http
        // requests from this JVM to that port, so the app's fetches reach the local server
        // whatever host they name.
        server = SolutionServer.start(0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server!!.address.port.toString())
    }

    /**
     * Writes one solution for leetId id straight into the database, so the page finds it already
     * stored.
     */
    private fun cache(id: Int, lang: String, code: String) =
            DatabaseManager.getInstance().save(LeetCodeSolution(lang, lang.lowercase(), code, "").apply { leetId = id })

    /**
     * Returns the controller rather than the activity, so tests can recreate or destroy it.
     */
    private fun start(id: Int) = Robolectric.buildActivity(LeetActivity::class.java,
            Intent(Host.app, LeetActivity::class.java).putExtra("leetCodeId", id)).setup()

    private fun open(id: Int): LeetActivity = start(id).get()

    private fun solutions(a: LeetActivity) = a.supportFragmentManager.fragments.filterIsInstance<LeetSolutionFragment>().single()

    private fun list(a: Activity) = Host.waitFor { a.findViewById<ORecyclerView>(R.id.recyclerView_solution) }

    /**
     * findViewHolderForAdapterPosition gives null until the list has laid out a holder for pos, so
     * this waits for that holder.
     */
    private fun row(a: Activity, pos: Int) = Host.waitFor { list(a).recyclerView.findViewHolderForAdapterPosition(pos) }.itemView

    // Job 7: the question page shows its tabs, title and rendered text, hides the Chinese card, and its like button stars.
    @Test
    fun questionPage() {
        Host.importBank()
        cache(1, "Java", "x")
        val lc = LeetCodeManager.getByLeetID(1)
        val a = open(1)
        val bar = a.findViewById<ViewGroup>(R.id.coordinatortablayout)
        // The tab bar sits among the children of the coordinatortablayout view, next to its
        // toolbar and header, so it is picked out by type.
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TabLayout>().single()
        assertEquals(listOf("Description", "Solution"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val md = Host.waitFor { a.findViewById<WebView>(R.id.markdown_view) }
        // Builds the expected page from the stored description the same way the markdown view
        // renders it; the <p> check makes sure the description produced real text.
        val html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(lc.questionDescription))
        assertTrue(html.contains("<p>"))
        assertEquals(html, shadowOf(md).lastLoadDataWithBaseURL.data)
        assertEquals(lc.title, a.findViewById<TextView>(R.id.leet_title).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.card_leet_zh).visibility)
        assertFalse(lc.isStar)
        a.findViewById<View>(R.id.likeButton).performClick()
        assertTrue(LeetCodeManager.getByLeetID(1).isStar)
        // Recreated (a rotation): both tabs come back with their question.
        val r = start(1).recreate().get()
        assertEquals(lc.title, r.findViewById<TextView>(R.id.leet_title).text.toString())
        // Item 1 of the adapter is the list of solutions; only the one cached code, x, should be
        // in it.
        assertEquals(listOf("x"), ((list(r).adapter as RecyclerArrayAdapter<*>).getItem(1) as List<*>).map { (it as LeetCodeSolution).code })
    }

    // Job 8: nothing cached -> the solutions are fetched, stored and listed with count and languages.
    @Test
    fun solutionsFetched() {
        Host.importBank()
        serve()
        val v = row(open(1), 1)
        assertEquals(listOf("Java", "Java", "Python"), LeetCodeSolutionManager.getSolutionByLeetID(1).map { it.languageName }.sorted())
        // The language line names each language once, each followed by two spaces, while the count
        // covers all three solutions.
        assertEquals(listOf(v.context.getString(R.string.leet_solution_count, 3),
                v.context.getString(R.string.leet_solution_language_count, "Java  Python  "), "Java", "Python"), Host.texts(v).take(4))
    }

    // Job 8: leaving the page while its solutions load: a failed load shows nothing, a good one is still stored.
    @Test
    fun leaveWhileLoading() {
        Host.importBank()
        serve()
        // Stopping the server at once makes the first load fail while the page is destroyed right
        // after setup; the three-second wait gives that load time to end without showing anything.
        server!!.stop(0)
        start(1).destroy()
        val end = System.currentTimeMillis() + 3000
        Host.waitFor { System.currentTimeMillis() > end }
        serve()
        // With the server up, a page destroyed at once should still end with three solutions
        // stored.
        start(1).destroy()
        Host.waitFor { LeetCodeSolutionManager.getSolutionByLeetID(1).size == 3 }
    }

    // Job 8: pull to refresh keeps the cached rows on an empty answer and on a network error (error toast).
    @Test
    fun refreshKeepsCache() {
        Host.importBank()
        serve()
        cache(3, "Java", "cached")
        val a = open(3)
        val f = solutions(a)
        val rv = list(a)
        // Pass one refreshes with the server up, where question 3 gets an empty answer; pass two
        // runs with it stopped. Both times the cached row stays, and only the second shows the
        // error toast; null means no toast at all.
        for (down in listOf(false, true)) {
            // Nulling the field keeps stop() from stopping the server a second time.
            if (down) server!!.stop(0).also { server = null }
            f.onRefresh()
            Host.waitFor { !rv.isRefreshing }
            assertEquals(listOf("cached"), LeetCodeSolutionManager.getSolutionByLeetID(3).map { it.code })
            assertEquals(listOf("cached"), ((rv.adapter as RecyclerArrayAdapter<*>).getItem(1) as List<*>).map { (it as LeetCodeSolution).code })
            assertEquals(if (down) a.getString(R.string.msg_net_error_load) else null, ShadowToast.getTextOfLatestToast())
        }
    }

    // Job 8: pull to refresh replaces the cached rows when new ones come.
    @Test
    fun refreshReplacesCache() {
        Host.importBank()
        serve()
        cache(1, "Java", "cached")
        val a = open(1)
        solutions(a).onRefresh()
        Host.waitFor { !list(a).isRefreshing }
        assertEquals(3, LeetCodeSolutionManager.getSolutionByLeetID(1).size)
        val rows = list(a).adapter as RecyclerArrayAdapter<*>
        // Two items remain: the site-button row and one item holding the three fetched solutions,
        // which replaced the single cached one.
        assertEquals(2, rows.count)
        assertEquals(3, (rows.getItem(1) as List<*>).size)
    }

    // Job 9: the solution site button opens the question's web solution page.
    @Test
    fun solutionSite() {
        Host.importBank()
        cache(3, "Java", "x")
        val a = open(3)
        row(a, 0).findViewById<View>(R.id.show_solution_site).performClick()
        val i = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        val url = i.data.toString()
        // Only the scheme and the path ending in the question's link are checked, not the host.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/problems/${LeetCodeManager.getByLeetID(3).link}/solution/"))
    }

    // Job 10: after a fetch, the code deck shows every solution, or the tapped language's, as code cards.
    @Test
    fun codeDeck() {
        Host.importBank()
        serve()
        val a = open(1)
        val v = row(a, 1)
        val fetched = LeetCodeSolutionManager.getSolutionByLeetID(1)
        // Each solution gives a language name and a code text, so a list of n texts stands for n /
        // 2 cards.
        fun cards(lang: String) = fetched.filter { lang == "all" || it.languageName == lang }.flatMap { listOf(it.languageName, it.code) }
        val tags = v.findViewById<ViewGroup>(R.id.solution_language_group)
        val python = (0 until tags.childCount).map { tags.getChildAt(it) as TextView }.single { it.text == "Python" }
        // The first pass uses the show-all button and the second the Python tag; each opens a
        // CodeDeckActivity reached through Host.follow.
        for ((button, cards) in listOf(v.findViewById<View>(R.id.show_solution_code) to cards("all"), python to cards("Python"))) {
            button.performClick()
            val deck = Host.follow(a, CodeDeckActivity::class.java).findViewById<Deck>(R.id.deck_pager)
            assertEquals(cards.size / 2, deck.adapter!!.count)
            Host.waitFor { deck.childCount == cards.size / 2 }
            // Texts are compared sorted, so the order of cards on the deck is not checked.
            assertEquals(cards.sorted(), Host.texts(deck).sorted())
        }
    }

    // Deck rule: CoverFlowTransformer scales and fades pages by their distance from the padded zero point.
    @Test
    fun coverFlow() {
        Host.reset()
        val t = CoverFlowTransformer()
        // The view starts at alpha 0.7 and is reused for every point, so each result also shows
        // whether the transformer writes the alpha or leaves it.
        val v = View(Host.app).apply { alpha = 0.7f }
        fun at(p: Float) = t.transformPage(v, p).let { floatArrayOf(v.scaleX, v.scaleY, v.alpha) }
        assertArrayEquals(floatArrayOf(1f, 1f, 0.7f), at(t.paddingFactor), 1e-4f)
        assertArrayEquals(floatArrayOf(0.954f, 0.954f, 0.5f), at(1f), 1e-4f)
        // Alpha is back to 0.7 after the 0.5 at 1, so the transformer sets it itself here, while
        // the scale lies between those of the zero point and 1.
        assertArrayEquals(floatArrayOf(0.979f, 0.979f, 0.7f), at(0.5f), 1e-4f)
        // -30 lies far beyond any page and gives scale 0.3.
        assertArrayEquals(floatArrayOf(0.3f, 0.3f, 0.5f), at(-30f), 1e-4f)
    }
}
