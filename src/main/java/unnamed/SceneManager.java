package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the scenes by id. Active scenes are drawn, ticked by their timers and handed the actions,
 * in id order.
 */
public class SceneManager {

    GameState state;
    Scene[] scenes;
    TimerTask[] timers;
    boolean[] active;
    boolean paused;

    public void start(int count, GameState state) {
        this.state = state;
        scenes = new Scene[count];
        timers = new TimerTask[count];
        active = new boolean[count];
        paused = false;
    }

    /**
     * Registers a scene, inactive. The timer may be null.
     */
    public void add(int id, Scene scene, TimerTask timer) {
        scenes[id] = scene;
        timers[id] = timer;
        active[id] = false;
    }

    /**
     * A scene made active gets its first tick one period later.
     */
    public void setActive(int id, boolean on) {
        active[id] = on;
        if (on && timers[id] != null) {
            timers[id].restart(System.currentTimeMillis());
        }
    }

    /**
     * Runs each active scene's due timer, unless paused, then draws the scene.
     */
    public void render(Graphics graphics) {
        long now = System.currentTimeMillis();
        for (int id = 0; id < scenes.length; id++) {
            if (active[id]) {
                if (!paused && timers[id] != null && timers[id].take(now)) {
                    scenes[id].tick();
                }
                scenes[id].render(graphics);
            }
        }
    }

    public void onPress(int action) {
        for (int id = 0; id < scenes.length; id++) {
            if (active[id]) {
                scenes[id].onPress(action);
            }
        }
    }

    public void onRelease(int action) {
        for (int id = 0; id < scenes.length; id++) {
            if (active[id]) {
                scenes[id].onRelease(action);
            }
        }
    }

    /**
     * Stops the timers.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Restarts the timers, each one period from now.
     */
    public void resume() {
        paused = false;
        long now = System.currentTimeMillis();
        for (int id = 0; id < timers.length; id++) {
            if (timers[id] != null) {
                timers[id].restart(now);
            }
        }
    }
}
