/*
 * Immutable value pairing a client type with DeviceInfo details; either part may be null, and
 * equality and hashing cover both.
 */
package app.logging.model;

public final class ClientInfo extends LogRequest {

  private final ClientType clientType;

  private final DeviceInfo androidClientInfo;

  /**
   * Private and unchecked, so both fields may be null.
   */
  private ClientInfo(
      ClientType clientType,
      DeviceInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public DeviceInfo getAndroidClientInfo() {
    return androidClientInfo;
  }

  @Override
  public ClientType getClientType() {
    return clientType;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any LogRequest and compares through its getters, so it can equal another LogRequest
    // implementation that holds the same pair.
    if (o instanceof LogRequest) {
      LogRequest that = (LogRequest) o;
      return (clientType == null
              ? that.getClientType() == null
              : clientType.equals(that.getClientType()))
          && (androidClientInfo == null
              ? that.getAndroidClientInfo() == null
              : androidClientInfo.equals(that.getAndroidClientInfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field's hash,
    // using 0 for null, in the same order that equals checks them.
    int h = 1;
    h *= 1000003;
    h ^= clientType == null ? 0 : clientType.hashCode();
    h *= 1000003;
    h ^= androidClientInfo == null ? 0 : androidClientInfo.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ClientInfo{"
        + "clientType="
        + clientType
        + ", "
        + "androidClientInfo="
        + androidClientInfo
        + "}";
  }
}
