/*
 * Lists the rule kinds a match can carry; TajweedHighlighter passes each constant's hex color to
 * Color.parseColor for the foreground span, so it must stay in "#RRGGBB" form.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed.model;

/**
 * A Tajweed rule type.
 */
public enum RuleType {
  GHUNNA("Ghunna", "#FF5722"),
  IKHFASYAFAWI("Ikhfasyafawi", "#2ECC71"),
  IKHFA("Ikhfa", "#2ECC71"),
  IQLAB("Iqlab", "#03A9F4"),
  IDGHAMBIGUNAH("Idghambigunah", "#E91E63"),
  IDGHAMBILAGUNAH("Idghambilagunah", "#F44336"),
  QALQALAH("Qalqalah", "#363b90");

  public final String color;

  RuleType(String name, String colorHex) {
    this.color = colorHex;
  }

}
