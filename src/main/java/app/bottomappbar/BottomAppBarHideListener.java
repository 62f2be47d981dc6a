/*
 * Animator listener tied to one BottomAppBar. It increments k0 when the animation starts. When it
 * ends it calls BottomAppBar.w and checks the bar reference through getClass, which throws
 * NullPointerException on null. It then sets g0 to null.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarHideListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarHideListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.w(this.bottomAppBar);
        this.bottomAppBar.getClass();
        this.bottomAppBar.g0 = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ++bottomAppBar.k0;
    }
}
