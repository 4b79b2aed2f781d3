/*
 * Wraps an optional bold label and a text to the given width, keeping the lines until the width
 * changes, and paints the label lines with the text lines below them. paintLines is also used by
 * ChoiceItem to draw its wrapped text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A label and a text, wrapped to the width; "\n" in them starts a new line.
 */
public class TextItem extends Item {
    protected String label;
    protected String text;
    private Vector labelLines;
    protected Vector lines;

    public TextItem(String label, String text) {
        this.label = label;
        this.text = text;
    }

    private static Font getLabelFont() {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    protected void layout(int width) {
        // Wraps again only on the first layout or when the width changes; right still holds the
        // last width minus one.
        if (this.lines == null || width != this.right + 1) {
            this.labelLines = this.label == null ? new Vector() : wrap(this.label, getLabelFont(), width);
            this.lines = wrap(this.text, Font.getDefaultFont(), width);
        }

        this.right = width - 1;
        // With a label font 16 high and a default font 14 high, one label line and two text lines
        // give bottom 16 + 28 - 1 = 43.
        this.bottom = this.labelLines.size() * getLabelFont().getHeight() + this.lines.size() * Font.getDefaultFont().getHeight() - 1;
    }

    protected void paint(Graphics g, int x, int y) {
        g.setColor(0);
        y = paintLines(g, this.labelLines, getLabelFont(), x, y);
        paintLines(g, this.lines, Font.getDefaultFont(), x, y);
    }

    // Draws the lines that meet the clip; returns the y below them.
    static int paintLines(Graphics g, Vector lines, Font font, int x, int y) {
        g.setFont(font);
        for (int i = 0; i < lines.size(); i++, y += font.getHeight()) {
            // Lines outside the clip are not drawn, but y still moves down for each, so the
            // returned y is below all of them.
            if (y + font.getHeight() >= g.getClipY() && y <= g.getClipY() + g.getClipHeight()) {
                g.drawString((String) lines.elementAt(i), x, y, Graphics.TOP | Graphics.LEFT);
            }
        }

        return y;
    }
}
