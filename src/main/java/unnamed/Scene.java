package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What SceneManager calls on a registered scene.
 */
public interface Scene {

    void tick();

    void render(Graphics graphics);

    void onPress(int action);

    void onRelease(int action);
}
