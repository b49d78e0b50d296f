package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scene 0. Step 0 shows the title until the timer moves on to step 1, which asks whether to play
 * sound on two option rows. Step 4 shows "tap to start": GameCanvas answers the next tap with 21
 * and step 10, and at step 10 the intro hands over to the menu.
 */
public class IntroScene implements Scene {

    public static int step;
    private int ticks;

    public IntroScene() {
        step = 0;
    }

    public void tick() {
        if (step == 0) {
            // 20 ticks of the 70 ms timer keep the title up for 1.4 s.
            ticks++;
            if (ticks >= 20) {
                GameCanvas.soundOptionY = new int[] {300, 350};
                step = 1;
            }
        } else if (step == 10) {
            MenuScene.open();
        }
    }

    public void render(Graphics graphics) {
        graphics.drawImage(GameCanvas.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        GameCanvas.font.setGlyphs(GameCanvas.glyphSetA);
        if (step == 0) {
            MenuScene.drawText(graphics, 1, 200);
        } else if (step == 1) {
            MenuScene.drawText(graphics, 2, 240);
            MenuScene.drawRow(graphics, 0, 3, false);
            MenuScene.drawRow(graphics, 1, 4, false);
        } else if (step == 4) {
            MenuScene.drawText(graphics, 5, GameState.screenHeight >> 1);
        }
    }

    /**
     * At step 1, row 0 turns sound on and plays it, row 1 leaves it off; either way step 4
     * follows.
     */
    public void onPress(int action) {
        if (step == 1 && action == 27) {
            GameCanvas.soundAvailable = GameCanvas.selectedIndex == 0;
            GameCanvas.instance.playSound((byte) 7);
            step = 4;
        }
    }

    public void onRelease(int action) {
    }
}
