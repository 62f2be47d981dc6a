package cert;

import core.CertCleanerBase;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Given a chain of certificates and knowledge of a trusted CA (trust anchor),
 * this computes a list of the certificates that most likely formed {@code
 * chain}, with the first element of the list being the leaf and the last being
 * the trust anchor.
 *
 * <p>It makes a best-effort to exclude unrelated certificates.
 *
 * <p>This class performs 3 important functions:
 *
 * <ul>
 *     <li>Removes unrelated certificates.&nbsp; If the handshake contained
 *         multiple chains, this will prune the ones that aren't relevant to this
 *         connection.
 *     <li>Orders the chain.&nbsp; Certificates that arrive out of order will be
 *         ordered correctly in the returned chain.
 *     <li>Adds missing certificates.&nbsp; If the server didn't send all of the
 *         certificates, a known trust anchor for the chain is used.
 * </ul>
 */
public final class ChainCleaner extends CertCleanerBase
{
  public final TrustAnchorFinder trustAnchors;

  public ChainCleaner(TrustAnchorFinder trustAnchors)
  {
    super(2);
    this.trustAnchors = trustAnchors;
  }

  /**
   * Returns a cleaned chain for {@code chain}.
   *
   * @throws SSLPeerUnverifiedException if the chain is not signed by a trusted
   *     certificate or is too long.
   */
  @Override
  public List<Certificate> buildCertificateChain(List<Certificate> chain,
                                                 String domn)
    throws SSLPeerUnverifiedException
  {
    // Copies the input so removing matched signers never alters the caller's list. The first
    // element is taken as the leaf; an empty chain makes removeFirst throw NoSuchElementException.
    Deque<Certificate> queue = new ArrayDeque<>(chain);
    List<Certificate> result = new ArrayList<>();
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    // Each pass adds at most one signer, so nine passes bound the walk and also stop loops; a
    // chain that still needs more gets the "too long" exception.
    signers:
    for (int c = 0; c < 9; c++)
    {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

      // If this cert has been signed by a trusted cert, use that. Add the
      // trusted certificate to the end of the result only if it was not
      // already the first element in the result.
      X509Certificate trustedCert = trustAnchors.findSignerCertificate(toVerify);
      if (trustedCert != null)
      {
        // Skips the anchor only when the leaf itself is that anchor, so it is never listed twice.
        if (result.size() > 1 || !toVerify.equals(trustedCert))
        {
          result.add(trustedCert);
        }
        // A self-signed anchor ends the walk. Otherwise the next pass looks for whatever signed
        // the anchor.
        if (isSignedBy(trustedCert, trustedCert))
        {
          return result; // The self-signed cert signed itself. Done!
        }
        foundTrustedCertificate = true;
        continue;
      }

      // Search for the certificate in the chain that signed this certificate.
      for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); )
      {
        X509Certificate signingCert = (X509Certificate) i.next();
        if (isSignedBy(toVerify, signingCert))
        {
          // Removing the matched cert means a signer in the queue is used at most once.
          i.remove();
          result.add(signingCert);
          continue signers;
        }
      }

      // No further signer: this is success only if a trust anchor was reached on an earlier pass.
      if (!foundTrustedCertificate)
      {
        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that" +
          " signed " + toVerify);
      }
      else
      {
        return result;
      }
    }

    throw new SSLPeerUnverifiedException("Certificate chain too long: "
      + result);
  }

  /**
   * Returns true if {@code toVerify} was signed by {@code signingCert}'s
   * public key.
   */
  public final boolean isSignedBy(X509Certificate toVerify, X509Certificate signingCert)
  {
    // Comparing names first avoids the signature check for certs whose issuer cannot be this
    // signer.
    if (toVerify.getIssuerDN().equals(signingCert.getSubjectDN()))
    // Quick fail: the issuer's name and the signer's name don't match
    {
      try
      {
        toVerify.verify(signingCert.getPublicKey());
        return true;
      }
      catch (GeneralSecurityException ignored)
      {
      }
    }
    return false;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this) return true;
    // Two cleaners are equal exactly when their trust anchor sources are equal.
    return (other instanceof ChainCleaner)
      && ((ChainCleaner) other).trustAnchors.equals(trustAnchors);
  }

  @Override
  public int hashCode()
  {
    return trustAnchors.hashCode();
  }
}
