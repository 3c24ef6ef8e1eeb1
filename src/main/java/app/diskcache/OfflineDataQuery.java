/*
 * Wraps one value so that equals and hashCode follow the wrapped value, with two null values
 * counting as equal, and toString shows the value itself.
 */
package app.diskcache;

public final class OfflineDataQuery {
    public final Object value;

    public OfflineDataQuery(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OfflineDataQuery)) {
            return false;
        }
        OfflineDataQuery offlineDataQuery = (OfflineDataQuery) obj;
        offlineDataQuery.getClass();
        Object thisValue = this.value;
        Object otherValue = offlineDataQuery.value;
        if (thisValue == null ? otherValue != null : !thisValue.equals(otherValue)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        // A null value hashes as 43, so any wrapper of null gives 102, consistent with equals
        // treating nulls as equal.
        return 59 + (obj == null ? 43 : obj.hashCode());
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        if (obj instanceof String) {
            return (String) obj;
        }
        // For null this yields the text null.
        return String.valueOf(obj);
    }
}
