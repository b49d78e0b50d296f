/*
 * Checks that playSound on channel 0 does nothing while sound is off, drops a new sound while one
 * is still playing, and plays again once onStateChange(1) has stopped the channel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundTest {

    @Test
    public void channelZeroPlaysOnlyWhenAllowedAndIdle() {
        GameCanvas canvas = Host.start();
        GameCanvas.soundAvailable = false;
        canvas.playSound((byte) 7);
        assertEquals(0, canvas.lastSoundId);

        GameCanvas.soundAvailable = true;
        canvas.playSound((byte) 7);
        assertEquals(7, canvas.lastSoundId);
        canvas.playSound((byte) 1);
        assertEquals("dropped while channel 0 plays", 7, canvas.lastSoundId);

        canvas.onStateChange(1);
        canvas.playSound((byte) 1);
        assertEquals("channel 0 stopped by the pause", 1, canvas.lastSoundId);
    }
}
