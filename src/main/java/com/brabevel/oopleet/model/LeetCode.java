/*
 * LiteOrm entity for one problem, stored in the leetcode table and linked many-to-many to
 * LeetCodeTag through tags. Rows are looked up by leetId, which is unique and separate from the
 * auto-increment id that the database assigns.
 */
package com.brabevel.oopleet.model;

import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.util.ArrayList;

@Table("leetcode")
public class LeetCode {

    /**
     * There is no setter; the value comes from the database when the row is inserted.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    int id;

    /**
     * Unique at the table level, so two rows can't share a leetId; LeetCodeManager.isExist looks
     * for an existing row by this value.
     */
    @NotNull
    @Unique
    private int leetId;

    private int level;

    private String link;

    private String title;

    private String titleZh;

    private String questionDescription;

    private String questionDescriptionZh;

    /**
     * New rows get false in this column when no value is given; LeetCodeManager.getLikedLeetCodes
     * selects the rows whose star matches "true".
     */
    @Default("false")
    private boolean star;

    /**
     * The other side of this relation is LeetCodeTag.leetCodes. These links are written when the
     * entity is saved through LeetCodeManager.save with cascade true.
     */
    @Mapping(Relation.ManyToMany)
    private ArrayList<LeetCodeTag> tags;

    /**
     * Leaves every field at its default: id and leetId are 0, star is false and tags is null.
     */
    public LeetCode() {
    }

    /**
     * Fills only the content fields: id is left to the database, star stays false and tags stays
     * null until setTags runs.
     */
    public LeetCode(int leetId, int level, String link, String title,
                    String titleZh, String questionDescription, String questionDescriptionZh) {
        this.leetId = leetId;
        this.level = level;
        this.link = link;
        this.title = title;
        this.titleZh = titleZh;
        this.questionDescription = questionDescription;
        this.questionDescriptionZh = questionDescriptionZh;
    }

    public int getLeetId() {
        return leetId;
    }

    public int getLevel() {
        return level;
    }

    public String getLink() {
        return link;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public String getQuestionDescriptionZh() {
        return questionDescriptionZh;
    }

    public ArrayList<LeetCodeTag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public boolean isStar() {
        return star;
    }

    public void setLeetId(int leetId) {
        this.leetId = leetId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    public void setQuestionDescriptionZh(String questionDescriptionZh) {
        this.questionDescriptionZh = questionDescriptionZh;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setTags(ArrayList<LeetCodeTag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    @Override
    public String toString() {
        // star is left out of the output. tags print through LeetCodeTag.toString, which omits the
        // back-reference, so the two methods never call each other in a loop.
        return "LeetCode{" +
                "id=" + id +
                ", leetId=" + leetId +
                ", level=" + level +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", titleZh='" + titleZh + '\'' +
                ", questionDescription='" + questionDescription + '\'' +
                ", questionDescriptionZh='" + questionDescriptionZh + '\'' +
                ", tags=" + tags +
                '}';
    }
}
