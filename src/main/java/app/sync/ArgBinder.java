/*
 * Binds argument values into a statement and exposes a key string.
 */
package app.sync;

public interface ArgBinder {
    void bindArgs(SqlStatement statement);

    String getKey();
}
