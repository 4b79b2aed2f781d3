/*
 * Receives each command fired on a screen, together with the sending screen.
 */
package unnamed;

public interface ScreenOwner
{
	void onCommand(Command cmd, InputListener sender);
}
