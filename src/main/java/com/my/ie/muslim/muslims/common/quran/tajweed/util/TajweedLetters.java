/*
 * Gives callers named Arabic code points and a fixed window over verse text, read one code point
 * per entry. A caller takes a window with getLetters at a char index and tests its entries against
 * the constants and the is...Letter predicates. It then turns the entries it matched back into
 * chars with getMatchLength or getSpanLength, so it can advance the index or record a span. A
 * surrogate pair fills one entry but counts as two chars. NONE padding lets a caller read any
 * index of the window near the end of the text.
 */
package com.my.ie.muslim.muslims.common.quran.tajweed.util;

/**
 * Arabic letter and mark code points used by the rule matchers, plus helpers that read a short
 * window of code points from the input and turn a number of consumed entries back into a char
 * length.
 */
public final class TajweedLetters {

  /**
   * How many entries getLetters returns. The matchers read up to index 4, so this leaves one spare.
   */
  public static final int WINDOW_SIZE = 6;

  /**
   * Fills the window past the end of the input. It is not a code point, so it never equals a
   * letter constant and adds nothing to a span length.
   */
  public static final int NONE = -1;

  public static final int SPACE = 0x0020;

  // Letters
  public static final int ALEF = 0x0627;
  public static final int BEH = 0x0628;
  public static final int TEH = 0x062A;
  public static final int THEH = 0x062B;
  public static final int JEEM = 0x062C;
  public static final int DAL = 0x062F;
  public static final int THAL = 0x0630;
  public static final int REH = 0x0631;
  public static final int ZAIN = 0x0632;
  public static final int SEEN = 0x0633;
  public static final int SHEEN = 0x0634;
  public static final int SAD = 0x0635;
  public static final int DAD = 0x0636;
  public static final int TAH = 0x0637;
  public static final int ZAH = 0x0638;
  public static final int FEH = 0x0641;
  public static final int QAF = 0x0642;
  public static final int KAF = 0x0643;
  public static final int LAM = 0x0644;
  public static final int MEEM = 0x0645;
  public static final int NOON = 0x0646;
  public static final int WAW = 0x0648;
  public static final int ALEF_MAKSURA = 0x0649;
  public static final int YEH = 0x064A;
  /** Kaf forms used by some scripts, accepted beside KAF for Ikhfa. */
  public static final int KEHEH = 0x06A9;
  public static final int SWASH_KAF = 0x06AA;
  public static final int FARSI_YEH = 0x06CC;

  // Marks
  public static final int FATHATAN = 0x064B;
  public static final int DAMMATAN = 0x064C;
  public static final int KASRATAN = 0x064D;
  public static final int FATHA = 0x064E;
  public static final int DAMMA = 0x064F;
  public static final int KASRA = 0x0650;
  public static final int SHADDA = 0x0651;
  public static final int SUKUN = 0x0652;
  /** Small high dotless head of khah, the sukun of Uthmani script. */
  public static final int ALT_SUKUN = 0x06E1;

  /** Superscript (dagger) alef. */
  public static final int SUPERSCRIPT_ALEF = 0x0670;
  /** Small high meem isolated form. */
  public static final int SMALL_HIGH_MEEM = 0x06E2;
  public static final int SMALL_LOW_MEEM = 0x06ED;

  /**
   * The class holds only constants and static helpers, so it is never instantiated.
   */
  private TajweedLetters() {
  }

  /**
   * Returns the next WINDOW_SIZE code points of s starting at char index i, padded with NONE when
   * fewer remain. Never throws for 0 <= i.
   */
  public static int[] getLetters(String s, int i) {
    // Each call allocates a fresh array, so a caller may keep or change it without affecting later
    // windows.
    int[] letters = new int[WINDOW_SIZE];
    final int length = s.length();
    int pos = i;
    for (int k = 0; k < WINDOW_SIZE; k++) {
      // Once pos reaches the end, every remaining entry becomes NONE. At i equal to the length the
      // whole window is NONE; with two code points left, entries 2 to 5 are NONE.
      if (pos < length) {
        int cp = s.codePointAt(pos);
        letters[k] = cp;
        // Advancing by charCount rather than 1 keeps pos on a code point boundary, so a
        // supplementary character fills one entry and moves pos by two.
        pos += Character.charCount(cp);
      } else {
        letters[k] = NONE;
      }
    }
    return letters;
  }

