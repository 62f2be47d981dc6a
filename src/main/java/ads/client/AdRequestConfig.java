/*
 * Holds ad targeting settings in final fields and returns each one unchanged through a
 * TargetingOptions getter, with no checks on the inputs.
 */
package ads.client;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import targeting.TargetingOptions;

public final class AdRequestConfig implements TargetingOptions {
    /**
     * Date is mutable, and getBirthDate hands out the same instance that was given to the
     * constructor.
     */
    public final Date birthDate;
    public final int gender;
    /**
     * The caller's set is stored by reference, not copied, so later changes to that set show
     * through getKeywords. The parameter is a raw Set, so its element type is not checked here.
     */
    public final Set<String> keywords;
    public final Location location;
    public final boolean designedForChildren;
    public final int tagForUnderAge;
    public final boolean designedForFamilies;

    public AdRequestConfig(Date birthDate, int gender, Set keywords, Location location, boolean designedForChildren, int tagForUnderAge, boolean designedForFamilies, String extra) {
        this.birthDate = birthDate;
        this.gender = gender;
        this.keywords = keywords;
        this.location = location;
        this.designedForChildren = designedForChildren;
        this.tagForUnderAge = tagForUnderAge;
        this.designedForFamilies = designedForFamilies;
    }

    @Override
    public final Set<String> getKeywords() {
        return this.keywords;
    }

    @Override
    @Deprecated
    public final boolean isDesignedForFamilies() {
        return this.designedForFamilies;
    }

    @Override
    @Deprecated
    public final Date getBirthDate() {
        return this.birthDate;
    }

    @Override
    public final boolean isDesignedForChildren() {
        return this.designedForChildren;
    }

    @Override
    public final Location getLocation() {
        return this.location;
    }

    @Override
    @Deprecated
    public final int getGender() {
        return this.gender;
    }

    @Override
    public final int getTagForUnderAge() {
        return this.tagForUnderAge;
    }
}
