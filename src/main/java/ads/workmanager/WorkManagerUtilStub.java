/*
 * Decodes incoming binder transactions into calls on WorkManagerUtil and writes each result into
 * the reply parcel.
 */
package ads.workmanager;

import android.os.Parcel;

import m4.a_2;

import ads.client.g9_2;
import ads.client.h9_2;

public abstract class WorkManagerUtilStub extends g9_2 implements WorkManagerUtil {
    public WorkManagerUtilStub() {
        super("com.google.android.gms.ads.internal.util.IWorkManagerUtil");
    }

    @Override
    public final boolean C(int transactionCode, Parcel data, Parcel reply, int flags) {
        // Code 1 reads a binder then two strings, in the order the caller wrote them, and replies
        // with a no-exception header followed by 1 or 0; code 2 reads only the binder; any other
        // code returns false as unhandled.
        if (transactionCode == 1) {
            a_2 asInterface = a_2.a_3.D(data.readStrongBinder());
            String readString = data.readString();
            String readString2 = data.readString();
            boolean isScheduled = isScheduled(asInterface, readString, readString2);
            reply.writeNoException();
            ClassLoader classLoader = h9_2.a;
            reply.writeInt(isScheduled ? 1 : 0);
        } else if (transactionCode != 2) {
            return false;
        } else {
            a_2 asInterface2 = a_2.a_3.D(data.readStrongBinder());
            scheduleWork(asInterface2);
            reply.writeNoException();
        }
        return true;
    }
}
