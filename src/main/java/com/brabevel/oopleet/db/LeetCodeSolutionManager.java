/*
 * Deletes and reads stored solutions by question id, through a LiteOrm handle that the static
 * block takes from DatabaseManager once, when the class loads.
 */
package com.brabevel.oopleet.db;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.brabevel.oopleet.model.LeetCodeSolution;

import java.util.ArrayList;

public class LeetCodeSolutionManager {

    /**
     * Only the static block sets this field, so pointing the class at another store means
     * replacing this field itself, as Host.reset does by its name.
     */
    private static LiteOrm liteOrm;

    static {
        liteOrm = DatabaseManager.getInstance()
                .getLiteOrm();
    }

    public static void deleteSolutionByLeetID(int id) {
        // The id is the whole LIKE pattern and carries no wildcard, so a row matches only when its
        // entire leetId equals it: 1 matches 1 but not 10 or 21.
        liteOrm.delete(new WhereBuilder(LeetCodeSolution.class).where("leetId LIKE ?", id));
    }

    public static ArrayList<LeetCodeSolution> getSolutionByLeetID(int id) {
        return liteOrm.query(new QueryBuilder<>(LeetCodeSolution.class)
                .where("leetId LIKE ?", id)
                .distinct(true)
        );
    }
}
