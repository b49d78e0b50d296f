package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads the resources, each one file named by its id. Images and glyph sets are cached by id
 * until the next flush.
 */
public class ResourceLoader {

    private static Hashtable cache = new Hashtable();

    public static InputStream getStream(int id) {
        return ResourceLoader.class.getResourceAsStream("/" + id);
    }

    public static byte[] getData(int id) {
        InputStream in = getStream(id);
        if (in == null) {
            throw new RuntimeException("missing resource " + id);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("resource " + id + ": " + e.getMessage());
        }
    }

    public static Image getImage(int id) {
        Integer key = new Integer(id);
        Image image = (Image) cache.get(key);
        if (image == null) {
            byte[] data = getData(id);
            image = Image.createImage(data, 0, data.length);
            cache.put(key, image);
        }
        return image;
    }

    /**
     * Reads a glyph set into the packed form that TextFont.setGlyphs unpacks. The file holds
     * numbers, with # starting a comment: a header (atlas image id, height, baseline, advance of
     * a missing char, kerning flag), then per glyph in ascending code order: code, advance,
     * xOffset, yOffset, width, height, and the glyph's x and y in the atlas. Packed, each code is
     * a delta from the previous one (high byte in xOffset, low byte in yOffset), the offsets sit
     * in code and nextY, and the header metrics in slots 0, 1, 2 and 6, with 255 in slot 3.
     */
    public static Glyph[] loadGlyphs(int id) {
        Integer key = new Integer(id);
        Glyph[] glyphs = (Glyph[]) cache.get(key);
        if (glyphs != null) {
            return glyphs;
        }
        int[] values = readNumbers(getData(id));
        Image atlas = getImage(values[0]);
        glyphs = new Glyph[(values.length - 5) / 8];
        int previous = 0;
        for (int i = 0; i < glyphs.length; i++) {
            int p = 5 + i * 8;
            Glyph glyph = new Glyph();
            int delta = values[p] - previous;
            previous = values[p];
            glyph.xOffset = (short) (delta >> 8);
            glyph.yOffset = (short) (delta & 0xFF);
            glyph.advance = values[p + 1];
            glyph.code = (short) values[p + 2];
            glyph.nextY = (short) values[p + 3];
            glyph.width = values[p + 4];
            glyph.height = values[p + 5];
            glyph.atlasX = values[p + 6];
            glyph.atlasY = values[p + 7];
            glyph.atlas = atlas;
            glyphs[i] = glyph;
        }
        glyphs[0].metric = (short) values[1];
        glyphs[1].metric = (short) values[2];
        glyphs[2].metric = (short) values[3];
        glyphs[3].metric = 255;
        glyphs[6].metric = (short) values[4];
        cache.put(key, glyphs);
        return glyphs;
    }

    public static void flush() {
        cache.clear();
    }

    private static int[] readNumbers(byte[] data) {
        int[] values = new int[data.length / 2 + 1];
        int count = 0;
        int i = 0;
        while (i < data.length) {
            int c = data[i];
            if (c == '#') {
                while (i < data.length && data[i] != '\n') {
                    i++;
                }
            } else if (c == '-' || (c >= '0' && c <= '9')) {
                int sign = 1;
                if (c == '-') {
                    sign = -1;
                    i++;
                }
                int value = 0;
                while (i < data.length && data[i] >= '0' && data[i] <= '9') {
                    value = value * 10 + data[i] - '0';
                    i++;
                }
                values[count++] = sign * value;
            } else {
                i++;
            }
        }
        int[] result = new int[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }
}
