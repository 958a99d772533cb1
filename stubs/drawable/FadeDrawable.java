// Stand-in: rey-material's fade animation drawable (its frame state is private in the library); payload of CheckForLongPress case 18.
package drawable;

public abstract class FadeDrawable extends FrameAnimationDrawable {
    protected FadeDrawable() {
        super(18);
    }
}
