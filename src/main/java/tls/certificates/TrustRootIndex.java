/*
 * Looks up the stored certificate matching a given certificate's issuer and signature.
 */
package tls.certificates;

import java.security.cert.X509Certificate;

public interface TrustRootIndex {
    X509Certificate findByIssuerAndSignature(X509Certificate cert);
}
