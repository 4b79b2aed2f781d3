package unnamed;

/**
 * What is drawn on: an area of it can be asked to be painted again.
 */
public interface Surface {
    /**
     * Coordinates are the surface's own; Item.repaintArea turns item coordinates into these.
     */
    void repaintArea(int x, int y, int w, int h);
}
