/*
 * Holds the single invitation manager for the process and the value type that describes one
 * invitation group. initialize must be called once, before the static instance is used; a second
 * call throws. Each InvitationData pairs a group id with two on/off switches: one for the
 * remove-ads dialog and one for the interstitial. They compare by value, so a Set keeps only
 * distinct configurations.
 */
package app.billing;

import android.app.Application;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BillingInvitation {

    /**
     * Stays null until initialize succeeds and is then never replaced.
     */
    public static BillingInvitationManager instance;

    public static final class InvitationData {

        public final int groupId;

        public final boolean removeAdsInvitationDialogEnabled;

        public final boolean invitationInterstitialEnabled;

        // Bits 2 and 4 of defaultsMask replace the matching flag with its default value true.
        public InvitationData(final int groupId, final boolean removeAdsInvitationDialogEnabled, final boolean invitationInterstitialEnabled, final int defaultsMask) {
            // Worked example: defaultsMask 6 (0x2 | 0x4) forces both flags to true whatever is
            // passed; mask 0 keeps both passed values; mask 2 forces only the dialog flag.
            final boolean b = (defaultsMask & 0x2) != 0x0 ? true : removeAdsInvitationDialogEnabled;
            final boolean b2 = (defaultsMask & 0x4) != 0x0 ? true : invitationInterstitialEnabled;
            this.groupId = groupId;
            this.removeAdsInvitationDialogEnabled = b;
            this.invitationInterstitialEnabled = b2;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof InvitationData)) {
                return false;
            }
            final InvitationData invitationData = (InvitationData)o;
            // All three fields take part, so two entries for the same group that differ in one
            // flag count as distinct set members.
            return this.groupId == invitationData.groupId && this.removeAdsInvitationDialogEnabled == invitationData.removeAdsInvitationDialogEnabled && this.invitationInterstitialEnabled == invitationData.invitationInterstitialEnabled;
        }

        @Override
        public int hashCode() {
            int groupId = this.groupId;
            // Standard 31-multiplier combination; for groupId 5, dialog true and interstitial
            // false it gives (5*31+1)*31+0 = 4836.
            final int removeAdsInvitationDialogEnabled = (groupId * 31 + (this.removeAdsInvitationDialogEnabled ? 1 : 0)) * 31;
            return removeAdsInvitationDialogEnabled + (this.invitationInterstitialEnabled ? 1 : 0);
        }

        @Override
        public String toString() {
            final StringBuilder append = new StringBuilder("Data(groupId=").append(this.groupId).append(", removeAdsInvitationDialogEnabled=").append(this.removeAdsInvitationDialogEnabled).append(", invitationInterstitialEnabled=");
            append.append(this.invitationInterstitialEnabled);
            append.append(')');
            return append.toString();
        }
    }

    /**
     * Builds the manager from the entries, which registers its task
     * during construction. An empty set still initializes, and equal entries have already
     * collapsed in the input set.
     */
    public static final void initialize(final Application application, final Set<InvitationData> invitations, final Function1<? super Integer, Unit> onResult) {
        // A repeated call throws IllegalArgumentException and leaves the first manager in place.
        if (instance == null) {
            // Copying into a LinkedHashSet keeps the caller's iteration order and shields the
            // manager from later changes to the caller's set.
            instance = new BillingInvitationManager(application, new LinkedHashSet<>(invitations), onResult);
            return;
        }
        throw new IllegalArgumentException("billing invitation lib already initialized".toString());
    }
}
