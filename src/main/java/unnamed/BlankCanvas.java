/*
 * A Canvas whose paint method draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class BlankCanvas extends Canvas {
    protected void paint(Graphics graphics) {
    }
}
