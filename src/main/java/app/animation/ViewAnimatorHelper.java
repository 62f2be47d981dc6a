/*
 * Wraps one View in a weak reference and forwards each call to that view's ViewPropertyAnimator
 * from view.animate(). The setters return the helper, so calls can be chained. Once the view has
 * been garbage collected, every method does nothing, and the setters still return the helper. The
 * listener methods turn the platform Animator callbacks into the androidx callback interfaces,
 * passing the wrapped view instead of the animator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import java.lang.ref.WeakReference;

public final class ViewAnimatorHelper {
    /**
     * Held weakly so the helper does not keep the view alive; each method reads it again because
     * it can clear at any time.
     */
    public WeakReference<View> viewRef;

    public ViewAnimatorHelper(final View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Only queues the alpha target on the view's animator; the animation starts the way
     * ViewPropertyAnimator normally starts it.
     */
    public ViewAnimatorHelper setAlpha(final float f) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().alpha(f);
        }
        return this;
    }

    public void cancel() {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public ViewAnimatorHelper setDuration(final long n) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(n);
        }
        return this;
    }

    public ViewAnimatorHelper setAnimationListener(final ViewPropertyAnimatorListener animationCallbacks) {
        View view = this.viewRef.get();
        if (view != null) {
            this.applyListener(view, animationCallbacks);
        }
        return this;
    }

    /**
     * Callers pass a view they have already checked is not null. Each adapter method passes the
     * captured view to the callback and drops the Animator argument.
     */
    public final void applyListener(final View view, final ViewPropertyAnimatorListener callbacks) {
        if (callbacks != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(final Animator animator) {
                    callbacks.onAnimationCancel(view);
                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    callbacks.onAnimationEnd(view);
                }

                @Override
                public void onAnimationStart(final Animator animator) {
                    callbacks.onAnimationStart(view);
                }
            });
        } else {
            // A null callback object removes whatever listener an earlier call installed.
            view.animate().setListener(null);
        }
    }

    public ViewAnimatorHelper setUpdateCallback(final ViewPropertyAnimatorUpdateListener invalidateCallback) {
        final View view = this.viewRef.get();
        // ViewPropertyAnimator.setUpdateListener exists only from API 19, so on older devices the
        // whole call is skipped and no update callback is ever delivered.
        if (view != null && Build.VERSION.SDK_INT >= 19) {
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
            if (invalidateCallback != null) {
                animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                        invalidateCallback.onAnimationUpdate(view);
                    }
                };
            } else {
                animatorUpdateListener = null;
            }
            // Passing null here clears an update listener set by an earlier call.
            view.animate().setUpdateListener(animatorUpdateListener);
        }
        return this;
    }

    public ViewAnimatorHelper setTranslationY(final float f) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().translationY(f);
        }
        return this;
    }
}
