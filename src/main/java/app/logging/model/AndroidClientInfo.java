/*
 * Immutable value holding device and build details such as SDK level, model, hardware, locale,
 * country and application build, any of which may be null. Equality is checked against the
 * DeviceInfo supertype through its getters, so an instance can equal another DeviceInfo
 * implementation holding the same values. hashCode mixes the same twelve fields in the same order,
 * which keeps it consistent with equals between instances of this class.
 */
package app.logging.model;

public final class AndroidClientInfo extends DeviceInfo {

  private final Integer sdkVersion;

  private final String model;

  private final String hardware;

  private final String device;

  private final String product;

  private final String osBuild;

  private final String manufacturer;

  private final String fingerprint;

  private final String locale;

  private final String country;

  private final String mccMnc;

  private final String applicationBuild;

  /**
   * Stores each argument as given with no checks, so every field may be null.
   */
  private AndroidClientInfo(
      Integer sdkVersion,
      String model,
      String hardware,
      String device,
      String product,
      String osBuild,
      String manufacturer,
      String fingerprint,
      String locale,
      String country,
      String mccMnc,
      String applicationBuild) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
    this.locale = locale;
    this.country = country;
    this.mccMnc = mccMnc;
    this.applicationBuild = applicationBuild;
  }

  /**
   * The getters return the stored values unchanged, nulls included.
   */
  @Override
  public Integer getSdkVersion() {
    return sdkVersion;
  }

  @Override
  public String getModel() {
    return model;
  }

  @Override
  public String getHardware() {
    return hardware;
  }

  @Override
  public String getDevice() {
    return device;
  }

  @Override
  public String getProduct() {
    return product;
  }

  @Override
  public String getOsBuild() {
    return osBuild;
  }

  @Override
  public String getManufacturer() {
    return manufacturer;
  }

  @Override
  public String getFingerprint() {
    return fingerprint;
  }

  @Override
  public String getLocale() {
    return locale;
  }

  @Override
  public String getCountry() {
    return country;
  }

  @Override
  public String getMccMnc() {
    return mccMnc;
  }

  @Override
  public String getApplicationBuild() {
    return applicationBuild;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DeviceInfo, not only this class, comparing field by field through the other
    // object's getters.
    if (o instanceof DeviceInfo) {
      DeviceInfo that = (DeviceInfo) o;
      // Two nulls count as equal and a null against a value as unequal; e.g. two objects that both
      // have a null model and equal other fields are equal.
      return (sdkVersion == null
              ? that.getSdkVersion() == null
              : sdkVersion.equals(that.getSdkVersion()))
          && (model == null ? that.getModel() == null : model.equals(that.getModel()))
          && (hardware == null ? that.getHardware() == null : hardware.equals(that.getHardware()))
          && (device == null ? that.getDevice() == null : device.equals(that.getDevice()))
          && (product == null ? that.getProduct() == null : product.equals(that.getProduct()))
          && (osBuild == null ? that.getOsBuild() == null : osBuild.equals(that.getOsBuild()))
          && (manufacturer == null
              ? that.getManufacturer() == null
              : manufacturer.equals(that.getManufacturer()))
          && (fingerprint == null
              ? that.getFingerprint() == null
              : fingerprint.equals(that.getFingerprint()))
          && (locale == null ? that.getLocale() == null : locale.equals(that.getLocale()))
          && (country == null ? that.getCountry() == null : country.equals(that.getCountry()))
          && (mccMnc == null ? that.getMccMnc() == null : mccMnc.equals(that.getMccMnc()))
          && (applicationBuild == null
              ? that.getApplicationBuild() == null
              : applicationBuild.equals(that.getApplicationBuild()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // the field's hash, 0 for null; int overflow wraps. E.g. with sdkVersion 30, the first step
    // gives 1000003 ^ 30 = 1000029 before the next multiplication.
    int h = 1;
    h *= 1000003;
    h ^= sdkVersion == null ? 0 : sdkVersion.hashCode();
    h *= 1000003;
    h ^= model == null ? 0 : model.hashCode();
    h *= 1000003;
    h ^= hardware == null ? 0 : hardware.hashCode();
    h *= 1000003;
    h ^= device == null ? 0 : device.hashCode();
    h *= 1000003;
    h ^= product == null ? 0 : product.hashCode();
    h *= 1000003;
    h ^= osBuild == null ? 0 : osBuild.hashCode();
    h *= 1000003;
    h ^= manufacturer == null ? 0 : manufacturer.hashCode();
    h *= 1000003;
    h ^= fingerprint == null ? 0 : fingerprint.hashCode();
    h *= 1000003;
    h ^= locale == null ? 0 : locale.hashCode();
    h *= 1000003;
    h ^= country == null ? 0 : country.hashCode();
    h *= 1000003;
    h ^= mccMnc == null ? 0 : mccMnc.hashCode();
    h *= 1000003;
    h ^= applicationBuild == null ? 0 : applicationBuild.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Lists all twelve fields in declaration order; null fields print as "null".
    return "AndroidClientInfo{"
        + "sdkVersion="
        + sdkVersion
        + ", "
        + "model="
        + model
        + ", "
        + "hardware="
        + hardware
        + ", "
        + "device="
        + device
        + ", "
        + "product="
        + product
        + ", "
        + "osBuild="
        + osBuild
        + ", "
        + "manufacturer="
        + manufacturer
        + ", "
        + "fingerprint="
        + fingerprint
        + ", "
        + "locale="
        + locale
        + ", "
        + "country="
        + country
        + ", "
        + "mccMnc="
        + mccMnc
        + ", "
        + "applicationBuild="
        + applicationBuild
        + "}";
  }
}
