// Stand-in: rey-material's DialogFragment with its private builder field as R8 named it (actionListener); read only by app.ui.ClickHandler kind 6, which nothing in the project builds.
package com.rey.material.app;

public class DialogFragmentInternals extends DialogFragment {
    public DialogFragment.Builder actionListener;
}
