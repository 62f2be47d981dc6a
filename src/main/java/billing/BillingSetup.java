/*
 * Holds one process-wide billing client, built once from a set of purchase groups, and answers
 * whether a group is unlocked. initialize turns each PurchaseGroup into a PurchaseItem and stores
 * a new BillingClientImpl in the static field. A second call to initialize throws. isGroupEnabled
 * must run after initialize or it throws. It filters the client's subscriptions by group id and
 * asks the client about each match.
 */
package billing;

import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import billing2.BillingClient;
import billing2.BillingClientImpl;
import billing2.PurchaseItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BillingSetup {
  /**
   * Stays null until initialize succeeds; it is public, so other code can read or replace it.
   */
  public static BillingClient client;

  public static final void initialize(Application application, final String appKey, final Set<PurchaseGroup> dataSet) {
    if ((client == null) == true) {
      // Sized to the group count; items follow the set's iteration order, which the LinkedHashSet
      // below keeps.
      ArrayList<PurchaseItem> itemSet = new ArrayList<>(dataSet.size());
      for (final PurchaseGroup data : dataSet) {
        {
          itemSet.add(new PurchaseItem(data.groupId, data.scuIdSet, data.onPurchaseAction));
        }
      }
      client = new BillingClientImpl(application, appKey, new LinkedHashSet<>(itemSet));
    } else {
      // Thrown on any call after the first, leaving the existing client unchanged.
      throw new IllegalArgumentException("Billing lib already initialized");
    }

  }

  // True when at least one item of the given group passes the client's purchase check.
  public static final boolean isGroupEnabled(final int groupId) {
    BillingClient client1 = client;
    if (client1 == null) {
      throw new IllegalArgumentException("Required value was null.");
    }

    // Any client that is not a BillingClientImpl makes this cast fail with ClassCastException.
    BillingClientImpl client = (BillingClientImpl) client1;
    List<PurchaseItem> groupItems = new ArrayList<>();
    for (PurchaseItem item : client.subscriptions) {
      if (item.groupId == groupId) {
        groupItems.add(item);
      }
    }
    // An unknown group id leaves the list empty, so the method returns false.
    if (!groupItems.isEmpty()) {
      for (PurchaseItem item : groupItems) {
        if (client.isGroupPurchased(item)) {
          return true;
        }
      }
    }
    return false;
  }

  public static final class PurchaseGroup {
    public final int groupId;
    public final Set<String> scuIdSet;
    public final Function0<Unit> onPurchaseAction;

    public PurchaseGroup(final int groupId, final Set<String> scuIdSet, final Function0<Unit> onPurchaseAction) {
      super();
      {
        this.groupId = groupId;
        this.scuIdSet = scuIdSet;
        this.onPurchaseAction = onPurchaseAction;
      }
    }

    @Override
    public boolean equals(final Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof PurchaseGroup)) {
        return false;
      } else {
        final PurchaseGroup g = (PurchaseGroup) other;
        if (this.groupId != g.groupId) {
          return false;
        } else if (!Objects.equals(this.scuIdSet, g.scuIdSet)) {
          return false;
        } else if (!Objects.equals(this.onPurchaseAction, g.onPurchaseAction)) {
          return false;
        } else {
          return true;
        }
      }
    }

    @Override
    public int hashCode() {
      // Uses the same fields as equals, so groups that are equal also hash the same.
      return (this.groupId * 31 + this.scuIdSet.hashCode()) * 31 + this.onPurchaseAction.hashCode();
    }

    @Override
    public String toString() {
      final StringBuilder b = new StringBuilder();
      b.append("Data(groupId=");
      b.append(this.groupId);
      b.append(", scuIdSet=");
      b.append(this.scuIdSet);
      b.append(", onPurchaseAction=");
      b.append(this.onPurchaseAction);
      b.append(')');
      return b.toString();
    }
  }
}
