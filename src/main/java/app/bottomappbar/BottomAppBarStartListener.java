/*
 * Animator listener bound to one BottomAppBar that acts only when an animation starts. The end and
 * cancel callbacks keep the adapter's empty defaults.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarStartListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarStartListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.getClass();

        throw null;
    }
}
