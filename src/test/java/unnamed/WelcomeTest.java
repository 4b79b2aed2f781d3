/*
 * Starts the phone on the welcome screen and checks its Enter and Exit commands and the title bar
 * colour. It also checks how the Bill's text wraps into lines and that DOWN scrolls to the end and
 * UP back to the top. Finally, Exit must stop the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class WelcomeTest {
    @Test
    public void startShowsTheBillWithEnterAndExitAndExitEndsTheMidlet() throws Exception {
        Phone.start();
        assertEquals("Freedom of Info. Act 2011", Phone.shownTitle());
        assertEquals(Arrays.asList("Enter", "Exit"), Phone.commandLabels());
        assertFalse(Phone.display().isFullScreenMode());

        // The title bar is drawn on top.
        Image image = Image.createImage(176, 220);
        Phone.display().paint(image.getGraphics());
        int[] pixel = new int[1];
        // Reads the pixel at (1,1) of the off-screen copy; alpha is masked off before comparing.
        image.getRGB(pixel, 0, 1, 1, 1, 1, 1);
        assertEquals(0x000080, pixel[0] & 0xFFFFFF);

        // The Bill's text, wrapped to the width, each "\n" a new line.
        InfoForm welcome = (InfoForm) Phone.shown();
        TextItem text = (TextItem) welcome.items.get(0);
        assertEquals(Arrays.asList("A Bill", "", "For", ""), text.lines.subList(0, 4));
        assertTrue(text.lines.get(4).toString().startsWith("An Act to make public records"));
        assertTrue(text.lines.size() > 15);
        for (Object line : text.lines) {
            // No line is wider than the text item, whose right edge is inclusive, hence the +1.
            assertTrue(Font.getDefaultFont().stringWidth((String) line) <= text.right + 1);
        }
        assertEquals(176, welcome.getWidth());

        // DOWN scrolls to the end, UP back to the top.
        Item content = welcome.content;
        int top = content.y;
        for (int i = 0; i < text.lines.size(); i++) {
            Phone.press(Phone.DOWN);
        }
        // One press per line was enough to reach the end, where the content's bottom edge meets
        // the form's height exactly.
        assertEquals(welcome.getHeight(), content.y + content.bottom + 1);
        for (int i = 0; i < text.lines.size(); i++) {
            Phone.press(Phone.UP);
        }
        assertEquals(top, content.y);

        Phone.command("Exit");
        assertFalse(Phone.foiaRunning());
    }
}
