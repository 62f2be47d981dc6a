/*
 * Indexes trusted CA certificates by subject name, so that finding a certificate's signer means
 * looking up its issuer name and then trying each candidate's public key until one verifies the
 * signature. Equality and hashing depend only on that index.
 */
package cert;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * A {@code TrustAnchorFinder} implementation.
 */
public final class TrustAnchorIndex implements TrustAnchorFinder
{
  /**
   * Linked collections keep insertion order, so when several anchors share a subject, the first
   * one added that verifies wins. A duplicate certificate collapses into its set.
   */
  public final Map<X500Principal, Set<X509Certificate>> index;

  public TrustAnchorIndex(X509Certificate... trustAnchorSet)
  {
    this.index = new LinkedHashMap<>();
    for (X509Certificate certificate : trustAnchorSet)
    {
      X500Principal subject = certificate.getSubjectX500Principal();
      Set<X509Certificate> subjectCas = index.get(subject);
      if (subjectCas == null)
      {
        subjectCas = new LinkedHashSet<>(1);
        index.put(subject, subjectCas);
      }
      subjectCas.add(certificate);
    }
  }

  @Override
  public X509Certificate findSignerCertificate(X509Certificate cert)
  {
    // Stays null when no anchor has a matching subject or none of their keys verifies the
    // signature.
    X509Certificate result = null;
    X500Principal issuer = cert.getIssuerX500Principal();
    Set<X509Certificate> subjectCas = index.get(issuer);
    if (subjectCas != null)
    {
      for (X509Certificate authority : subjectCas)
      {
        PublicKey publicKey = authority.getPublicKey();
        try
        {
          // Any exception from verify, whether from a bad signature or an unsupported algorithm,
          // just moves on to the next candidate.
          cert.verify(publicKey);
          result = authority;
          break;
        }
        catch (Exception ignored)
        {
        }
      }
    }
    return result;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this) return true;
    return (other instanceof TrustAnchorIndex)
      && ((TrustAnchorIndex) other).index.equals(this.index);
  }

  @Override
  public int hashCode()
  {
    return index.hashCode();
  }
}
