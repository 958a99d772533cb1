// Stand-in: rey-material's pulse animation drawable (its frame state is private in the library); payload of CheckForLongPress case 17.
package drawable;

public abstract class PulseDrawable extends FrameAnimationDrawable {
    protected PulseDrawable() {
        super(17);
    }
}
