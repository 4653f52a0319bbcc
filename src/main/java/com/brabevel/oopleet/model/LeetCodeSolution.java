/*
 * LiteOrm entity for one code solution in the solution table; it implements Serializable so
 * instances can go through Java serialization. It records the problem it belongs to by leetId
 * rather than through an ORM relation to LeetCode.
 */
package com.brabevel.oopleet.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("solution")
public class LeetCodeSolution implements Serializable {

    /**
     * Database row id, assigned on insert and distinct from solutionId.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    int id;

    /**
     * A plain column with a getter and setter; nothing here makes it unique or a key.
     */
    int solutionId;

    private int leetId;
    private String languageName;
    private String languageBrief;
    private String code;
    private String notes;

    /**
     * The only constructor: leetId and solutionId stay 0 until their setters run.
     */
    public LeetCodeSolution(String languageName, String languageBrief, String code, String notes) {
        this.languageName = languageName;
        this.languageBrief = languageBrief;
        this.code = code;
        this.notes = notes;
    }

    public String getCode() {
        return code;
    }

    public String getLanguageBrief() {
        return languageBrief;
    }

    public String getLanguageName() {
        return languageName;
    }

    public int getLeetId() {
        return leetId;
    }

    public String getNotes() {
        return notes;
    }

    public int getSolutionId() {
        return solutionId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLanguageBrief(String languageBrief) {
        this.languageBrief = languageBrief;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLeetId(int leetId) {
        this.leetId = leetId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSolutionId(int solutionId) {
        this.solutionId = solutionId;
    }

    @Override
    public String toString() {
        // Includes the full code text, so the output can be as long as the solution itself.
        return "LeetCodeSolution{" +
                "id=" + id +
                ", leetId=" + leetId +
                ", solutionId=" + solutionId +
                ", languageName='" + languageName + '\'' +
                ", languageBrief='" + languageBrief + '\'' +
                ", code='" + code + '\'' +
                ", notes='" + notes + '\'' +
                '}';
    }
}
