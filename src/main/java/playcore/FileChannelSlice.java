/*
 * Exposes a fixed window of a FileChannel as digest input, so several MessageDigests can hash the
 * same bytes from one memory mapping.
 */
package playcore;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class FileChannelSlice implements DigestSource {
  public final long offset;
  
  public final long length;
  
  public final FileChannel channel;
  
  @Override
  public final long getLength() {
    return this.length;
  }
  
  @Override
  public final void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException {
    // The offset argument is relative to the slice start. For example, a slice offset of 1000 plus
    // a request offset of 24 maps from file byte 1024, for length bytes.
    MappedByteBuffer buffer = this.channel.map(FileChannel.MapMode.READ_ONLY, this.offset + offset, length);
    // load() pulls the mapped pages into memory before the digests read them.
    buffer.load();
    for (MessageDigest digest : digests) {
      // Rewind so each digest reads the whole mapped region.
      ((Buffer) buffer).position(0);
      // update(ByteBuffer) moves the position to the limit, which is why each pass must rewind
      // first.
      digest.update(buffer);
    } 
  }
  
  public FileChannelSlice(FileChannel channel, long offset, long length) {
    this.channel = channel;
    this.offset = offset;
    this.length = length;
  }
}
