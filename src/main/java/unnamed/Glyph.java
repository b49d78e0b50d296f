package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One char of a glyph set. Entries 0 to 6 of a set also carry the set's header values in metric
 * (see TextFont). width and height are the size of the glyph's region in its atlas.
 */
public class Glyph {

    public short code;
    public short nextY;
    public short xOffset;
    public short yOffset;
    public short metric;
    public int advance;
    public int width;
    public int height;
    public Image atlas;
    public int atlasX;
    public int atlasY;

    /**
     * Draws the glyph's atlas region with its top left at (x + xOffset, y + yOffset). A glyph
     * without ink, such as a space, draws nothing.
     */
    public void draw(Graphics g, int x, int y, int transform) {
        if (width > 0 && height > 0) {
            g.drawRegion(atlas, atlasX, atlasY, width, height, transform, x + xOffset, y + yOffset, Graphics.TOP | Graphics.LEFT);
        }
    }
}
