/*
 * Shows a fixed list of questions in a pull-to-refresh list, with one LeetCodeViewHolder row each.
 * newInstance stores the list before the fragment is attached. Once the view exists,
 * onActivityCreated copies the list into a fresh adapter, and onRefresh only ends the spinner.
 */
package com.brabevel.oopleet.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brabevel.oopleet.R
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.ui.viewholder.LeetCodeViewHolder
import com.brabevel.refreshview.ORecyclerView
import com.brabevel.refreshview.adapter.BaseViewHolder
import com.brabevel.refreshview.adapter.RecyclerArrayAdapter

/**
 * Lists the questions it is given (one topic or one level); they are kept in a field, not in
 * arguments.
 */
class TopicsFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * A recreated fragment is built through the no-argument constructor, so it starts with this
     * empty list and shows no rows.
     */
    var leetCodes = ArrayList<LeetCode>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_topics, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view is present here because onCreateView always returns the inflated layout.
        val recyclerView = view!!.findViewById<ORecyclerView>(R.id.recyclerView_topics)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = object : RecyclerArrayAdapter<LeetCode>(activity!!) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return LeetCodeViewHolder(parent, false)
            }
        }
        // The rows are added before the adapter is attached, so the insert observer that
        // ORecyclerView registers in setAdapter does not see them.
        adapter.addAll(leetCodes)
        recyclerView.adapter = adapter
        recyclerView.setRefreshListener(this)
    }

    // The given list has no source to reload from, so a pull only stops the spinner.
    override fun onRefresh() {
        view!!.findViewById<ORecyclerView>(R.id.recyclerView_topics).setRefreshing(false)
    }

    companion object {
        /**
         * The caller's list is held as given, not copied, so changes made to it before
         * onActivityCreated show up in the rows.
         */
        fun newInstance(leetCodes: ArrayList<LeetCode>) = TopicsFragment().apply { this.leetCodes = leetCodes }
    }
}
