/*
 * Counts launches during the trial. The first two runs are recorded and let through, and from the
 * third run on the activation form is shown instead.
 */
package com.Melvator;

import javax.microedition.midlet.MIDlet;

public final class FOIA001
{
    public static final void start(MIDlet midlet)
    {
        FOIA003.initResources();
        // A stored count of 2 gives launches 3, which is above 2, so activation is required and
        // the count is not saved again.
        int launches = (int) FOIA003.self.getLimitationValue() + 1;
        if (launches > 2)
        {
            FOIA002.activate();
        }
        else
        {
            FOIA003.self.setLimitationValue(launches);
            FOIA002.runMIDlet();
        }
    }
    
    public static final void freeResources()
    {
        FOIA003.freeResources();
    }
}
