// Stand-in: OkHttp's CertificateChainCleaner.Companion (its constructor is synthetic), held by tls.certificates.CertificateCleaner.
package tls.certificates;

public class CertificateCleanerCompanion {
}
