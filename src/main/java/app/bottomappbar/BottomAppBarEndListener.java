/*
 * Animator listener tied to one BottomAppBar. When an animation starts it increments the bar's k0.
 * When it ends it calls the static BottomAppBar.w with the bar and then sets f0 to null.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarEndListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarEndListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.w(this.bottomAppBar);
        this.bottomAppBar.f0 = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ++bottomAppBar.k0;
    }
}
