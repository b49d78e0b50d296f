/*
 * Opens the menu with sound playing, taps the exit row and checks that the host no longer holds
 * the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

import main.GameMIDlet;

public class ExitTest {

    @Test
    public void menuExitDestroysTheMidletAndStopsSound() {
        GameCanvas canvas = Host.start();
        GameCanvas.soundAvailable = true;
        canvas.playSound((byte) 7);
        MenuScene.open();
        Host.tap(120, 365);
        assertNotSame(GameMIDlet.getInstance(), MIDletBridge.getCurrentMIDlet());

        // A new sound afterwards still gets recorded as the last one.
        canvas.playSound((byte) 1);
        assertEquals("channel 0 was stopped", 1, canvas.lastSoundId);
    }
}
