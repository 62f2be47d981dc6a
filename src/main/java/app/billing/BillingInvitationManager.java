/*
 * Decides, each time a scheduled lifecycle task runs for an activity, whether to show a remove-ads
 * invitation dialog or an invitation interstitial, and for which group. The constructor sets up
 * one display-counter holder per kind of invitation and schedules a single queued task on the
 * application's lifecycle manager. When the task runs, a group is eligible if its flag is on and
 * none of its subscriptions is purchased. The eligible groups are shuffled, and the first one
 * whose display counter allows it is shown. The dialog is always tried first; the interstitial is
 * tried only when no dialog group was picked.
 */
package app.billing;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.quanoria.android.apps.billing.invitation.lib.android.interstitial.InvitationInterstitialActivity;
import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

import billing2.BillingClient;
import billing2.BillingClientImpl;
import billing2.PurchaseItem;

import billing.BillingSetup;

import app.activity.CounterReference;
import app.activity.ManagerHolder;
import app.activity.ShowInvitationCoroutine;

import app.billing.BillingInvitation.InvitationData;

import app.lifecycle2.LifecycleTasks;

import removeads.RemoveAdsDialogCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class BillingInvitationManager {

    public final Set<InvitationData> invitations;

    public final Function1<Integer, Unit> onResult;

    /**
     * Display counters for the dialog, kept separate from the interstitial counters by the key
     * string given at construction.
     */
    public final ManagerHolder removeAdsRepository;

    public final ManagerHolder interstitialRepository;

    public BillingInvitationManager(final Application application, final Set<InvitationData> invitations, final Function1<? super Integer, Unit> onResult) {
        this.invitations = invitations;
        this.onResult = (Function1<Integer, Unit>) onResult;
        // Both holders share this application-wide lifecycle manager, which is also where the task
        // below is scheduled.
        final LifecycleTasks lifecycleManager = LifecycleTasks.LifecycleManagerProvider.INSTANCE.provide(application);
        this.removeAdsRepository = new ManagerHolder(lifecycleManager, "removeAdsInvitationDialog");
        this.interstitialRepository = new ManagerHolder(lifecycleManager, "invitationInterstitialActivity");
        final LifecycleTasks.QueuedTask queuedTask = new LifecycleTasks.QueuedTask() {
            // Returns 2 when an invitation group was picked for this activity, 0 otherwise.
            @Override
            public int run(final FragmentActivity activity, final Function0<Unit> completion) {
                final ArrayList<InvitationData> list = new ArrayList<>();
                for (final InvitationData invitationGroup : BillingInvitationManager.this.invitations) {
                    boolean eligible;
                    if (invitationGroup.removeAdsInvitationDialogEnabled) {
                        final int groupId = invitationGroup.groupId;
                        // The billing client must already be set up before the task runs;
                        // otherwise the task throws instead of silently skipping the group.
                        final BillingClient client = BillingSetup.client;
                        if (client == null) {
                            throw new IllegalArgumentException("Required value was null.".toString());
                        }
                        final BillingClientImpl billingClientImpl = (BillingClientImpl) client;
                        final ArrayList<PurchaseItem> list2 = new ArrayList<>();
                        // Collects only the subscriptions of this group; a group with no
                        // subscriptions at all leaves the list empty and so counts as not
                        // purchased.
                        for (final Object next2 : billingClientImpl.subscriptions) {
                            if (((PurchaseItem) next2).groupId == groupId) {
                                list2.add((PurchaseItem) next2);
                            }
                        }
                        boolean purchased = false;
                        for (final PurchaseItem purchaseItem : list2) {
                            if (billingClientImpl.isGroupPurchased(purchaseItem)) {
                                purchased = true;
                                break;
                            }
                        }
                        // Example: a group whose two subscriptions are both unpurchased is
                        // eligible; one purchased subscription excludes the whole group.
                        eligible = !purchased;
                    }
                    else {
                        eligible = false;
                    }
                    if (eligible) {
                        list.add(invitationGroup);
                    }
                }
                final List p = new ArrayList<>(list);
                // A random order means that, when several groups are eligible and allowed, the
                // same group is not always chosen first.
                Collections.shuffle(p);
                InvitationData pickedDialogGroup = null;
                for (final Object next : p) {
                    final InvitationData invitationGroup3 = (InvitationData) next;
                    final ManagerHolder managerHolder = BillingInvitationManager.this.removeAdsRepository;
                    final int groupId = invitationGroup3.groupId;
                    // The counter is checked per group id, so a group that has hit its display
                    // limit is skipped and the next shuffled group is tried.
                    final boolean allowed = managerHolder.displayCounter.check(groupId, new CounterReference(managerHolder)).isAllowed();
                    // If a dialog with this tag is already attached, no second one is launched,
                    // but the group is still taken as picked below and the interstitial step is
                    // skipped.
                    if (allowed && activity.getSupportFragmentManager().findFragmentByTag("RemoveAdsInvitationDialog") == null) {
                        // launchWhenStarted defers showing until the activity's lifecycle reaches
                        // STARTED.
                        LifecycleOwnerKt.getLifecycleScope(activity).launchWhenStarted(new RemoveAdsDialogCoroutine(groupId, activity, null));
                    }
                    if (allowed) {
                        pickedDialogGroup = invitationGroup3;
                        break;
                    }
                }
                if (pickedDialogGroup != null) {
                    return 2;
                }
                // The eligibility rule is the same as for the dialog, but it is driven by the
                // interstitial flag; a group can qualify for both.
                final ArrayList<InvitationData> list3 = new ArrayList<>();
                for (final InvitationData invitationGroup : BillingInvitationManager.this.invitations) {
                    boolean eligible;
                    if (invitationGroup.invitationInterstitialEnabled) {
                        final int groupId2 = invitationGroup.groupId;
                        final BillingClient client2 = BillingSetup.client;
                        if (client2 == null) {
                            throw new IllegalArgumentException("Required value was null.".toString());
                        }
                        final BillingClientImpl billingClientImpl2 = (BillingClientImpl) client2;
                        final ArrayList<PurchaseItem> list4 = new ArrayList<>();
                        for (final Object next4 : billingClientImpl2.subscriptions) {
                            if (((PurchaseItem) next4).groupId == groupId2) {
                                list4.add((PurchaseItem) next4);
                            }
                        }
                        boolean purchased = false;
                        for (final PurchaseItem purchaseItem : list4) {
                            if (billingClientImpl2.isGroupPurchased(purchaseItem)) {
                                purchased = true;
                                break;
                            }
                        }
                        eligible = !purchased;
                    }
                    else {
                        eligible = false;
                    }
                    if (eligible) {
                        list3.add(invitationGroup);
                    }
                }
                final List p2 = new ArrayList<>(list3);
                Collections.shuffle(p2);
                InvitationData pickedInterstitialGroup = null;
                for (final Object next : p2) {
                    final InvitationData invitationGroup5 = (InvitationData) next;
                    final ManagerHolder managerHolder = BillingInvitationManager.this.interstitialRepository;
                    final int groupId = invitationGroup5.groupId;
                    final boolean allowed = managerHolder.displayCounter.check(groupId, new CounterReference(managerHolder)).isAllowed();
                    if (allowed) {
                        // Unlike the dialog, there is no check for an interstitial that is already
                        // showing; the counter decision alone launches it.
                        LifecycleOwnerKt.getLifecycleScope(activity).launchWhenStarted(new ShowInvitationCoroutine(managerHolder, activity, groupId, null));
                    }
                    if (allowed) {
                        pickedInterstitialGroup = invitationGroup5;
                        break;
                    }
                }
                if (pickedInterstitialGroup != null) {
                    return 2;
                }
                // Reached when no shuffled group passed its counter in either step, including when
                // no group is eligible at all.
                return 0;
            }
        };
        // Scheduled with a 0.3 priority under the if-no-more-important policy.
        final LifecycleTasks.TaskPriority.IfNoMoreImportantPriority priority = new LifecycleTasks.TaskPriority.IfNoMoreImportantPriority(0.3);
        // This cast requires the provider to return LifecycleManagerImpl; any other implementation
        // fails here with ClassCastException.
        final LifecycleManagerImpl managerImpl = (LifecycleManagerImpl) lifecycleManager;
        managerImpl.schedule(queuedTask, priority);
        managerImpl.disabledActivityTypes.add(Reflection.getOrCreateKotlinClass(InvitationInterstitialActivity.class));
    }
}
