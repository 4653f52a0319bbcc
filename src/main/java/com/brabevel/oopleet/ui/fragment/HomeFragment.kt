/*
 * Shows every LeetCode record in a pull-to-refresh list, with a side bar that jumps to the first
 * record whose id reaches a chosen value. onCreate loads the records into leetCodes. onCreateView
 * inflates the layout. onActivityCreated then wires the adapter and the side bar, because both
 * need the inflated view. onRefresh replaces leetCodes and refills the adapter, so later side bar
 * searches scan the reloaded list. Arguments passed through newInstance are only read and printed.
 */
package com.brabevel.oopleet.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brabevel.oopleet.R
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.ui.viewholder.LeetCodeViewHolder
import com.brabevel.oui.SideBar
import com.brabevel.refreshview.ORecyclerView
import com.brabevel.refreshview.adapter.BaseViewHolder
import com.brabevel.refreshview.adapter.RecyclerArrayAdapter

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [HomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HomeFragment : Fragment(),
    SwipeRefreshLayout.OnRefreshListener {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Side bar labels; every label except "#" must parse as an Int, since the touch handler passes
     * it to Integer.parseInt.
     */
    val letters = arrayOf(
        "#", "10", "20", "30", "40",
        "50", "60", "70", "80", "90",
        "100", "200", "300", "400",
        "500", "600", "700", "800"
    )
    /**
     * Assigned in onCreate; initRecyclerView and the side bar handler read it later, and reading
     * it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var leetCodes: ArrayList<LeetCode>
    lateinit var linearLayoutManager: LinearLayoutManager
    private var adapter: RecyclerArrayAdapter<LeetCode>? = null

    /**
     * Uses view!!, so it must run only after onCreateView has returned an inflated layout.
     */
    private fun initRecyclerView() {
        this.linearLayoutManager = LinearLayoutManager(this.activity)
        this.view!!.findViewById<ORecyclerView>(R.id.recyclerView_home).setLayoutManager(
            this.linearLayoutManager
        )
        this.adapter =
            object: RecyclerArrayAdapter<LeetCode>(this.activity) {

                override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                    return LeetCodeViewHolder(parent, true)
                }
            }
        // An empty list clears the adapter instead; the collected titles are used only for
        // logging.
        if (leetCodes.size > 0) {
            this.adapter?.addAll(leetCodes)
            val titles = arrayOfNulls<String>(leetCodes.size)
            var i = 0
            for (leetCode in leetCodes) {
                titles[i] = leetCode.title
                i++
            }
            Log.d("TAG", titles.contentToString())
        }
        else {
            this.adapter?.clear()
        }
        this.view!!.findViewById<ORecyclerView>(R.id.recyclerView_home).setAdapter(
            adapter
        )
        this.adapter?.setOnItemClickListener { position ->

        }
        this.view!!.findViewById<ORecyclerView>(R.id.recyclerView_home).setRefreshListener(
            this
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d("HomeFragment","----------------------onActivityCreated---------------------------------")
        // Runs here because view is set only once onCreateView has returned.
        initRecyclerView()

        this.view!!.findViewById<SideBar>(R.id.sideBar).setmLetters(this.letters)
        this.view!!.findViewById<SideBar>(R.id.sideBar).setOnTouchingLetterChangedListener(object :
            SideBar.OnTouchingLetterChangedListener{
            override fun onTouchingLetterChanged(s: String?) {
                Log.d("sideBar","select $s")
                // For "#" pos stays 0, so the list scrolls to its top.
                var pos: Int = 0
                if (s != "#")
                {
                    val parseInt = Integer.parseInt(s)
                    // pos ends as the count of items before the first one whose leetId is at least
                    // the selected value; for example, ids 5, 12, 25 with "20" give pos 2.
                    for (i in this@HomeFragment.leetCodes) {
                        if (i.leetId >= parseInt) {
                            break
                        }
                        ++pos
                    }
                    // no item reaches the selected id: keep the current position
                    if (pos == this@HomeFragment.leetCodes.size) {
                        return
                    }

                }
                this@HomeFragment.view!!.findViewById<ORecyclerView>(R.id.recyclerView_home).scrollToPosition(pos)
            }

        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
            System.out.print("param1 is $param1 , param2 is $param2")
        }
        // Loaded before any view exists, so initRecyclerView can fill the adapter right away.
        leetCodes = LeetCodeManager.getAllLeetCodes() as ArrayList<LeetCode>
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Clearing first keeps the reloaded records from being appended after the old ones; adapter!!
     * relies on initRecyclerView having run, which holds because this listener is registered
     * there.
     */
    override fun onRefresh() {
        this.adapter!!.clear()
        leetCodes = LeetCodeManager.getAllLeetCodes() as ArrayList<LeetCode>
        adapter!!.addAll(leetCodes)
    }

    override fun onResume() {
        super.onResume()

    }
    companion object {

        /**
         * Puts both strings into the arguments bundle, which onCreate reads back under the same
         * keys.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            HomeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
