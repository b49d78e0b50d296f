package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scene 2: six on-screen buttons, two rows of three, drawn while the scene is active.
 */
public class ButtonLayout implements Scene {

    public static int[] buttonX = {10, 145, 280, 10, 145, 280};
    public static int[] buttonY = {430, 430, 430, 500, 500, 500};
    public static int layoutMode;

    public void tick() {
    }

    public void render(Graphics graphics) {
        graphics.setColor(0xC0C0C0);
        for (int i = 0; i < buttonX.length; i++) {
            graphics.drawRect(buttonX[i], buttonY[i], GameCanvas.buttonWidth, GameCanvas.buttonHeight);
        }
    }

    public void onPress(int action) {
    }

    public void onRelease(int action) {
    }
}
