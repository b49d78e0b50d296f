package unnamed;

/**
 * Game-wide state. slotA and slotB are the two soft keys (bottom left and bottom right, button
 * slots 0 and 1): -1 turns a soft key off, any other value is the text id of its label.
 */
public class GameState {

    public static int initStage;
    public static int screenWidth;
    public static int screenHeight;
    public static byte textRowHeight;
    public static byte textLineHeight;
    public static int menuState;
    public static int screenId;
    public static int selectionMode;
    public static int slotA;
    public static int slotB;
    public PlayerState player;

    /**
     * Turns both soft keys off and makes the player.
     */
    public void init() {
        slotA = -1;
        slotB = -1;
        player = new PlayerState();
    }
}
