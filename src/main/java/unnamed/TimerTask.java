package unnamed;

/**
 * A scene's timer, run by SceneManager.render: while active, its scene gets one tick each time
 * periodMillis has passed, and again only if repeat is set.
 */
public class TimerTask {

    public boolean repeat;
    public boolean active;
    public long periodMillis;
    public long dueTime;

    /**
     * Schedules the next tick one period after the given time.
     */
    public void restart(long now) {
        dueTime = now + periodMillis;
    }

    /**
     * True when the timer is active and due at the given time. The tick it answers for is taken:
     * the next one is scheduled, or the timer stops when it does not repeat.
     */
    public boolean take(long now) {
        if (!active || now < dueTime) {
            return false;
        }
        restart(now);
        active = repeat;
        return true;
    }
}
