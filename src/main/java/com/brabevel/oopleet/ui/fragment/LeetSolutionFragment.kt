/*
 * Shows one LeetCode problem followed by its solutions in a pull-to-refresh list, using rows
 * cached in the local database first and fetching from the server when none are cached or when the
 * user pulls. The problem comes from the constructor or, for a recreated fragment, from the leetId
 * in the arguments, which onCreate resolves before the view exists. initRecyclerView puts the
 * problem at adapter position 0 and the whole solution list as a single item at position 1. On
 * success, onRefresh's callback replaces that item, rewrites the cached rows and stops the
 * spinner.
 */
package com.brabevel.oopleet.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.brabevel.oopleet.R
import com.brabevel.oopleet.db.DatabaseManager
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.db.LeetCodeSolutionManager
import com.brabevel.oopleet.http.LeetCodeUrl
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.model.LeetCodeSolution
import com.brabevel.oopleet.model.LeetCodeSolutionBean
import com.brabevel.oopleet.ui.viewholder.LeetCodeSiteViewHolder
import com.brabevel.oopleet.ui.viewholder.LeetCodeSolutionViewHolder
import com.brabevel.refreshview.ORecyclerView
import com.brabevel.refreshview.adapter.BaseViewHolder
import com.brabevel.refreshview.adapter.RecyclerArrayAdapter
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import es.dmoral.toasty.Toasty
import java.security.InvalidParameterException

/**
 * A simple [Fragment] subclass.
 */
