package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A part of a screen's content. Layout gives it a position in its parent's item area (a screen's
 * content: on the screen) and its size, as its right and bottom edges, inclusive, in its own
 * coordinates.
 */
public abstract class Item {
    public Screen owner;
    protected Item parent;
    protected ItemStyle style;
    public int x;
    public int y;
    public int right;
    public int bottom;
    public boolean interactive;
    protected boolean focused;
    protected CommandSet commands;
    protected Command defaultCommand;
    protected ItemCommandListener itemOwner;

    public Screen getScreen() {
        if (this.owner != null) {
            return this.owner;
        }

        return this.parent != null ? this.parent.getScreen() : null;
    }

    public void setParent(Item parent) {
        this.parent = parent;
    }

    public void setStyle(ItemStyle style) {
        this.style = style;
    }

    int getScreenX() {
        // The parent must be an ItemContainer. With the parent at x 0 and offsetX 2, an item at x
        // 0 is at screen x 2.
        return this.parent == null ? this.x : this.parent.getScreenX() + ((ItemContainer) this.parent).offsetX + this.x;
    }

    int getScreenY() {
        if (this.parent == null) {
            return this.y;
        }

        ItemContainer container = (ItemContainer) this.parent;
        // Adds the label height and the inset: a container at screen y 20 with a 16 px label,
        // inset 2 and an item at y 30 puts the item at y 68.
        return container.getScreenY() + container.offsetY + container.insetY + this.y;
    }

    // The area is relative to the item.
    public void repaintArea(Surface surface, int x, int y, int w, int h) {
        surface.repaintArea(getScreenX() + x, getScreenY() + y, w, h);
    }

    // An item's commands are on its screen while it has the focus.
    public void addCommand(Command command) {
        if (this.commands == null) {
            this.commands = new CommandSet();
        }

        // Duplicates are kept; remove takes out only the first one and returns false when there is
        // none, which leaves the screen's commands untouched.
        this.commands.add(command);
        Screen screen = getScreen();
        // Without the focus, the command reaches the screen only when applyFocus gives it the
        // focus.
        if (this.focused && screen != null) {
            screen.addCommand(command);
        }
    }

    public void removeCommand(Command command) {
        if (this.commands != null && this.commands.remove(command)) {
            Screen screen = getScreen();
            if (this.focused && screen != null) {
                screen.removeCommand(command);
            }
        }
    }

    public void setDefaultCommand(Command command) {
        this.defaultCommand = command;
        addCommand(command);
    }

    protected boolean handleCommand(Command command) {
        // Only commands in this item's own set go to its listener; false lets the screen handle
        // the rest.
        if (this.itemOwner == null || this.commands == null || !this.commands.contains(command)) {
            return false;
        }

        this.itemOwner.onCommand(command, this);
        return true;
    }

    protected boolean handleKey(int keyCode, int gameAction) {
        return false;
    }

    protected boolean handleSelectKey(int keyCode, int gameAction) {
        return false;
    }

    protected boolean handlePointerPressed(int x, int y) {
        return false;
    }

    protected boolean handlePointerReleased(int x, int y) {
        return false;
    }

    public void setFocusedItem(ItemStyle style, boolean focused) {
        applyFocus(style, focused);
    }

    protected void applyFocus(ItemStyle style, boolean focused) {
        // Only a change acts, so focusing twice does not add the commands twice.
        if (this.focused != focused) {
            this.focused = focused;
            Screen screen = getScreen();
            for (int i = 0; screen != null && this.commands != null && i < this.commands.size(); i++) {
                Command command = (Command) this.commands.get(i);
                if (focused) {
                    screen.addCommand(command);
                } else {
                    screen.removeCommand(command);
                }
            }

            notifyChange();
        }
    }

    // Its state changed: its screen is painted again.
    public void notifyChange() {
        Screen screen = getScreen();
        if (screen != null) {
            screen.refresh();
        }
    }

    // Sets right and bottom for the given width.
    protected abstract void layout(int width);

    // Paints the item with its top left corner at x, y.
    protected abstract void paint(Graphics g, int x, int y);

    // Splits the text into lines no wider than width: "\n" starts a line, and a word too long for
    // one line is cut.
    static Vector wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (true) {
            // Each "\n" segment is wrapped on its own; an empty segment still adds one empty line,
            // so "a\n\nb" gives "a", "", "b".
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }

            int lineStart = start;
            do {
                int cut = lineStart;
                for (int next = lineStart; next < end; ) {
                    int space = text.indexOf(' ', next + 1);
                    next = space < 0 || space > end ? end : space;
                    // cut moves from word end to word end while the text fits; the space at the
                    // cut is left out of the line.
                    if (font.substringWidth(text, lineStart, next - lineStart) > width) {
                        break;
                    }
                    cut = next;
                }

                // No whole word fits: characters are taken one by one, at least one even if it
                // alone is too wide, so every pass moves on, even at width 0 or less.
                if (cut == lineStart && lineStart < end) {
                    cut++;
                    while (cut < end && font.substringWidth(text, lineStart, cut + 1 - lineStart) <= width) {
                        cut++;
                    }
                }

                lines.addElement(text.substring(lineStart, cut));
                lineStart = cut;
                // Spaces at the break are dropped, so a line never starts with one.
                while (lineStart < end && text.charAt(lineStart) == ' ') {
                    lineStart++;
                }
            } while (lineStart < end);

            if (end == text.length()) {
                return lines;
            }
            start = end + 1;
        }
    }
}
