/*
 * Measures and draws text with a glyph table searched by character code, falling back to the
 * medium plain system font when no glyphs are set. setGlyphs unpacks a raw set in place the first
 * time it is seen, turning per-glyph deltas into running codes that findGlyph binary-searches.
 * String overloads copy into one static buffer shared by every instance, then call the char-array
 * methods. The metric fields of the first glyphs hold font-wide values: entry 0 the height, 1 the
 * baseline, 2 the advance for missing characters, and 6 the choice of alignment width.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextFont {

    /**
     * Scratch array that grows to the largest length requested and is never shrunk.
     */
    private static char[] charBuffer;
    private Font fallbackFont;
    private int lineGap;
    private Glyph[] glyphs;

    public TextFont() {
        fallbackFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        lineGap = 1;
    }

    public boolean hasGlyphs() {
        if (glyphs != null) {
            return true;
        }
        return false;
    }

    public Glyph[] getGlyphs() {
        return glyphs;
    }

    /**
     * The array needs at least seven entries, since this method reads entry 3 and other methods
     * read metrics up to entry 6.
     */
    public void setGlyphs(Glyph[] glyphs) {
        this.glyphs = glyphs;
        if (this.glyphs == null) {
            return;
        }
        // 255 in slot 3 marks glyph data that has not been unpacked yet
        if (glyphs[3].metric != 255) {
            return;
        }
        // Clearing the marker before the loop means a later call with the same array returns early
        // instead of unpacking twice.
        glyphs[3].metric = 0;

        short s = 0;
        // Each code becomes a running sum of 16-bit deltas, with xOffset as the high byte and
        // yOffset as the low byte; deltas 65 then 1 give codes 65 and 66. xOffset and yOffset then
        // take the old code and nextY values.
        for (int i = 0; i < glyphs.length; i++) {
            Glyph glyph = glyphs[i];
            s = (short) (s + ((glyph.xOffset << 8) + (glyph.yOffset & 0xFF)));
            glyph.xOffset = glyph.code;
            glyph.yOffset = glyph.nextY;
            glyph.code = s;
        }
    }

    /**
     * Binary search that assumes ascending codes; it returns null when no glyphs are set or the
     * character is absent.
     */
    public Glyph findGlyph(char ch) {
        if (glyphs == null) {
            return null;
        }

        int i = 0;
        int j = glyphs.length - 1;
        while (i <= j) {
            int k = i + j >> 1;
            char c1 = (char) glyphs[k].code;
            if (c1 < ch) {
                i = k + 1;
            } else {
                if (c1 > ch) {
                    j = k - 1;
                    continue;
                }

                return glyphs[k];
            }
        }
        return null;
    }

    /**
     * Returns 0 only when neither glyphs nor the system font are available.
     */
    public int getBaselinePosition() {
        int ascent = 0;
        if (glyphs != null) {
            ascent = glyphs[1].metric;
        } else if (fallbackFont != null) {
            ascent = fallbackFont.getBaselinePosition();
        }

        return ascent;
    }

    public boolean hasKerning() {
        if (getKerningTable() != 0) {
            return true;
        }
        return false;
    }

    private int getKerningTable() {
        short kerningTable = 0;
        if (glyphs != null) {
            kerningTable = glyphs[6].metric;
        }
        return kerningTable;
    }

    public int getHeight() {
        int height = 0;
        if (glyphs != null) {
            height = glyphs[0].metric;
        } else if (fallbackFont != null) {
            height = fallbackFont.getHeight();
        }

        return height;
    }

    public int charWidth(char ch) {
        ensureBuffer(1);
        charBuffer[0] = ch;
        return charsWidth(charBuffer, 0, 1);
    }

    public int stringWidth(String str) {
        return stringWidth(str, 0, str.length());
    }

    public int stringWidth(String str, int start, int length) {
        copyToBuffer(str, start, length);
        return charsWidth(charBuffer, 0, length);
    }

    /**
     * Sums advances, using entry 2's metric for missing characters: advances 7 and 8 plus one
     * missing character with metric 5 give 20.
     */
    public int charsWidth(char[] chars, int start, int length) {
        int width = 0;
        if (glyphs != null) {
            int end = length + start;
            for (int i = start; i < end; i++) {
                Glyph glyph = findGlyph(chars[i]);
                width += glyph != null ? glyph.advance : glyphs[2].metric;
            }

            return width;
        } else {
            if (length == 0 || fallbackFont == null) {
                return 0;
            }
            width = fallbackFont.charsWidth(chars, start, length);
        }

        return width;
    }

    /**
     * Returns 0 when glyphs are unset, idx is past the array, or the character has no glyph.
     */
    private int getKerningAt(char[] chars, int idx) {
        short kerningAt = 0;
        if (glyphs != null && idx < chars.length) {
            Glyph glyph = findGlyph(chars[idx]);
            if (glyph != null) {
                kerningAt = glyph.xOffset;
            }
        }
        return kerningAt;
    }

    /**
     * Measures to the right ink edge of the last found glyph (pen position plus xOffset and
     * width), not its advance. A negative kernOffset widens the result by its size.
     */
    private int kernedWidth(char[] chars, int start, int length, int kernOffset) {
        if (glyphs != null) {
            int end = length + start;

            int width = 0;
            int posX = 0;
            for (int i = start; i < end; i++) {
                // Missing characters move the pen without updating width, so trailing unknown
                // characters add nothing; a glyph at pen 10 with xOffset 1 and width 6 ends at 17.
                Glyph glyph = findGlyph(chars[i]);
                if (glyph != null) {
                    width = posX + (glyph.xOffset + glyph.width);
                    posX += glyph.advance;
                } else {
                    posX += glyphs[2].metric;
                }
            }

            if (kernOffset < 0) {
                width -= kernOffset;
            }
            return width;
        } else {
            return charsWidth(chars, start, length);
        }
    }

    public int stringHeight(String str) {
        return stringHeight(str, 0, str.length());
    }

    public int stringHeight(String str, int start, int length) {
        copyToBuffer(str, start, length);
        return charsHeight(charBuffer, 0, length);
    }

    public int charsHeight(char[] chars, int start, int length) {
        return charsHeightOffset(chars, start, length, 0);
    }

    /**
     * Takes the lowest glyph bottom, yOffset plus height, minus offset; with the system font it
     * returns the font height whatever the characters are.
     */
    private int charsHeightOffset(char[] chars, int start, int length, int offset) {
        int height = 0;
        if (glyphs != null) {
            int posY = 0;
            for (int k = start; k < start + length; k++) {
                Glyph glyph = findGlyph(chars[k]);
                if (glyph != null) {
                    int testY = glyph.yOffset + glyph.height;
                    if (posY < testY) {
                        posY = testY;
                    }
                }
            }
            height = posY - offset;
            return height;
        } else {
            if (fallbackFont != null) {
                height = fallbackFont.getHeight();
            }
            return height;
        }
    }

    public void drawString(Graphics g, String str, int start, int length, int x, int y, int align) {
        copyToBuffer(str, start, length);
        drawChars(g, charBuffer, 0, length, x, y, align);
    }

    public void drawString(Graphics g, String str, int x, int y, int align) {
        int length = str.length();
        copyToBuffer(str, 0, length);
        drawChars(g, charBuffer, 0, length, x, y, align);
    }

    public void drawChars(Graphics g, char[] chars, int start, int length, int x, int y, int align) {
        // BASELINE and BOTTOM are both converted to a top y here.
        if ((align & Graphics.BASELINE) != 0) {
            y -= getBaselinePosition();
        } else if ((align & Graphics.BOTTOM) != 0) {
            y -= getHeight();
        }

        // After align &= HCENTER, centring shifts by 1, halving the width, and right shifts by 0.
        // For example, width 60 centred moves x back 30.
        if ((align & (Graphics.HCENTER | Graphics.RIGHT)) != 0) {
            // When the kerning metric is non-zero, the alignment width is the sum of advances;
            // otherwise it is the ink width, with the first glyph's xOffset as the offset.
            int kernOffset = getKerningAt(chars, start);
            align &= Graphics.HCENTER;
            x -= (hasKerning() ? charsWidth(chars, start, length) : kernedWidth(chars, start, length, kernOffset)) >> align;
        }

        if (glyphs != null) {
            int end = length + start;

            // Each glyph is drawn at the pen, which then moves by its advance; missing characters
            // leave a gap of entry 2's metric.
            for (int i = start; i < end; i++) {
                Glyph glyph = findGlyph(chars[i]);
                if (glyph != null) {
                    glyph.draw(g, x, y, 0);
                    x += glyph.advance;
                } else {
                    x += glyphs[2].metric;
                }
            }
        } else if (length != 0 && fallbackFont != null) {
            // The font is set only when it differs from the current one.
            if (g.getFont() != fallbackFont) {
                g.setFont(fallbackFont);
            }

            // x and y are already adjusted for alignment, so the system font draws from TOP | LEFT.
            g.drawChars(chars, start, length, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void ensureBuffer(int length) {
        if (charBuffer == null || charBuffer.length < length) {
            charBuffer = new char[length];
        }
    }

    /**
     * String.getChars throws if start + length runs past the string.
     */
    private void copyToBuffer(String str, int start, int length) {
        ensureBuffer(length);
        str.getChars(start, start + length, charBuffer, 0);
    }

}
