/*
 * A form-type Screen holding a list of items. append adds an item, marks this form as the item's
 * owner, applies an optional style, and refreshes only while the form is on screen.
 */
package unnamed;

public class InfoForm
    extends Screen
	{
    public InfoForm(String title)
    {
        this(title, null, null);
    }

    public InfoForm(String title, Item[] items, ItemStyle style)
    {
    	super(title, style, true);

        // Items passed here are added as given, without setting their owner or a style as append
        // does.
        if (items != null)
        {
            for (int i = 0; i < items.length; i++)
            {
                Item item = items[i];
                
                this.items.add(item);
            }
        }
    }

    public int append(Item item, ItemStyle style)
    {
        item.owner = this;
        
        items.add(item);
        
        if (style != null)
        {
            item.setStyle(style);
        }
        
        if (isShown())
        {
            refresh();
        }
        
        // The returned index is the new item's position in the list.
        return items.size() - 1;
    }

    public int append(String msg)
    {
        // The text is wrapped in a TextItem with no label.
        return append(new TextItem(null, msg), null);
    }

    protected String getTypeName()
    {
        return "form";
    }
}
