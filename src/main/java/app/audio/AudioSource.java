/*
 * Describes where a sound comes from: a file path or a raw resource id. Each is a small value type
 * whose equality and hash rest on that single field, so two sources with the same path or id
 * compare equal. MediaPlayerHolder checks the subclass to set a player's data source.
 */
package app.audio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AudioSource {

    /**
     * The marker is ignored; both subclasses pass null.
     */
    public AudioSource(DefaultConstructorMarker marker) {
    }

    public static final class PathSource extends AudioSource {
        public final String path;

        public PathSource(String path) {
            super(null);
            this.path = path;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PathSource)) {
                return false;
            } else {
                // Null-safe comparison, so two null paths count as equal.
                return Intrinsics.areEqual(this.path, ((PathSource) other).path);
            }
        }

        @Override
        public int hashCode() {
            return this.path.hashCode();
        }

        @Override
        public String toString() {
            // A source for /a/b.m4a prints as Path(value=/a/b.m4a).
            return "Path(value=" + this.path + ')';
        }

    }

    public static final class RawSource extends AudioSource {
        public final int resId;

        public RawSource(int resId) {
            super(null);
            this.resId = resId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RawSource)) {
                return false;
            } else {
                return this.resId == ((RawSource) other).resId;
            }
        }

        @Override
        public int hashCode() {
            // The id itself is the hash: RawSource(7).hashCode() is 7.
            return this.resId;
        }

        @Override
        public String toString() {
            return "Raw(value=" + this.resId + ')';
        }
    }
}
