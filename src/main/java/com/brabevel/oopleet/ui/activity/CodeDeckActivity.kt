/*
 * Shows the stored solutions of one problem as swipeable deck pages. The problem id and a language
 * tag come from the launching intent; the problem supplies the screen title, and its solutions are
 * fetched and, unless the tag is "all", narrowed to those whose language name equals the tag
 * before the deck adapter gets them.
 */
package com.brabevel.oopleet.ui.activity

import android.os.Bundle
import com.brabevel.deck.Deck
import com.brabevel.oopleet.Constant
import com.brabevel.oopleet.R
import com.brabevel.oopleet.db.LeetCodeManager
import com.brabevel.oopleet.db.LeetCodeSolutionManager
import com.brabevel.oopleet.model.LeetCodeSolution
import com.brabevel.oopleet.ui.adapter.CodeDeckAdapter

class CodeDeckActivity : OopActivity() {

    private val deckPager : Deck by lazy { findViewById<Deck>(R.id.deck_pager) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_code_deck)

        setSupportActionBar(findViewById(R.id.toolbar_code_deck))

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A missing leetId falls back to problem 1, and a missing langTag leaves lang null, which
        // fails the "all" check and takes the filter branch.
        var lang = intent.getStringExtra("langTag")
        var id = intent.getIntExtra("leetId",1)
        var leetcode = LeetCodeManager.getByLeetID(id)

        title = if (Constant.onlyEn) leetcode.title else leetcode.title + '(' + leetcode.titleZh + ')'

        var codes = LeetCodeSolutionManager.getSolutionByLeetID(id)

        if (lang.equals("all")) {
                // The page limit equals the solution count, so every page stays loaded.
                deckPager.offscreenPageLimit = codes.size
                deckPager.adapter = CodeDeckAdapter(this, codes)
        } else {

            var langCodes = ArrayList<LeetCodeSolution>()
            for (code: LeetCodeSolution in codes) {
                if (code.languageName.equals(lang)) {
                    langCodes.add(code)
                }
            }

            deckPager.offscreenPageLimit = langCodes.size
            deckPager.adapter = CodeDeckAdapter(this, langCodes)
        }

    }

}
