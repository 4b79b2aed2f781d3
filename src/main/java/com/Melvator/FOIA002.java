/*
 * Decides at startup whether the app runs, stays in its trial, or must be activated. start reads
 * the stored activation value, whose top bit marks an activated install. Otherwise start creates
 * and saves a random ten-digit serial once, then hands over to the trial count in FOIA001.
 * activate shows the serial next to a numeric field, derives the expected code from the serial,
 * and the item listener compares every edit with that code. runMIDlet releases the stored state
 * and hands control to the FOIA instance.
 */
package com.Melvator;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class FOIA002
    implements CommandListener, ItemStateListener
{
    /**
     * Static so that the static entry points and the listener instance share the one MIDlet passed
     * to start.
     */
    private static FOIA midlet;
    private static final Command CMD_EXIT = new Command("Exit", Command.EXIT, 0);
    
    private TextField codeField = null;
    private String testCode;

    public static final void start(FOIA midlet)
    {
        FOIA002.midlet = midlet;
        FOIA003.initResources();
        long activationValue = FOIA003.self.getActivationValue();
        // The sign bit is set only by itemStateChanged after a correct code, so a set bit means
        // the install was activated.
        if ((activationValue & 0x8000000000000000L) != 0)
        {
            runMIDlet();
        }
        else
        {
            // Zero means no serial exists yet. An existing serial is kept, so the code it maps to
            // stays the same across launches.
            if (activationValue == 0)
            {
                Random random = new Random(System.currentTimeMillis());
                do
                {
                    // The first digit is drawn again until it is non-zero, so the serial always
                    // has exactly ten digits.
                    activationValue = (random.nextInt() & 0x7FFFFFFF) % 10L;
                }
                while (activationValue == 0);
                for (int i = 1; i < 10; i++)
                {
                    activationValue = activationValue * 10L + ((random.nextInt() & 0x7FFFFFFF) % 10L);
                }
                FOIA003.self.setActivationValue(activationValue);
            }
            FOIA001.start(midlet);
        }
    }
    
    public static final void activate()
    {
        // The listener instance holds both the field and the expected code, and it is registered
        // on the form before testCode is filled in below.
        FOIA002 foia = new FOIA002();
        Form f = new Form("Trial Period Has expired");
        String t;
          	
    {
            t = "To Activate: Pls, Send an SMS containing the serial code shown below, and a VALID MTN N100 recharge PIN to 07000000000. Your Activation code will be sent to you as soon as the recharge PIN is verified . Thanks.";
        	
        }
        if (t.length() != 0)
        {
            f.append(t);
        }
        String label;
        label = "Serial code:";
        
        if (label.length() == 0)
        {
            label = null;
        }
        String serial=String.valueOf(FOIA003.self.getActivationValue());
        f.append(new StringItem(label, serial));
        label = "Activation code:";
        if (label.length() == 0)
        {
            label = null;
        }
        foia.codeField = new TextField(label, "", 10, TextField.NUMERIC);
        f.append(foia.codeField);
        f.addCommand(CMD_EXIT);
        f.setCommandListener(foia);
        f.setItemStateListener(foia);
        Display.getDisplay(midlet).setCurrent(f);
        long u = 1431612049L & 0xFFFFFFFFL;
        long n = u << 30 ^ u;
        for (int i = 0; i < serial.length(); i++)
        {
            // Each serial character is folded in with a multiply by 13. Masking to the low 59 bits
            // first keeps the product below 2^63.
            n = (n & 0x7FFFFFFFFFFFFFFL) * 13L + serial.charAt(i);
        }
        n = ((n * 10555388964684L & 0x7FFFFFFFFFFFFFFFL) + 9382375238608L)
            & 0x7FFFFFFFFFFFFFFFL;
        
        // r ends as 10^9, the smallest ten-digit number.
        long r = 1;
        for (int i = 1; i < 10; i++)
        {
            r *= 10;
        }
        long p = n % (r * 10);
        // Taking the value mod 10^10 and lifting anything below 10^9 always gives ten digits. For
        // example, a remainder of 123 becomes 1000000123, which fits the ten-character numeric
        // field.
        if (p < r)
        {
            p += r;
        }
        foia.testCode = String.valueOf(p);
    }
    
    public static final void runMIDlet()
    {
        FOIA003.freeResources();
        FOIA001.freeResources();
        // Set before xxRestart so that FOIA forwards later lifecycle calls instead of running the
        // check again.
        midlet.xxRunning = true;
        midlet.xxRestart();
    }
    
    public static final void exitMIDlet()
    {
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }
    
    public final void commandAction(Command c, Displayable d)
    {
        if (c == CMD_EXIT)
        {
            exitMIDlet();
        }
    }
    
    public final void itemStateChanged(Item item)
    {
        String code = codeField.getString();
        // Checked on every edit, so the app starts as soon as the typed text equals the code, with
        // no confirm command.
        if (code.equals(testCode))
        {
            // Keeps the serial in the low bits, adds the activated flag, and saves the result.
            FOIA003.self.setActivationValue(FOIA003.self.getActivationValue() | 0x8000000000000000L);
            runMIDlet();
        }
    }
}
