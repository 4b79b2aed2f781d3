/*
 * Stacks child items vertically at offsetX, below an optional label line and a top inset, and
 * tracks one focused child by index. updateLayout gives each child its y and width, sets the
 * container's own bottom, then gives the focus to a pending index or the first child that can take
 * it. layoutItem moves the focus, which swaps item commands on the screen through applyFocus, and
 * asks the screen to scroll the child into view. Keys, commands and pointer events go first to the
 * focused child or the child under the pointer, with coordinates shifted into that child's own
 * frame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Items laid out one below the other, under an optional label. One of them at a time has the
 * focus; UP and DOWN move it.
 */
public class ItemContainer extends Item {
    protected String label;
    protected Vector items = new Vector();
    /**
     * -1 means no child has the focus; the focus loop at the end of updateLayout runs only then.
     */
    protected int focusedIndex = -1;
    protected Item focusedItem;
    protected boolean ready;
    protected boolean pendingLayout;
    protected boolean dirty;
    /**
     * An index chosen before layout; updateLayout acts on it only when dirty is also set, and
     * layoutItem resets it to -1 whenever it moves the focus.
     */
    protected int pendingIndex = -1;
    // Where its items start, and the space above them.
    protected int offsetX = 2;
    /**
     * Height of the label line, or 0 without a label; set by updateLayout.
     */
    protected int offsetY;
    protected int insetY = 2;
    protected int pressY;
    /**
     * The child found under the last pointer press; the release goes to it even if the pointer has
     * moved off it.
     */
    protected Item cursorItem;
    /**
     * Lets getScreen find the screen for a container that has neither owner nor parent; Screen
     * sets it on its own content.
     */
    protected Screen ownerScreen;
    protected int insertIndex;

    public ItemContainer(String label, boolean interactive, ItemStyle style, int insertIndex) {
        this.label = label;
        this.interactive = interactive;
        this.insertIndex = insertIndex;
        setStyle(style);
    }

    public void addItem(Item item) {
        this.items.add(item);
        item.setParent(this);
    }

    public Item getItemAt(int index) {
        return (Item) this.items.get(index);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public Screen getScreen() {
        Screen screen = super.getScreen();
        return screen != null ? screen : this.ownerScreen;
    }

    private static boolean canFocus(Item item) {
        // A nested container can take the focus even when it is not interactive itself.
        return item.interactive || item instanceof ItemContainer;
    }

    protected void layout(int width) {
        this.right = width - 1;
        updateLayout();
    }

    public void updateLayout() {
        this.offsetY = this.label == null ? 0 : Font.getDefaultFont().getHeight();
        int y = 0;
        for (int i = 0; i < this.items.size(); i++) {
            Item item = getItemAt(i);
            // Sets the parent again on each pass, so items put straight into the vector, as
            // Screen.insertItem does, still get this container as parent.
            item.setParent(this);
            item.x = 0;
            item.y = y;
            // Each child gets the width less offsetX on both sides: for width 240, right is 239
            // and each child is laid out to 240 - 4 = 236.
            item.layout(this.right + 1 - 2 * this.offsetX);
            y += item.bottom + 1;
        }

        // bottom is inclusive: label height, inset above and below, and the children's heights,
        // each with the 1-pixel gap that y counts. One child with bottom 19 and no label: y is 20,
        // bottom is 0 + 4 + 20 - 1 = 23.
        this.bottom = this.offsetY + 2 * this.insetY + y - 1;
        this.ready = true;
        this.pendingLayout = false;
        // A selection made before this layout moves the focus now; else the first item that can
        // take the focus gets it.
        if (this.dirty && this.pendingIndex != -1) {
            layoutItem(this.pendingIndex, getItemAt(this.pendingIndex), 0);
        }
        this.dirty = false;
        // Stops as soon as layoutItem sets focusedIndex.
        for (int i = 0; this.focusedIndex == -1 && i < this.items.size(); i++) {
            if (canFocus(getItemAt(i))) {
                layoutItem(i, getItemAt(i), 0);
            }
        }
    }

    public void invalidateLayout() {
        this.pendingLayout = true;
        notifyChange();
    }

    // Gives the item the focus and brings it into view, with margin pixels around it.
    protected void layoutItem(int index, Item item, int margin) {
        // The old child loses the focus first, so its commands leave the screen before the new
        // child's are added.
        if (this.focusedItem != null && this.focusedItem != item) {
            this.focusedItem.applyFocus(null, false);
        }

        this.focusedIndex = index;
        this.focusedItem = item;
        this.pendingIndex = -1;
        item.setFocusedItem(null, true);
        Screen screen = getScreen();
        if (screen != null) {
            // The area is the child's top on the screen and its height, widened by margin on each
            // side.
            screen.scrollIntoView(item.getScreenY() - margin, item.bottom + 1 + 2 * margin);
        }
    }

    protected boolean handleKey(int keyCode, int gameAction) {
        // The focused child sees the key first; only UP and DOWN that it does not take move the
        // focus.
        if (this.focusedItem != null && this.focusedItem.handleKey(keyCode, gameAction)) {
            return true;
        }

        if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            int step = gameAction == Canvas.UP ? -1 : 1;
            // Starts next to the focused index and skips children that cannot take the focus, with
            // no wrap at either end; with nothing focused, DOWN starts at 0 and UP starts at -2,
            // so it finds nothing.
            for (int i = this.focusedIndex + step; i >= 0 && i < this.items.size(); i += step) {
                if (canFocus(getItemAt(i))) {
                    layoutItem(i, getItemAt(i), 0);
                    return true;
                }
            }
        }

        return false;
    }

