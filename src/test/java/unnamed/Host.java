package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import main.GameMIDlet;

/**
 * Starts main.GameMIDlet in the Headless host, once per test JVM, and drives it as the host does.
 */
final class Host {

    static GameCanvas start() {
        if (GameMIDlet.getInstance() == null) {
            Headless.main(new String[] {"--resizableDevice", "360", "640", "--rms", "memory", "--appclassloader", "system", "main.GameMIDlet"});
        }
        waitFor(() -> GameCanvas.instance != null && !GameCanvas.instance.loading);
        return GameCanvas.instance;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(GameMIDlet.getInstance()).getDisplayAccess();
    }

    /** A press and release through the display, then time for the loop to take both. */
    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sleep(300);
    }

    /** The device's screen turned to the given size, as the emulator's resize does it. */
    static void resize(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        display().sizeChanged();
    }

    /** A scene that records the actions it is handed. */
    static class Recorder implements Scene {
        final List<Integer> pressed = new ArrayList<>();
        int ticks;

        public void tick() {
            ticks++;
        }

        public void render(Graphics graphics) {
        }

        public void onPress(int action) {
            pressed.add(action);
        }

        public void onRelease(int action) {
        }
    }
}
