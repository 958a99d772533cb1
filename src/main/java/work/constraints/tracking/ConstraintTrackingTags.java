/*
 * Computes the WorkManager log tag for constraint tracking once, at class load, by prefixing a
 * fixed short name.
 */
package work.constraints.tracking;

import androidx.work.Logger;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintTrackingTags {
    public static final String TAG;

    static {
        String tagWithPrefix = Logger.tagWithPrefix("ConstraintTrkngWrkr");
        // Throws if the result is null, so a loaded class always has a non-null TAG.
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        TAG = tagWithPrefix;
    }
}
