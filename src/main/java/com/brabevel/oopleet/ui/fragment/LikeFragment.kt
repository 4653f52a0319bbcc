/*
 * Shows the user's liked problems as a card stack and rebuilds the stack from the database
 * whenever the fragment resumes or the reload button is tapped. onActivityCreated loads the liked
 * list, shows a one-time tip when the list is empty and wires the button. onResume then calls
 * reload, which drops the old adapter and posts setupAdapter to attach a new one built from the
 * freshly read list. isReloading keeps reloads from overlapping for two seconds.
 */
package com.brabevel.oopleet.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mutualmobile.cardstack.CardStackLayout
import com.brabevel.oopleet.R
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.ui.adapter.LikeCardStackAdapter
import com.brabevel.oopleet.util.Preference
import com.tapadoo.alerter.Alerter
import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [LikeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LikeFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null
    lateinit var leetcodes: ArrayList<LeetCode>
    lateinit var likeCardStackAdapter: LikeCardStackAdapter
    /**
     * True from the start of a reload until 2000 ms later; while it is set, reload does nothing,
     * so tapping reload right after onResume is ignored.
     */
    var isReloading = false

    /**
     * Persisted through Preference, so once it is cleared the empty-list tip does not show on
     * later launches.
     */
    private var leetLikeTip by Preference("leetLikeTip", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_like, container, false)
    }

    private fun setupAdapter() {
        view!!.findViewById<CardStackLayout>(R.id.cardStack).setShowInitAnimation(true)
        view!!.findViewById<CardStackLayout>(R.id.cardStack).setParallaxEnabled(true)
        view!!.findViewById<CardStackLayout>(R.id.cardStack).setParallaxScale(-5)
        view!!.findViewById<CardStackLayout>(R.id.cardStack).setCardGap(180f)
        view!!.findViewById<CardStackLayout>(R.id.cardStack).setCardGapBottom(15f)
        // Builds on whatever list reload read last, so leetcodes must be assigned before this
        // runs.
        likeCardStackAdapter = LikeCardStackAdapter(context!!, leetcodes)
        view!!.findViewById<CardStackLayout>(R.id.cardStack).adapter = likeCardStackAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        leetcodes = LeetCodeManager.getLikedLeetCodes() as ArrayList<LeetCode>

        if (leetcodes.size == 0 && leetLikeTip) {
            Alerter.create(activity!!)
                .setTitle(getString(R.string.app_name))
                .setText(getString(R.string.msg_no_likes))
                .setDuration(10000)
                .setBackgroundColorRes(R.color.colorAccent)
                .setProgressColorRes(R.color.colorPrimaryDark)
                .show()
            leetLikeTip = false
        }

        view!!.findViewById<FloatingActionButton>(R.id.card_reload).setOnClickListener {
            // Reads the database again instead of using leetcodes, so a like added since the last
            // load counts; with no likes it shows the alert and skips the reload.
            if (LeetCodeManager.getLikedLeetCodes().size == 0) {
                Alerter.create(activity!!)
                    .setTitle(getString(R.string.app_name))
                    .setText(getString(R.string.msg_no_likes))
                    .setDuration(10000)
                    .setBackgroundColorRes(R.color.colorAccent)
                    .setProgressColorRes(R.color.colorPrimaryDark)
                    .show()
                return@setOnClickListener
            }
            reload()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onActivityCreated and on every return to the foreground, so the stack
        // reflects the current likes.
        reload()
    }

    fun reload() {
        if (!isReloading) {
            leetcodes = LeetCodeManager.getLikedLeetCodes() as ArrayList<LeetCode>
            isReloading = true
            // The old adapter is detached now, and the new one is attached 1 ms later in a posted
            // runnable instead of in the same call.
            view!!.findViewById<CardStackLayout>(R.id.cardStack).removeAdapter()
            view!!.findViewById<CardStackLayout>(R.id.cardStack).postDelayed(Runnable {
                setupAdapter()
            }, 1)
            // Handler() binds to the current thread's looper, here the main thread, so the flag is
            // cleared on the thread that reads it.
            Handler().postDelayed(Runnable {
                isReloading = false
            }, 2000)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) = LikeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }
}
