// Stand-in: Play asset delivery's internal asset pack location value (pack path, assets path) as R8 named it.
package com.google.android.play.core.assetpacks;

public class r_2 {
    public final String path;
    public final String assetsPath;

    public r_2(String path, String assetsPath) {
        this.path = path;
        this.assetsPath = assetsPath;
    }
}
