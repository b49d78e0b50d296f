package unnamed;

import java.util.Vector;

/**
 * The queue between the UI thread, which adds pointer and key events, and the game loop, which
 * takes one event a frame. Event types: 1 press, 2 release, 3 drag, 0 key.
 */
public class TouchInput {

    private static Vector queue = new Vector();
    private static int[] current;
    private static boolean pointerEnabled;
    private static boolean keysEnabled;

    public static synchronized void setPointerEnabled(boolean enabled) {
        pointerEnabled = enabled;
    }

    public static synchronized void setKeysEnabled(boolean enabled) {
        keysEnabled = enabled;
    }

    /**
     * Pointer events are queued only while pointers are enabled, and key events only while keys
     * are.
     */
    public static synchronized void addEvent(int type, int x, int y, int key) {
        if (type == 0 ? keysEnabled : pointerEnabled) {
            queue.addElement(new int[] {type, x, y, key});
        }
    }

    /**
     * Makes the oldest queued event the current one, or leaves none when the queue is empty.
     */
    public static synchronized void nextEvent() {
        current = null;
        if (!queue.isEmpty()) {
            current = (int[]) queue.elementAt(0);
            queue.removeElementAt(0);
        }
    }

    public static synchronized void clear() {
        queue.removeAllElements();
        current = null;
    }

    public static synchronized boolean hasEvent() {
        return current != null;
    }

    public static synchronized byte readKey() {
        return (byte) current[3];
    }

    public static synchronized int eventType() {
        return current[0];
    }

    public static synchronized int eventX() {
        return current[1];
    }

    public static synchronized int eventY() {
        return current[2];
    }
}
