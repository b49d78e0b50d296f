/*
 * Starts the game through Host and checks that the canvas is current at 360 by 640 and that
 * loading reached stage 25 with the intro active. It also checks that glyph sets, texts and the
 * background were loaded, then paints one frame and samples its colours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import main.GameMIDlet;

public class StartTest {

    @Test
    public void startsCurrentFullScreenAndLoadsToTheIntro() {
        GameCanvas canvas = Host.start();
        assertSame(canvas, Display.getDisplay(GameMIDlet.getInstance()).getCurrent());
        assertEquals(360, canvas.getWidth());
        assertEquals(640, canvas.getHeight());

        assertEquals(25, GameState.initStage);
        assertTrue(canvas.sceneManager.active[0]);
        assertNotNull(GameCanvas.glyphSetB);
        assertNotNull(GameCanvas.glyphSetC);
        // The text line height comes from the metric in slot 0 of set A.
        assertEquals(GameCanvas.glyphSetA[0].metric, GameState.textLineHeight);
        assertEquals("Tap to continue", GameCanvas.texts.getText(57));
        assertNotNull(GameCanvas.backgroundImage);

        // The frame shows the intro: its background, and its title in set A's atlas colour.
        Image frame = Image.createImage(360, 640);
        canvas.paintScreen(frame.getGraphics());
        assertEquals(0x203050, pixel(frame, 5, 5));
        assertEquals(0xE08020, pixel(frame, 180, 208));
    }

    /**
     * Reads one pixel with getRGB and masks off the alpha byte, so callers compare plain 0xRRGGBB
     * values; the other test classes reuse it.
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
