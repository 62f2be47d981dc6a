/*
 * Holds the views of one product row, so binding does not search the layout again. The constructor
 * looks up the action button and the title, description and price text views by id, checks that
 * each one was found and casts it to its widget type. It also creates a PeriodFormatter from the
 * row's context, which ProductAdapter uses to parse and label billing periods.
 */
package app.billing.subscriptions;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.melralor.white.noise.lullabies.R;

import billing2.PeriodFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public final Button actionButton;
    public final MaterialTextView priceView;
    public final MaterialTextView descriptionView;
    public final MaterialTextView titleView;
    public final PeriodFormatter periodFormatter;
    public final View view;

    public ProductViewHolder(View v) {
        super(v);
        this.view = v;
        Context context = v.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // One formatter per holder, using the row view's context for its string lookups.
        this.periodFormatter = new PeriodFormatter(context);
        View findViewById = v.findViewById(R.id.actionButton);
        // Fails fast if the inflated layout has no view with this id; the cast that follows
        // assumes that view is a Button.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.actionButton)");
        this.actionButton = (Button) findViewById;
        View findViewById2 = v.findViewById(R.id.productTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.productTitle)");
        this.titleView = (MaterialTextView) findViewById2;
        View findViewById3 = v.findViewById(R.id.productDescription);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.productDescription)");
        this.descriptionView = (MaterialTextView) findViewById3;
        View findViewById4 = v.findViewById(R.id.productPrize);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.productPrize)");
        this.priceView = (MaterialTextView) findViewById4;
    }
}
