// Stand-in: rey-material's shimmer animation drawable (its frame state is private in the library); payload of CheckForLongPress case 22.
package drawable;

public abstract class ShimmerDrawable extends FrameAnimationDrawable {
    protected ShimmerDrawable() {
        super(22);
    }
}
