package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One entry of a ChoiceGroup: its text wraps inside the entry. EXCLUSIVE and POPUP show a round
 * mark, MULTIPLE a square one, filled when selected; IMPLICIT shows none.
 */
public class ChoiceItem extends Item {
    protected String text;
    protected Image image;
    protected int type;
    public boolean selected;
    // 0: the entry cannot be picked.
    public int selectable = 1;
    // An IMPLICIT entry confirms its choice when the select key is released on it.
    public boolean closeOnAction;
    private boolean pressed;
    protected Vector lines;

    public ChoiceItem(String text, Image image, int type, ItemStyle style) {
        this.text = text;
        this.image = image;
        this.type = type;
        this.closeOnAction = type == Choice.IMPLICIT;
        this.interactive = true;
        setStyle(style);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // A selection change also ends the pressed look.
        close();
    }

    // The select key went down on it: it is drawn pressed until the key is released.
    protected void activate() {
        this.pressed = true;
        notifyChange();
    }

    protected void close() {
        this.pressed = false;
        notifyChange();
    }

    private int getTextX() {
        // IMPLICIT has no mark, so its text starts 2 px in; other types leave one font height for
        // the mark. With a 16 px font and a 20 px wide image, the text starts at 18 + 20 + 2 = 40.
        int textX = this.type == Choice.IMPLICIT ? 2 : 2 + Font.getDefaultFont().getHeight();
        return this.image == null ? textX : textX + this.image.getWidth() + 2;
    }

    protected void layout(int width) {
        // The text is wrapped again only on the first layout or when the width changes; right + 1
        // is the width last laid out.
        if (this.lines == null || width != this.right + 1) {
            this.lines = wrap(this.text, Font.getDefaultFont(), width - getTextX() - 2);
        }

        this.right = width - 1;
        int height = this.lines.size() * Font.getDefaultFont().getHeight();
        if (this.image != null && this.image.getHeight() > height) {
            height = this.image.getHeight();
        }
        // bottom is inclusive, so the entry is height + 4 high: 2 px above the text, where paint
        // draws it at y + 2, and 2 px below.
        this.bottom = height + 3;
    }

    protected void paint(Graphics g, int x, int y) {
        // With a 16 px font the mark is 12 px at 4,4 and its fill is 9 px at 6,6, inside the
        // outline.
        int size = Font.getDefaultFont().getHeight() - 4;
        if (this.focused || this.pressed) {
            // Pressed wins over focused, so a held key shows the darker color.
            g.setColor(this.pressed ? 0x000080 : 0x3366CC);
            g.fillRect(x, y, this.right + 1, this.bottom + 1);
            g.setColor(0xFFFFFF);
        } else {
            g.setColor(0);
        }

        if (this.type == Choice.MULTIPLE) {
            g.drawRect(x + 4, y + 4, size, size);
            if (this.selected) {
                g.fillRect(x + 6, y + 6, size - 3, size - 3);
            }
        } else if (this.type != Choice.IMPLICIT) {
            g.drawArc(x + 4, y + 4, size, size, 0, 360);
            if (this.selected) {
                g.fillArc(x + 6, y + 6, size - 3, size - 3, 0, 360);
            }
        }

        if (this.image != null) {
            // The image sits just left of the text, with a 2 px gap.
            g.drawImage(this.image, x + getTextX() - this.image.getWidth() - 2, y + 2, Graphics.TOP | Graphics.LEFT);
        }
        TextItem.paintLines(g, this.lines, Font.getDefaultFont(), x + getTextX(), y + 2);
    }
}
