/*
 * Decodes the saved background image file and scales it to a requested height while keeping the
 * aspect ratio. The last bitmap and the height it was made for are cached, so repeated calls with
 * the same height skip decoding.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrivo.android.main.utility.PrefUtils;

/**
 * The app's own wallpaper background loader that R8 placed under this library name: b() reads the
 * saved background image and scales it to the asked height (-1 keeps its size), keeping the last
 * result.
 */
public final class WallpaperBackgroundLoader {
    public final Context context;
    public Bitmap bitmap;
    /**
     * Height the cached bitmap was made for. Any value that is not above zero means the image was
     * left at its decoded size.
     */
    public int height;

    public WallpaperBackgroundLoader(Context context) {
        this.context = context;
    }

    public Bitmap b(int height) {
        // The cache is used only when a bitmap exists and the height matches. A failed decode
        // leaves bitmap null, so the next call decodes again.
        if (bitmap == null || this.height != height) {
            Bitmap decoded = BitmapFactory.decodeFile(PrefUtils.getBackgroundImagePath(context));
            if (decoded != null && height > 0 && decoded.getHeight() != height) {
                // Width follows the aspect ratio: a 1080x1920 image asked for at height 960
                // becomes 540x960. Math.max keeps a very narrow image at least 1 px wide.
                decoded = Bitmap.createScaledBitmap(decoded, Math.max(1, decoded.getWidth() * height / decoded.getHeight()), height, true);
            }
            this.bitmap = decoded;
            this.height = height;
        }
        return bitmap;
    }
}
