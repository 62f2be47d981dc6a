/*
 * Adapts request targeting into the AdRequestInfo view read by mediation, splitting the raw tag
 * list into plain tags and boolean custom flags during construction. Getters return the stored
 * values as given.
 */
package ads.client;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import mediation.AdRequestInfo;

public final class MediationAdRequest implements AdRequestInfo {
    public final Date birthday;
    public final boolean allowLocation;
    public final Map<String, Boolean> customFlags;
    public final int gender;
    public final Set<String> keywords;
    public final Location location;
    public final List<String> nonCustomTags;
    public final int maxAdContent;
    public final boolean testing;
    public final RequestConfig requestConfig;

    /**
     * Keywords are kept by reference, so later changes to the caller's set are visible through
     * getKeywords.
     */
    public MediationAdRequest(Date birthday, int gender, Set keywords, Location location, boolean allowLocation, int maxAdContent, RequestConfig requestConfig, List tags, boolean testing, String extra) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.location = location;
        this.allowLocation = allowLocation;
        this.maxAdContent = maxAdContent;
        this.requestConfig = requestConfig;
        this.testing = testing;
        this.nonCustomTags = new ArrayList<>();
        this.customFlags = new HashMap<>();
        if (tags != null) {
            Iterator iterator = tags.iterator();

            while(iterator.hasNext()) {
                // A null element would throw NullPointerException at startsWith below.
                String tag = (String)iterator.next();
                String[] parts;
                // "custom:<name>:<true|false>" entries become flags, everything else is kept as a tag.
                if (tag.startsWith("custom:")) {
                    // Limit 3 keeps any further colons in the value: "custom:foo:true" gives flag
                    // foo = true, while "custom:a:b:c" yields value "b:c" and is dropped, as is
                    // "custom:foo" with only two parts.
                    parts = tag.split(":", 3);
                    if (parts.length == 3) {
                        if ("true".equals(parts[2])) {
                            // Values other than exactly "true" or "false" are discarded and not
                            // kept as tags, and a repeated name keeps its last value.
                            this.customFlags.put(parts[1], true);
                        } else if ("false".equals(parts[2])) {
                            this.customFlags.put(parts[1], false);
                        }
                    }
                } else {
                    this.nonCustomTags.add(tag);
                }
            }
        }

    }

    @Override
    @Deprecated
    public final boolean isTesting() {
        return this.testing;
    }

    @Override
    @Deprecated
    public final Date getBirthday() {
        return this.birthday;
    }

    @Override
    public final boolean isLocationAllowed() {
        return this.allowLocation;
    }

    @Override
    public final Location getLocation() {
        return this.location;
    }

    @Override
    public final Set<String> getKeywords() {
        return this.keywords;
    }

    @Override
    @Deprecated
    public final int getGender() {
        return this.gender;
    }

    @Override
    public final int getMaxAdContent() {
        return this.maxAdContent;
    }
}
