// Stand-in: a declaration-only type that mlkit.components.MlKitComponentFactory imports (nothing uses a member of it).
package dependency;

public interface DependencyProvider {
}
