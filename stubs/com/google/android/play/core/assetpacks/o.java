// Stand-in: Play asset delivery's internal asset pack storage as R8 named it (packs under a base directory, one numbered folder per version).
package com.google.android.play.core.assetpacks;

import c3.s_2;

import java.io.File;
import java.util.ArrayList;

public class o {
    public static final s_2 c = new s_2("AssetPackStorage");

    public final File baseDir;

    public o(File baseDir) {
        this.baseDir = baseDir;
    }

    /** The highest numbered sub-folder of dir, or -1 when there is none. */
    public static long b(File dir) {
        long version = -1L;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    version = Math.max(version, Long.parseLong(file.getName()));
                } catch (NumberFormatException e) {
                    // not a version folder
                }
            }
        }
        return version;
    }

    public File d() {
        return baseDir;
    }

    /** The pack folders under the base directory. */
    public ArrayList e() {
        ArrayList packs = new ArrayList();
        File[] files = baseDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    packs.add(file);
                }
            }
        }
        return packs;
    }

    /** Path of the pack's current version folder, or null when the pack has none. */
    public String k(String packName) {
        File packDir = new File(baseDir, packName);
        long version = b(packDir);
        if (version < 0) {
            return null;
        }
        File versionDir = new File(packDir, String.valueOf(version));
        long inner = b(versionDir);
        return inner < 0 ? null : new File(versionDir, String.valueOf(inner)).getAbsolutePath();
    }
}
