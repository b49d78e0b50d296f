/*
 * Walks the game through its intro with simulated taps: answering the sound question, opening the
 * menu, turning sound off there and going back. After each step it checks the static state shared
 * by IntroScene, GameState and GameCanvas.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntroMenuTest {

    @Test
    public void soundQuestionTapToStartMenuAndBack() {
        GameCanvas canvas = Host.start();
        Host.waitFor(() -> IntroScene.step == 1);
        // At step 1 this tap turns sound on, plays sound 7 and moves the intro straight on to step
        // 4.
        Host.tap(120, 315);
        assertEquals(4, IntroScene.step);
        assertTrue(GameCanvas.soundAvailable);
        assertEquals(7, canvas.lastSoundId);

        Host.tap(200, 100);
        Host.waitFor(() -> GameState.menuState == 1);
        assertTrue(canvas.sceneManager.active[1]);
        assertFalse(canvas.sceneManager.active[0]);

        Host.tap(120, 315);
        assertFalse("the sound row turns sound off", GameCanvas.soundAvailable);

        Host.tap(330, 610);
        assertEquals(4, IntroScene.step);
        assertEquals(0, GameState.menuState);
        assertTrue(canvas.sceneManager.active[0]);
    }
}
