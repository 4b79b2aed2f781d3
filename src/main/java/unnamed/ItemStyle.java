package unnamed;

/**
 * The look of an item, passed to constructors and Item.setStyle; null gives the default look.
 */
public class ItemStyle {
}
