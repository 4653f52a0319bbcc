/*
 * Binds one question row in a list: its id, its level as a label and an icon, the English title, a
 * second-language title, topic tags and a like button. setData stores the question in a field
 * because the like callbacks run later; they star or unstar that question and save it through
 * LeetCodeManager. Clicks on the card, the level area and a tag open LeetActivity, LevelActivity
 * and TopicActivity with the question id, the level name or the tag link. Whether the like button
 * shows is fixed at construction.
 */
package com.brabevel.oopleet.ui.viewholder;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.oopleet.Constant;
import com.brabevel.oopleet.R;
import com.brabevel.oopleet.db.LeetCodeManager;
import com.brabevel.oopleet.model.LeetCode;
import com.brabevel.oopleet.model.LeetCodeTag;
import com.brabevel.oopleet.ui.activity.LeetActivity;
import com.brabevel.oopleet.ui.activity.LevelActivity;
import com.brabevel.oopleet.ui.activity.TopicActivity;
import com.brabevel.oui.likebutton.LikeButton;
import com.brabevel.oui.likebutton.OnAnimationEndListener;
import com.brabevel.oui.likebutton.OnLikeListener;
import com.brabevel.oui.taggroup.TagGroup;
import com.brabevel.refreshview.adapter.BaseViewHolder;

import java.util.ArrayList;

public class LeetCodeViewHolder extends BaseViewHolder<LeetCode> implements OnAnimationEndListener, OnLikeListener {

    TextView leetId;
    ImageView levelImage;
    RelativeLayout levelLayout;
    TextView levelText;
    TextView leetTitle;
    TextView leetTitleZh;
    TagGroup topicGroup;
    /**
     * Level names indexed by level minus one; one of them is sent as levelLink when the level area
     * is clicked.
     */
    String[] levelNames = new String[]{"Easy", "Medium", "Hard"};
    LikeButton likeLeet;
    CardView leetCard;
    /**
     * Given at construction; false hides the like button, though its listeners are still attached.
     */
    boolean showLike;
    /**
     * The question bound by the latest setData; the like callbacks read it, so setData must have
     * run before they can fire.
     */
    LeetCode leetCode;

    public LeetCodeViewHolder(ViewGroup parent, boolean showLike) {
        super(parent, R.layout.item_leetcode);
        this.showLike = showLike;
        leetCard = findView(R.id.leet_card);
        leetId = findView(R.id.leet_id);
        levelText = findView(R.id.tv_leet_level);
        levelImage = findView(R.id.mv_leet_level);
        levelLayout = findView(R.id.rl_level);
        leetTitle = findView(R.id.leet_title);
        leetTitleZh = findView(R.id.leet_title_Zh);
        topicGroup = findView(R.id.topic_group);
        likeLeet = findView(R.id.like_leet);
        likeLeet.setOnAnimationEndListener(this);
        likeLeet.setOnLikeListener(this);
        if (!showLike) {
            likeLeet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {

    }

    @Override
    public void liked(LikeButton likeButton) {
        leetCode.setStar(true);
        LeetCodeManager.save(leetCode, false);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        leetCode.setStar(false);
        LeetCodeManager.save(leetCode, false);
    }

    @Override
    public void setData(final LeetCode leetCode) {
        this.leetCode = leetCode;
        // Set on every bind so that the button shows the star state of the question now bound, not
        // the state left by an earlier bind of this row.
        likeLeet.setLiked(leetCode.isStar());

        leetCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContext().startActivity(new Intent(getContext(), LeetActivity.class).
                        putExtra("leetCodeId", leetCode.getLeetId()));
            }
        });
        Log.i("ViewHolder", "position" + getDataPosition());
        leetId.setText("" + leetCode.getLeetId());
        // Levels 1, 2 and 3 map to Easy, Medium and Hard, or to their Chinese labels when the
        // English-only setting is off. Any other value leaves the label and the icon as the
        // previous bind set them.
        switch (leetCode.getLevel()) {
            case 1:
                levelText.setText(Constant.INSTANCE.getOnlyEn() ? "Easy" : "容易");
                levelImage.setImageResource(R.drawable.level_easy);
                break;
            case 2:
                levelText.setText(Constant.INSTANCE.getOnlyEn() ? "Medium" : "中等");
                levelImage.setImageResource(R.drawable.level_medium);
                break;
            case 3:
                levelText.setText(Constant.INSTANCE.getOnlyEn() ? "Hard" : "困难");
                levelImage.setImageResource(R.drawable.level_hard);
                break;
        }
        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 2 reads levelNames[1], so Medium is sent; the lookup relies on the level
                // being 1 to 3.
                getContext().startActivity(new Intent(getContext(), LevelActivity.class).
                        putExtra("levelLink", levelNames[leetCode.getLevel() - 1]));

            }
        });

        leetTitle.setText(leetCode.getTitle());
        // Both branches set the visibility, because a row that is bound again keeps whatever
        // visibility the last bind left.
        if (Constant.INSTANCE.getOnlyEn()) {
            leetTitleZh.setVisibility(View.GONE);
        } else {
            leetTitleZh.setVisibility(View.VISIBLE);
            leetTitleZh.setText(leetCode.getTitleZh());
        }

        // When tags are null, the group is emptied and its click listener is left as it was.
        if (leetCode.getTags() != null) {
            ArrayList<String> tagArr = new ArrayList<String>();
            for (LeetCodeTag topicTag : leetCode.getTags()) {
                tagArr.add(topicTag.getTag());
            }

            topicGroup.setTags(tagArr);

            topicGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tagName) {

                    // Compares the clicked name with each tag and starts TopicActivity once for
                    // every tag whose name matches, passing that tag's link.
                    for (LeetCodeTag topicTag : leetCode.getTags()) {

                        if (topicTag.getTag().equals(tagName)) {
                            getContext().startActivity(new Intent(getContext(), TopicActivity.class).
                                    putExtra("tagLink", topicTag.getLink()));
                        }
                    }

                }
            });
        } else {
            topicGroup.setTags(new ArrayList<String>());
        }
    }

}
