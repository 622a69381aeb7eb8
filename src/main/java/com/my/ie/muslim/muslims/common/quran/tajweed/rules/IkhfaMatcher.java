/*
 * Marks IKHFA ranges. A noon with either sukun, or an isIkhfaTanweenLetter letter with fathatan,
 * dammatan or kasratan, must be followed by one of seventeen listed letters. At most one space may
 * come between them. Each hit is recorded as a range from the noon or tanween letter through that
 * following letter.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed.rules;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleMatch;
import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleType;
import com.my.ie.muslim.muslims.common.quran.tajweed.util.TajweedLetters;

import java.util.ArrayList;
import java.util.List;

public class IkhfaMatcher implements RuleMatcher {
  @Override
  public List<RuleMatch> findMatches(String s) {
    List<RuleMatch> matches = new ArrayList<>();
    final int length = s.length();
    for (int i = 0; i < length; i++) {
      int[] letters = TajweedLetters.getLetters(s, i);
      int endOffset;
      int c0;
      int c1;
      int c2;
      c0 = letters[0];
      c1 = letters[1];
      // Skip a space between the words
      if (letters[2] == TajweedLetters.SPACE) {
        c2 = letters[3];
        // For example noon, sukun, space, teh gives 4; joined words give 3 below.
        endOffset = 4;
      } else {
        c2 = letters[2];
        endOffset = 3;
      }
      // The two halves differ only in c0 and c1; the seventeen-letter follower list is written out
      // twice, so an edit must touch both copies. Unlike IqlabMatcher, no alef is skipped. Unlike
      // IdghamBiGhunnahMatcher, the follower's vowel is not examined.
      if ((c0 == TajweedLetters.NOON &&
          (c1 == TajweedLetters.SUKUN || c1 == TajweedLetters.ALT_SUKUN) &&
          (c2 == TajweedLetters.TEH ||
           c2 == TajweedLetters.THEH ||
           c2 == TajweedLetters.JEEM ||
           c2 == TajweedLetters.DAL ||
           c2 == TajweedLetters.THAL ||
           c2 == TajweedLetters.ZAIN ||
           c2 == TajweedLetters.SEEN ||
           c2 == TajweedLetters.SHEEN ||
           c2 == TajweedLetters.SAD ||
           c2 == TajweedLetters.DAD ||
           c2 == TajweedLetters.TAH ||
           c2 == TajweedLetters.ZAH ||
           c2 == TajweedLetters.FEH ||
           c2 == TajweedLetters.QAF ||
           c2 == TajweedLetters.KAF ||
           c2 == TajweedLetters.KEHEH ||
           c2 == TajweedLetters.SWASH_KAF)) || (TajweedLetters.isIkhfaTanweenLetter(c0) &&
          (c1 == TajweedLetters.FATHATAN || c1 == TajweedLetters.DAMMATAN || c1 == TajweedLetters.KASRATAN) &&
          (c2 == TajweedLetters.TEH ||
           c2 == TajweedLetters.THEH ||
           c2 == TajweedLetters.JEEM ||
           c2 == TajweedLetters.DAL ||
           c2 == TajweedLetters.THAL ||
           c2 == TajweedLetters.ZAIN ||
           c2 == TajweedLetters.SEEN ||
           c2 == TajweedLetters.SHEEN ||
           c2 == TajweedLetters.SAD ||
           c2 == TajweedLetters.DAD ||
           c2 == TajweedLetters.TAH ||
           c2 == TajweedLetters.ZAH ||
           c2 == TajweedLetters.FEH ||
           c2 == TajweedLetters.QAF ||
           c2 == TajweedLetters.KAF ||
           c2 == TajweedLetters.KEHEH ||
           c2 == TajweedLetters.SWASH_KAF)
      )) {
        // The end stops after the follower letter, not its mark, because getSpanLength is given
        // the count only through c2.
        matches.add(new RuleMatch(RuleType.IKHFA, i, i + TajweedLetters.getSpanLength(letters, endOffset)));
      }
    }

    return matches;
  }
}
