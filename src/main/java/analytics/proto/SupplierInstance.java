/*
 * Value wrapper that hands back the same held object from zza on every call, with equality,
 * hashing and text all taken from that object.
 */
package analytics.proto;

import java.io.Serializable;
import java.util.Arrays;

import javax.annotation.CheckForNull;

import analytics.proto.x4_2;

public final class SupplierInstance<T> implements Serializable, x4_2 {
    public final T instance;

    public SupplierInstance(T instance) {
        this.instance = instance;
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object instanceof SupplierInstance) {
            SupplierInstance supplierInstance = (SupplierInstance) object;
            T value = this.instance;
            Object otherValue = supplierInstance.instance;
            // Two wrappers are equal when both hold null or the held objects are equal; only
            // wrappers of this class can match.
            return value == otherValue || (value != null && value.equals(otherValue));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A held null hashes to 31, the hash of a one-element array holding null.
        return Arrays.hashCode(new Object[]{this.instance});
    }

    @Override
    public final String toString() {
        String string = String.valueOf(this.instance);
        int length = string.length();
        // 22 covers the 21-character prefix and the closing parenthesis, so holding "ab" gives
        // Suppliers.ofInstance(ab) in a 24-character buffer.
        StringBuilder stringBuilder = new StringBuilder(length + 22);
        stringBuilder.append("Suppliers.ofInstance(");
        stringBuilder.append(string);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public final T zza() {
        return this.instance;
    }
}
