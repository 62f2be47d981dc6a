package verifier

import android.util.Base64
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/** Checks signed data against its signature. */
interface DataVerifier {
    fun verify(signedData: String?, signature: String?): Boolean
}

/** Checks a purchase's JSON against its SHA1withRSA signature with the app's public key (Base64 of an X.509 RSA key). */
class SignatureDataVerifier(private val publicKey: String) : DataVerifier {
    override fun verify(signedData: String?, signature: String?): Boolean {
        // An empty key or empty input is rejected before any key parsing.
        if (signedData.isNullOrEmpty() || signature.isNullOrEmpty() || publicKey.isEmpty()) return false
        return try {
            // Base64.decode throws IllegalArgumentException on bad Base64. A malformed key or
            // signature raises a GeneralSecurityException. Both give false.
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                // The bytes must match the signed ones exactly, as UTF-8 of the same JSON string.
                update(signedData.toByteArray(Charsets.UTF_8))
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: GeneralSecurityException) {
            false
        }
    }
}
