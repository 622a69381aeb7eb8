/*
 * Marks IQLAB ranges where a noon with either sukun, or an isIqlabTanweenLetter letter with
 * fathatan, dammatan or kasratan, is followed by beh. Unlike the other matchers, it may skip an
 * alef or alef maksura after the mark before looking for a space and then the beh.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed.rules;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleMatch;
import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleType;
import com.my.ie.muslim.muslims.common.quran.tajweed.util.TajweedLetters;

import java.util.ArrayList;
import java.util.List;

public class IqlabMatcher implements RuleMatcher {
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
      // Skip a silent letter
      if (letters[2] == TajweedLetters.ALEF || letters[2] == TajweedLetters.ALEF_MAKSURA) {
        // Skip a space after it
        if (letters[3] == TajweedLetters.SPACE) {
          c2 = letters[4];
          // Example: tanween letter, fathatan, alef, space, beh covers five entries.
          endOffset = 5;
        } else {
          c2 = letters[3];
          endOffset = 4;
        }
      } // Skip a space between the words
      else if (letters[2] == TajweedLetters.SPACE) {
        // This branch runs only when index 2 is neither alef nor alef maksura, so the alef check
        // always comes first.
        c2 = letters[3];
        endOffset = 4;

      } else {
        c2 = letters[2];
        endOffset = 3;
      }
      if ((c0 == TajweedLetters.NOON &&
          (c1 == TajweedLetters.SUKUN || c1 == TajweedLetters.ALT_SUKUN) &&
          (c2 == TajweedLetters.BEH)) ||
      (TajweedLetters.isIqlabTanweenLetter(c0) &&
          (c1 == TajweedLetters.FATHATAN || c1 == TajweedLetters.DAMMATAN || c1 == TajweedLetters.KASRATAN) &&
          (c2 == TajweedLetters.BEH)
      )) {
        // The range covers any skipped alef and space as well as the beh.
        matches.add(new RuleMatch(RuleType.IQLAB, i, i + TajweedLetters.getSpanLength(letters, endOffset)));
      }
    }
    return matches;
  }
}
