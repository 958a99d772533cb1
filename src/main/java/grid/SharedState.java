/*
 * load reads the word list into the trie through add, then flattens the trie breadth first into an
 * int array. Every node's children sit next to each other in the array, in letter order. The array
 * is written through a temp file that is then renamed.
 */
package grid;

import com.solrivo.android.main.DictionaryApplication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Game data of the word-matching game: the word trie built from the shipped word list
 * (assets/game/words.txt, one lower-case word a line), written as the index file that
 * androidx.appcompat.app.AnimationPlayer reads: an int count, then one int per trie entry. An entry packs the
 * letter (bits 0-4, 'a' = 0), the end-of-word flag (bit 5), the last-sibling flag (bit 6) and the
 * index of its children's list (bits 7 and up, 0 = none); the root's children start at index 0.
 */
public final class SharedState {
    public static SharedState instance;

    public static final String WORD_LIST = "game/words.txt";

    /**
     * The root carries no letter and gets no entry; nodeCount counts every other node, so it
     * equals the number of entries.
     */
    public final Node root = new Node();
    public int nodeCount;

    public static final class Node {
        /**
         * A TreeMap, so a child list is always written in letter order, a to z.
         */
        public final TreeMap<Character, Node> children = new TreeMap<>();
        public boolean word;
    }

    public final void add(String word) {
        Node node = root;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            Node child = node.children.get(c);
            if (child == null) {
                child = new Node();
                node.children.put(c, child);
                // A word that is already present creates no nodes and only sets its end flag
                // again.
                nodeCount++;
            }
            node = child;
        }
        node.word = true;
    }

    /** Reads the word list into state's trie and writes the index to file. */
    public static void load(SharedState state, File file) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                DictionaryApplication.appContext.getAssets().open(WORD_LIST), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String word = line.trim();
                // Only 2 to 16 lower-case ASCII letters pass, so a letter code always fits the 5
                // bits (0 to 25).
                if (word.matches("[a-z]{2,16}")) {
                    state.add(word);
                }
            }
        } finally {
            reader.close();
        }

        int[] entries = new int[state.nodeCount];
        Map<Node, Integer> listStart = new HashMap<>();
        ArrayDeque<Node> queue = new ArrayDeque<>();
        listStart.put(state.root, 0);
        queue.add(state.root);
        // The root's list takes indexes 0 to size - 1, so the next free index starts just after
        // it.
        int next = state.root.children.size();
        while (!queue.isEmpty()) {
            Node node = queue.poll();
            // Breadth first: a node's start index is always recorded when its parent is processed,
            // before the node itself is polled.
            int pos = listStart.get(node);
            int left = node.children.size();
            for (Map.Entry<Character, Node> e : node.children.entrySet()) {
                Node child = e.getValue();
                // A leaf's children index stays 0; this is unambiguous because only the root's
                // list starts at 0 and the root is never a child.
                int childStart = 0;
                if (!child.children.isEmpty()) {
                    childStart = next;
                    listStart.put(child, next);
                    next += child.children.size();
                    queue.add(child);
                }
                left--;
                // Example with the single word "ab": entry 0 is a, whose list starts at 1, and it
                // is the last sibling, giving 1 << 7 | 64 = 192; entry 1 is b, a leaf and the end
                // of a word, giving 64 | 32 | 1 = 97. A children index stays non-negative while it
                // is below 2^24.
                entries[pos++] = (childStart << 7) | (left == 0 ? 64 : 0) | (child.word ? 32 : 0) | (e.getKey() - 'a');
            }
        }

        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Writing to a temp name and renaming means the index appears under its own name only once
        // fully written.
        File temp = new File(file.getPath() + ".tmp");
        DataOutputStream out = new DataOutputStream(new java.io.BufferedOutputStream(new FileOutputStream(temp)));
        try {
            // DataOutputStream writes big-endian ints: the count, then exactly that many entries.
            out.writeInt(entries.length);
            for (int entry : entries) {
                out.writeInt(entry);
            }
        } finally {
            out.close();
        }
        // A failed rename is reported as an IOException.
        if (!temp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }
}
