/*
 * Checks TajweedHighlighter.highlight on short Arabic strings, mostly one rule per case. The cases
 * include tanween across a space, the Uthmani sukun, overlapping rules, and text that is cut off
 * before a rule can complete. Each case goes through assertSpans, which turns every
 * ForegroundColorSpan into a "start-end #hex" string. That list is sorted and compared with the
 * expected strings built by span from each rule's colour. Sorting ignores span order but still
 * counts duplicates, so an extra or repeated span fails the check.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.my.ie.muslim.muslims.common.quran.tajweed.model.RuleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runs the highlighter on short Arabic strings and checks every produced span's range and color.
 * Offsets are char indexes; each escape below is one char.
 */
@RunWith(RobolectricTestRunner.class)
public class TajweedHighlighterTest {

  @Test
  public void noonAndMeemRules() {
    // Ghunna: alef with hamza, kasra, noon, shadda, fatha. Noon with its marks is [2, 5).
    assertSpans("\u0625\u0650\u0646\u0651\u064E", span(RuleType.GHUNNA, 2, 5));
    // Ikhfa Syafawi: heh, damma, meem, sukun, space, beh, kasra.
    assertSpans("\u0647\u064F\u0645\u0652 \u0628\u0650", span(RuleType.IKHFASYAFAWI, 2, 6));
    // Ikhfa: alef with hamza, fatha, noon, sukun, teh, damma, meem, sukun.
    assertSpans("\u0623\u064E\u0646\u0652\u062A\u064F\u0645\u0652", span(RuleType.IKHFA, 2, 5));
    // Ikhfa from tanween across a space: reh, dammatan, space, qaf, fatha.
    assertSpans("\u0631\u064C \u0642\u064E", span(RuleType.IKHFA, 0, 4));
    // Iqlab: meem, kasra, noon, sukun, space, beh, fatha, ain, sukun, dal, kasra.
    assertSpans("\u0645\u0650\u0646\u0652 \u0628\u064E\u0639\u0652\u062F\u0650",
        span(RuleType.IQLAB, 2, 6));
    // Iqlab from tanween over a silent alef and a space: ain, fathatan, alef, space, beh, fatha.
    assertSpans("\u0639\u064B\u0627 \u0628\u064E", span(RuleType.IQLAB, 0, 5));
  }

  @Test
  public void idghamAndQalqalahRules() {
    // Idgham with ghunnah: meem, fatha, noon, sukun, space, yeh, fatha.
    assertSpans("\u0645\u064E\u0646\u0652 \u064A\u064E", span(RuleType.IDGHAMBIGUNAH, 2, 7));
    // From tanween: heh, dammatan, space, waw, fatha.
    assertSpans("\u0647\u064C \u0648\u064E", span(RuleType.IDGHAMBIGUNAH, 0, 5));
    // Idgham without ghunnah: meem, kasra, noon, sukun, space, lam, fatha.
    assertSpans("\u0645\u0650\u0646\u0652 \u0644\u064E", span(RuleType.IDGHAMBILAGUNAH, 2, 6));
    // From tanween: reh, dammatan, space, reh, fatha.
    assertSpans("\u0631\u064C \u0631\u064E", span(RuleType.IDGHAMBILAGUNAH, 0, 4));
    // Qalqalah: qaf, fatha, dal, sukun; the span ends at the end of the text.
    assertSpans("\u0642\u064E\u062F\u0652", span(RuleType.QALQALAH, 2, 4));
    // With the Uthmani sukun: yeh, fatha, jeem, small high dotless head of khah, ain, fatha.
    assertSpans("\u064A\u064E\u062C\u06E1\u0639\u064E", span(RuleType.QALQALAH, 2, 4));
    // Overlapping rules keep their own ranges: Idgham over [0, 5) and Ghunna over [3, 6).
    assertSpans("\u0621\u064D \u0645\u0651\u0650",
        span(RuleType.IDGHAMBIGUNAH, 0, 5), span(RuleType.GHUNNA, 3, 6));
  }

  @Test
  public void textWithoutRuleHasNoSpans() {
    // Bismillah: beh, kasra, seen, sukun, meem, kasra, space, alef, lam, lam, shadda, fatha, heh,
    // kasra.
    assertSpans("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064E\u0647\u0650");
    // Rules cut off by the end of the text must not match or throw.
    assertSpans("\u0645\u0650\u0646\u0652");
    // A trailing space with no following letter is still cut off.
    assertSpans("\u0645\u0650\u0646\u0652 ");
    // Tanween and a silent alef with no letter after them give no Iqlab.
    assertSpans("\u0639\u064B\u0627");
    // Empty input must return empty text with no spans.
    assertSpans("");
  }

  private static String span(RuleType rule, int start, int end) {
    // Uses the hex form of the int from Color.parseColor, the same form assertSpans builds from
    // the span, so alpha is included on both sides.
    return start + "-" + end + " #" + Integer.toHexString(Color.parseColor(rule.color));
  }

  /** Checks the text is unchanged and its spans are exactly the expected ones, in any order. */
  private static void assertSpans(String text, String... expected) {
    Spanned out = new TajweedHighlighter().highlight(text);
    // Highlighting only adds spans, so the characters must come back unchanged.
    assertEquals(text, out.toString());
    List<String> actual = new ArrayList<>();
    // Collects the spans over the whole length. Only ForegroundColorSpan counts, and other span
    // types are ignored.
    for (ForegroundColorSpan s : out.getSpans(0, out.length(), ForegroundColorSpan.class)) {
      actual.add(out.getSpanStart(s) + "-" + out.getSpanEnd(s)
          + " #" + Integer.toHexString(s.getForegroundColor()));
    }
    List<String> wanted = new ArrayList<>(Arrays.asList(expected));
    // Both lists are sorted, so the comparison ignores span order but keeps duplicates.
    Collections.sort(actual);
    Collections.sort(wanted);
    assertEquals(wanted, actual);
  }
}
