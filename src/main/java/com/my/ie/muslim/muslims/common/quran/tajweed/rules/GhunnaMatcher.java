package com.my.ie.muslim.muslims.common.quran.tajweed.rules;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleMatch;
import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleType;
import com.my.ie.muslim.muslims.common.quran.tajweed.util.TajweedLetters;

import java.util.ArrayList;
import java.util.List;

// This and all Rule matching classes should follow the same approximate structure on how they
// work. It has been given here with detailed comments.
public class GhunnaMatcher implements RuleMatcher {
  /**
   * The main matching algorithm. This function will try to find all matches of the given Tajweed
   * rule from the input given text.
   *
   * @param s The input string.
   * @return A list of matches.
   */
  @Override
  public List<RuleMatch> findMatches(String s) {
    // Initiate an rule match objects which contains information about where a match is located
    // at in the input string.
    List<RuleMatch> matches = new ArrayList<>();

    // Obtain a test size to avoid having to compute a string length every single time.
    final int length = s.length();

    // Iterate over each character in the input string
    for (int i = 0; i < length; i++) {
      // TajweedLetters.getLetters returns the letters starting at the given position as an
      // integer array. The result can then be compared against the letter values which can be
      // found in `TajweedLetters`.
      int[] letters = TajweedLetters.getLetters(s, i);
      // A meem or noon with a shadda on it.
      if ((letters[0] == TajweedLetters.MEEM || letters[0] == TajweedLetters.NOON)
          && (letters[1] == TajweedLetters.SHADDA || letters[2] == TajweedLetters.SHADDA)) {
        // TajweedLetters.getMatchLength determines the length of a matched sequence. This
        // will then be translated into an end offset for a matched group.
        matches.add(new RuleMatch(RuleType.GHUNNA, i, i + TajweedLetters.getMatchLength(letters)));
      }
    }
    // Empty input gives an empty list; null throws at s.length(). Every offset is tried, so a meem
    // or noon whose first or second following mark is shadda matches once per occurrence.
    return matches;
  }
}
