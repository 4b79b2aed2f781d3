package unnamed;

/**
 * A text set apart as a paragraph of its own, by a blank line above it.
 */
public class ParagraphItem extends TextItem {
    public ParagraphItem(String text) {
        // The leading "\n" becomes an empty first line, since wrap keeps empty segments.
        super(null, "\n" + text);
    }
}
