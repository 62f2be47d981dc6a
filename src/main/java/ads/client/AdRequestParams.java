/*
 * Freezes the values collected by an AdRequestBuilder into final fields at construction.
 */
package ads.client;

import android.location.Location;
import android.os.Bundle;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequestParams {
    public final Date birthday;
    public final List<String> tags;
    public final Bundle extras;
    public final int gender;
    public final Set<String> keywords;
    public final Location location;
    public final Map<Class<Object>, Object> networkExtras;
    public final int maxAdContent;
    public final Bundle mediationExtras;
    public final boolean designedForFamilies;
    public final Set<String> testDeviceIds;
    public final Set<String> categories;
    public final int requestAgent;

    public AdRequestParams(AdRequestBuilder adRequestBuilder) {
        this.birthday = adRequestBuilder.birthday;
        this.tags = adRequestBuilder.tags;
        this.gender = adRequestBuilder.gender;
        // The four collections are wrapped in Collections.unmodifiable views, not copied, so
        // callers cannot change them through this object, but later changes to the builder's
        // collections still show through; a null collection in the builder makes the wrap throw
        // NullPointerException.
        this.keywords = Collections.unmodifiableSet(adRequestBuilder.keywords);
        this.location = adRequestBuilder.location;
        // Bundles, the tag list, location and birthday are shared by reference and stay mutable.
        this.extras = adRequestBuilder.extras;
        this.networkExtras = Collections.unmodifiableMap(adRequestBuilder.networkExtras);
        this.maxAdContent = adRequestBuilder.maxAdContent;
        this.testDeviceIds = Collections.unmodifiableSet(adRequestBuilder.testDeviceIds);
        this.mediationExtras = adRequestBuilder.mediationExtras;
        this.categories = Collections.unmodifiableSet(adRequestBuilder.categories);
        this.designedForFamilies = adRequestBuilder.designedForFamilies;
        this.requestAgent = adRequestBuilder.requestAgent;
    }
}
