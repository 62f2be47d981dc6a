/*
 * Shows subscription products in a RecyclerView, one row per BillingProduct, and handles taps on
 * each row's action button. onBindViewHolder fills in the title, the description, a
 * price-per-period line and the button label. The label depends on whether this product or another
 * product in the list is purchased, which findOtherActivePurchase works out. The adapter itself is
 * the click listener for every button. Each button carries its row position as a tag, and onClick
 * uses it either to open the Play Store subscription page for an owned product or to start a
 * purchase through PurchaseLauncher.
 */
package app.billing.subscriptions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BillingExtensionsKt;

import com.android.billingclient.api.Purchase;
import com.melralor.white.noise.lullabies.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import billing2.BillingClient;
import billing2.BillingProduct;
import billing2.PeriodFormatter;
import billing2.SubscriptionPeriod;

import analytics.Analytics;

public final class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> implements View.OnClickListener {
    /**
     * Backing list, read by position in every bind and click. The constructor stores the caller's
     * reference, so later changes to the list show up only after the usual RecyclerView notify
     * calls.
     */
    public final List<BillingProduct> products;
    /**
     * Supplies the activity for both click paths. When getActivity returns null, the tap does
     * nothing.
     */
    public final Fragment fragment;
    public final BillingClient billingClient;

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    @NonNull
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The
        // parent is still passed so the item layout's layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.billing_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        BillingProduct product = products.get(position);
        // A different purchased product gives the changePlan label. Otherwise this product's own
        // purchase state picks manage or purchase.
        BillingProduct otherActivePurchase = findOtherActivePurchase(product);
        if (otherActivePurchase != null) {
            Intrinsics.checkNotNullParameter(product, "mProduct");
            Context context = holder.view.getContext();
            holder.actionButton.setText(context.getString(R.string.changePlan));
        } else {
            Intrinsics.checkNotNullParameter(product, "mProduct");
            // A product counts as owned only when it has a Purchase and isPurchased reports true;
            // a non-null purchase alone is not enough.
            boolean isQuote = product.purchase != null && BillingExtensionsKt.isPurchased(product.purchase);
            Context context = holder.view.getContext();
            holder.actionButton.setText(context.getString(isQuote ? R.string.manage : R.string.purchase));
        }
        holder.titleView.setText(product.skuDetails.getTitle());
        holder.descriptionView.setText(product.skuDetails.getDescription());
        PeriodFormatter periodFormatter = holder.periodFormatter;
        String subscriptionPeriod = product.skuDetails.getSubscriptionPeriod();
        Intrinsics.checkNotNullExpressionValue(subscriptionPeriod, "mProduct.skuDetails.subscriptionPeriod");
        // The raw period string from skuDetails is parsed into the year, month and day counts read
        // below.
        SubscriptionPeriod period = periodFormatter.parse(subscriptionPeriod);
        TextView materialTextView = holder.priceView;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(product.skuDetails.getPrice());
        stringBuilder.append(" / ");
        PeriodFormatter periodFormatter1 = holder.periodFormatter;
        String string;

        periodFormatter1.getClass();
        Intrinsics.checkNotNullParameter(period, "period");

        // Label the billing period: years first, then months, then days
        int y = period.years;
        // Only the first non-zero unit is shown. Years 1 with months 6 gives just "1 " plus the
        // year text, and years 0 with months 3 gives "3 " plus the months text. When all three
        // counts are zero, the code falls through to "0 " plus the days text.
        if (y != 1) {
            if (y != 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(period.years);
                sb.append(' ');
                sb.append(periodFormatter1.context.getString(R.string.years));
                string = sb.toString();
            } else {
                int m = period.months;
                // A count of exactly 1 uses the singular resource, the same as for years and days.
                if (m == 1) {
                    string = Intrinsics.stringPlus("1 ", periodFormatter1.context.getString(R.string.month));
                } else if (m != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(period.months);
                    sb.append(' ');
                    sb.append(periodFormatter1.context.getString(R.string.months));
                    string = sb.toString();
                } else if (period.days == 1) {
                    string = Intrinsics.stringPlus("1 ", periodFormatter1.context.getString(R.string.day));
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(period.days);
                    sb.append(' ');
                    sb.append(periodFormatter1.context.getString(R.string.days));
                    string = sb.toString();
                }
            }
        } else {
            string = Intrinsics.stringPlus("1 ", periodFormatter1.context.getString(R.string.year));
        }
        // The final text is the price, then " / ", then the period label.
        stringBuilder.append(string);
        materialTextView.setText(stringBuilder.toString());

