package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseComponent {

  /**
   * The flags argument is not used here. Only an opaque component clears its area before painting,
   * with zero insets.
   */
  public void render(Screen sc, Item parent, long flags, Surface surface) {
    // With the default isOpaque returning false, this base render draws nothing.
    if (isOpaque())
      drawRegion(surface, sc, parent, 0, 0, 0, 0);
  }

  // Repaints the area covered by the parent item, or the whole screen when there is no parent.
  protected void drawRegion(Surface surface, Screen sc, 
      Item parent, int dx, int dw, int dy,
      int dh) {
    // The width and height are measured from dx and dy to the parent's right and bottom edges,
    // inclusive. For example, right 99, dx 10 and dw 0 give a width of 90.
    if (parent != null)
      parent.repaintArea(surface, dx, dy, parent.right - dx + dw + 1, parent
          .bottom - dy + dh + 1);
    else
      surface.repaintArea(0, 0, sc.getWidth(), sc.getHeight());
  }

  /**
   * Subclasses return true to have render repaint their region before painting.
   */
  public boolean isOpaque() {
    return false;
  }

  /**
   * Draws the component inside the given rectangle on the supplied Graphics.
   */
  public abstract void paint(int x, int y, int w, int h, Graphics gc);

  public void onDispose() {}

  public void onHide() {}

  public void onShow() {}

  /**
   * Free bit field for subclasses; render does not read it.
   */
  public int flags = 0;
}
