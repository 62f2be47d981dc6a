/*
 * A ThrowableFormatter that writes a throwable's standard stack trace, causes included, into the
 * given PrintWriter.
 */
package ads.client;

import java.io.PrintWriter;

import errors.ThrowableFormatter;

public final class StackTracePrinter extends ThrowableFormatter {
    public StackTracePrinter() {
        super(1);
    }

    @Override // errors.ThrowableFormatter
    public final void printStackTrace(Throwable th, PrintWriter printWriter) {
        th.printStackTrace(printWriter);
    }
}
