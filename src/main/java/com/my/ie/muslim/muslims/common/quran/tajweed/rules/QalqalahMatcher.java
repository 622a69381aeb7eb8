package com.my.ie.muslim.muslims.common.quran.tajweed.rules;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleMatch;
import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleType;
import com.my.ie.muslim.muslims.common.quran.tajweed.util.TajweedLetters;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks a Qalqalah letter (qaf, tah, beh, jeem or dal) directly followed by a sukun. The span
 * covers the letter and its sukun.
 */
public class QalqalahMatcher implements RuleMatcher {
  @Override
  public List<RuleMatch> findMatches(String s) {
    List<RuleMatch> matches = new ArrayList<>();
    final int length = s.length();
    for (int i = 0; i < length; i++) {
      int c0;
      int c1;
      int[] letters;
      letters = TajweedLetters.getLetters(s, i);
      c0 = letters[0];
      c1 = letters[1];
      if ((c0 == TajweedLetters.QAF ||
          c0 == TajweedLetters.TAH ||
          c0 == TajweedLetters.BEH ||
          c0 == TajweedLetters.JEEM ||
          c0 == TajweedLetters.DAL) &&
          (c1 == TajweedLetters.SUKUN || c1 == TajweedLetters.ALT_SUKUN)
      ) {
        // Letter and sukun gives endOffset 2.
        matches.add(new RuleMatch(RuleType.QALQALAH, i, i + TajweedLetters.getSpanLength(letters, 2)));
      }
    }
    return matches;
  }
}
