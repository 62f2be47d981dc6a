/*
 * Reads a VersionParcel back by scanning fields up to the header's end offset and keeping only
 * field id 2.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class VersionParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Stays 0 when no field with id 2 is present; if that id occurs twice, the later value
        // wins.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 2) {
                ParcelReader.skip(parcel, header);
            } else {
                i = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new VersionParcel(i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new VersionParcel[i];
    }
}
