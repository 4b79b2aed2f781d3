/*
 * Gates the MIDlet lifecycle on a licensing check. Until xxRunning is set, startApp only starts
 * that check, and only once, while pause and destroy are ignored. After that, every lifecycle call
 * is passed to the superclass.
 */
package com.Melvator;

public final class FOIA
    extends FOIA000
{
    /**
     * Set to true by FOIA002.runMIDlet once the trial or activation check lets the app run.
     */
    public boolean xxRunning = false;
    
    /**
     * Stops a repeated startApp, arriving before the check has finished, from starting the check a
     * second time.
     */
    private boolean init = false;

    // ------------------------------------------------------------------------
    // MIDlet implementation
    // ------------------------------------------------------------------------

    public final void startApp()
    {
        if (xxRunning)
        {
            super.startApp();
        }
        else if (!init)
        {
            init = true;
            FOIA002.start(this);
        }
    }

    public final void pauseApp()
    {
        if (xxRunning)
        {
            super.pauseApp();
        }
    }

    public final void destroyApp(boolean unconditional)
    {
        if (xxRunning)
        {
            super.destroyApp(unconditional);
        }
    }

    // ------------------------------------------------------------------------
    // Restart
    // ------------------------------------------------------------------------

    public final void xxRestart()
    {
        // xxInit must run before startApp because it builds the commands and the screen manager
        // that startApp uses.
        super.xxInit();
        super.startApp();
    }
}
