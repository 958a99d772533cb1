/*
 * Three callbacks, with progress passed as an untyped Object that implementers must cast.
 */
package install;

/**
 * Progress of a long-running request: it starts, reports progress and completes.
 */
public interface InstallListener {
    void onStart();

    void onProgress(Object progress);

    void onComplete();
}
