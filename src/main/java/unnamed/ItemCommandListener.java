/*
 * Called by Item.handleCommand with a command found among that item's commands.
 */
package unnamed;

public interface ItemCommandListener {
    void onCommand(Command command, Item item);
}
