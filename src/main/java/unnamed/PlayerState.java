package unnamed;

/**
 * The player. It starts not ready.
 */
public class PlayerState {

    private boolean ready;

    public boolean isReady() {
        return ready;
    }
}
