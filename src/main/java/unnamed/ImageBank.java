package unnamed;

/**
 * Made at stage 7. Nothing draws from it yet.
 */
public class ImageBank {

    public ImageBank(GameCanvas canvas) {
    }
}
