/*
 * Extends the platform Command, keeping its own copies of label, long label, type, priority and an
 * optional style, which the getters return. Equality is by value: commands with the same label,
 * type and priority are equal even when their long labels or styles differ. hashCode uses only
 * those same three fields, so equal commands hash alike.
 */
package unnamed;

public class Command
    extends javax.microedition.lcdui.Command
{
    private String longLabel;
    private int commandType;
    private int priority;
    private int marginY = 5;
    private int marginX = 5;
    private ItemStyle style;
    private String label;

    //Comman constructors

    public Command(String label, int commandType, int priority)
    {
        // The short label doubles as the long label.
        this(label, label, commandType, priority, null);
    }

    public Command(String label, String longLabel, int commandType, int priority)
    {
        this(label, longLabel, commandType, priority, null);
    }

    public Command(
        String label,
        String longLabel,
        int commandType,
        int priority,
        ItemStyle style)
    {
        super(label, longLabel, commandType, priority);
        
        this.label = label;
        this.longLabel = longLabel;
        this.commandType = commandType;
        this.priority = priority;
        this.style = style;
    }

    //Retrivals

    public String getLabel()
    {
        return label;
    }

    public String getLongLabel()
    {
        return longLabel;
    }

    public int getCommandType()
    {
        return commandType;
    }

    public int getPriority()
    {
        return priority;
    }

    //For comparisom and hashing

    public boolean equals(Object obj)
    {
        if (!(obj instanceof Command))
        {
            return false;
        }

        Command cmd = (Command)obj;
        // Callers that must tell apart two identical-looking commands, such as two Back commands,
        // need == rather than equals.
        return cmd.priority == priority
            && cmd.commandType == commandType
            && cmd.label.equals(label);
    }

    public int hashCode()
    {    
        return label.hashCode() | priority | commandType << 3;
    }
}
