/*
 * Loads a total and three tier flags from preferences into distribute, with the fourth weight
 * fixed at 0. It then sets lastUpdate and nextReviewTime, either from a preset date range chosen
 * by an index or from a stored "start:end" string.
 */
package app.model;

import android.content.Context;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class SecondaryProgressCalculator extends ProgressCalculator {

    public SecondaryProgressCalculator(Context context) {
        super(context);
    }

    @Override
    public void loadSettings(Context context) {
        int total = PrefUtils.getInt(context, 20, "a25");

        boolean tier1 = PrefUtils.getBoolean(context, "a21", true);
        boolean tier2 = PrefUtils.getBoolean(context, "a22", false);
        boolean tier3 = PrefUtils.getBoolean(context, "a23", false);

        // With the fourth tier 0, fourthBucket is 0 and the three enabled buckets share the total.
        distribute(total, tier1 ? 1 : 0, tier2 ? 1 : 0, tier3 ? 1 : 0, 0);

        int rangeIndex = PrefUtils.getInt(context, 0, "b62");
        // Indexes up to 7, negatives included, use a preset range; larger indexes read the custom
        // period.
        if (rangeIndex <= 7) {
            Range range = AppUtils.getDateRange(rangeIndex);
            lastUpdate = range.start;
            nextReviewTime = range.end;
        } else {
            String period = PrefUtils.getString(context, "b63",
                    "0:" + System.currentTimeMillis() + "10000");
            // A stored value without ":" or with non-numeric parts throws out of loadSettings, and
            // therefore out of the constructor.
            String[] parts = period.split(":");
            lastUpdate = Long.parseLong(parts[0]);
            nextReviewTime = Long.parseLong(parts[1]);
        }
    }
}
