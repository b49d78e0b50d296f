package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Full-screen canvas that runs the game loop. Each frame polls onLayoutCheck, then repaints and
 * waits for the paint. The host's show, hide, pointer and key calls go to onStateChange and to
 * the TouchInput queue.
 */
public abstract class BaseCanvas extends Canvas implements Runnable {

    public static int frameMillis = 50;
    protected MIDlet midlet;
    private Thread loop;
    private boolean pauseNoted;

    public BaseCanvas(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public abstract void paintScreen(Graphics graphics);

    public abstract void onLayoutCheck();

    public void paint(Graphics graphics) {
        paintScreen(graphics);
    }

    public void run() {
        while (true) {
            onLayoutCheck();
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(frameMillis);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * State 1 notes a pause for resumeCanvas. Subclasses handle the state first and call this
     * last.
     */
    public void onStateChange(int state) {
        if (state == 1) {
            pauseNoted = true;
        }
        repaint();
    }

    /**
     * View 1 (turned away) pauses as state 1 does, and view 2 (turned back) resumes as state 2.
     */
    public void changeView(int view) {
        onStateChange(view);
    }

    /**
     * Drops the touch events still queued.
     */
    public void resetLayout() {
        TouchInput.clear();
    }

    /**
     * Takes the next queued event as the one this frame reads.
     */
    public void beginFrame() {
        TouchInput.nextEvent();
    }

    /**
     * After a pause, the resume overlay is raised and waits for a tap.
     */
    public void resumeCanvas() {
        if (pauseNoted) {
            pauseNoted = false;
            GameCanvas.resumePending = true;
        }
    }

    protected void showNotify() {
        if (loop == null) {
            loop = new Thread(this);
            loop.start();
        }
        onStateChange(2);
    }

    protected void hideNotify() {
        onStateChange(1);
    }

    protected void pointerPressed(int x, int y) {
        TouchInput.addEvent(1, x, y, 0);
    }

    protected void pointerReleased(int x, int y) {
        TouchInput.addEvent(2, x, y, 0);
    }

    protected void pointerDragged(int x, int y) {
        TouchInput.addEvent(3, x, y, 0);
    }

    protected void keyPressed(int keyCode) {
        TouchInput.addEvent(0, 0, 0, keyCode);
    }
}
