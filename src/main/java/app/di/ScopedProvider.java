/*
 * Memoizes a DelegateProvider. The first get() calls the delegate under a lock, stores the result
 * in the volatile instance field and drops the delegate reference. Later calls return the stored
 * value without locking.
 */
package app.di;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
   /**
    * Identity sentinel for "not computed yet", so a null result from the delegate still counts as
    * stored.
    */
   public static final Object UNINITIALIZED = new Object();


   public volatile DelegateProvider delegate;


   public volatile Object instance;

   public static Provider of(DelegateProvider delegate) {
      // the cast to Object lets the check compile against a final class
      if ((Object) delegate instanceof ScopedProvider) {
         return delegate;
      }
      ScopedProvider provider = new ScopedProvider();
      provider.instance = UNINITIALIZED;
      provider.delegate = delegate;
      return provider;
   }

   @Override
   public final Object get() {
      Object result = this.instance;
      Object uninitialized = UNINITIALIZED;
      if (result == uninitialized) {
         synchronized (this) {
            // Re-read under the lock so a thread that lost the race returns the winner's value.
            result = this.instance;
            if (result == uninitialized) {
               DelegateProvider source = (DelegateProvider) this.delegate;
               result = source.get();
               Object current = this.instance;
               // Set only if the delegate's get() re-entered this provider; a differing value
               // fails instead of being overwritten.
               if (current != uninitialized && current != result) {
                  StringBuilder message = new StringBuilder("Scoped provider was invoked recursively returning different results: ");
                  message.append(current);
                  message.append(" & ");
                  message.append(result);
                  message.append(". This is likely due to a circular dependency.");
                  throw new IllegalStateException(message.toString());
               }

               this.instance = result;
               this.delegate = null;
            }
         }
      }

      return result;
   }
}
