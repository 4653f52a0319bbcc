/*
 * Shows one question as a fragment: an English title and markdown description, a second title and
 * description in a card that is hidden when the English-only setting is on, and a like button that
 * stars the question. The question comes in through the constructor, which also writes its leetId
 * to the arguments so that onCreate can look it up through LeetCodeManager when the fragment was
 * built without it. The question must be set by the end of onCreate, because onCreateView reads
 * its star flag and onActivityCreated fills the views that onCreateView found.
 */
package com.brabevel.oopleet.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.tiagohm.markdownview.MarkdownView;

import com.brabevel.oopleet.Constant;
import com.brabevel.oopleet.R;
import com.brabevel.oopleet.db.LeetCodeManager;
import com.brabevel.oopleet.model.LeetCode;
import com.brabevel.oui.likebutton.LikeButton;
import com.brabevel.oui.likebutton.OnAnimationEndListener;
import com.brabevel.oui.likebutton.OnLikeListener;

/**
 * The lint check is suppressed because this fragment receives its question through a constructor
 * argument; its leetId is also kept in the arguments, from which a recreated fragment reloads it.
 */
@SuppressLint("ValidFragment")
public class LeetQuestionFragment extends Fragment implements
        OnAnimationEndListener, OnLikeListener {
    private static final String ARG_TITLE = "title";
    /**
     * Key under which the question's leetId is kept in the arguments; onCreate reads it back.
     */
    private static final String ARG_LEET_ID = "leetCodeId";

    /**
     * The question on screen; set by the constructor or by onCreate, then changed and saved by the
     * like callbacks.
     */
    private LeetCode leetCode;
    private MarkdownView markdownView;
    private MarkdownView markdownViewZh;
    private TextView leet_title;
    private TextView leet_title_zh;
    CardView cardZh;
    LikeButton likeButton;

    /**
     * Besides keeping the question, records its leetId in a new arguments bundle so that a
     * fragment recreated through the no-argument constructor can reload it.
     */
    public LeetQuestionFragment(LeetCode leetCode) {
        this.leetCode = leetCode;
        Bundle args = new Bundle();
        args.putInt(ARG_LEET_ID, leetCode.getLeetId());
        setArguments(args);
    }

    public LeetQuestionFragment() {
    }

    public static LeetQuestionFragment getInstance(LeetCode leetCode) {
        return new LeetQuestionFragment(leetCode);
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Marks the question starred and saves it through LeetCodeManager; unLiked does the same
        // with false.
        leetCode.setStar(true);
        LeetCodeManager.save(leetCode, false);
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        Log.d("TAG", "Animation End for %s" + likeButton);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        leetCode.setStar(false);
        LeetCodeManager.save(leetCode, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fragment created without a question, such as one made by the no-argument
        // constructor, takes this lookup by the stored leetId.
        if (leetCode == null) {
            leetCode = LeetCodeManager.getByLeetID(getArguments().getInt(ARG_LEET_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leet_question,
                container, false);
        cardZh = rootView.findViewById(R.id.card_leet_zh);
        markdownView = rootView.findViewById(R.id.markdown_view);
        markdownViewZh = rootView.findViewById(R.id.markdown_view_zh);

        leet_title = rootView.findViewById(R.id.leet_title);
        leet_title_zh = rootView.findViewById(R.id.leet_title_zh);
        likeButton = rootView.findViewById(R.id.likeButton);
        likeButton.setOnAnimationEndListener(this);
        likeButton.setOnLikeListener(this);
        // Starts the button in the question's saved star state; this needs leetCode, which
        // onCreate has already set.
        likeButton.setLiked(leetCode.isStar());
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        markdownView.loadMarkdown(leetCode.getQuestionDescription());
        // With the English-only setting on, the whole second-language card is removed from the
        // layout, and its title and markdown are never loaded.
        if (Constant.INSTANCE.getOnlyEn()) {
            cardZh.setVisibility(View.GONE);
        } else {
            leet_title_zh.setText(leetCode.getTitleZh());
            markdownViewZh.loadMarkdown(leetCode.getQuestionDescriptionZh());
        }

        leet_title.setText(leetCode.getTitle());

    }

}
