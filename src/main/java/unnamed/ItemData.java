/*
 * Mutable holder for position, width, enabled flag and state; no behavior.
 */
package unnamed;

public class ItemData {
    public int x;
    public int y;
    public int width;
    public boolean enabled;
    public byte state;
}
