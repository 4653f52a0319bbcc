/*
 * Plain data holder with the same problem fields as LeetCode but no ORM annotations, no row id and
 * no star flag. Its tags are a list of nested TagsBean objects rather than LeetCodeTag entities.
 * The getters and setters only copy values and check nothing.
 */
package com.brabevel.oopleet.model;

import java.util.List;

public class LeetCodeBean {

    private int leetId;
    private int level;
    private String link;
    private String title;
    private String titleZh;
    private String questionDescription;
    private String questionDescriptionZh;
    /**
     * Declared as a List rather than an ArrayList, unlike LeetCode.tags, and null until setTags is
     * called.
     */
    private List<TagsBean> tags;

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

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleZh() {
        return titleZh;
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

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    /**
     * A static nested class, so it can be created without an outer LeetCodeBean. It carries the
     * same three values that the LeetCodeTag constructor takes, where they appear in the order
     * tag, tagZh, link.
     */
    public static class TagsBean {

        private String link;
        private String tag;
        private String tagZh;

        public String getLink() {
            return link;
        }

        public String getTag() {
            return tag;
        }

        public String getTagZh() {
            return tagZh;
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
    }
}
