/*
 * Records one rule hit as a half-open range from start to end, tagged with its rule type.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed.model;

public class RuleMatch {
  public int start;
  public int end;
  public final RuleType rule;

  public RuleMatch(RuleType rule, int start, int end) {
    this.start = start;
    this.end = end;
    this.rule = rule;
  }
}
