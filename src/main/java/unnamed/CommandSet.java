package unnamed;

import java.util.Vector;

/**
 * The commands of a screen or an item. A command added twice is held twice, so it stays until it
 * is removed twice.
 */
public class CommandSet extends Vector {
}
