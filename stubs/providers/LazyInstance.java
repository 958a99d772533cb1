// Stand-in: Play asset delivery's internal dagger provider of its asset pack service, implemented by app.support.DialogShower.
package providers;

public interface LazyInstance {
    Object createAssetPackService();
}
