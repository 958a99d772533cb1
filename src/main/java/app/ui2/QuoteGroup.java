/*
 * One expandable-list group, holding its header text and the Entry children that stay null until
 * loadChildren runs.
 */
package app.ui2;

import java.util.ArrayList;

public final class QuoteGroup
{
    public String text;
    public ArrayList children;
}
