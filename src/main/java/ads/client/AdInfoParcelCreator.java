/*
 * Rebuilds an AdInfoParcel from a parcel in a tagged-field layout. ParcelReader.readHeader gives
 * the end offset, and the loop reads one field header at a time until it reaches that offset. Each
 * header selects one of four slots, and unknown ids are skipped rather than rejected.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class AdInfoParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Fields that are absent keep these defaults: false, null, null and 0. If an id repeats,
        // the later value overwrites the earlier one.
        boolean flag = false;
        String primary = null;
        String secondary = null;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) header;
            if (c == 1) {
                primary = ParcelReader.readString(parcel, header);
            } else if (c == 2) {
                flag = ParcelReader.readBoolean(parcel, header);
            } else if (c == 3) {
                number = ParcelReader.readInt(parcel, header);
            } else if (c != 4) {
                ParcelReader.skip(parcel, header);
            } else {
                secondary = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // The arguments follow field-id order: 1, 2, 3, then 4.
        return new AdInfoParcel(primary, flag, number, secondary);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AdInfoParcel[i];
    }
}