    protected boolean handleSelectKey(int keyCode, int gameAction) {
        return this.focusedItem != null && this.focusedItem.handleSelectKey(keyCode, gameAction);
    }

    protected boolean handleCommand(Command command) {
        if (this.focusedItem != null && this.focusedItem.handleCommand(command)) {
            return true;
        }

        return super.handleCommand(command);
    }

    // x and y are relative to the top left corner of the items.
    protected boolean pointerOnItem(int x, int y, Item item) {
        return item != null && x >= item.x && x <= item.x + item.right && y >= item.y && y <= item.y + item.bottom;
    }

    // Finds the item under x, y (relative to the container) and gives it the focus; true when the
    // focus moved.
    protected boolean handleItemPointer(int x, int y) {
        this.cursorItem = null;
        for (int i = 0; i < this.items.size(); i++) {
            Item item = getItemAt(i);
            // Takes offsetX and the label and inset above off the point, giving coordinates
            // relative to the children's top left.
            if (pointerOnItem(x - this.offsetX, y - this.offsetY - this.insetY, item)) {
                this.cursorItem = item;
                // Pressing the focused child or one that cannot take the focus leaves cursorItem
                // set but reports no move.
                if (i != this.focusedIndex && canFocus(item)) {
                    layoutItem(i, item, 0);
                    return true;
                }
                break;
            }
        }

        return false;
    }

    protected boolean handlePointerPressed(int x, int y) {
        this.pressY = y;
        boolean handled = handleItemPointer(x, y);
        Item item = this.cursorItem;
        if (item != null) {
            // Coordinates relative to the child's own top left corner.
            handled |= item.handlePointerPressed(x - this.offsetX - item.x, y - this.offsetY - this.insetY - item.y);
        }

        return handled;
    }

    protected boolean handlePointerReleased(int x, int y) {
        Item item = this.cursorItem;
        return item != null && item.handlePointerReleased(x - this.offsetX - item.x, y - this.offsetY - this.insetY - item.y);
    }

    protected void paint(Graphics g, int x, int y) {
        if (this.label != null) {
            g.setColor(0);
            g.setFont(Font.getDefaultFont());
            g.drawString(this.label, x + this.offsetX, y, Graphics.TOP | Graphics.LEFT);
        }

        int top = y + this.offsetY + this.insetY;
        for (int i = 0; i < this.items.size(); i++) {
            Item item = getItemAt(i);
            int itemY = top + item.y;
            // Skips children wholly outside the clip; both ends are inclusive, so a child touching
            // the clip edge is painted.
            if (itemY <= g.getClipY() + g.getClipHeight() && itemY + item.bottom >= g.getClipY()) {
                item.paint(g, x + this.offsetX + item.x, itemY);
            }
        }
    }
}
