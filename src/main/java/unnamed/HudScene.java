package unnamed;

/**
 * Made at stage 7. Nothing adds it to the scenes yet.
 */
public class HudScene {

    public HudScene(GameCanvas canvas) {
    }
}
