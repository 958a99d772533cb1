/*
 * A mutable holder for two strings, both null until assigned.
 */
package com.solrivo.android.main.activity;

public final class StringPair {
    public String first;
    public String second;
}
