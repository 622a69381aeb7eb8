package com.my.ie.muslim.muslims.common.quran.tajweed.rules;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleMatch;

import java.util.List;

/** Class implementing this interface provide input matching for a Tajweed rule */
public interface RuleMatcher {
  /**
   * Offsets in each returned match are used directly as span bounds, so they must lie within s.
   */
  List<RuleMatch> findMatches(String s);
}
