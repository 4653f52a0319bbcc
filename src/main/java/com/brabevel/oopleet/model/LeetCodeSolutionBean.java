/*
 * Holds one solution as parsed data: its code, its free-text notes and a nested language with a
 * name and a brief. It has only plain mutable getters and setters, every field stays null until it
 * is set, and nothing checks the values.
 */
package com.brabevel.oopleet.model;

public class LeetCodeSolutionBean {

    private LanguageBean language;
    private String code;
    private String notes;

    public String getCode() {
        return code;
    }

    public LanguageBean getLanguage() {
        return language;
    }

    public String getNotes() {
        return notes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLanguage(LanguageBean language) {
        this.language = language;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * The solution's language: a display name and a short brief, both strings, with no checks on
     * either.
     */
    public static class LanguageBean {

        private String name;
        private String brief;

        public String getBrief() {
            return brief;
        }

        public String getName() {
            return name;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
