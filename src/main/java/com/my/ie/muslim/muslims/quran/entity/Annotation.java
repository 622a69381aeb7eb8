/*
 * Stores one tajweed rule span as an ActiveAndroid row, tied to its verse by belong. rule names
 * the rule as a string. start and end are char offsets into that verse's text, kept in the columns
 * startOffset and endOffset.
 */
package com.my.ie.muslim.muslims.quran.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A tajweed rule over the characters [start, end) of the verse whose line index is belong.
 */
@Table(name = "Annotation")
public class Annotation extends Model {
    @Column(name = "rule")
    private String rule;
    /**
     * The span is half-open: start 4 and end 6 cover chars 4 and 5, so its length is end minus
     * start.
     */
    @Column(name = "startOffset")
    private int start;
    @Column(name = "endOffset")
    private int end;
    @Column(name = "belong")
    private long belong;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public long getBelong() {
        return belong;
    }

    public void setBelong(long belong) {
        this.belong = belong;
    }
}
