package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scene 1, the menu: a sound on/off row and an exit row, the highlight on
 * GameCanvas.selectedIndex, and the soft keys "select" (27) and "back" (29).
 */
public class MenuScene implements Scene {

    private int heldAction;

    /**
     * Ends the intro and shows the menu.
     */
    public static void open() {
        SceneManager scenes = GameCanvas.instance.sceneManager;
        scenes.setActive(0, false);
        GameState.menuState = 1;
        GameState.selectionMode = 0;
        GameState.slotA = 9;
        GameState.slotB = 10;
        GameCanvas.soundOptionY = new int[] {300, 350};
        GameCanvas.selectedIndex = 0;
        scenes.setActive(1, true);
    }

    public void tick() {
    }

    public void render(Graphics graphics) {
        graphics.drawImage(GameCanvas.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        GameCanvas.font.setGlyphs(GameCanvas.glyphSetA);
        drawRow(graphics, 0, GameCanvas.soundAvailable ? 6 : 7, GameCanvas.selectedIndex == 0);
        drawRow(graphics, 1, 8, GameCanvas.selectedIndex == 1);
        drawSoftKey(graphics, GameCanvas.btnSlot0, GameState.slotA, heldAction == 27);
        drawSoftKey(graphics, GameCanvas.btnSlot1, GameState.slotB, heldAction == 29);
    }

    /**
     * Actions 1 and 6 move the highlight, 27 chooses the highlighted row and 29 goes back to the
     * intro's "tap to start".
     */
    public void onPress(int action) {
        if (action == 1 && GameCanvas.selectedIndex > 0) {
            GameCanvas.selectedIndex--;
        } else if (action == 6 && GameCanvas.selectedIndex < 1) {
            GameCanvas.selectedIndex++;
        } else if (action == 27 || action == 29) {
            heldAction = action;
            GameCanvas.pressHandled = true;
            if (action == 29) {
                back();
            } else if (GameCanvas.selectedIndex == 0) {
                GameCanvas.soundAvailable = !GameCanvas.soundAvailable;
                if (GameCanvas.soundAvailable) {
                    GameCanvas.instance.playSound((byte) 7);
                } else {
                    GameCanvas.instance.stopSound();
                }
            } else {
                GameCanvas.destroy();
            }
        }
    }

    public void onRelease(int action) {
        heldAction = 0;
    }

    private void back() {
        SceneManager scenes = GameCanvas.instance.sceneManager;
        scenes.setActive(1, false);
        GameState.slotA = -1;
        GameState.slotB = -1;
        GameState.menuState = 0;
        IntroScene.step = 4;
        scenes.setActive(0, true);
    }

    /**
     * A centred line of text id, with its top at y.
     */
    static void drawText(Graphics graphics, int id, int y) {
        GameCanvas.font.drawString(graphics, GameCanvas.texts.getText(id), GameState.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Option row index, where GameCanvas.handlePress looks for it, with text id centred in it.
     */
    static void drawRow(Graphics graphics, int index, int id, boolean highlighted) {
        int y = GameCanvas.soundOptionY[index];
        graphics.setColor(highlighted ? 0x406080 : 0x101820);
        graphics.fillRect(GameCanvas.soundOptionX, y, GameCanvas.panelWidth, GameCanvas.panelHeight);
        graphics.setColor(0xC0C0C0);
        graphics.drawRect(GameCanvas.soundOptionX, y, GameCanvas.panelWidth, GameCanvas.panelHeight);
        GameCanvas.font.drawString(graphics, GameCanvas.texts.getText(id), GameCanvas.soundOptionX + (GameCanvas.panelWidth >> 1), y + (GameCanvas.panelHeight - GameState.textLineHeight >> 1), Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * The label of a soft key on its button slot, filled while held.
     */
    private void drawSoftKey(Graphics graphics, int slot, int id, boolean held) {
        if (id == -1) {
            return;
        }
        int x = GameCanvas.buttonX[slot];
        int y = GameCanvas.buttonY[slot];
        graphics.setColor(0xC0C0C0);
        if (held && GameCanvas.pressHandled) {
            graphics.fillRect(x, y, GameCanvas.marginWidth, GameCanvas.marginHeight);
        } else {
            graphics.drawRect(x, y, GameCanvas.marginWidth, GameCanvas.marginHeight);
        }
        GameCanvas.font.drawString(graphics, GameCanvas.texts.getText(id), x, y + GameCanvas.marginHeight + 2, Graphics.TOP | Graphics.LEFT);
    }
}
