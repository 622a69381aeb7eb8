/*
 * Holds the fixed registry of matchers that TajweedHighlighter runs. The highlighter reads only
 * RULES, calls each wrapped RuleMatcher on the same string, and concatenates the results in list
 * order before setting spans, so a matcher left out of this list is never run.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed.model;

import com.my.ie.muslim.muslims.common.quran.tajweed.rules.GhunnaMatcher;
import com.my.ie.muslim.muslims.common.quran.tajweed.rules.IdghamBiGhunnahMatcher;
import com.my.ie.muslim.muslims.common.quran.tajweed.rules.IdghamBiLaGhunnahMatcher;
import com.my.ie.muslim.muslims.common.quran.tajweed.rules.IkhfaMatcher;
import com.my.ie.muslim.muslims.common.quran.tajweed.rules.IkhfaSyafawiMatcher;
import com.my.ie.muslim.muslims.common.quran.tajweed.rules.IqlabMatcher;
import com.my.ie.muslim.muslims.common.quran.tajweed.rules.QalqalahMatcher;
import com.my.ie.muslim.muslims.common.quran.tajweed.rules.RuleMatcher;

import java.util.Arrays;
import java.util.List;

/**
 * A class representing different Tajweed rules and their instantiation and configuration.
 */
public class TajweedRule {
  /**
   * Arrays.asList returns a fixed-size list, so entries can only be added by editing this
   * initializer; add or remove at runtime throws.
   */
  public static final List<TajweedRule> RULES =
      Arrays.asList(
          new TajweedRule(new GhunnaMatcher()),
          new TajweedRule(new IkhfaSyafawiMatcher()),
          new TajweedRule(new IkhfaMatcher()),
          new TajweedRule(new IqlabMatcher()),
          new TajweedRule(new IdghamBiGhunnahMatcher()),
          new TajweedRule(new IdghamBiLaGhunnahMatcher()),
          new TajweedRule(new QalqalahMatcher())
      );

  /**
   * Each RuleMatch it returns already names its RuleType, so the rule's color is chosen by the
   * matcher, not by this wrapper.
   */
  public final RuleMatcher matcher;

  public TajweedRule(RuleMatcher matcher) {
    this.matcher = matcher;
  }
}
