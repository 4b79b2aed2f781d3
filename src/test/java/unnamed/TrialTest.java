/*
 * Walks one phone through successive launches and checks what each one shows and stores. The first
 * two launches open the welcome screen and raise a counter in record 1 of "PL1A5". The third
 * launch opens the activation form showing the stored serial, and a wrong code keeps the app
 * locked. Later launches show the same serial without raising the count. The static serial carries
 * the value read in the first test to the later ones.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import com.Melvator.FOIA;

// Launches of one phone, in order: its record store lives as long as the emulator.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrialTest {
    private static final String WELCOME = "Freedom of Info. Act 2011";
    private static final String EXPIRED = "Trial Period Has expired";
    private static String serial;

    // The emulator starts the MIDlet again, as its launcher does.
    private static void launch(String title) throws Exception {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // Polls up to 100 times, 50 ms apart, for the expected title, then waits for the display
        // before asserting it.
        for (int i = 0; i < 100 && !title.equals(Phone.shownTitle()); i++) {
            Thread.sleep(50);
        }
        Phone.waitFor();
        assertEquals(title, Phone.shownTitle());
    }

    private static byte[] record() throws Exception {
        RecordStore store = RecordStore.openRecordStore("PL1A5", false);
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        return record;
    }

    /**
     * Reads 8 bytes starting at from as a little-endian long, starting from the highest byte and
     * shifting each lower one in. In the 20-byte record, offset 4 holds the launch count and
     * offset 12 the serial.
     */
    private static long value(byte[] record, int from) {
        long value = 0;
        for (int i = from + 7; i >= from; i--) {
            // The & 0xFF stops a negative byte from filling the upper bits with ones.
            value = value << 8 | record[i] & 0xFF;
        }
        return value;
    }

    private static Form form() {
        return (Form) Phone.current();
    }

    @Test
    public void a_firstTwoLaunchesRunTheAppAndCountThemselves() throws Exception {
        Phone.start();
        assertEquals(WELCOME, Phone.shownTitle());
        assertEquals(20, record().length);
        assertEquals(1, value(record(), 4));
        serial = String.valueOf(value(record(), 12));
        // The serial must be ten decimal digits long.
        assertEquals(10, serial.length());

        Phone.command("Exit");
        launch(WELCOME);
        assertEquals(2, value(record(), 4));
        assertEquals(serial, String.valueOf(value(record(), 12)));
    }

    @Test
    public void b_thirdLaunchShowsTheActivationForm() throws Exception {
        Phone.command("Exit");
        launch(EXPIRED);
        assertEquals(3, form().size());
        assertTrue(((StringItem) form().get(0)).getText().startsWith("To Activate"));
        StringItem shown = (StringItem) form().get(1);
        assertEquals("Serial code:", shown.getLabel());
        assertEquals(serial, shown.getText());
        TextField code = (TextField) form().get(2);
        assertEquals("Activation code:", code.getLabel());
        assertEquals(10, code.getMaxSize());
        assertEquals(TextField.NUMERIC, code.getConstraints());
        assertEquals(Arrays.asList("Exit"), Phone.commandLabels());
        // Showing the activation form did not raise the count above 2.
        assertEquals(2, value(record(), 4));
    }

    @Test
    public void c_aWrongCodeLeavesTheAppLocked() throws Exception {
        // Digits are typed by pressing and releasing the emulator keypad button whose key code
        // matches each character, so they reach the TextField as key input.
        J2SEInputMethod keypad = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (char digit : "12345".toCharArray()) {
            for (Object button : DeviceFactory.getDevice().getButtons()) {
                if (((J2SEButton) button).getKeyCode() == digit) {
                    keypad.buttonPressed((J2SEButton) button, '\0');
                    keypad.buttonReleased((J2SEButton) button, '\0');
                }
            }
            Phone.waitFor();
        }
        assertEquals("12345", ((TextField) form().get(2)).getString());
        assertEquals(EXPIRED, Phone.shownTitle());
        // xxRunning stays false, so the app did not unlock.
        assertFalse(((FOIA) MIDletBridge.getCurrentMIDlet()).xxRunning);
    }

    @Test
    public void d_laterLaunchesShowTheSameSerialAndExitEndsThem() throws Exception {
        Phone.command("Exit");
        // Exit stops the MIDlet before it is launched again.
        assertFalse(Phone.foiaRunning());
        launch(EXPIRED);
        assertEquals(serial, ((StringItem) form().get(1)).getText());
        // Locked launches leave the count at 2.
        assertEquals(2, value(record(), 4));
    }
}
