/*
 * Pager adapter that shows one card per solution, labelled with its language name and holding its
 * code in a CodeView.
 */
package com.brabevel.oopleet.ui.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.brabevel.oopleet.R
import com.brabevel.oopleet.model.LeetCodeSolution

import io.github.kbiakov.codeview.CodeView

class CodeDeckAdapter(private val context: Context, private val solutionCodes: ArrayList<LeetCodeSolution>) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so a page matches only its own
        // view.
        return view == `object`
    }

    override fun getCount(): Int {
        return solutionCodes.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Each call inflates a fresh card and inserts it at child index 0 of the container.
        val v = LayoutInflater.from(context).inflate(R.layout.code_card, null)
        container.addView(v, 0)

        val title = v.findViewById<TextView>(R.id.title)
        title.text = solutionCodes.get(position).languageName
        val codeView = v.findViewById<CodeView>(R.id.code_view)
        codeView.setCode(solutionCodes[position].code)
        return v
    }

}
