/*
 * Robolectric tests of how WrapperView stacks a header, a divider and an item. Each case calls
 * update, measures with an exact width of 200 and an unspecified height, checks the measured
 * height and lays the view out at that size. The expected heights are the children's sums: 40 +
 * 100 = 140 with a header, 3 + 100 = 103 with the divider, and 0 when the item is gone.
 */
package se.emilsjolander.stickylistheaders;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WrapperViewTest {
  private final WrapperView wrapper = new WrapperView(RuntimeEnvironment.getApplication());
  private final View item = view(100);
  private final ColorDrawable divider = new ColorDrawable(0xFF000000);

  @Test
  public void headerComesBeforeItemAndReplacesDivider() {
    View header = view(40);
    // The last argument is the divider's height, 3 px, as the divider's bounds checked below
    // confirm.
    wrapper.update(item, header, divider, 3);
    measureAndLayout(140);
    assertEquals(new Rect(0, 0, 200, 40), bounds(header));
    assertEquals(new Rect(0, 40, 200, 140), bounds(item));

    // Reusing the wrapper without a header drops it and puts the divider above the item.
    wrapper.update(item, null, divider, 3);
    // Only the item remains a child; the divider is a drawable that the wrapper gives bounds to,
    // not a child view.
    assertEquals(1, wrapper.getChildCount());
    measureAndLayout(103);
    assertEquals(new Rect(0, 0, 200, 3), divider.getBounds());
    assertEquals(new Rect(0, 3, 200, 103), bounds(item));
  }

  @Test
  public void goneItemAddsNeitherItselfNorItsDivider() {
    item.setVisibility(View.GONE);
    wrapper.update(item, null, divider, 3);
    measureAndLayout(0);
  }

  private void measureAndLayout(int expectedHeight) {
    wrapper.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    assertEquals(expectedHeight, wrapper.getMeasuredHeight());
    wrapper.layout(0, 0, 200, expectedHeight);
  }

  private static View view(int height) {
    View view = new View(RuntimeEnvironment.getApplication());
    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    return view;
  }

  private static Rect bounds(View view) {
    return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
  }
}
