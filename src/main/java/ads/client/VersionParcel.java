/*
 * A parcelable wrapping one int, written as a single tagged field inside a ParcelWriter header and
 * read back by VersionParcelCreator.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import parcel.ParcelWriter;

public final class VersionParcel extends ParcelableBase {
    public static final Parcelable.Creator<VersionParcel> CREATOR = new VersionParcelCreator();
    public final int value;

    public VersionParcel(int value) {
        this.value = value;
    }

    @Override // parcel.ParcelableBase
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        int value = this.value;
        // field 2, 4 bytes long
        parcel.writeInt(262146);
        parcel.writeInt(value);
        ParcelWriter.endHeader(parcel, header);
    }
}
