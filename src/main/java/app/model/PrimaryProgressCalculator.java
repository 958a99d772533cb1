/*
 * Reads a total and four tier flags from preferences and passes each flag as a 1 or 0 weight
 * multiplier to distribute. It runs inside the ProgressCalculator constructor.
 */
package app.model;

import android.content.Context;

import com.solrivo.android.main.utility.PrefUtils;

public final class PrimaryProgressCalculator extends ProgressCalculator {

    public PrimaryProgressCalculator(Context context) {
        super(context);
    }

    @Override
    public void loadSettings(Context context) {
        int total = PrefUtils.getInt(context, 20, "k51");

        boolean tier1 = PrefUtils.getBoolean(context, "a12", true);
        boolean tier2 = PrefUtils.getBoolean(context, "a13", false);
        boolean tier3 = PrefUtils.getBoolean(context, "a14", false);
        boolean tier4 = PrefUtils.getBoolean(context, "a15", false);

        // With total 20 and only tier1 on, firstBucket is ceil(36/36*20)=20 and the other buckets
        // are 0.
        distribute(total, tier1 ? 1 : 0, tier2 ? 1 : 0, tier3 ? 1 : 0, tier4 ? 1 : 0);
    }
}
