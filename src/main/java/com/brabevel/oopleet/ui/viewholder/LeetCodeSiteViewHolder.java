/*
 * Binds a list row with one button that opens the question's solution page through an ACTION_VIEW
 * intent, picking the English or the Chinese site by the English-only setting.
 */
package com.brabevel.oopleet.ui.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brabevel.oopleet.Constant;
import com.brabevel.oopleet.R;
import com.brabevel.oopleet.model.LeetCode;
import com.brabevel.refreshview.adapter.BaseViewHolder;

public class LeetCodeSiteViewHolder extends BaseViewHolder<LeetCode> {

    Button solutionSiteButton;

    public LeetCodeSiteViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_leetcode_solution_site);
        solutionSiteButton = findView(R.id.show_solution_site);

    }


    @Override
    public void setData(final LeetCode leetCode) {
        // A new listener is set on each bind so that a click uses the question bound last and not
        // one from an earlier use of this row.
        solutionSiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The question's link replaces the placeholder; a link value of two-sum gives the
                // path problems/two-sum/solution/ on the chosen site.
                Uri content_url = Uri.parse((Constant.INSTANCE.getOnlyEn()
                        ? "https://leetcode.com/problems/{leetCodeLink}/solution/"
                        : "https://leetcode-cn.com/problems/{leetCodeLink}/solution/")
                        .replace("{leetCodeLink}", leetCode.getLink()));
                intent.setData(content_url);
                getContext().startActivity(intent);
            }
        });
        Log.i("oopleet", "position" + getDataPosition());


    }
}
