/*
 * LiteOrm entity for one topic tag in the leetcode_tag table. It holds tag and tagZh texts, a
 * link, and the many-to-many side that points back to LeetCode.tags.
 */
package com.brabevel.oopleet.model;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.util.ArrayList;

@Table("leetcode_tag")
public class LeetCodeTag {

    /**
     * Row id assigned by the database on insert; it has no setter.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    int id;

    /**
     * There is no unique constraint here; LeetCodeTagManager.isExist scans all rows for an equal
     * tag text.
     */
    private String tag;

    private String tagZh;

    private String link;

    @Mapping(Relation.ManyToMany)
    private ArrayList<LeetCode> leetCodes;

    /**
     * The only constructor; leetCodes stays null until setLeetCodes is called.
     */
    public LeetCodeTag(String tag, String tagZh, String link) {
        this.tag = tag;
        this.tagZh = tagZh;
        this.link = link;
    }

    public ArrayList<LeetCode> getLeetCodes() {
        return leetCodes;
    }

    public String getLink() {
        return link;
    }

    public String getTag() {
        return tag;
    }

    public String getTagZh() {
        return tagZh;
    }

    public void setLeetCodes(ArrayList<LeetCode> leetCodes) {
        this.leetCodes = leetCodes;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagZh(String tagZh) {
        this.tagZh = tagZh;
    }

    @Override
    public String toString() {
        // Leaves out leetCodes because LeetCode.toString prints its tags, so printing the
        // back-references here would make the two methods recurse.
        return "LeetCodeTag{" +
                "id=" + id +
                ", tag='" + tag + '\'' +
                ", tagZh='" + tagZh + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
