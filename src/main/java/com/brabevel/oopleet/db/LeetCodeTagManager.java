/*
 * Static lookup and save helpers for LeetCodeTag rows, using the LiteOrm shared by
 * DatabaseManager.
 */
package com.brabevel.oopleet.db;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.brabevel.oopleet.model.LeetCodeTag;

import java.util.List;

public class LeetCodeTagManager {

    private static LiteOrm liteOrm;

    static {
        liteOrm = DatabaseManager.getInstance()
                .getLiteOrm();
    }

    public static List<LeetCodeTag> getAllLeetCodeTags() {
        return DatabaseManager.getInstance()
                .getQueryAll(LeetCodeTag.class);
    }

    public static LeetCodeTag getByLink(String link) {
        // Under LIKE, a % or _ inside link acts as a wildcard, so such a link can match other
        // rows. The first match wins, and the result is null if nothing matches.
        List<LeetCodeTag> leetCodeTags = liteOrm.query(new QueryBuilder<>(LeetCodeTag.class)
                .where("link LIKE ?", link));
        if (leetCodeTags.size() > 0) {
            return leetCodeTags.get(0);
        } else {
            return null;
        }
    }

    public static boolean isExist(String tag) {
        // Loads every tag and compares the tag text with equals, so the check is case-sensitive
        // and reads the whole table on each call.
        List<LeetCodeTag> leetCodeTags = getAllLeetCodeTags();
        boolean exist = false;
        for (LeetCodeTag leetCodeTag : leetCodeTags) {
            if (leetCodeTag.getTag()
                    .equals(tag)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    public static void save(LeetCodeTag leetCodeTag, boolean cascade) {
        if (cascade) {
            liteOrm.cascade().save(leetCodeTag);
        } else {
            liteOrm.single().save(leetCodeTag);
        }
    }
}
