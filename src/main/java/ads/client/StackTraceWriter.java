/*
 * Formats a throwable by printing its full stack trace, causes and suppressed exceptions included,
 * to the writer.
 */
package ads.client;

import java.io.PrintWriter;

import errors.ThrowableFormatter;

public final class StackTraceWriter extends ThrowableFormatter {
    public StackTraceWriter() {
        super(1);
    }

    @Override // errors.ThrowableFormatter
    public final void printStackTrace(Throwable th, PrintWriter printWriter) {
        th.printStackTrace(printWriter);
    }
}
