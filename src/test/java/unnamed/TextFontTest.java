/*
 * Tests TextFont on glyph sets read by ResourceLoader: unpacking char codes, finding glyphs,
 * measuring width and height, aligning drawn text, and falling back to the system font when no set
 * is given. The shared font is built once for the class from set 2048, after the game has started
 * and ResourceLoader.flush has run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextFontTest {

    private static TextFont font;

    @BeforeClass
    public static void loadSet() {
        Host.start();
        ResourceLoader.flush();
        font = new TextFont();
        font.setGlyphs(ResourceLoader.loadGlyphs(2048));
    }

    @Test
    public void unpacksCodesOnceAndMeasures() {
        Glyph[] set = ResourceLoader.loadGlyphs(2049);
        // Slot 3's metric is read straight from the loader, before any TextFont has used the set.
        assertEquals(255, set[3].metric);
        TextFont small = new TextFont();
        small.setGlyphs(set);
        // Setting the same array twice must not unpack it a second time: slot 0 still holds ' ',
        // and 'A' sits at slot 'A' - 32, so slots map to chars counting up from 32.
        small.setGlyphs(set);
        assertEquals(' ', set[0].code);
        assertEquals('A', set['A' - 32].code);
        assertEquals(2, set['A' - 32].yOffset);
        assertEquals(set['~' - 32], small.findGlyph('~'));

        // A char missing from the set advances by slot 2's width.
        int advance = font.findGlyph('A').advance;
        assertEquals(2 * advance + font.getGlyphs()[2].metric, font.stringWidth("A\u00e9B"));

        // The height of chars 2 to 4 takes in the 'A' at 4.
        Glyph a = font.findGlyph('A');
        assertEquals(a.yOffset + a.height, font.charsHeight(new char[] {'A', 'A', ' ', ' ', 'A'}, 2, 3));
    }

    @Test
    public void centringAndRightAlignmentMoveByHalfAndAllOfTheWidth() {
        Glyph b = font.findGlyph('B');
        int inkWidth = font.findGlyph('A').advance + b.xOffset + b.width;
        int left = inkLeft(Graphics.LEFT);
        assertEquals(100 + b.xOffset, left);
        // HCENTER moves by half the ink width using >>, so an odd width rounds down; a width of 21
        // moves the text by 10.
        assertEquals(left - (inkWidth >> 1), inkLeft(Graphics.HCENTER));
        assertEquals(left - inkWidth, inkLeft(Graphics.RIGHT));
    }

    @Test
    public void fallsBackToTheSystemFontWithoutASet() {
        // No setGlyphs call is made, so height and width must match Font.getFont(0, 0, 0).
        TextFont plain = new TextFont();
        Font system = Font.getFont(0, 0, 0);
        assertEquals(system.getHeight(), plain.getHeight());
        assertEquals(system.stringWidth("abc"), plain.stringWidth("abc"));
        assertEquals(system.getHeight(), plain.stringHeight("abc"));
    }

    /**
     * Draws "AB" at x 100 on a 200-wide image and returns the first non-white column in row 20, or
     * -1 if that row has no ink.
     */
    private static int inkLeft(int align) {
        Image image = Image.createImage(200, 40);
        font.drawString(image.getGraphics(), "AB", 100, 10, align | Graphics.TOP);
        for (int x = 0; x < 200; x++) {
            if (StartTest.pixel(image, x, 20) != 0xFFFFFF) {
                return x;
            }
        }
        return -1;
    }
}
