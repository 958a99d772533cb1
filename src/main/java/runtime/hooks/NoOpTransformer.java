/*
 * Class file transformer that leaves every class unchanged, because returning null from transform
 * tells the instrumentation API that no transformation was made. A shared instance is provided.
 */
package runtime.hooks;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;

public final class NoOpTransformer implements ClassFileTransformer
{
    public static final NoOpTransformer instance = new NoOpTransformer();
    
    public NoOpTransformer() {
    }
    
    @Override
    public byte[] transform(final ClassLoader loader, final String className, final Class<?> classBeingRedefined, final ProtectionDomain protectionDomain, final byte[] classfileBuffer) {
        return null;
    }
   
}
