/*
 * Marks IDGHAMBILAGUNAH ranges for a noon with either sukun, or an isIdghamTanweenLetter letter
 * with fathatan, dammatan or kasratan. The letter must be followed by reh or lam, skipping at most
 * one space. Unlike IdghamBiGhunnahMatcher, no mark on the following letter is checked.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed.rules;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleMatch;
import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleType;
import com.my.ie.muslim.muslims.common.quran.tajweed.util.TajweedLetters;

import java.util.ArrayList;
import java.util.List;

public class IdghamBiLaGhunnahMatcher implements RuleMatcher {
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
        // The range stops at the follower, so noon, sukun, space, lam counts four entries, and
        // three without the space.
        endOffset = 4;
      } else {
        c2 = letters[2];
        endOffset = 3;
      }

      // Either branch can match at a given i, but not both, since c1 is a sukun in one and a
      // tanween mark in the other.
      if ((c0 == TajweedLetters.NOON &&
          (c1 == TajweedLetters.SUKUN || c1 == TajweedLetters.ALT_SUKUN) &&
          (c2 == TajweedLetters.REH || c2 == TajweedLetters.LAM)) || (TajweedLetters.isIdghamTanweenLetter(c0) &&
          (c1 == TajweedLetters.FATHATAN || c1 == TajweedLetters.DAMMATAN || c1 == TajweedLetters.KASRATAN) &&
          (c2 == TajweedLetters.REH || c2 == TajweedLetters.LAM))
      ) {
        matches.add(new RuleMatch(RuleType.IDGHAMBILAGUNAH, i, i + TajweedLetters.getSpanLength(letters, endOffset)));
      }
    }
    return matches;
  }
}