@SuppressLint("ValidFragment")
class LeetSolutionFragment() : Fragment(),
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set either by the secondary constructor or in onCreate; every later method reads it, so it
     * must be set before onActivityCreated.
     */
    private lateinit var leetCode: LeetCode

    /** Keeps the leetId in the arguments too, from which a recreated fragment reloads its problem. */
    @SuppressLint("ValidFragment")
    constructor(leetCode: LeetCode) : this() {
        this.leetCode = leetCode
        arguments = Bundle().apply { putInt("leetCodeId", leetCode.leetId) }
    }

    /**
     * Solutions currently known for this problem: initRecyclerView fills it from the database, and
     * a successful refresh replaces it with the parsed list, even an empty one.
     */
    var leetCodeSolutions = ArrayList<LeetCodeSolution>()

    lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var adapter: LeetRecyclerAdapter

    private fun initRecyclerView() {
        linearLayoutManager = LinearLayoutManager(activity)
        view!!.findViewById<ORecyclerView>(R.id.recyclerView_solution).layoutManager = linearLayoutManager
        adapter = LeetRecyclerAdapter(activity!!)
        // Cached rows are read before any network request, so a problem loaded earlier shows its
        // solutions without a fetch.
        leetCodeSolutions = LeetCodeSolutionManager.getSolutionByLeetID(leetCode.leetId)
        Log.d("TAG",leetCodeSolutions.toString())
        // The problem is item 0. The solution list, when present, is added as one item, so
        // getViewType sees an ArrayList and picks the code view holder.
        adapter.add(leetCode)
        if (leetCodeSolutions.size > 0)
            adapter.add(leetCodeSolutions)

        view!!.findViewById<ORecyclerView>(R.id.recyclerView_solution).adapter = adapter
        view!!.findViewById<ORecyclerView>(R.id.recyclerView_solution).setRefreshListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initRecyclerView must run first, because onRefresh and its callbacks use the adapter and
        // the view setup it creates.
        initRecyclerView()
        // Only an empty cache triggers an automatic fetch; otherwise the list is refreshed only
        // when the user pulls.
        if (leetCodeSolutions.size == 0) {
            onRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-argument constructor, which the system uses when it recreates the fragment,
        // leaves leetCode unset, so it is looked up by the leetId stored in the arguments; an
        // instance built without arguments fails here.
        if (!::leetCode.isInitialized) leetCode = LeetCodeManager.getByLeetID(arguments!!.getInt("leetCodeId"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_leet_solution, container, false)
    }

    override fun onRefresh() {
        // view!! relies on both callers running while the view exists: onActivityCreated and the
        // list's own refresh listener.
        view!!.findViewById<ORecyclerView>(R.id.recyclerView_solution).setRefreshing(true)
        // The {leetCodeId} placeholder in the URL template is filled with this problem's leetId.
        var url: String = LeetCodeUrl.LeetCodeSolutionGet
            .replace("{leetCodeId}", leetCode.leetId.toString(), true)
        Log.d("TAG", url)
        EasyHttp.get(url)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    Log.d("TAG", e.toString())
                    // The cached list stays on screen after a failed load; a page already left
                    // shows nothing.
                    Toasty.error(context ?: return, getString(R.string.msg_net_error_load), Toast.LENGTH_LONG, true).show()
                    view?.findViewById<ORecyclerView>(R.id.recyclerView_solution)?.setRefreshing(false)
                }

                override fun onSuccess(response: String) {
                    Log.d("TAG", response)
                    // asJsonArray throws if the body is not a JSON array.
                    val array: JsonArray = JsonParser().parse(response).asJsonArray
                    val gson = Gson()
                    var leetCodeSolutions = ArrayList<LeetCodeSolution>()
                    var leetCodeSolution: LeetCodeSolution

                    for (i in 0 until array.size()) {
                        val bean: LeetCodeSolutionBean = gson.fromJson(array[i], LeetCodeSolutionBean::class.java)
                        leetCodeSolution = LeetCodeSolution(
                            bean.language.name,
                            bean.language.brief,
                            bean.code,
                            bean.notes
                        )
                        leetCodeSolution.leetId = leetCode.leetId
                        // Ids come from the problem and the position in the response, e.g. leetId
                        // 12 and index 3 give 120003, so they stay distinct across problems only
                        // while a problem has fewer than 10000 solutions.
                        leetCodeSolution.solutionId = leetCode.leetId * 10000 + i

                        Log.d("TAG", leetCodeSolution.toString())
                        Log.d(
                            "TAG",
                            "-------------------------------------------------------------------------------------------------------------------"
                        )
                        leetCodeSolutions.add(leetCodeSolution)
                    }

                    // An empty response leaves the cached rows untouched. A non-empty one deletes
                    // all of this problem's rows before saving, so no stale solution survives
                    // beside the new ones.
                    if (leetCodeSolutions.size > 0) {
                        LeetCodeSolutionManager.deleteSolutionByLeetID(leetCode.leetId)
                        DatabaseManager.getInstance().saveAll(leetCodeSolutions)
                    }

                    if (leetCodeSolutions.size > 0) {
                        // Position 1 holds the previous solution-list item when there is one;
                        // removing it before adding keeps the adapter at two items.
                        if (adapter.allData.size > 1) adapter.remove(
                            1
                        )
                        adapter.add(leetCodeSolutions)
                    }
                    this@LeetSolutionFragment.leetCodeSolutions = leetCodeSolutions
                    // Safe calls, because the view may already be gone when the response arrives.
                    view?.findViewById<ORecyclerView>(R.id.recyclerView_solution)?.setRefreshing(false)
                }
            })
    }

    /**
     * Holds mixed items, the LeetCode problem and the ArrayList of its solutions, and maps each to
     * its own view holder type.
     */
    class LeetRecyclerAdapter(context: Context) : RecyclerArrayAdapter<Any>(context) {

        companion object {
            val TYPE_INVALID = 0
            val TYPE_CODE = 1
            val TYPE_SITE = 2
        }

        override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
            return when (viewType) {
                TYPE_SITE -> LeetCodeSiteViewHolder(
                    parent
                )
                TYPE_CODE -> LeetCodeSolutionViewHolder(
                    parent
                )
                else -> throw InvalidParameterException()
            }
        }

        /**
         * Anything that is neither an ArrayList nor a LeetCode gets TYPE_INVALID, which makes
         * OnCreateViewHolder throw InvalidParameterException.
         */
        override fun getViewType(position: Int): Int {
            return if (getItem(position) is ArrayList<*>) {
                TYPE_CODE
            } else if (getItem(position) is LeetCode) {
                TYPE_SITE
            } else {
                TYPE_INVALID
            }
        }
    }

    companion object {
        /**
         * Factory that passes the problem in directly; only its leetId goes into the arguments.
         */
        fun getInstance(leetCode: LeetCode) =
            LeetSolutionFragment(leetCode = leetCode)
    }
}
