/*
 * Static query and save helpers for LeetCode rows, using the LiteOrm that DatabaseManager holds.
 * List queries sort by leetId ascending and return a fresh ArrayList, so callers can change the
 * result without touching the list LiteOrm produced. Lookups by problem number go through leetId,
 * while getByID uses the auto-increment row id instead.
 */
package com.brabevel.oopleet.db;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.brabevel.oopleet.model.LeetCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeetCodeManager {

    private static LiteOrm liteOrm;

    static {
        // Runs once, on first use of this class; the getInstance call makes sure DatabaseManager
        // has initialized and set its LiteOrm.
        liteOrm = DatabaseManager.getInstance()
                .getLiteOrm();
    }

    /**
     * 获取所有的LeetCode
     *
     * @return 所有的LeetCode
     */
    public static List<LeetCode> getAllLeetCodes() {
        List<LeetCode> leetCodes = DatabaseManager.getInstance()
                .getQueryAll(LeetCode.class);
        Collections.sort(leetCodes, new Comparator<LeetCode>() {
            @Override
            public int compare(LeetCode o1, LeetCode o2) {
                return o1.getLeetId() - o2.getLeetId();
            }
        });
        return new ArrayList<>(leetCodes);
    }

    public static List<LeetCode> getAllLeetCodesLimit(int limit) {
        List<LeetCode> leetCodes = getAllLeetCodes();
        // Math.min keeps the end index inside the list: with limit 50 and 30 rows, all 30 are
        // returned. A negative limit makes subList throw.
        return new ArrayList<>(leetCodes.subList(0, Math.min(limit, leetCodes.size())));
    }

    public static LeetCode getByID(int id) {
        return liteOrm.queryById(id, LeetCode.class);
    }

    public static LeetCode getByLeetID(int leetID) {
        // LIKE with no wildcard in the bound number matches only that exact leetId. Only the first
        // match is returned, or null when there is none.
        List<LeetCode> leetCodes = liteOrm.query(new QueryBuilder<>(LeetCode.class)
                .where("leetId LIKE ?", leetID));
        if (leetCodes == null || leetCodes.size() < 1) {
            return null;
        }
        return leetCodes.get(0);
    }

    public static List<LeetCode> getLeetCodesByLevel(int level) {
        ArrayList<LeetCode> leetCodes = liteOrm.query(new QueryBuilder<>(LeetCode.class)
                .where("level LIKE ?", level));
        Collections.sort(leetCodes, new Comparator<LeetCode>() {
            @Override
            public int compare(LeetCode o1, LeetCode o2) {
                return o1.getLeetId() - o2.getLeetId();
            }
        });
        return new ArrayList<>(leetCodes);
    }

    public static List<LeetCode> getLikedLeetCodes() {
        ArrayList<LeetCode> leetCodes = liteOrm.query(new QueryBuilder<>(LeetCode.class)
                .where("star LIKE ?", "true"));
        Collections.sort(leetCodes, new Comparator<LeetCode>() {
            @Override
            public int compare(LeetCode o1, LeetCode o2) {
                return o1.getLeetId() - o2.getLeetId();
            }
        });
        return new ArrayList<>(leetCodes);
    }

    public static boolean isExist(int leetId) {
        LeetCode leetCode = getByLeetID(leetId);
        return leetCode != null;
    }

    public static void save(LeetCode leetCode) {
        liteOrm.save(leetCode);
    }

    public static void save(LeetCode leetCode, boolean cascade) {
        if (cascade) {
            // cascade() also writes the ManyToMany tag links held in tags, while single() saves
            // only the leetcode row itself.
            liteOrm.cascade().save(leetCode);
        } else {
            liteOrm.single().save(leetCode);
        }
    }
}
