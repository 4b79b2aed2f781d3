/*
 * Checks FOIA003's handling of the record store "PL1A5". Its store listing leaves that store out.
 * When resources are freed and loaded again, a record 1 that has the wrong length or lacks the
 * mark is rewritten from the values held in memory.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.Melvator.FOIA003;

public class RecordTest {
    private static final int MARK = -1341919749;

    /**
     * Overwrites record 1, then freeResources followed by initResources makes FOIA003 read it
     * again; the record is returned as it stands after that reload.
     */
    private static byte[] rebuiltFrom(byte[] damaged) throws Exception {
        RecordStore store = RecordStore.openRecordStore("PL1A5", false);
        store.setRecord(1, damaged, 0, damaged.length);
        store.closeRecordStore();
        FOIA003.freeResources();
        FOIA003.initResources();
        store = RecordStore.openRecordStore("PL1A5", false);
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        return record;
    }

    @Test
    public void recordStoresAreListedWithoutTheTrialStoreAndABadRecordIsMadeAnew() throws Exception {
        Phone.start();
        // While no other store exists, the listing is null rather than an empty array.
        assertNull(FOIA003.listRecordStores());
        RecordStore.openRecordStore("notes", true).closeRecordStore();
        assertArrayEquals(new String[] {"notes"}, FOIA003.listRecordStores());

        // Of another length, and without the mark: made anew with the values in memory.
        byte[] expected = new byte[20];
        for (int i = 0; i < 4; i++) {
            // The mark's four bytes are stored lowest byte first, and the remaining 16 bytes stay
            // 0.
            expected[i] = (byte) (MARK >> 8 * i);
        }
        assertArrayEquals(expected, rebuiltFrom(new byte[5]));
        assertArrayEquals(expected, rebuiltFrom(new byte[20]));
        assertEquals(0, FOIA003.self.getLimitationValue());
    }
}
