package com.solrivo.android.main.activity;

/**
 * Type of DBhandlerActivity's pendingHolder field, which nothing assigns.
 */
public final class PendingHolder {
}
