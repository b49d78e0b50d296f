/*
 * Checks each way the game pauses: rotating to landscape, hiding and showing the canvas, and the
 * MIDlet's pauseApp and startApp. Each one pauses the scene manager, and only a tap on the overlay
 * in portrait resumes it. Frames are painted off-screen with paintScreen and sampled with
 * StartTest.pixel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

import main.GameMIDlet;

public class PauseTest {

    @Test
    public void rotatingShowsThePromptIgnoresTapsAndResumesThroughTheOverlay() {
        GameCanvas canvas = Host.start();
        Host.resize(640, 360);
        Host.waitFor(() -> GameCanvas.landscapeLocked);
        assertTrue(canvas.sceneManager.paused);
        Image frame = Image.createImage(640, 360);
        canvas.paintScreen(frame.getGraphics());
        assertEquals(0, StartTest.pixel(frame, 5, 5));
        // With 360 rows the middle is 180, so the row probed lies one text line above it and 8
        // pixels into that line.
        assertTrue("text 80 above the middle", hasInk(frame, 180 - GameState.textLineHeight + 8));

        Host.tap(100, 100);
        Host.resize(360, 640);
        Host.waitFor(() -> GameCanvas.resumePending);
        // The pause gives a tap made while rotated time to take effect, so resumePending still
        // being set shows that the tap was dropped.
        Host.sleep(200);
        assertTrue("the tap made while rotated is dropped", GameCanvas.resumePending);
        assertTrue(canvas.sceneManager.paused);

        // The first tap in portrait clears the overlay flag and resumes the scenes.
        Host.tap(100, 100);
        assertFalse(GameCanvas.resumePending);
        assertFalse(canvas.sceneManager.paused);
    }

    @Test
    public void hideShowAndHostPauseResumeRaiseTheOverlay() throws Exception {
        GameCanvas canvas = Host.start();
        canvas.hideNotify();
        assertTrue(canvas.sceneManager.paused);
        // Showing the canvas again does not resume it; it only raises the overlay, which waits for
        // a tap.
        canvas.showNotify();
        assertTrue(GameCanvas.resumePending);
        assertTrue(canvas.sceneManager.paused);
        Image frame = Image.createImage(360, 640);
        canvas.paintScreen(frame.getGraphics());
        assertEquals(0xFFFFFF, StartTest.pixel(frame, 5, 5));
        // With 640 rows the middle is 320, so a line centred there starts half a line height above
        // it, and the probe goes 8 pixels into that line.
        assertTrue("text 57 in the middle", hasInk(frame, 320 - GameState.textLineHeight / 2 + 8));
        Host.tap(100, 100);
        assertFalse(canvas.sceneManager.paused);

        // Host pause and resume through MIDletBridge must lead to the same overlay as hiding and
        // showing the canvas.
        MIDletBridge.getMIDletAccess(GameMIDlet.getInstance()).pauseApp();
        assertTrue(canvas.sceneManager.paused);
        MIDletBridge.getMIDletAccess(GameMIDlet.getInstance()).startApp();
        assertTrue(GameCanvas.resumePending);
        Host.tap(100, 100);
        assertFalse(canvas.sceneManager.paused);
    }

    /**
     * Scans one row of the frame for the text colour 0xE08020 and reports whether any pixel in it
     * matches.
     */
    private static boolean hasInk(Image frame, int y) {
        for (int x = 0; x < frame.getWidth(); x++) {
            if (StartTest.pixel(frame, x, y) == 0xE08020) {
                return true;
            }
        }
        return false;
    }
}
