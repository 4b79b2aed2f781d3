/*
 * Checks that choosing Exit after entering a section and pressing FIRE ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitFromASectionEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.command("Enter");
        Phone.press(Phone.FIRE);
        Phone.command("Exit");
        assertFalse(Phone.foiaRunning());
    }
}
