/*
 * Marks IKHFASYAFAWI ranges where a meem with either sukun form is followed by beh, directly or
 * across one space. There is no tanween branch here.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed.rules;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleMatch;
import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleType;
import com.my.ie.muslim.muslims.common.quran.tajweed.util.TajweedLetters;

import java.util.ArrayList;
import java.util.List;

public class IkhfaSyafawiMatcher implements RuleMatcher {
  @Override
  public List<RuleMatch> findMatches(String s) {
    List<RuleMatch> matches = new ArrayList<>();
    final int length = s.length();
    for (int i = 0; i < length; i++) {
      int c0;
      int c1;
      int c2;
      int endOffset;
      int[] letters;
      letters = TajweedLetters.getLetters(s, i);
      c0 = letters[0];
      c1 = letters[1];
      // Skip a space between the words
      if (letters[2] == TajweedLetters.SPACE) {
        c2 = letters[3];
        // Meem, sukun, space and beh give four entries; without the space, three.
        endOffset = 4;
      } else {
        c2 = letters[2];
        endOffset = 3;
      }
      // RuleType gives IKHFASYAFAWI the same color as IKHFA, so these ranges look identical to
      // ikhfa ranges once highlighted.
      if ((c0 == TajweedLetters.MEEM &&
          (c1 == TajweedLetters.SUKUN || c1 == TajweedLetters.ALT_SUKUN) &&
          (c2 == TajweedLetters.BEH))
      ) {
        matches.add(new RuleMatch(RuleType.IKHFASYAFAWI, i, i + TajweedLetters.getSpanLength(letters, endOffset)));
      }
    }

    return matches;
  }
}
