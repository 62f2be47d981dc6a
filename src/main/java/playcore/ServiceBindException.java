/*
 * An unchecked exception for a failed service bind, with either a default message or a given
 * message and cause.
 */
package playcore;

public final class ServiceBindException extends RuntimeException {
  public ServiceBindException() {
    super("Failed to bind to the service.");
  }
  
  public ServiceBindException(String str, Throwable cause) {
    super(str, cause);
  }
}
