/*
 * Drives SceneManager directly, with no canvas: three recorders are added with timers, two of them
 * are set active, and calls to render stand in for frames. The ticks and key presses each recorder
 * receives are then counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SceneManagerTest {

    @Test
    public void activeScenesGetTicksAndActionsUntilPaused() {
        SceneManager scenes = new SceneManager();
        scenes.start(3, null);
        Host.Recorder once = new Host.Recorder();
        Host.Recorder repeating = new Host.Recorder();
        Host.Recorder inactive = new Host.Recorder();
        scenes.add(0, once, timer(false));
        scenes.add(1, repeating, timer(true));
        scenes.add(2, inactive, timer(true));
        scenes.setActive(0, true);
        scenes.setActive(1, true);

        // The one-shot timer on slot 0 ticks only on the first render, while the repeating one on
        // slot 1 ticks on both.
        scenes.render(null);
        scenes.render(null);
        assertEquals(1, once.ticks);
        assertEquals(2, repeating.ticks);
        // While paused, render gives no ticks; after resume they carry on from 2 to 3.
        scenes.pause();
        scenes.render(null);
        assertEquals(2, repeating.ticks);
        scenes.resume();
        scenes.render(null);
        assertEquals(3, repeating.ticks);
        assertEquals(0, inactive.ticks);

        scenes.onPress(27);
        assertEquals(Arrays.asList(27), repeating.pressed);
        assertEquals(Arrays.asList(), inactive.pressed);
    }

    /**
     * Returns a TimerTask that is already active; repeat decides whether it fires once or on every
     * render.
     */
    private static TimerTask timer(boolean repeat) {
        TimerTask timer = new TimerTask();
        timer.repeat = repeat;
        timer.active = true;
        return timer;
    }
}
