/*
 * Maps integer ids to texts: the data is decoded as UTF-8, split at each newline, each line
 * trimmed, and the number before its first space becomes the id of the rest of the line, so "12
 * Play" gives 12 → "Play".
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * The game's texts by id, from UTF-8 text with one line a text: its id, a space, the text.
 */
public class TextTable {

    private Hashtable texts = new Hashtable();

    public TextTable(byte[] data) {
        String all;
        try {
            all = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default encoding.
            all = new String(data);
        }
        int start = 0;
        while (start < all.length()) {
            int end = all.indexOf('\n', start);
            if (end < 0) {
                end = all.length();
            }
            String line = all.substring(start, end).trim();
            int space = line.indexOf(' ');
            // Skips lines with no space, such as blank ones; a duplicate id keeps its last text.
            if (space > 0) {
                texts.put(new Integer(Integer.parseInt(line.substring(0, space))), line.substring(space + 1));
            }
            start = end + 1;
        }
    }

    public String getText(int id) {
        // Null for an id the data never gave.
        return (String) texts.get(new Integer(id));
    }
}
