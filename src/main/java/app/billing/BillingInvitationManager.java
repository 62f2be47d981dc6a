package app.billing;

import android.app.Application;

import androidx.fragment.app.r_2;

import com.quanoria.android.apps.billing.invitation.lib.android.interstitial.InvitationInterstitialActivity;
import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

import billing2.BillingClient;
import billing2.BillingClientImpl;

import billing.BillingSetup;

import interstitial.InterstitialQuery;
import app.activity.ManagerHolder;
import app.activity.ShowInvitationCoroutine;
import interstitial.ShowInvitationHandler;

import invitationdata.InvitationGroup;

import lifecycle.LifecycleManager;

import purchase.PurchaseItem;

import removeads.RemoveAdsDialogCoroutine;
import removeads.RemoveAdsQuery;
import removeads.RemoveAdsRepository;
import removeads.RemoveAdsRepositoryImpl;

import m8.k_2;

import v8.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Each run of its lifecycle task picks at most one invitation. A remove-ads dialog comes first,
 * and an interstitial is tried only when no dialog group was allowed.
 */
public final class BillingInvitationManager implements ConnectionProvider {

    public final Set<InvitationGroup> invitations;

    public final l_2<Integer, k_2> onResult;

    public final RemoveAdsRepository removeAdsRepository;

    public final ShowInvitationHandler interstitialRepository;

    public BillingInvitationManager(final Application application, final Set<InvitationGroup> invitations, final l_2<? super Integer, k_2> onResult) {
        this.invitations = invitations;
        this.onResult = (l_2<Integer, k_2>) onResult;
        final int flags = LifecycleManager.FLAGS;
        // The lifecycle manager is process-wide. It is created from this application only when
        // none exists yet; otherwise the existing one is reused.
        LifecycleManager lifecycleManager = LifecycleManager.ManagerImplHolder.instance;
        if (lifecycleManager == null) {
            lifecycleManager = new LifecycleManagerImpl(application);
            LifecycleManager.ManagerImplHolder.instance = lifecycleManager;
        }
        this.removeAdsRepository = new RemoveAdsRepositoryImpl(lifecycleManager);
        this.interstitialRepository = new ManagerHolder(lifecycleManager);
        final LifecycleManager.QueuedTask queuedTask = new LifecycleManager.QueuedTask() {
            // Returns 2 when an invitation group was picked for this activity, 0 otherwise.
            @Override
            public int run(final r_2 activity, final v8.a_2<k_2> completion) {
                // A group is dialog-eligible only if its dialog flag is set and none of the
                // subscriptions with its groupId is purchased. A group with no matching
                // subscriptions counts as not purchased.
                final ArrayList<InvitationGroup> list = new ArrayList<>();
                for (final InvitationGroup invitationGroup : BillingInvitationManager.this.invitations) {
                    boolean eligible;
                    if (invitationGroup.removeAdsInvitationDialogEnabled) {
                        final int groupId = invitationGroup.groupId;
                        // The billing client must be set up before this task runs, or the task
                        // throws IllegalArgumentException.
                        final BillingClient client = BillingSetup.client;
                        if (client == null) {
                            throw new IllegalArgumentException("Required value was null.".toString());
                        }
                        final BillingClientImpl billingClientImpl = (BillingClientImpl) client;
                        final ArrayList<PurchaseItem> list2 = new ArrayList<>();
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
                        eligible = !purchased;
                    }
                    else {
                        eligible = false;
                    }
                    if (eligible) {
                        list.add(invitationGroup);
                    }
                }
                final List p = n8.f_2.p(list);
                // Shuffling varies which eligible group is tried first on each run, instead of
                // always following set order.
                Collections.shuffle(p);
                InvitationGroup pickedDialogGroup = null;
                for (final Object next : p) {
                    final InvitationGroup invitationGroup3 = (InvitationGroup) next;
                    final RemoveAdsRepositoryImpl removeAdsRepositoryImpl = (RemoveAdsRepositoryImpl) BillingInvitationManager.this.removeAdsRepository;
                    final int groupId = invitationGroup3.groupId;
                    // The display counter decides per group whether it may be shown now; the first
                    // allowed group ends the search.
                    final boolean allowed = removeAdsRepositoryImpl.displayCounter.check(groupId, new RemoveAdsQuery(removeAdsRepositoryImpl)).isAllowed();
                    // If "RemoveAdsInvitationDialog" is already found, nothing new is launched.
                    // The group still counts as picked, so the run returns 2 and skips the
                    // interstitial.
                    if (allowed && activity.o().I("RemoveAdsInvitationDialog") == null) {
                        d6.z0_2.i(activity).j(new RemoveAdsDialogCoroutine(groupId, activity, null));
                    }
                    if (allowed) {
                        pickedDialogGroup = invitationGroup3;
                        break;
                    }
                }
                if (pickedDialogGroup != null) {
                    return 2;
                }
                // Interstitial fallback, reached only when no dialog group was allowed.
                // Eligibility repeats the purchase check but uses the interstitial flag.
                final ArrayList<InvitationGroup> list3 = new ArrayList<>();
                for (final InvitationGroup invitationGroup : BillingInvitationManager.this.invitations) {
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
                final List p2 = n8.f_2.p(list3);
                Collections.shuffle(p2);
                InvitationGroup pickedInterstitialGroup = null;
                for (final Object next : p2) {
                    final InvitationGroup invitationGroup5 = (InvitationGroup) next;
                    final ManagerHolder managerHolder = (ManagerHolder) BillingInvitationManager.this.interstitialRepository;
                    final int groupId = invitationGroup5.groupId;
                    final boolean allowed = managerHolder.displayCounter.check(groupId, new InterstitialQuery(managerHolder)).isAllowed();
                    // Only the first allowed group launches an interstitial, so one run never
                    // shows more than one.
                    if (allowed) {
                        d6.z0_2.i(activity).j(new ShowInvitationCoroutine(managerHolder, activity, groupId, null));
                    }
                    if (allowed) {
                        pickedInterstitialGroup = invitationGroup5;
                        break;
                    }
                }
                if (pickedInterstitialGroup != null) {
                    return 2;
                }
                return 0;
            }
        };
        final LifecycleManager.TaskPriority.IfNoMoreImportantThan priority = new LifecycleManager.TaskPriority.IfNoMoreImportantThan(0.3);
        final LifecycleManagerImpl managerImpl = (LifecycleManagerImpl) lifecycleManager;
        managerImpl.scheduleTask(queuedTask, priority);
        final a9.b_2 interstitialActivityClass = w8.l_2.a(InvitationInterstitialActivity.class);
        managerImpl.disabledActivities.add(interstitialActivityClass);
    }
}
