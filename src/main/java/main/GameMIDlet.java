package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

public class GameMIDlet extends MIDlet {

    private static GameMIDlet instance;
    private GameCanvas canvas;

    public GameMIDlet() {
        instance = this;
    }

    public static GameMIDlet getInstance() {
        return instance;
    }

    /**
     * The first call makes the one canvas current. A later call is the host resuming after
     * pauseApp: the canvas resumes as after being shown again, and sound is enabled (state 5).
     */
    protected void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
        } else {
            canvas.onStateChange(2);
            canvas.onStateChange(5);
        }
    }

    /**
     * The host pausing the MIDlet pauses the game as hiding the canvas does.
     */
    protected void pauseApp() {
        canvas.onStateChange(1);
    }

    public void destroyApp(boolean unconditional) {
        canvas.stopSound();
        notifyDestroyed();
    }
}
