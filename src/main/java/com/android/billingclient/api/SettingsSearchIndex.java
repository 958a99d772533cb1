/*
 * c is static, so every instance shares one title map for the whole process, while each instance
 * has its own b. The constructor sets neither, so both start null.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The settings screen's search index (app code that R8 placed under this name): c maps each
 * searchable setting title to its model.SettingsEntry (page and section), b holds the titles the
 * search box suggests.
 */
public final class SettingsSearchIndex {
    public static HashMap c;
    public ArrayList<String> b;

    public SettingsSearchIndex(int kind, boolean unused) {
    }
}
