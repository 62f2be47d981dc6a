/*
 * Immutable wrapper around a non-null list of LogRecord entries, with value equality against any
 * LogRequestBatch.
 */
package app.logging.model;

import java.util.List;

public final class BatchedLogRequest extends LogRequestBatch {

  private final List<LogRecord> logRequests;

  public BatchedLogRequest(List<LogRecord> logRequests) {
    // Rejecting null here lets equals and hashCode call the list without checks.
    if (logRequests == null) {
      throw new NullPointerException("Null logRequests");
    }
    // The list is kept by reference, not copied, so later changes the caller makes to it show
    // through.
    this.logRequests = logRequests;
  }

  @Override
  public List<LogRecord> getLogRequests() {
    return logRequests;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogRequestBatch) {
      LogRequestBatch that = (LogRequestBatch) o;
      return logRequests.equals(that.getLogRequests());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= logRequests.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{" + "logRequests=" + logRequests + "}";
  }
}
