// Stand-in: rey-material's scale animation drawable (its frame state is private in the library); payload of CheckForLongPress case 20.
package drawable;

public abstract class ScaleDrawable extends FrameAnimationDrawable {
    protected ScaleDrawable() {
        super(20);
    }
}
