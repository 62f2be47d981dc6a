/*
 * Assembles one zip local file header from input that can arrive in pieces of any size. consume is
 * called with each chunk: it first gathers the 30-byte fixed part, parses the signature, sizes and
 * lengths once, then gathers the name and extra field. build returns what has been collected and,
 * once the header is complete, resets the fields for the next one.
 */
package oblanex;

import java.util.Arrays;

/** Collects the bytes of a zip local file header that may arrive in several chunks. */
public final class LocalFileHeaderReader {
    /**
     * Grown by doubling in consume when a header exceeds it; it never shrinks, even after reset.
     */
    public byte[] buffer = new byte[4096];
    public long compressedSize;
    public int compressionMethod;
    public String entryName;
    public int filled;
    /**
     * -1 means the fixed part is not yet parsed; reset restores it so each header is parsed once.
     */
    public long headerSignature;
    public int headerLength;
    public int nameLength;
    public boolean invalidHeader;

    public LocalFileHeaderReader() {
        reset();
    }

    /**
     * Copies bytes until the buffer holds {@code target} bytes. Returns the number copied,
     * or -1 if the target is still not reached.
     */
    public final int fill(int target, byte[] source, int offset, int length) {
        // A -1 result means the whole chunk was copied without reaching target, so the caller has
        // used all of length. With filled 10 and target 30, a 50-byte chunk copies 20 and returns
        // 20, while a 5-byte chunk copies 5, leaves filled at 15 and returns -1. If filled already
        // reaches target nothing is copied and 0 is returned.
        int min;
        int alreadyFilled = this.filled;
        if (alreadyFilled < target) {
            min = Math.min(length, target - alreadyFilled);
            System.arraycopy(source, offset, this.buffer, this.filled, min);
            this.filled = this.filled + min;
            if (this.filled < target) {
                return -1;
            }
        } else {
            min = 0;
        }
        return min;
    }

    /**
     * Returns how many bytes of this chunk belong to the header, or -1 when the chunk ran out
     * before the header was complete.
     */
    public final int consume(byte[] source, int offset, int length) {
        int fixedPart = fill(30, source, offset, length);
        int result = -1;
        if (fixedPart != -1) {
            if (this.headerSignature == -1) {
                this.headerSignature = ZipFields.readUnsignedInt(this.buffer, 0);
                // 0x04034b50, the local file header signature
                if (this.headerSignature == 67324752) {
                    this.invalidHeader = false;
                    this.compressedSize = ZipFields.readUnsignedInt(this.buffer, 18);
                    this.compressionMethod = ZipFields.readUnsignedShort(this.buffer, 8);
                    this.nameLength = ZipFields.readUnsignedShort(this.buffer, 26);
                    // The header is the fixed 30 bytes plus the name and extra field lengths; a
                    // 10-byte name and 4-byte extra field give 44.
                    this.headerLength = (this.nameLength + 30) + ZipFields.readUnsignedShort(this.buffer, 28);
                    int bufferLength = this.buffer.length;
                    // Doubles from the current size until the header fits; a 5000-byte header
                    // grows a 4096 buffer to 8192.
                    if (bufferLength < this.headerLength) {
                        do {
                            bufferLength <<= 1;
                        } while (bufferLength < this.headerLength);
                        this.buffer = Arrays.copyOf(this.buffer, bufferLength);
                    }
                } else {
                    // headerLength stays at 30, so the variable part below is already complete and
                    // only the fixed bytes are consumed, with no entry name.
                    this.invalidHeader = true;
                }
            }
            // Continues in the same chunk past the bytes the fixed part took; when the fixed part
            // was finished by an earlier call, fixedPart is 0 and this starts at offset.
            int variablePart = fill(this.headerLength, source, offset + fixedPart, length - fixedPart);
            if (variablePart != -1) {
                int total = fixedPart + variablePart;
                if (!this.invalidHeader) {
                    if (this.entryName == null) {
                        this.entryName = new String(this.buffer, 30, this.nameLength);
                    }
                }
                result = total;
            }
        }
        return result;
    }

    /**
     * An incomplete header is returned with its flag set and the state kept, so consume can keep
     * filling it; a complete one is cut to exactly headerLength bytes and the reader resets.
     */
    public final LocalFileHeader build() {
        int bytesFilled = this.filled;
        int length = this.headerLength;
        if (bytesFilled < length) {
            return new LocalFileHeader(this.entryName, this.compressedSize, this.compressionMethod, true, this.invalidHeader, Arrays.copyOf(this.buffer, bytesFilled));
        }
        LocalFileHeader localFileHeader = new LocalFileHeader(this.entryName, this.compressedSize, this.compressionMethod, false, this.invalidHeader, Arrays.copyOf(this.buffer, length));
        reset();
        return localFileHeader;
    }

    /**
     * headerLength restarts at 30 so the next consume first gathers only the fixed part.
     */
    public final void reset() {
        this.filled = 0;
        this.nameLength = -1;
        this.headerSignature = -1;
        this.invalidHeader = false;
        this.headerLength = 30;
        this.compressedSize = -1;
        this.compressionMethod = -1;
        this.entryName = null;
    }
}
