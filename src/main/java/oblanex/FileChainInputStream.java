/*
 * Presents an enumeration of files as one continuous InputStream. Exactly one file is open at a
 * time in current; when it runs out it is closed and the next file is opened, and a null current
 * marks the end of all files. Both read methods and close act only on current.
 */
package oblanex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/** Reads the given files one after another as a single stream. */
public final class FileChainInputStream extends InputStream {
    /**
     * Null once the enumeration is exhausted or the stream is closed; both read methods then
     * return -1.
     */
    public InputStream current;
    public final Enumeration<File> files;

    public FileChainInputStream(Enumeration<File> files) throws IOException {
        this.files = files;
        // Opens the first file at once, so a missing file fails in the constructor; an empty
        // enumeration leaves current null and the stream starts at end.
        advanceToNextFile();
    }

    public final void advanceToNextFile() throws IOException {
        InputStream stream = this.current;
        if (stream != null) {
            stream.close();
        }
        // Closing the old stream first keeps at most one file handle open.
        this.current = this.files.hasMoreElements() ? new FileInputStream(this.files.nextElement()) : null;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        InputStream stream = this.current;
        if (stream != null) {
            stream.close();
            this.current = null;
        }
    }

    @Override
    public final int read() throws IOException {
        int readByte = -1;
        // Files that are empty are skipped in this loop, and -1 is returned only after the last
        // file is exhausted.
        while (this.current != null && (readByte = this.current.read()) == -1) {
            advanceToNextFile();
        }
        return readByte;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.current == null) {
            return -1;
        }
        if (buffer == null) {
            // Throwing null raises a NullPointerException, matching the InputStream contract for a
            // null buffer.
            throw null;
        } else if (offset < 0 || length < 0 || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            return 0;
        } else {
            // Returns after the first read that yields data, so a call may return fewer bytes than
            // asked even when later files hold more; with files of 3 and 5 bytes, read(buf, 0, 8)
            // returns 3 and the next call 5.
            do {
                int read = this.current.read(buffer, offset, length);
                if (read > 0) {
                    return read;
                }
                advanceToNextFile();
            } while (this.current != null);
            return -1;
        }
    }
}
