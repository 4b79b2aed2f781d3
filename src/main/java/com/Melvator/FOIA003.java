/*
 * Keeps the trial launch count and the activation value in one 20-byte record of a record store.
 * The values are loaded by a singleton that initResources creates and freeResources drops. The
 * record holds a fixed 4-byte tag, then the count, then the activation value, each written low
 * byte first. Loading rebuilds the store whenever the record count, size or tag does not match,
 * and every setter rewrites the whole record at once.
 */
package com.Melvator;

import javax.microedition.rms.RecordStore;

public final class FOIA003
{
    /**
     * Null until initResources runs; callers read and write the values through self after calling
     * it.
     */
    public static FOIA003 self = null;
    private long limitationValue = 0L;
    private long activationValue = 0L;
    
    public static final void initResources()
    {
        if (self == null)
        {
            self = new FOIA003();
        }
    }
    
    public static final void freeResources()
    {
        self = null;
    }
    
    /**
     * Any failure, including an unavailable store, is swallowed and leaves both values at zero.
     */
    private FOIA003()
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore("PL1A5", true);
            
            byte[] data = null;
            
            try
            {
                // A missing record leaves data null, which the check below treats as a bad store.
                data = rs.getRecord(1);
            }
            catch (Exception e)
            {
            }
            // On a bad layout the store is deleted and rebuilt from the fields, which are still
            // zero at this point, so the trial starts from scratch.
            if ( (rs.getNumRecords() != 1) || ( (data == null) || (data.length != 20) ) )
            {
                rs.closeRecordStore();
                try
                {
                    RecordStore.deleteRecordStore("PL1A5");
                }
                catch (Exception e)
                {
                }
                saveRS();
                
                return;
            }
            
            rs.closeRecordStore();
            
            int i = 0;
            // Bytes are read from the highest index down and shifted in, which undoes the
            // low-byte-first order used by saveRS.
            for (int n = 3; n >= 0; n--)
            {
                i <<= 8;
                i |= data[n] & 0xff;
            }
            if (i != -1341919749)
            {
                try
                {
                    RecordStore.deleteRecordStore("PL1A5");
                }
                catch (Exception e)
                {
                }

                saveRS();
                
                return;
            }
            
            long l = 0L;
            for (int n = 11; n >= 4; n--)
            {
                l <<= 8L;
                l |= data[n] & 0xff;
            }
            limitationValue = l;
            l = 0L;
            for (int n = 19; n >= 12; n--)
            {
                l <<= 8L;
                l |= data[n] & 0xff;
            }
            activationValue = l;
        }
        catch (Exception e)
        {
        }
    }
    
    public final long getLimitationValue()
    {
        return limitationValue;
    }
    
    public final void setLimitationValue(long value)
    {
        limitationValue = value;
        saveRS();
    }
    
    public final long getActivationValue()
    {
        return activationValue;
    }
    
    public final void setActivationValue(long value)
    {
        activationValue = value;
        saveRS();
    }
    
    private final void saveRS()
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore("PL1A5", true);
            byte[] data = new byte[20];
            int i = -1341919749;
            for (int n = 0; n < 4; n++)
            {
                // Each step keeps the lowest eight bits and then shifts, so the first byte of each
                // field is its least significant one.
                data[n] = ((byte) i);
                i >>= 8;
            }
            long l = limitationValue;
            for (int n = 4; n < 12; n++)
            {
                data[n] = ((byte) (int) l);
                l >>= 8L;
            }
            l = activationValue;
            for (int n = 12; n < 20; n++)
            {
                data[n] = ((byte) (int) l);
                l >>= 8L;
            }
            // A fresh store gets its first record added; otherwise record 1, the only record the
            // constructor accepts, is overwritten.
            if (rs.getNumRecords() == 0)
            {
                rs.addRecord(data, 0, 20);
            }
            else
            {
                rs.setRecord(1, data, 0, 20);
            }
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Returns the device's record store names with this class's own store removed, or null when
     * there are none or when this store is the only one.
     */
    public static final String[] listRecordStores()
    {
        String[] list = RecordStore.listRecordStores();
        if (list == null)
        {
            return null;
        }
        if (list.length > 1)
        {
            int i = list.length;
            int idx = 0;
            for (; idx < i; idx++)
            {
                if (list[idx].equals("PL1A5"))
                {
                    break;
                }
            }
            if (idx < i)
            {
                // Copies the names before the match, then shifts the rest down one place. For
                // example, three names with this store in the middle become the outer two.
                String[] nlist = new String[i - 1];
                for (int n = 0; n < idx; n++)
                {
                    nlist[n] = list[n];
                }
                for (int n = idx; n < i - 1; n++)
                {
                    nlist[n] = list[(n + 1)];
                }
                list = nlist;
            }
        }
        else if ((list.length == 1) && (list[0].equals("PL1A5")))
        {
            return null;
        }
        return list;
    }
}
