/*
 * Stores one ActiveAndroid row per prayer per day. The class is Serializable so an entity can
 * travel as the "entity" fragment argument. compareTo gives the order that findNext and the
 * screens' TreeSets use.
 */
package com.my.ie.muslim.solat.home.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One prayer time of one day: cDate "yyyyMMdd", key (one of KEYS), value "HH:mm". Ordered by date,
 * then by the order of KEYS, so a TreeSet keeps a day's prayers in their order.
 */
@Table(name = "PrayTime")
public class PrayTimeEntity extends Model implements Serializable, Comparable<PrayTimeEntity> {
    /** The prayers of a day in their order; the server names the times with these keys. */
    public static final List<String> KEYS = Arrays.asList("fajr", "syuruk", "dhuhr", "asr", "maghrib", "isha");

    /**
     * Stored as cDate. Text comparison of this column follows date order because the format has a
     * fixed width.
     */
    @Column(name = "cDate")
    private String date;
    @Column(name = "key")
    private String key;
    @Column(name = "value")
    private String value;

    public PrayTimeEntity() {
    }

    public PrayTimeEntity(String date, String key, String value) {
        this.date = date;
        this.key = key;
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(PrayTimeEntity other) {
        int result = date.compareTo(other.date);
        // Dates compare as strings, then keys by their position in KEYS, so dhuhr (2) sorts before
        // asr (3). A key outside KEYS gets -1 and sorts before fajr. Two entries with the same
        // date and key compare equal, so a TreeSet keeps only the first.
        return result != 0 ? result : Integer.compare(KEYS.indexOf(key), KEYS.indexOf(other.key));
    }
}
