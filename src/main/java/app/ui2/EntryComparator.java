/*
 * Comparator whose ordering rule is fixed by kind at construction, so one class serves word lists,
 * detail lists, toggles, ordered, ranked and sized entries, files, strings and views. Each kind
 * casts both arguments to its own type, so a comparator built for one kind must only sort elements
 * of that type.
 */
package app.ui2;

import android.view.View;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;
import app.model.DetailList;
import app.model.Toggle;
import app.model.WordPair;
import app.ordering.OrderedEntry;
import app.ranking.RankedEntry;
import app.sizing.SizedEntry;

import java.io.File;
import java.util.Comparator;

public final class EntryComparator implements Comparator {

    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    public int compare(Object lhs, Object rhs) {
        switch (kind) {
            case 0:
                WordPair entry1 = (WordPair) lhs;
                WordPair entry2 = (WordPair) rhs;
                // Kinds 0 and 4 give the same ascending case-insensitive order on english; kind 1
                // swaps the arguments to get descending order.
                return entry1.english.compareToIgnoreCase(entry2.english);
            case 1:
                entry1 = (WordPair) lhs;
                entry2 = (WordPair) rhs;
                return entry2.english.compareToIgnoreCase(entry1.english);
            case 2:
                entry1 = (WordPair) lhs;
                entry2 = (WordPair) rhs;
                // Shorter english sorts first here; kind 3 puts longer first.
                return entry1.english.length() - entry2.english.length();
            case 3:
                entry1 = (WordPair) lhs;
                WordPair word2 = (WordPair) rhs;
                return word2.english.length() - entry1.english.length();
            case 4:
                entry1 = (WordPair) lhs;
                WordPair word1 = (WordPair) rhs;
                return entry1.english.compareToIgnoreCase(word1.english);
            case 5:
                DetailList list1 = (DetailList) lhs;
                DetailList list2 = (DetailList) rhs;
                return list1.name.compareToIgnoreCase(list2.name);
            case 6:
                list1 = (DetailList) lhs;
                list2 = (DetailList) rhs;
                // The larger date sorts first; kind 7 does the same with point.
                return list1.date < list2.date ? 1 : (list1.date > list2.date ? -1 : 0);
            case 7:
                list1 = (DetailList) lhs;
                list2 = (DetailList) rhs;
                return list1.point < list2.point ? 1 : (list1.point > list2.point ? -1 : 0);
            case 8:
                list1 = (DetailList) lhs;
                list2 = (DetailList) rhs;
                // Durations are compared as text, so "10" sorts before "9".
                return list1.duration.compareToIgnoreCase(list2.duration);
            case 9:
                return ((Toggle) lhs).key.compareTo(((Toggle) rhs).key);
            case 10:
                return ((OrderedEntry) lhs).order - ((OrderedEntry) rhs).order;
            case 11:
                return Integer.compare(((RankedEntry) lhs).rank, ((RankedEntry) rhs).rank);
            case 12:
                File o1 = (File) lhs;
                File o2 = (File) rhs;

                // A null on either side counts as equal to anything.
                if (o1 == null || o2 == null) return 0;

                // Directories come before plain files; within the same group, names compare
                // case-sensitively.
                if (o1.isDirectory() && !o2.isDirectory()) {
                    return -1;
                }
                if (o2.isDirectory() && !o1.isDirectory()) {
                    return 1;
                }

                return o1.getName().compareTo(o2.getName());
            case 13:
                String o1String = (String) lhs;
                String o2String = (String) rhs;

                // Both strings must be non-null, or checkNotNullParameter throws.
                Intrinsics.checkNotNullParameter(o1String, "a");
                Intrinsics.checkNotNullParameter(o2String, "b");
                // The first four characters are not compared
                int i = 4;
                // The comparison stops at the shorter length, so strings of four characters or
                // fewer skip the loop and are ordered by length alone.
                int firstDiff = Math.min(o1String.length(), o2String.length());

                // For example, "abcdX1" and "wxyzX2" match at index 4 and differ at index 5, where
                // '1' < '2' gives -1.
                while (i < firstDiff) {
                    char charA = o1String.charAt(i);
                    char charB = o2String.charAt(i);

                    if (charA != charB) {
                        return Intrinsics.compare(charA, charB) < 0 ? -1 : 1;
                    }
                    i++;
                }

                // When the strings are equal from index 4 up to the shorter length, the shorter
                // one sorts first, so "abcdX" comes before "wxyzX1".
                int lengthA = o1String.length();
                int lengthB = o2String.length();
                return lengthA == lengthB ? 0 : (lengthA < lengthB ? -1 : 1);
            case 14:
                View v1 = (View) lhs;
                View v2 = (View) rhs;
                float z1 = ViewCompat.getZ(v1);
                float z2 = ViewCompat.getZ(v2);
                // The view with the higher Z elevation sorts first.
                return z1 > z2 ? -1 : (z1 < z2 ? 1 : 0);
            default:
                SizedEntry size1 = (SizedEntry) lhs;
                SizedEntry size2 = (SizedEntry) rhs;
                // Sizes sort in ascending order.
                return size1.size - size2.size;
        }
    }
}
