package com.my.ie.muslim.muslims.common.quran.tajweed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleMatch;
import com.my.ie.muslim.muslims.common.quran.tajweed.model.TajweedRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Colors an Arabic string by running every rule in TajweedRule.RULES and turning each match into a
 * foreground color span. Empty input returns an empty result.
 */
public class TajweedHighlighter {

  /**
   * Highlight an Arabic string according to Tajweed rules
   *
   * @param s the string to highlight
   * @return the Spanned text of the highlighted string
   */
  public Spanned highlight(String s) {
    List<TajweedRule> rules = TajweedRule.RULES;
    List<RuleMatch> matches = new ArrayList<>();
    for(TajweedRule rule : rules) {
      matches.addAll(rule.matcher.findMatches(s));
    }

    SpannableStringBuilder sb = new SpannableStringBuilder(s);
    // Each match needs start <= end <= s.length(), or setSpan throws.
    for(RuleMatch match : matches) {
      sb.setSpan(
          new ForegroundColorSpan(Color.parseColor(match.rule.color)),
          match.start,
          match.end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      );
    }
    return sb;
  }
}
