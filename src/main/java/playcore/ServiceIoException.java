/*
 * A checked IOException that carries only a message.
 */
package playcore;

import java.io.IOException;

public final class ServiceIoException extends IOException {
  public ServiceIoException(String message) {
    super(message);
  }
}
