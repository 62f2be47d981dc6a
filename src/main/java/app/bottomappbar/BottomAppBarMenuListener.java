/*
 * Animator listener that runs only when the animation finishes without a cancel. It swaps in a
 * pending menu if there is one, then positions the ActionMenuView horizontally through
 * BottomAppBarTranslateTask, passing on the position and flag it was built with.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarMenuListener extends AnimatorListenerAdapter {

    public boolean cancelled;
    public final ActionMenuView menuView;
    public final int menuPosition;
    public final boolean animate;

    public final BottomAppBar bottomAppBar;

    public BottomAppBarMenuListener(
        final BottomAppBar bottomAppBar,
        final ActionMenuView menuView,
        final int menuPosition,
        final boolean menuAction
    ) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.menuPosition = menuPosition;
        this.animate = menuAction;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator still calls onAnimationEnd after a cancel, so this flag is what stops the menu
        // swap and repositioning from running in that case.
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            final BottomAppBar bAppBar = this.bottomAppBar;
            final int pendingMenuResId = bAppBar.l0;
            // A nonzero l0 counts as pending. It is reset to 0 first, then the menu is cleared and
            // n is called with the saved value.
            final boolean hideOnFabAction = pendingMenuResId != 0;
            if (pendingMenuResId != 0) {
                bAppBar.l0 = 0;
                bAppBar.getMenu().clear();
                bAppBar.n(pendingMenuResId);
            }

            this.bottomAppBar.getClass();
            final BottomAppBarTranslateTask bottomAppBarTask = new BottomAppBarTranslateTask(
                bottomAppBar,
                menuView,
                menuPosition,
                animate
            );
            // After a swap the task is posted to the menu view's queue, so it runs after this
            // callback returns. With no swap it runs at once.
            if (hideOnFabAction) {
                this.menuView.post(bottomAppBarTask);
            } else {
                bottomAppBarTask.run();
            }
        }
    }
}
