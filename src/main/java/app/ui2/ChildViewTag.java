/*
 * Holds a quote child row's title and subtitle views, stored as that row's tag.
 */
package app.ui2;

import android.widget.TextView;

public final class ChildViewTag
{
    public TextView title;
    public TextView subtitle;
}
