package app.model;

import android.content.Context;

/**
 * Splits a total across four buckets; subclasses load the settings during construction.
 */
public abstract class ProgressCalculator {
    public int firstBucket = 0;
    public int fourthBucket = 0;
    public long lastUpdate = 0;
    /**
     * The default is 1,000,000 ms, about 16.7 minutes, after construction.
     */
    public long nextReviewTime = System.currentTimeMillis() + 1000000;
    public int secondBucket = 0;
    public int thirdBucket = 0;

    public ProgressCalculator(Context context) {
        // This call runs before the subclass constructor body, so subclass fields are not set yet.
        loadSettings(context);
    }

    /** Loads the settings for this calculator from the given context. */
    public abstract void loadSettings(Context context);

    /**
     * Distributes the given total across four buckets based on the tier
     * enablement flags. The first three buckets take their weighted share
     * (weights 36, 26 and 18, with 20 for the fourth tier), rounded up; the
     * fourth takes the remainder when its tier is enabled. Buckets are then
     * reduced, from the fourth down, until their sum no longer exceeds total.
     */
    public final void distribute(int total, int tier1, int tier2, int tier3, int tier4) {
        double weight1 = tier1 * 36.0;
        double weight2 = tier2 * 26.0;
        double weight3 = tier3 * 18.0;
        double weight4 = tier4 * 20.0;
        // If every tier is 0, totalWeight is 0 and the divisions give NaN, which casts to 0
        // without throwing.
        double totalWeight = weight1 + weight2 + weight3 + weight4;

        try {
            // Example: total 20 with only tiers 1 and 2 gives ceil(36/62*20)=12 and
            // ceil(26/62*20)=9.
            firstBucket = (int) Math.ceil(weight1 / totalWeight * total);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            secondBucket = (int) Math.ceil(weight2 / totalWeight * total);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            thirdBucket = (int) Math.ceil(weight3 / totalWeight * total);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Can be negative once rounding up overshoots; a negative value only lowers the sum.
            fourthBucket = tier4 * (total - firstBucket - thirdBucket - secondBucket);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stops once the sum is no more than total; in the example, 12+9=21 drops second to 8.
        // Never ends if the sum exceeds total while no bucket is positive.
        while (true) {
            int sum = firstBucket + secondBucket + thirdBucket + fourthBucket;
            if (sum <= total) {
                return;
            }
            if (fourthBucket > 0) {
                fourthBucket--;
            } else if (thirdBucket > 0) {
                thirdBucket--;
            } else if (secondBucket > 0) {
                secondBucket--;
            } else if (firstBucket > 0) {
                firstBucket--;
            }
        }
    }

    public final int total() {
        return thirdBucket + fourthBucket + firstBucket + secondBucket;
    }
}
