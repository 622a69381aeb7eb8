/* Stand-in for the fragment-stack library's animator: slides in from the top, out to the top. */
package me.yokeyword.fragmentation.anim;

import com.my.ie.muslim.app.R;

public class ReverseVerticalAnimator extends FragmentAnimator {
    public ReverseVerticalAnimator() {
        super(R.anim.slide_in_from_top, 0, 0, R.anim.slide_out_to_top);
    }
}
