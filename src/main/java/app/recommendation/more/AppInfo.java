/*
 * Immutable value object describing one recommended app, passed between Android components through
 * Parcel. The constructor checks every field in a fixed order and throws IllegalArgumentException
 * naming the first one that fails, so any instance that exists has non-blank texts, a rating that
 * is null or between 1 and 5, and a firebaseUrl that is null or not blank. writeToParcel and
 * CREATOR must keep the same field order, and rebuilding from a Parcel runs the same checks again.
 */
package app.recommendation.more;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Equality, hashing and toString cover all six fields, so two instances with the same values are
 * interchangeable as map keys.
 */
public final class AppInfo implements Parcelable {

    public final String domain;

    public final String imageUrl;

    public final String name;

    public final String description;

    /**
     * Nullable; when present it must lie in the inclusive range 1.0 to 5.0.
     */
    public final Double rating;

    /**
     * Nullable, but a present value must contain a non-whitespace character.
     */
    public final String firebaseUrl;

    public AppInfo(String domain,
                   String imageUrl,
                   String name,
                   String description,
                   Double rating,
                   String firebaseUrl) {
        super();
        // Null is rejected for these four parameters before any field is assigned; rating and
        // firebaseUrl are allowed to be null.
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        this.domain = domain;
        this.imageUrl = imageUrl;
        this.name = name;
        this.description = description;
        this.rating = rating;
        this.firebaseUrl = firebaseUrl;

        // XOR with true negates isBlank, so notBlank is true only when the string has a
        // non-whitespace character.
        boolean notBlank = StringsKt.isBlank(this.domain) ^ true;
        if (!notBlank) {
            throw new IllegalArgumentException("Domain cannot be blank");
        } else {
            notBlank = StringsKt.isBlank(this.imageUrl) ^ true;
            if (!notBlank) {
                throw new IllegalArgumentException("ImageUrl cannot be blank");
            } else {
                notBlank = StringsKt.isBlank(this.name) ^ true;
                if (!notBlank) {
                    throw new IllegalArgumentException("Name cannot be blank");
                } else {
                    notBlank = StringsKt.isBlank(this.description) ^ true;
                    if (!notBlank) {
                        throw new IllegalArgumentException("Description cannot be blank");
                    } else {
                        boolean ratingValid;
                        ratingCheck:
                        {
                            // A null rating skips the range test and counts as valid. For example,
                            // 0.5 fails, and both 1.0 and 5.0 pass because the bounds are
                            // inclusive.
                            if (this.rating != null) {
                                double ratingValue = this.rating;
                                if (!(ratingValue >= 1.0D && ratingValue <= 5.0D)) {
                                    ratingValid = false;
                                    break ratingCheck;
                                }
                            }

                            ratingValid = true;
                        }

                        if (!ratingValid) {
                            throw new IllegalArgumentException("Rating has to be between 1 and 5");
                        } else {
                            boolean firebaseUrlValid;
                            // Null passes, but an empty or all-whitespace string such as "  "
                            // fails.
                            if (this.firebaseUrl != null) {
                                firebaseUrlValid = StringsKt.isBlank(this.firebaseUrl) ^ true;
                            } else {
                                firebaseUrlValid = true;
                            }

                            if (!firebaseUrlValid) {
                                throw new IllegalArgumentException("FirebaseUrl cannot be blank");
                            }
                        }
                    }
                }
            }
        }
    }

    public String toString() {
        return new StringBuilder("AppInfo(domain=").append(this.domain).append(", imageUrl=").append(this.imageUrl)
                .append(", name=").append(this.name).append(", description=").append(this.description)
                .append(", rating=").append(this.rating).append(", firebaseUrl=").append(this.firebaseUrl)
                .append(')').toString();
    }

    public int hashCode() {
        // Uses the usual 31-multiplier fold, with 0 standing in for a null rating or firebaseUrl,
        // so equal objects always hash alike.
        return ((((this.domain.hashCode() * 31 + this.imageUrl.hashCode()) * 31 + this.name.hashCode()) * 31 + this.description.hashCode()) * 31 + (this.rating == null ? 0 : this.rating.hashCode())) * 31 + (this.firebaseUrl == null ? 0 : this.firebaseUrl.hashCode());
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AppInfo) {
                AppInfo that = (AppInfo) other;
                // Intrinsics.areEqual compares nulls safely, which lets two null ratings or null
                // firebaseUrls count as equal.
                if (Intrinsics.areEqual(this.domain, that.domain) && Intrinsics.areEqual(this.imageUrl, that.imageUrl) && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.rating, that.rating) && Intrinsics.areEqual(this.firebaseUrl, that.firebaseUrl)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public int describeContents() {
        // Zero because the object carries no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.domain);
        out.writeString(this.imageUrl);
        out.writeString(this.name);
        out.writeString(this.description);
        // The rating is written as a presence flag followed by the value only when it is present,
        // because a nullable Double has no direct Parcel form.
        if (this.rating == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(this.rating);
        }

        out.writeString(this.firebaseUrl);
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        public AppInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads follow exactly the write order
            // in writeToParcel. A flag of 0 gives a null rating without reading a double. A bad
            // parcel fails in the constructor.
            return new AppInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readDouble(), parcel.readString());
        }

        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
