/*
 * Wraps the platform Canvas and passes painting, key, pointer and show events straight to the
 * GameApp, which decides what to draw and who gets input. Full-screen mode is set at construction
 * and again each time the canvas is shown.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class CanvasHost
    extends Canvas
	
{
	
    private final GameApp owner;

    public CanvasHost(GameApp owner)
    {
        this.owner = owner;
        setFullScreenMode(true);
    }

    public void showNotify()
    {
        setFullScreenMode(true);
        owner.showNotify();
    }

    protected void paint(Graphics g)
    {
        owner.paint(g);
    }

    protected void keyPressed(int keyCode)
    {
        owner.keyPressed(keyCode);
    }

    protected void keyReleased(int keyCode)
    {
        owner.keyReleased(keyCode);
    }

    protected void keyRepeated(int keyCode)
    {
        owner.keyRepeated(keyCode);
    }

    protected void pointerDragged(int x, int y)
    {
        owner.pointerDragged(x, y);
    }

    protected void pointerPressed(int x, int y)
    {
        owner.pointerPressed(x, y);
    }

    protected void pointerReleased(int x, int y)
    {
        owner.pointerReleased(x, y);
    }
}
