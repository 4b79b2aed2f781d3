/*
 * Runs the MIDlet with no window in the emulator and drives it as a user would. start launches it
 * and polls up to 100 times, 50 ms apart, until a displayable with a title is current. Each input
 * helper sends its events through the display access and then calls waitFor, so the asserts that
 * follow see the handled result. command looks up a soft key by its label among the current
 * displayable's commands.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts com.Melvator.FOIA as the host does, with no window, and works its keys, soft keys and
 * pointer, waiting for the event thread after each.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, FIRE = -5;

    static void start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "com.Melvator.FOIA"});
        for (int i = 0; i < 100 && shownTitle() == null; i++) {
            Thread.sleep(50);
        }
        waitFor();
    }

    // Waits until the display has handled the events before.
    static void waitFor() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events queued before it, so the countdown marks them
        // handled; the assert fails if that takes more than 5 seconds.
        display().getDisplay().callSerially(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static BaseCanvas shown() {
        // Reads GameApp's field directly; while loading it can be a screen that is recorded but
        // not yet shown.
        return GameApp.getInstance().current;
    }

    static String shownTitle() {
        Displayable current = current();
        return current == null ? null : current.getTitle();
    }

    static void press(int keyCode) throws Exception {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        waitFor();
    }

    static void tap(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        waitFor();
    }

    static List<Command> commands() {
        List<Command> commands = new ArrayList<Command>();
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            commands.add(((CommandUI) ui).getCommand());
        }
        return commands;
    }

    static List<String> commandLabels() {
        List<String> labels = new ArrayList<String>();
        for (Command command : commands()) {
            labels.add(command.getLabel());
        }
        return labels;
    }

    // The soft key that carries the command with this label.
    static void command(String label) throws Exception {
        for (Command command : commands()) {
            if (command.getLabel().equals(label)) {
                display().commandAction(command, current());
                waitFor();
                return;
            }
        }
        // The message lists the labels that were found, to show what the screen offered.
        throw new AssertionError("no command " + label + " in " + commandLabels());
    }

    static boolean foiaRunning() {
        return MIDletBridge.getCurrentMIDlet() instanceof com.Melvator.FOIA;
    }
}