        Intrinsics.checkNotNullParameter(this, "onClickListener");
        // Holders are recycled, so the shared listener and the position tag must both be set on
        // every bind. onClick finds the product only through this tag.
        holder.actionButton.setOnClickListener(this);
        holder.actionButton.setTag(position);
    }

    /**
     * Only the list is null-checked; fragment and billingClient are stored as given.
     */
    public ProductAdapter(Fragment fragment, List<BillingProduct> list, BillingClient billingClient) {
        Intrinsics.checkNotNullParameter(list, "products");
        this.fragment = fragment;
        this.products = list;
        this.billingClient = billingClient;
    }

    /**
     * Returns another purchased product when the given one is not purchased itself, else null.
     */
    @Nullable
    public final BillingProduct findOtherActivePurchase(BillingProduct p) {
        if (p.purchase != null && BillingExtensionsKt.isPurchased(p.purchase)) {
            return null;
        }

        Iterable collection = products;
        // The first pass keeps every product not equal to p by equals. Any duplicates of p are
        // therefore dropped as well.
        Collection destination = new ArrayList();
        Iterator<Object> iterator = collection.iterator();


        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            if (!Intrinsics.areEqual(element, p)) {
                destination.add(element);
            }
        }

        BillingProduct product;
        // The second pass returns the first purchased product in list order, or null when none is
        // left.
        Iterator<BillingProduct> iterator2 = ((List<BillingProduct>) destination).iterator();
        while (true) {
            if (iterator2.hasNext()) {
                product = iterator2.next();
                if (product.purchase != null && BillingExtensionsKt.isPurchased(product.purchase)) {

                    break;
                }
            } else {
                product = null;
                break;
            }
        }

        return product;
    }

    @Override
    public void onClick(View view) {
        Object tag = null;
        if (view != null)
            tag = view.getTag();

        // Clicks from views without an Integer tag are ignored.
        Integer integer = (tag instanceof Integer) ? (Integer) tag : null;
        if (integer == null) {
            return;
        }

        // Tags outside the current list bounds are dropped instead of throwing.
        if (integer.intValue() >= 0 && integer.intValue() < this.products.size()) {
            BillingProduct product = this.products.get(integer);
            // An owned product opens its subscription management page. Anything else, including a
            // row labelled changePlan, goes to PurchaseLauncher below.
            if (product.purchase != null && BillingExtensionsKt.isPurchased(product.purchase)) {
                String packageName = null;
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }

                BillingProduct side = product;
                Purchase purchase = side.purchase;
                if (purchase != null) {
                    packageName = purchase.getPackageName();
                }

                // If the purchase gives no package name, no link is built and the tap does
                // nothing.
                if (packageName != null) {
                    String skuString = product.skuDetails.getSku();
                    Intrinsics.checkNotNullExpressionValue(skuString, "product.skuDetails.sku");
                    // Example: sku "monthly" and package "p" give
                    // ".../subscriptions?sku=monthly&package=p".
                    String url = "https://play.google.com/store/account/subscriptions?sku=" + skuString + "&package=" + packageName;

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));

                    // Starting the activity can throw when no app handles the link. Analytics are
                    // logged only after a successful start.
                    try {
                        activity.startActivity(intent);
                        int i = Analytics.state;
                        Analytics.Companion.tracker.logEvent("ManageSubscriptions");
                    } catch (Throwable ex) {
                        Intrinsics.checkNotNullParameter(activity, "<this>");
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, R.string.noApplicationToOpenWith, 0).show();
                    }
                }

                return;
            }

            FragmentActivity fragmentActivity = this.fragment.getActivity();
            if (fragmentActivity != null) {
                // The product is not owned, so this starts the purchase flow for it, passing the
                // adapter and the activity.
                PurchaseLauncher.launch(this, fragmentActivity, product);
            }
        }
    }
}
