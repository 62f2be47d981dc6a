/*
 * Matches a hostname against the subject alternative names of the peer's first certificate. IP
 * literals need an exact match against IP-type names. DNS names are lowercased, made absolute with
 * a trailing dot, and compared either exactly or through one leading "*." wildcard. The static
 * helpers pull typed names out of a certificate and return an empty list when there are none or
 * parsing fails.
 */
package cert;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import android.util.Patterns;

/**
 * This class verifies cert.
 */
public final class CertHostnameVerifier implements HostnameVerifier
{
  /**
   * Holds no state, so a single shared instance is enough.
   */
  public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

  /**
   * Type codes used by X509Certificate.getSubjectAlternativeNames: 2 is dNSName and 7 is
   * iPAddress.
   */
  private static final int ALT_DNS_NAME = 2;
  private static final int ALT_IPA_NAME = 7;

  /**
   * Checks the hostname against the certificate's IP address or DNS
   * subject alternative names, allowing a single leading wildcard label.
   */
  public boolean matchesHostname(String hostname, X509Certificate cert) {
    // An IP literal is compared only against IP-type names, without any wildcard handling.
    if (Patterns.IP_ADDRESS.matcher(hostname).matches()) {
      List<String> altNames = getSubjectAltNames(cert, ALT_IPA_NAME);
      for (String altName : altNames) {
        if (hostname.equalsIgnoreCase(altName)) {
          return true;
        }
      }
      return false;

    } else {
      String hostNameLower = hostname.toLowerCase(Locale.US);
      for (String altName : getSubjectAltNames(cert, ALT_DNS_NAME)) {
        // An empty name, a name that starts with a dot, or a name that ends in ".." is skipped
        // rather than matched.
        if (hostNameLower != null
                && !hostNameLower.isEmpty()
                && !hostNameLower.startsWith(".")
                && !hostNameLower.endsWith("..")
                && altName != null
                && !altName.isEmpty()
                && !altName.startsWith(".")
                && !altName.endsWith("..")) {
          // Adding a trailing dot to both names makes "example.com" and "example.com." compare as
          // equal.
          if (!hostNameLower.endsWith(".")) {
            hostNameLower += '.';
          }
          if (!altName.endsWith(".")) {
            altName += '.';
          }
          altName = altName.toLowerCase(Locale.US);
          // A wildcard is accepted only as the whole first label, only once, and never as the bare
          // "*.".
          if (!altName.contains("*")) {
            if (hostNameLower.equals(altName)) {
              return true;
            }
          } else if (altName.startsWith("*.")
                  && altName.indexOf('*', 1) == -1
                  && hostNameLower.length() >= altName.length()
                  && !"*.".equals(altName)) {
            // altName is "*.something.else".  We will now compare "something.else." with the
            // end of hostNameLower.
            String altNameSuffix = altName.substring(1);
            if (hostNameLower.endsWith(altNameSuffix)) {
              int suffixStartIdx = hostNameLower.length() - altNameSuffix.length();
              if (suffixStartIdx <= 0
                      || hostNameLower
                      .lastIndexOf('.', suffixStartIdx - 1) == -1) {
                return true;
              }
            }
          }
        }
      }
      return false;
    }
  }

  public static List<String> getAllNames(X509Certificate cert) {
    // IP names come first in the result, followed by DNS names.
    List<String> ipNames = getSubjectAltNames(cert, ALT_IPA_NAME);
    List<String> dnsNames = getSubjectAltNames(cert, ALT_DNS_NAME);
    List<String> result = new ArrayList<>(ipNames.size() + dnsNames.size());
    result.addAll(ipNames);
    result.addAll(dnsNames);
    return result;
  }

  /**
   * Returns a list of all subjectAlternativeNames from the certificate of the provided type.
   */
  public static List<String> getSubjectAltNames(X509Certificate cert, int type) {
    List<String> result = new ArrayList<>();
    try {
      Collection<List<?>> subjectAltNames = cert.getSubjectAlternativeNames();
      if (subjectAltNames == null) {
        return Collections.emptyList();
      }
      for (List<?> subjectAltName : subjectAltNames) {
        // Entries with fewer than two elements or a null type are skipped.
        if (subjectAltName == null || subjectAltName.size() < 2) {
          // From javadoc: "Each entry is a List whose first entry is an Integer (the name
          // type, 0-8)". Ignore invalid entries
          continue;
        }
        Integer altNameType = (Integer) subjectAltName.get(0);
        if (altNameType == null) {
          continue;
        }
        if (altNameType == type) {
          String altName = (String) subjectAltName.get(1);
          if (altName != null) {
            result.add(altName);
          }
        }
      }
      return result;
    } catch (CertificateParsingException e) {
      // A certificate whose extension cannot be parsed is treated as having no alternative names.
      return Collections.emptyList();
    }
  }

  @Override public boolean verify(String hostname, SSLSession session) {
    try {
      Certificate[] certificates = session.getPeerCertificates();
      // Only the leaf certificate, the first in the peer chain, is checked against the hostname.
      X509Certificate x509 = (X509Certificate) certificates[0];
      return matchesHostname(hostname, x509);
    } catch (SSLException e) {
      // A session without verified peer certificates fails verification instead of throwing.
      return false;
    }
  }

}