  /**
   * Char length of the first endOffset entries of letters, skipping NONE padding, so that
   * i + result stays within the string the window was read from.
   */
  public static int getSpanLength(int[] letters, int endOffset) {
    int spanLength = 0;
    // Capping at letters.length lets callers pass an endOffset past the window without an index
    // error.
    final int count = Math.min(endOffset, letters.length);
    for (int k = 0; k < count; k++) {
      // The check matters because Character.charCount(-1) is 1; without it each padding entry
      // would add a char that does not exist and push i + result past the end of the string.
      if (letters[k] != NONE) {
        spanLength += Character.charCount(letters[k]);
      }
    }
    return spanLength;
  }

  /**
   * Char length of letters[0] together with the marks directly after it, e.g. a noon with its
   * shadda and vowel.
   */
  public static int getMatchLength(int[] letters) {
    // An empty window, or one that starts at the padding, matches nothing, so the caller gets 0
    // and does not advance.
    if (letters.length == 0 || letters[0] == NONE) {
      return 0;
    }
    int end = 1;
    // The loop stops at the first entry that is not a mark, or at the window's end. Example: noon
    // 0x0646, shadda 0x0651, fatha 0x064E, then a space gives end 3 and a length of 3 chars.
    while (end < letters.length && isMark(letters[end])) {
      end++;
    }
    return getSpanLength(letters, end);
  }

  /** True for a combining mark such as a vowel, tanween, shadda or sukun. */
  public static boolean isMark(int c) {
    // Tests the Unicode category Mn, so SUPERSCRIPT_ALEF, ALT_SUKUN and the small meems count as
    // marks too; the NONE check keeps the padding out.
    return c != NONE && Character.getType(c) == Character.NON_SPACING_MARK;
  }

  /** True for an Arabic letter, which can carry a tanween. */
  public static boolean isArabicLetter(int c) {
    // The three ranges are 0x0621 to 0x063A, 0x0641 to 0x064A and 0x0671 to 0x06D3. Tatweel
    // 0x0640, the marks 0x064B to 0x0652 and 0x0670 fall between them, so a mark is never taken
    // for a letter.
    return (c >= 0x0621 && c <= 0x063A)
        || (c >= 0x0641 && c <= 0x064A)
        || (c >= 0x0671 && c <= 0x06D3);
  }

  /** True for a letter whose tanween can start Iqlab. */
  public static boolean isIqlabTanweenLetter(int c) {
    // Accepts exactly what isArabicLetter accepts, as do the Idgham and Ikhfa tanween predicates
    // below.
    return isArabicLetter(c);
  }

  /** True for a letter whose tanween can start Idgham. */
  public static boolean isIdghamTanweenLetter(int c) {
    return isArabicLetter(c);
  }

  /** True for a letter whose tanween can start Ikhfa. */
  public static boolean isIkhfaTanweenLetter(int c) {
    return isArabicLetter(c);
  }

  /** True for one of the fifteen Ikhfa letters or an accepted kaf form. */
  public static boolean isIkhfaLetter(int c) {
    // These are plain equality checks on one entry, so a letter that carries marks must be tested
    // on its base entry. FARSI_YEH, noon and meem return false.
    return c == TEH || c == THEH || c == JEEM || c == DAL || c == THAL || c == ZAIN
        || c == SEEN || c == SHEEN || c == SAD || c == DAD || c == TAH || c == ZAH
        || c == FEH || c == QAF || c == KAF || c == KEHEH
        || c == SWASH_KAF;
  }

  /** True for a Qalqalah letter: qaf, tah, beh, jeem or dal. */
  public static boolean isQalqalahLetter(int c) {
    return c == QAF || c == TAH || c == BEH || c == JEEM || c == DAL;
  }
}
