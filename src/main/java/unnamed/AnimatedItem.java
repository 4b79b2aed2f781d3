/*
 * Plays a full-screen transition between two screens. setup paints the front and back listeners
 * into off-screen images, optionally copies their pixels, lets the subclass prepare in onSetup,
 * and then shows itself. Each paint draws one frame through drawFrame and queues run. run calls
 * advance: while it returns true the canvas refreshes again, and once it returns false the images
 * are dropped and the back listener is shown for real. Input during the animation goes to the back
 * canvas, whose image is redrawn after each event so later frames reflect it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class AnimatedItem
    extends BaseCanvas
    implements Runnable {
    protected GameApp owner;
    protected BaseCanvas target;
    protected Image frontImage;
    protected int[] frontPixels;
    /**
     * Subclasses set these flags before setup, which reads them to decide whether to copy an
     * image's pixels into an array.
     */
    protected boolean keepFrontPixels;
    protected Image backImage;
    protected int[] backPixels;
    protected boolean keepBackPixels;
    protected int width;
    protected int height;
    protected InputListener source;
    protected boolean resetOnDone;
    protected int sourceX;
    protected int sourceY;
    protected int targetX;
    protected int targetY;

    public AnimatedItem() {
        setFullScreen(true);
    }

    protected void setup(
        ItemStyle style,
        GameApp owner,
        int width,
        int height,
        InputListener front,
        InputListener back,
        boolean resetOnDone) {
        this.width = width;
        this.height = height;
        this.owner = owner;
        // The back listener must be a BaseCanvas, or this cast throws.
        this.target = (BaseCanvas) back;
        this.source = back;

        //Setup resources
        Screen frontScreen = (Screen) (front instanceof Screen ? front : null);
        Screen backScreen = (Screen) (back instanceof Screen ? back : null);

        // Both images are width by height, and copyFrame later reads back pixels using width as
        // the scan length, relying on that size.
        Image fi = render(front, backScreen, frontScreen, width, height);
        Image bi = render(back, backScreen, frontScreen, width, height);

        frontImage = fi;

        if (keepFrontPixels) {
            int w = fi.getWidth();
            int h = fi.getHeight();
            frontPixels = new int[w * h];
            fi.getRGB(frontPixels, 0, w, 0, 0, w, h);
        }

        backImage = bi;

        if (keepBackPixels) {
            int w = bi.getWidth();
            int h = bi.getHeight();
            backPixels = new int[w * h];
            bi.getRGB(backPixels, 0, w, 0, 0, w, h);
        }

        this.resetOnDone = resetOnDone;

        onSetup(style);

        owner.show(this);
    }

    protected Image render(
        InputListener item,
        Screen bs,
        Screen fs,
        int width,
        int height) {
        boolean isFront = item == fs;

        Image im;
        Graphics g;

        // The back item gets onShow before painting so it is drawn in its shown state; the front
        // item is painted as it stands.
        if (!isFront && item instanceof BaseCanvas) {
            ((BaseCanvas) item).onShow();
        }

        im = Image.createImage(width, height);
        g = im.getGraphics();
        g.setClip(0, 0, width, height);

        //Render...
        if (item instanceof BaseCanvas) {
            BaseCanvas bc = (BaseCanvas) item;

            if (isFront) {
                targetX = 0;
                targetY = 0;
            } else {
                sourceX = 0;
                sourceY = 0;
            }

            bc.paint(g);
        }

        //We are done
        return im;
    }

    protected void onSetup(ItemStyle style) {
    }

    protected abstract boolean advance();

    protected abstract void drawFrame(Graphics g);

    public final void paint(Graphics g) {
        try {
            final Image bi = backImage;

            if (bi != null) {
                // Frames are drawn and run is queued only while backImage is set. Once run clears
                // it, paint does nothing and the loop ends.
                drawFrame(g);

                owner.callSerially(this);
            }
        } catch (Exception e) {
        }
    }

    public void pointerPressed(int x, int y) {
        BaseCanvas target = this.target;
        Image bi = backImage;

        if (target != null) {
            target.pointerPressed(x, y);
            // Repaints the back canvas into backImage, and refreshes backPixels when they are
            // kept, so the next frame shows the effect of the input.
            copyFrame(target, bi, backPixels);
        }
    }

    public void pointerDragged(int x, int y) {
        BaseCanvas target = this.target;
        Image bi = backImage;

        if (target != null) {
            target.pointerDragged(x, y);
            copyFrame(target, bi, backPixels);
        }
    }

    public void pointerReleased(int x, int y) {
        BaseCanvas target = this.target;
        Image bi = backImage;

        if (target != null) {
            target.pointerReleased(x, y);
            copyFrame(target, bi, backPixels);
        }
    }

    public void onShow() {
        setFullScreen(true);
    }

    public void onHide() {
    }

    public void pointerMoved(int x, int y) {
    }

    /**
     * Key events are wrapped in try so a failing handler does not break the animation; pointer
     * events are not wrapped.
     */
    public void keyRepeated(int keyCode) {
        BaseCanvas target = this.target;
        Image bi = backImage;

        try {
            if (target != null) {
                target.keyRepeated(keyCode);
                copyFrame(target, bi, backPixels);
            }
        } catch (Exception e) {
        }
    }

    public void keyPressed(int keyCode) {
        BaseCanvas target = this.target;
        Image bi = backImage;

        try {
            if (target != null) {
                target.keyPressed(keyCode);
                copyFrame(target, bi, backPixels);
            }
        } catch (Exception e) {
        }
    }

    public void keyReleased(int keyCode) {
        BaseCanvas target = this.target;
        Image bi = backImage;

        try {
            if (target != null) {
                target.keyReleased(keyCode);
                copyFrame(target, bi, backPixels);
            }
        } catch (Exception e) {
        }
    }

    protected void copyFrame(BaseCanvas target, Image bi, int[] pixels) {
        target.paint(bi.getGraphics());

        if (pixels != null) {
            bi.getRGB(pixels, 0, width, 0, 0, width, height);
        }
    }

    public void run() {
        try {
            if (target != null && advance()) {
                refresh();
            } else {
                // References are cleared and System.gc is called before the source is shown, so
                // the two full-screen images can be reclaimed first.
                frontImage = null;
                frontPixels = null;
                backImage = null;
                backPixels = null;
                target = null;

                GameApp g = owner;
                owner = null;

                InputListener current = source;
                source = null;

                System.gc();

                if (g != null && current != null) {
                    g.show(current);
                }
            }
        } catch (Exception e) {
            // On an exception the source is still shown, so the user is not left on the animation,
            // but the images are not released here.
            GameApp g = owner;
            InputListener current = source;

            if (g != null && current != null) {
                g.show(current);
            }
        }
    }
}
