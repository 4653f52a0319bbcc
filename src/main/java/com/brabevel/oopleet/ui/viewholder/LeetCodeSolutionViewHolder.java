/*
 * Binds a summary row for all the solutions to one question: the number of solutions, the distinct
 * languages shown both as a text line and as clickable tags, and a button to view every solution.
 * Clicking a tag or the button opens CodeDeckActivity with a language filter, which is the tag
 * name or "all", and with the question id read from the first solution. The list must therefore
 * not be empty when either is clicked.
 */
package com.brabevel.oopleet.ui.viewholder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.oopleet.R;
import com.brabevel.oopleet.model.LeetCodeSolution;
import com.brabevel.oopleet.ui.activity.CodeDeckActivity;
import com.brabevel.oui.taggroup.TagGroup;
import com.brabevel.refreshview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;

public class LeetCodeSolutionViewHolder extends BaseViewHolder<ArrayList<LeetCodeSolution>> {

    TextView solutionCount;
    TextView solutionLanguageCount;
    TagGroup solutionLanguageGroup;
    Button showSolutionCodeButton;

    public LeetCodeSolutionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_leetcode_solution);
        solutionCount = findView(R.id.solution_count);
        solutionLanguageCount = findView(R.id.solution_language_count);
        solutionLanguageGroup = findView(R.id.solution_language_group);
        showSolutionCodeButton = findView(R.id.show_solution_code);

    }


    @Override
    public void setData(final ArrayList<LeetCodeSolution> leetCodeSolutions) {
        // The set keeps each language once, while the list and the buffer keep the order of first
        // appearance. For languages Java, Python, Java the tags become Java and Python, the text
        // becomes "Java  Python  ", and the count shown is still 3.
        HashSet<String> languageSet = new HashSet<>();
        ArrayList<String> solutionArr = new ArrayList<>();
        StringBuffer buf = new StringBuffer();
        for (LeetCodeSolution solution : leetCodeSolutions) {
            if (languageSet.add(solution.getLanguageName())) {
                buf.append(solution.getLanguageName() + "  ");
                solutionArr.add(solution.getLanguageName());
            }
        }
        solutionLanguageGroup.setTags(solutionArr);

        solutionLanguageGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tagName) {
                getContext().startActivity(new Intent(getContext(), CodeDeckActivity.class).
                        putExtra("langTag", tagName).
                        putExtra("leetId", leetCodeSolutions.get(0).getLeetId()));
            }
        });

        // The solution count is the list size, with repeats of a language included, put into the
        // leet_solution_count format string.
        solutionCount.setText(String.format(getContext().getString(R.string.leet_solution_count), leetCodeSolutions.size()));
        solutionLanguageCount.setText(String.format(getContext().getString(R.string.leet_solution_language_count), buf.toString()));
        showSolutionCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContext().startActivity(new Intent(getContext(), CodeDeckActivity.class).
                        putExtra("langTag", "all").
                        putExtra("leetId", leetCodeSolutions.get(0).getLeetId()));
            }
        });
        Log.i("oopleet", "position" + getDataPosition());


    }
}
