/*
 * Records the coordinates of each touch a RecyclerView offers for interception into a point field
 * of the owning fragment. The count chooses the field: 0 writes
 * DisplaySettingsFragment.dragTouchOffset, 1 writes HomeFragment.touchPoint, and any other value
 * writes ReorderTabsFragment.dragPoint. Interception is always declined, so the list keeps
 * handling its own touches and onTouchEvent is not reached through interception.
 */
package app.dictionary.ui;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * The code must match the fragment's type, or the cast in onInterceptTouchEvent throws
     * ClassCastException.
     */
    public final int count;

    public final Fragment fragment;

    public FragmentTouchListener(Fragment fragment, int count) {

        this.count = count;
        this.fragment = fragment;

    }


    private void onTouchDown(MotionEvent motionEvent) {
    }

    private void onTouchMove(MotionEvent motionEvent) {
    }

    private void onTouchUp(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        final Fragment fragment2 = fragment;
        switch (count) {

            case 0: {

                ((DisplaySettingsFragment) fragment2).dragTouchOffset.set(motionEvent.getX(), motionEvent.getY());

                break;
            }

            case 1: {

                ((HomeFragment) fragment2).touchPoint.set(motionEvent.getX(), motionEvent.getY());
                break;
            }

            default: {

                ((ReorderTabsFragment) fragment2).dragPoint.set(motionEvent.getX(), motionEvent.getY());
                break;
            }

        }

        // Returning false only observes the gesture and never takes it over.
        return false;

    }


    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        switch (count) {
            case 1: {
                return;
            }
        }
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
