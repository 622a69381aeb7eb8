/*
 * Marks IDGHAMBIGUNAH ranges. It scans every start index for a noon with either sukun, or a letter
 * accepted by isIdghamTanweenLetter carrying fathatan, dammatan or kasratan. That letter must be
 * followed, optionally across one space, by yeh, meem, noon, waw or Farsi yeh. The following
 * letter must itself carry one of ten listed marks. Each hit becomes a range starting at the noon
 * or tanween letter.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed.rules;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleMatch;
import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleType;
import com.my.ie.muslim.muslims.common.quran.tajweed.util.TajweedLetters;

import java.util.ArrayList;
import java.util.List;

public class IdghamBiGhunnahMatcher implements RuleMatcher {
  @Override
  public List<RuleMatch> findMatches(String s) {
    List<RuleMatch> matches = new ArrayList<>();
    final int length = s.length();
    for (int i = 0; i < length; i++) {
      // The reads below reach index 4, so the returned array must hold at least five entries or
      // indexing throws.
      int[] letters = TajweedLetters.getLetters(s, i);
      int endOffset;
      int c0;
      int c1;
      int c2;
      int vowel;
      c0 = letters[0];
      c1 = letters[1];
      // Skip a space between the words
      if (letters[2] == TajweedLetters.SPACE) {
        c2 = letters[3];
        vowel = letters[4];
        // endOffset counts entries from c0 through the follower's mark; for example noon, sukun,
        // space, meem, fatha gives 5.
        endOffset = 5;
      } else {
        c2 = letters[2];
        vowel = letters[3];
        // Without a space the mark sits at index 3, so four entries are covered.
        endOffset = 4;
      }

      // The following letter has to carry a vowel
      if ((c0 == TajweedLetters.NOON &&
          (c1 == TajweedLetters.SUKUN || c1 == TajweedLetters.ALT_SUKUN) &&
          (c2 == TajweedLetters.YEH || c2 == TajweedLetters.MEEM || c2 == TajweedLetters.NOON || c2 == TajweedLetters.WAW || c2 == TajweedLetters.FARSI_YEH) &&
          (vowel == TajweedLetters.SMALL_HIGH_MEEM ||
           vowel == TajweedLetters.FATHATAN ||
           vowel == TajweedLetters.DAMMATAN ||
           vowel == TajweedLetters.KASRATAN ||
           vowel == TajweedLetters.FATHA ||
           vowel == TajweedLetters.DAMMA ||
           vowel == TajweedLetters.KASRA ||
           vowel == TajweedLetters.SHADDA ||
           vowel == TajweedLetters.SMALL_LOW_MEEM ||
           vowel == TajweedLetters.SUPERSCRIPT_ALEF)) || (TajweedLetters.isIdghamTanweenLetter(c0) &&
          (c1 == TajweedLetters.FATHATAN || c1 == TajweedLetters.DAMMATAN || c1 == TajweedLetters.KASRATAN) &&
          (c2 == TajweedLetters.YEH || c2 == TajweedLetters.MEEM || c2 == TajweedLetters.NOON || c2 == TajweedLetters.WAW || c2 == TajweedLetters.FARSI_YEH) &&
          (vowel == TajweedLetters.SMALL_HIGH_MEEM ||
           vowel == TajweedLetters.FATHATAN ||
           vowel == TajweedLetters.DAMMATAN ||
           vowel == TajweedLetters.KASRATAN ||
           vowel == TajweedLetters.FATHA ||
           vowel == TajweedLetters.DAMMA ||
           vowel == TajweedLetters.KASRA ||
           vowel == TajweedLetters.SHADDA ||
           vowel == TajweedLetters.SMALL_LOW_MEEM ||
           vowel == TajweedLetters.SUPERSCRIPT_ALEF))
      ) {
        // Both halves of the condition repeat the same follower and mark sets, so a change to
        // either set must be made twice; getSpanLength turns the entry count into the string
        // length added to i.
        matches.add(new RuleMatch(RuleType.IDGHAMBIGUNAH, i, i + TajweedLetters.getSpanLength(letters, endOffset)));
      }
    }
    return matches;
  }
}
