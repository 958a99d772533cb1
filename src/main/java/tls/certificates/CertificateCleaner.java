/*
 * Declares an abstract clean step from a certificate chain and domain name to a list, plus a
 * static companion.
 */
package tls.certificates;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class CertificateCleaner {
    @NotNull
    public static final CertificateCleanerCompanion Companion = new CertificateCleanerCompanion();

    public abstract List clean(List chain, String domain);
}
