package app.di;

import app.inject.Provider;

/**
 * Marker for providers that ScopedProvider may wrap.
 */
public interface DelegateProvider extends Provider {
}
