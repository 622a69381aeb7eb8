/*
 * Checks DisplayUtil's dp-to-pixel conversion at a fixed xxhdpi density, and its way of putting an
 * alpha in front of a hex colour.
 */
package app.prayer.util;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class DisplayUtilTest {

  @Test
  public void dpToPxUsesDensityAndRounds() {
    // xxhdpi has a density of 3, so 0.5 dp is 1.5 px. The expected 2.0 shows that the result is
    // rounded, with halves going up.
    assertEquals(2.0f, DisplayUtil.dpToPx(RuntimeEnvironment.getApplication(), 0.5f), 0f);
  }

  @Test
  public void addAlphaPrefixesTwoHexDigits() {
    // 0.5 × 255 = 127.5 gives 0x80, and 0.02 × 255 = 5.1 gives 0x05, so the alpha is always two
    // upper-case hex digits. A colour without a leading # comes back unchanged.
    assertEquals("#80FF0000", DisplayUtil.addAlpha("#FF0000", 0.5));
    assertEquals("#05FF0000", DisplayUtil.addAlpha("#FF0000", 0.02));
    assertEquals("FF0000", DisplayUtil.addAlpha("FF0000", 0.5));
  }
}
