/* Stand-in for the fragment-stack library's animator: slides in from the bottom, out to the bottom. */
package me.yokeyword.fragmentation.anim;

import com.my.ie.muslim.app.R;

public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
        super(R.anim.slide_in_from_bottom, 0, 0, R.anim.slide_out_to_bottom);
    }
}
