package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas with its title on top and its content below it, laid out to the width. The content
 * scrolls so that the focused item stays in view; UP and DOWN that the content does not take
 * scroll it.
 */
public class Screen extends BaseCanvas {
    protected Item content;
    // The items of the screen's own content, when it has one.
    protected Vector items;
    private Command defaultCommand;
    private int scroll;

    public Screen(String title, ItemStyle style, boolean ownContent) {
        this.title = title;
        if (ownContent) {
            ItemContainer container = new ItemContainer(null, false, style, 0);
            // Lets the content find this screen before anything is inserted.
            container.ownerScreen = this;
            this.content = container;
            this.items = container.items;
        }
    }

    public void insertItem(int index, Item item) {
        item.owner = this;
        // The content is never listed among its own items.
        if (item != this.content) {
            // A negative index appends.
            this.items.insertElementAt(item, index < 0 ? this.items.size() : index);
        }
    }

    public int getWidth() {
        return GameApp.getInstance().host.getWidth();
    }

    public int getHeight() {
        return getScreenHeight();
    }

    private int getTitleHeight() {
        return Font.getDefaultFont().getHeight() + 4;
    }

    // The select key; key code 0 with game action FIRE stands for a tap.
    public boolean matchesKey(int keyCode, int gameAction) {
        return gameAction == Canvas.FIRE;
    }

    // The command that the select key gives on this screen.
    public void setDefaultCommand(Command command) {
        this.defaultCommand = command;
    }

    void dispatchCommand(Command command) {
        if (!this.content.handleCommand(command)) {
            super.dispatchCommand(command);
        }
    }

    private void selectDone() {
        if (this.defaultCommand != null) {
            dispatchCommand(this.defaultCommand);
        }
    }

    private void layoutContent() {
        int top = getTitleHeight();
        this.content.x = 0;
        this.content.y = top - this.scroll;
        this.content.layout(getWidth());
        // The most scroll is the content height less the visible area: screen 320, title 20,
        // content bottom 499 gives 200. Content shorter than the area gives a negative max, and
        // scroll becomes 0.
        int max = this.content.bottom + 1 - (getHeight() - top);
        this.scroll = Math.max(0, Math.min(this.scroll, max));
        this.content.y = top - this.scroll;
    }

    // Scrolls so that the area, in screen coordinates, is in view, its top first.
    void scrollIntoView(int top, int height) {
        // The bottom is brought into view, but if that pushes the top under the title, the top
        // wins. The result is clamped at the next layoutContent.
        int shift = Math.max(0, top + height - getHeight());
        if (top - shift < getTitleHeight()) {
            shift = top - getTitleHeight();
        }

        this.scroll += shift;
        this.content.y -= shift;
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int top = getTitleHeight();
        layoutContent();
        g.setFont(Font.getDefaultFont());
        g.setColor(0x000080);
        g.fillRect(0, 0, width, top);
        g.setColor(0xFFFFFF);
        if (this.title != null) {
            g.drawString(this.title, 2, 2, Graphics.TOP | Graphics.LEFT);
        }

        // The content is clipped below the title, on white, since the color is still 0xFFFFFF.
        g.clipRect(0, top, width, getHeight() - top);
        g.fillRect(0, top, width, getHeight() - top);
        this.content.paint(g, this.content.x, this.content.y);
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        // Laid out first, so the key works on current positions.
        layoutContent();
        if (!this.content.handleKey(keyCode, action) && (action == Canvas.UP || action == Canvas.DOWN)) {
            // One line per key; layoutContent keeps it within range.
            this.scroll += (action == Canvas.UP ? -1 : 1) * Font.getDefaultFont().getHeight();
            layoutContent();
        }
    }

    protected void keyReleased(int keyCode) {
        int action = getGameAction(keyCode);
        layoutContent();
        // The select key acts on release. The default command follows whatever the content
        // returned.
        this.content.handleSelectKey(keyCode, action);
        if (matchesKey(keyCode, action)) {
            selectDone();
        }
    }

    protected void pointerPressed(int x, int y) {
        layoutContent();
        this.content.handlePointerPressed(x - this.content.x, y - this.content.y);
    }

    protected void pointerReleased(int x, int y) {
        layoutContent();
        // A tap gives the default command only when the content took the release.
        if (this.content.handlePointerReleased(x - this.content.x, y - this.content.y)) {
            selectDone();
        }
    }

    protected void onShow() {
        // The screen leaves full screen each time it is shown.
        setFullScreen(false);
        this.content.setFocusedItem(null, true);
        layoutContent();
    }
}
