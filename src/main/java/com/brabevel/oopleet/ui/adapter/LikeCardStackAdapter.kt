/*
 * Builds a stack of liked-problem cards, each showing the problem's id, difficulty icon, English
 * title, optional Chinese title and tags, on a background colour cycled from a resource array.
 * Tapping a tag chip opens TopicActivity with the tag's link as the "tagLink" extra, which that
 * screen uses to pick its page. The enter button opens LeetActivity with the problem's leetId. a
 * returns an animator that moves a card vertically from its current y to a target computed from
 * its position relative to the selected card.
 */
package com.brabevel.oopleet.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.mutualmobile.cardstack.CardStackAdapter
import com.brabevel.oopleet.Constant
import com.brabevel.oopleet.R
import com.brabevel.oopleet.model.LeetCode
import com.brabevel.oopleet.ui.activity.LeetActivity
import com.brabevel.oopleet.ui.activity.TopicActivity
import com.brabevel.oui.taggroup.TagGroup

class LikeCardStackAdapter(internal var mContext: Context, internal var leetCodes: ArrayList<LeetCode>) : CardStackAdapter(mContext) {
    private val mInflater: LayoutInflater

    init {
        mInflater = LayoutInflater.from(mContext)
    }

    /**
     * The selected card itself takes the else branch. There the target grows by one a() step per
     * index, so index 3 ends three steps below index 0, with both offset by b() and c(0).
     */
    override fun a(view: View, currentCardPosition: Int, selectedCardPosition: Int): Animator {
        val headerHeight = b()
        val enterAnimator: ObjectAnimator
        // Cards after the selected one move down, the others stack up from the top
        if (currentCardPosition > selectedCardPosition) {
            enterAnimator = ObjectAnimator.ofFloat(view, View.Y, view.y, (headerHeight + b(currentCardPosition)).toFloat())
        } else {
            val topMargin = c(0)
            enterAnimator = ObjectAnimator.ofFloat(view, View.Y, view.y, (headerHeight + topMargin + currentCardPosition * a()).toFloat())
        }
        return enterAnimator
    }

    override fun getCount(): Int {
        return leetCodes.size
    }

    override fun createView(position: Int, container: ViewGroup): View {
        val v = mInflater.inflate(R.layout.item_like_card, container, false)
        val cardView = v as CardView
        // Colours repeat by position modulo the array length; for example, with 5 colours,
        // position 7 gets colour 2.
        cardView.setCardBackgroundColor(mContext.getResources().getIntArray(R.array.gplus_colors)[position % mContext.getResources().getIntArray(R.array.gplus_colors).size])

        val id = cardView.findViewById<TextView>(R.id.card_leet_id)
        val level = cardView.findViewById<ImageView>(R.id.mv_leet_level)
        val title = cardView.findViewById<TextView>(R.id.leet_title)
        val titleZh = cardView.findViewById<TextView>(R.id.leet_title_Zh)
        val tagGroup = cardView.findViewById<TagGroup>(R.id.topic_group)
        val enterButton = cardView.findViewById<Button>(R.id.enter_leet)

        val leetCode = leetCodes[position]

        id.setText(leetCode.leetId.toString())
        // Levels other than 1 to 3 leave whatever image the layout sets.
        when (leetCode.level) {
            1 -> level.setImageResource(R.drawable.level_easy_white)
            2 -> level.setImageResource(R.drawable.level_medium_white)
            3 -> level.setImageResource(R.drawable.level_hard_white)
        }
        title.setText(leetCode.title)
        // English-only mode hides the Chinese title entirely rather than leaving it empty.
        if (Constant.onlyEn) {
            titleZh.setVisibility(View.GONE)
        } else {
            titleZh.setText(leetCode.titleZh)
        }

        if (leetCode.tags != null) {
            val temp = ArrayList<String>()
            for (tag in leetCode.tags) {
                temp.add(tag.tag)
            }
            tagGroup.setTags(temp)
            tagGroup.setOnTagClickListener(object : TagGroup.OnTagClickListener {
                // Matches by display name and starts an activity for every tag with that name, so
                // duplicate names open several screens.
                override fun onTagClick(tag: String?) {
                    for (t in leetCode.tags) {
                        if (t.tag == tag) {
                            mContext.startActivity(Intent(mContext, TopicActivity::class.java).putExtra("tagLink", t.link))
                        }
                    }
                }
            })
        }

        enterButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Uses the leetCode captured for this card, so each button opens the problem shown
                // on its own card.
                mContext.startActivity(Intent(mContext, LeetActivity::class.java).putExtra("leetCodeId", leetCode.leetId))
            }
        })

        return v
    }
}
