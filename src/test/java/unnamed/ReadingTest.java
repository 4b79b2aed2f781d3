/*
 * Drives the section-reading screens through the emulated phone. A single start for the whole
 * class presses Enter on the welcome screen. Before each test, toSections sends Back until the
 * Sections list shows, then presses UP until the first entry has focus. Tests read the shown
 * screen's model objects, such as the list's ChoiceGroup and an InfoForm's TextItem lines, and
 * compare them with the midlet's sectionTitles and sectionBodies arrays. The midlet and phone are
 * shared by every test, so each test relies on toSections to undo whatever screen it left open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.impl.ui.CommandManager;

public class ReadingTest {
    private static FreedomOfInformationMidlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        // Kept so tests can compare what is shown with the midlet's own title and body arrays.
        midlet = (FreedomOfInformationMidlet) MIDletBridge.getCurrentMIDlet();
        // Enter leaves the welcome screen for the Sections list, which toSections expects to
        // reach.
        Phone.command("Enter");
    }

    // Each test starts on the Sections list with its first entry focused.
    @Before
    public void toSections() throws Exception {
        // Back is repeated until the list shows, so a test may end one or more screens deep, such
        // as on About.
        while (!"Sections".equals(Phone.shownTitle())) {
            Phone.command("Back");
        }
        // Each UP press moves focus one entry; the loop stops once index 0 has focus.
        while (list().focusedIndex > 0) {
            Phone.press(Phone.UP);
        }
    }

    private static ChoiceGroup list() {
        return (ChoiceGroup) ((ChoiceList) Phone.shown()).content;
    }

    private static String body() {
        // The first item of a section form is its body; its wrapped lines are joined with a
        // newline after each, so a blank line shows up as "\n\n".
        TextItem body = (TextItem) ((InfoForm) Phone.shown()).items.get(0);
        StringBuilder text = new StringBuilder();
        for (Object line : body.lines) {
            text.append(line).append('\n');
        }
        return text.toString();
    }

    @Test
    public void enterShowsTheTitlesInUpperCase() throws Exception {
        ChoiceGroup list = list();
        assertEquals(29, list.getItemCount());
        // The list holds 29 entries, and each one is the matching section title in upper case.
        for (int i = 0; i < 29; i++) {
            assertEquals(midlet.sectionTitles[i].toUpperCase(), list.getItem(i).text);
        }
        assertEquals("CITATION.", list.getItem(28).text);
        // Entry 9's title is long enough to wrap onto more than one line.
        assertTrue(list.getItem(9).lines.size() > 1);
        assertEquals(Arrays.asList("OK", "Exit"), Phone.commandLabels());
        assertFalse(Phone.display().isFullScreenMode());
    }

    @Test
    public void focusMovesInViewAndStopsAtTheEnds() throws Exception {
        Screen screen = (Screen) Phone.shown();
        Phone.press(Phone.UP);
        assertEquals(0, list().focusedIndex);
        for (int i = 0; i < 29; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(28, list().focusedIndex);
        Item last = list().getItem(28);
        assertTrue(last.focused);
        // The last entry's bottom edge, plus one and the list inset, equals the screen height, so
        // focusing it scrolled it fully into view.
        assertEquals(screen.getHeight(), last.getScreenY() + last.bottom + 1 + list().insetY);
    }

    @Test
    public void fireOpensTheFocusedSectionAndBackKeepsTheFocus() throws Exception {
        // Three DOWN presses focus index 3, whose title reads Section 7; section numbers are not
        // the list indexes.
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        assertEquals("Viewing Section 7", Phone.shownTitle());
        assertEquals(Arrays.asList("Back", "About", "Exit"), Phone.commandLabels());
        assertTrue(body().startsWith("(1) Where the government or\n"));
        // Spaces and newlines are stripped from both sides, so wrapping cannot change the
        // comparison.
        assertEquals(midlet.sectionBodies[3].replaceAll("[ \n]", ""), body().replaceAll("[ \n]", ""));
        assertTrue(body().contains("\n\n(2)"));

        InfoForm section = (InfoForm) Phone.shown();
        TextItem credit = (TextItem) section.items.get(1);
        assertTrue(credit.text.contains("This Application is developed by"));
        // 200 presses are more than the body needs; once scrolled to the end, the content's bottom
        // edge meets the form's height.
        for (int i = 0; i < 200; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(section.getHeight(), section.content.y + section.content.bottom + 1);

        Phone.command("Back");
        assertEquals("Sections", Phone.shownTitle());
        // Coming back restores focus to index 3 rather than resetting it to the first entry.
        assertEquals(3, list().focusedIndex);
    }

    @Test
    public void backThroughThePhoneMenuLeavesTheCommandsOnTheSoftKeys() throws Exception {
        Phone.press(Phone.FIRE);
        // Opens the phone's own command menu and picks Back from it, as a user would, instead of
        // going through Phone.command.
        CommandManager.getInstance().commandAction(CommandManager.CMD_MENU);
        Phone.waitFor();
        List menu = (List) Phone.current();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getString(i).equals("Back")) {
                menu.setSelectedIndex(i, true);
            }
        }
        Phone.display().commandAction(List.SELECT_COMMAND, menu);
        Phone.waitFor();
        Phone.waitFor();
        assertEquals("Sections", Phone.shownTitle());
        assertFalse(Phone.display().isFullScreenMode());
        // Leaving through the menu must still put the list's OK and Exit commands on the soft
        // keys, with full-screen mode off.
        assertEquals(Arrays.asList("OK", "Exit"), Phone.commandLabels());
    }

    @Test
    public void okOpensTheFocusedSection() throws Exception {
        // 28 presses from index 0 reach the last entry, the citation.
        for (int i = 0; i < 28; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.command("OK");
        assertEquals("Viewing Section 32", Phone.shownTitle());
        assertTrue(body().startsWith("This Act may be cited as"));
    }

    @Test
    public void tapOpensTheTappedEntry() throws Exception {
        ChoiceItem second = list().getItem(1);
        // A point 10 pixels in and 3 pixels below the second entry's top lies inside that entry.
        Phone.tap(10, second.getScreenY() + 3);
        assertEquals("Viewing Section 2", Phone.shownTitle());
    }

    @Test
    public void digitPicksItsEntryAndFireConfirmsIt() throws Exception {
        // Digit 5 moves focus to the fifth entry, index 4, without opening it.
        Phone.press('5');
        assertEquals("Sections", Phone.shownTitle());
        assertEquals(4, list().focusedIndex);
        Phone.press(Phone.FIRE);
        assertEquals("Viewing Section 8", Phone.shownTitle());
    }

    @Test
    public void aboutShowsItsTextsAndBackReturnsToTheList() throws Exception {
        Phone.press(Phone.FIRE);
        Phone.command("About");
        assertEquals("About this App.", Phone.shownTitle());
        InfoForm about = (InfoForm) Phone.shown();
        // The About form holds four items, and the second one starts with the feedback text.
        assertEquals(4, about.items.size());
        assertTrue(((TextItem) about.items.get(1)).text.startsWith("Send any feedback"));
        assertEquals(Arrays.asList("Back", "Exit"), Phone.commandLabels());
        Phone.command("Back");
        assertEquals("Sections", Phone.shownTitle());
    }
}
