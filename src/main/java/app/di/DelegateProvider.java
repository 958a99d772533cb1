/*
 * Provider subtype that ScopedProvider.of accepts and wraps for one-time evaluation.
 */
package app.di;

import javax.inject.Provider;

public interface DelegateProvider extends Provider {
}
