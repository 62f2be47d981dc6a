/*
 * Sets the menu view's translationX to the value BottomAppBar.z returns for that view, the
 * position and the animate flag, all fixed at construction. BottomAppBarMenuListener either runs
 * it directly or posts it to the menu view after a menu swap.
 */
package app.bottomappbar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarTranslateTask implements Runnable {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int position;
    public final boolean animate;

    public BottomAppBarTranslateTask(
        final BottomAppBar bAppBar,
        final ActionMenuView menu,
        final int pos,
        final boolean anim
    ) {
        this.bottomAppBar = bAppBar;
        this.menuView = menu;
        this.position = pos;
        this.animate = anim;
    }

    @Override
    public void run() {
        final ActionMenuView menu = this.menuView;
        menu.setTranslationX(bottomAppBar.z(menu, position, animate));
    }
}
