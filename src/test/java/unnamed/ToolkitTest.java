/*
 * Exercises the screen toolkit directly, without the app's own screens. It covers exclusive and
 * multiple choice groups, constructor arguments that must be refused, and commands and titles
 * reaching the phone. It also covers an animated item drawn between two screens, repaint requests
 * from opaque components, and a bounds rectangle. Each screen is put on the phone with
 * GameApp.show followed by a wait, so the display has caught up before anything is checked.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ToolkitTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static void show(BaseCanvas screen) throws Exception {
        GameApp.getInstance().show(screen);
        // Waits so the screen change has taken effect before the test reads the phone.
        Phone.waitFor();
    }

    private static ChoiceItem[] entries(String... texts) {
        // Builds type 1 items from plain texts, with no images.
        return ChoiceGroup.createItems(texts, null, 1, null);
    }

    /**
     * Counts notifyChange calls so a test can tell the group reported a change; it still calls the
     * parent's version.
     */
    static class CountingGroup extends ChoiceGroup {
        int changes;

        CountingGroup(int type, ChoiceItem[] items) {
            super("Pick", type, items, null, false);
        }

        public void notifyChange() {
            changes++;
            super.notifyChange();
        }
    }

    @Test
    public void exclusiveGroupKeepsOneSelectionAndSelectsTheFocusedEntry() throws Exception {
        CountingGroup group = new CountingGroup(1, entries("One", "Two", "Three"));
        ChoiceItem late = new ChoiceItem("Four", null, 1, null);
        late.selected = true;
        // Appending an already selected item to an exclusive group returns its index, 3, and makes
        // it the selection.
        assertEquals(3, group.append(late));
        assertEquals(3, group.getSelectedIndex());

        InfoForm form = new InfoForm("Exclusive");
        form.append("Choose one");
        form.append(group, null);
        show(form);
        // On a form, the exclusive group offers a Select command.
        assertTrue(Phone.commandLabels().contains("Select"));

        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        // After one DOWN press, FIRE selects entry 1 and clears the earlier selection at 3.
        assertEquals(1, group.getSelectedIndex());
        assertTrue(group.getItem(1).selected);
        assertFalse(group.getItem(3).selected);
        assertTrue(group.changes > 0);

        Phone.press(Phone.DOWN);
        Phone.command("Select");
        // The Select command selects the newly focused entry, 2, just as FIRE did.
        assertEquals(2, group.getSelectedIndex());
        assertFalse(group.getItem(1).selected);

        // Clearing the only selection of an exclusive group is ignored, so entry 2 stays selected.
        group.setItemSelected(2, false);
        assertEquals(2, group.getSelectedIndex());
        assertTrue(group.getItem(2).selected);
    }

    @Test
    public void multipleGroupTogglesEachEntryByFireOrItsCommand() throws Exception {
        ChoiceList list = new ChoiceList("Multiple", 2, new String[] {"Red", "Green"}, null, null);
        show(list);
        ChoiceGroup group = (ChoiceGroup) list.content;
        // An unmarked entry's default command is MARK_COMMAND, and its label is the only one on
        // the soft keys.
        assertSame(ChoiceGroup.MARK_COMMAND, group.getItem(0).defaultCommand);
        assertEquals(Arrays.asList("Mark"), Phone.commandLabels());

        Phone.press(Phone.FIRE);
        assertTrue(group.getItem(0).selected);
        // Once the entry is marked, its default command becomes UNMARK_COMMAND and the label
        // follows.
        assertSame(ChoiceGroup.UNMARK_COMMAND, group.getItem(0).defaultCommand);
        assertEquals(Arrays.asList("Unmark"), Phone.commandLabels());
        Phone.command("Unmark");
        assertFalse(group.getItem(0).selected);

        Phone.press(Phone.DOWN);
        Phone.command("Mark");
        assertTrue(group.getItem(1).selected);
        assertFalse(group.getItem(0).selected);
        // In a type 2 group each entry toggles on its own, and getSelectedIndex reports -1.
        assertEquals(-1, group.getSelectedIndex());
    }

    @Test
    public void refusedTypesAndImageCounts() {
        // Type and implicit-flag pairs the constructor must refuse: types 0 and 5, and type 3
        // without the implicit flag.
        int[][] refused = {{0, 1}, {5, 1}, {3, 0}};
        for (int[] typeAndImplicit : refused) {
            try {
                new ChoiceGroup(null, typeAndImplicit[0], null, null, typeAndImplicit[1] == 1);
                fail("type " + typeAndImplicit[0]);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            new ChoiceList("Popup", 4);
            fail("list type 4");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The image array must match the number of texts; one image for two texts is refused.
            ChoiceGroup.createItems(new String[] {"a", "b"}, new Image[1], 1, null);
            fail("one image for two texts");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void commandsAndTitleReachThePhoneOnlyWhileShown() throws Exception {
        Command save = new Command("Save", Command.SCREEN, 1);
        InfoForm form = new InfoForm("Commands");
        form.addCommand(save);
        // While the form is not shown, its command and title must not reach the phone.
        form.setTitle("Hidden");
        assertFalse(Phone.commandLabels().contains("Save"));
        assertFalse("Hidden".equals(Phone.shownTitle()));

        show(form);
        assertEquals("Hidden", Phone.shownTitle());
        // Save has now been added twice, so after one removal it remains, and only the second
        // removal clears the soft keys.
        form.addCommand(save);
        form.removeCommand(save);
        assertEquals(Arrays.asList("Save"), Phone.commandLabels());
        form.removeCommand(save);
        assertTrue(Phone.commandLabels().isEmpty());
        // While the form is shown, a title change reaches the phone at once.
        form.setTitle("Shown");
        assertEquals("Shown", Phone.shownTitle());
    }

    /**
     * Keeps advancing until done is set; each frame draws the front image, or the back image once
     * done. The fields are volatile so the test's polling sees values written while the animation
     * runs.
     */
    static class Fade extends AnimatedItem {
        volatile boolean done;
        volatile int frames;

        protected boolean advance() {
            return !done;
        }

        protected void drawFrame(Graphics g) {
            frames++;
            g.drawImage(done ? backImage : frontImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    @Test
    public void animationRendersBothScreensAndShowsTheTargetWhenDone() throws Exception {
        InfoForm front = new InfoForm("Front");
        ChoiceList back = new ChoiceList("Back", 3, new String[] {"a", "b", "c"}, null, null);
        show(front);

        Fade fade = new Fade();
        // Sets up a 176 by 176 animation from front to back. The fade is then shown in full-screen
        // mode with both screens captured as frontImage and backImage.
        fade.setup(null, GameApp.getInstance(), 176, 176, front, back, false);
        Phone.waitFor();
        assertNotNull(fade.frontImage);
        assertNotNull(fade.backImage);
        assertSame(fade, Phone.shown());
        assertTrue(Phone.display().isFullScreenMode());
        // Polls up to 100 times, 20 ms apart, for at least three drawn frames.
        for (int i = 0; i < 100 && fade.frames < 3; i++) {
            Thread.sleep(20);
        }
        assertTrue(fade.frames >= 3);

        Phone.press(Phone.DOWN);
        // Keys pressed during the animation already reach the target list, moving its focus to
        // index 1.
        assertEquals(1, ((ChoiceGroup) back.content).focusedIndex);

        // Once advance returns false, the target list replaces the fade and full-screen mode ends.
        fade.done = true;
        for (int i = 0; i < 100 && Phone.shown() != back; i++) {
            Thread.sleep(20);
        }
        assertSame(back, Phone.shown());
        Phone.waitFor();
        assertFalse(Phone.display().isFullScreenMode());
    }

    /**
     * A component whose only behaviour is its opacity; paint draws nothing.
     */
    static class Swatch extends BaseComponent {
        final boolean opaque;

        Swatch(boolean opaque) {
            this.opaque = opaque;
        }

        public boolean isOpaque() {
            return opaque;
        }

        public void paint(int x, int y, int w, int h, Graphics gc) {
        }
    }

    @Test
    public void opaqueComponentRepaintsItsParentOrTheScreen() throws Exception {
        InfoForm form = new InfoForm("Components");
        form.append("one");
        form.append("two");
        show(form);
        Item parent = (Item) form.items.get(1);
        final List<int[]> areas = new ArrayList<int[]>();
        // Records each requested repaint area instead of drawing it.
        Surface surface = new Surface() {
            public void repaintArea(int x, int y, int w, int h) {
                areas.add(new int[] {x, y, w, h});
            }
        };

        new Swatch(false).render(form, parent, 0, surface);
        // A component that is not opaque asks for no repaint.
        assertTrue(areas.isEmpty());
        new Swatch(true).render(form, parent, 0, surface);
        new Swatch(true).render(form, null, 0, surface);
        // With a parent, the area is the parent's screen position and its size, right and bottom
        // being inclusive edges, hence the +1. Without a parent, the area is the whole screen.
        assertArrayEquals(new int[] {parent.getScreenX(), parent.getScreenY(), parent.right + 1, parent.bottom + 1}, areas.get(0));
        assertArrayEquals(new int[] {0, 0, form.getWidth(), form.getHeight()}, areas.get(1));
        assertTrue(parent.getScreenY() > form.content.y);
    }

    @Test
    public void boundsGrowAndReset() {
        Bounds bounds = new Bounds();
        // Rectangles (10,20,5,5) and (0,30,40,10) span x from 0 to 40 and y from 20 to 40, giving
        // a width of 40 and a height of 20.
        bounds.include(10, 20, 5, 5);
        bounds.include(0, 30, 40, 10);
        assertEquals(0, bounds.getMinX());
        assertEquals(20, bounds.getMinY());
        assertEquals(40, bounds.getWidth());
        assertEquals(20, bounds.getHeight());
        bounds.reset();
        // After reset, the bounds report nothing set and a width of 0.
        assertFalse(bounds.isSet());
        assertEquals(0, bounds.getWidth());
    }
}
