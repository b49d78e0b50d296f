/*
 * Drives GameCanvas.handlePress and handleRelease with screen coordinates and checks which actions
 * reach the active scenes, using a Recorder registered as scene 3 in place of the intro and menu.
 * Each test starts from the menu's state set in recordActions, then changes one global at a time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class DispatchTest {

    private GameCanvas canvas;
    private Host.Recorder scene;

    /** The menu's state, with a recorder in place of the intro and menu scenes. */
    @Before
    public void recordActions() {
        canvas = Host.start();
        canvas.sceneManager.setActive(0, false);
        canvas.sceneManager.setActive(1, false);
        scene = new Host.Recorder();
        // With no timer, the recorder never ticks; it only collects actions.
        canvas.sceneManager.add(3, scene, null);
        canvas.sceneManager.setActive(3, true);
        IntroScene.step = 10;
        GameState.menuState = 1;
        GameState.selectionMode = 0;
        GameState.screenId = 0;
        GameState.slotA = 9;
        GameState.slotB = 10;
        // Row 0 is moved down to y 600, into the soft keys' area near the bottom of the 640-pixel
        // screen, so a tap there could hit either.
        GameCanvas.soundOptionY = new int[] {600, 350};
    }

    @Test
    public void softKeysComeBeforeRowsWithinTheirMargin() {
        GameCanvas.selectedIndex = 1;
        canvas.handlePress(50, 630);
        // Three taps record only 27 and 29, and the highlight stays on row 1, so the soft key took
        // the tap over row 0.
        canvas.handlePress(300, 590);
        canvas.handlePress(51, 631);
        assertEquals(Arrays.asList(27, 29), scene.pressed);
        assertEquals("the soft key took the tap over row 0", 1, GameCanvas.selectedIndex);

        GameState.slotA = -1;
        // With soft key A off, the same spot selects row 0 instead.
        canvas.handlePress(50, 630);
        assertEquals(0, GameCanvas.selectedIndex);
    }

    @Test
    public void noDispatchWhileLoadingRotatedOrUnderTheOverlay() {
        canvas.loading = true;
        canvas.handlePress(10, 610);
        canvas.loading = false;
        GameCanvas.layoutChanged = true;
        canvas.handlePress(10, 610);
        GameCanvas.layoutChanged = false;
        GameCanvas.resumePending = true;
        canvas.sceneManager.pause();
        // This tap lifts the resume overlay and restarts the timers, but it is not dispatched.
        canvas.handlePress(10, 610);
        assertEquals(Arrays.asList(), scene.pressed);
        assertFalse(GameCanvas.resumePending);
        assertFalse(canvas.sceneManager.paused);
    }

    @Test
    public void optionOneInSelectionModeOneWaitsForThePlayer() {
        // The player starts not ready; of the taps on row 1 and then row 0, just one action 27 is
        // recorded and the highlight ends on row 0.
        GameState.selectionMode = 1;
        canvas.handlePress(120, 365);
        canvas.handlePress(120, 615);
        assertEquals(Arrays.asList(27), scene.pressed);
        assertEquals(0, GameCanvas.selectedIndex);
    }

    @Test
    public void screen15KeypadFiresEachKeyUntilTheRelease() {
        GameState.menuState = 0;
        GameState.screenId = 15;
        // Button indices of the keypad; the expected list pairs them in order with actions 16 to
        // 25, then 3.
        byte[] keys = {15, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16};
        for (int i = 0; i < keys.length; i++) {
            canvas.handlePress(GameCanvas.buttonX[keys[i]] + 1, GameCanvas.buttonY[keys[i]] + 1);
            assertEquals(keys[i], GameCanvas.pressedButton);
        }
        assertEquals(Arrays.asList(16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 3), scene.pressed);
        assertTrue(GameCanvas.buttonPressed);
        // The flag stays set until a release, wherever it lands.
        canvas.handleRelease(0, 0);
        assertFalse(GameCanvas.buttonPressed);
    }
}
