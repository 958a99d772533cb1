// Stand-in: Play Core's internal digest-feeding interface as R8 merged it into app.util.WrapperAdapter (updateDigests).
package app.support;

import java.security.MessageDigest;

public interface DigestSource {
    void updateDigests(MessageDigest[] digests, long offset, int length);
}
