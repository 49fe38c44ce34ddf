/*
 * Exercises RecordTracker through a subclass whose current value is a plain field that each test
 * sets before calling refresh(). Every test follows the same cycle: set a reading, refresh, then
 * check the return value, getState() and getRecords(). Together the tests pin down which readings
 * count as a change, how many records are kept, when isWithinLimit() turns false, and how load()
 * picks up saved state.
 */
package tracking.records;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RecordTrackerTest {

    /** A tracker of a device's carrier name, as a subclass supplies it. */
    static class CarrierTracker extends RecordTracker {
        String carrier;

        CarrierTracker() {
            super("carrier");
        }

        @Override
        public String currentValue() {
            return carrier;
        }
    }

    @Test
    public void recordsOnlyRealChangesAndKeepsTheLastTen() {
        CarrierTracker tracker = new CarrierTracker();
        tracker.carrier = " unknown ";
        // A padded " unknown " as the first reading is expected to count as no change, so nothing
        // is recorded.
        assertFalse(tracker.refresh());
        tracker.carrier = " Mobile ";
        assertTrue(tracker.refresh());
        assertFalse(tracker.refresh());
        // "0" is likewise expected to give no change, and the kept value stays the trimmed
        // "Mobile".
        tracker.carrier = "0";
        assertFalse(tracker.refresh());
        assertEquals("Mobile", tracker.getState().getValue());
        // The first real change has no earlier value, so its old value is expected to be null.
        assertNull(tracker.getRecords().get(0).getOldValue());

        for (int i = 0; i < 12; i++) {
            tracker.carrier = "net" + i;
            tracker.refresh();
        }
        assertEquals(10, tracker.getRecords().size());
        assertEquals("net11", tracker.getRecords().get(9).getNewValue());
        // Twelve more changes follow the first one, so the count is 1 + 12 = 13. Only the last ten
        // records remain, net2 to net11, with the newest at index 9.
        assertEquals(13, tracker.getState().getCount());
    }

    @Test
    public void limitIsPassedAtTheTwentyFirstChange() {
        CarrierTracker tracker = new CarrierTracker();
        for (int i = 1; i <= 21; i++) {
            tracker.carrier = "v" + i;
            tracker.refresh();
            // The expected result is true after changes 1 to 20 and false only after the 21st.
            assertEquals(i <= 20, tracker.isWithinLimit());
        }
    }

    @Test
    public void loadTakesTheStoredStateAndOnlyThisKeysRecords() {
        RecordState saved = new RecordState();
        saved.setValue("Unicom");
        saved.setCount(3);
        Record own = new Record();
        own.setKey("carrier");
        own.setNewValue("Unicom");
        Record other = new Record();
        other.setKey("model");
        List<Record> stored = new ArrayList<>();
        stored.add(own);
        stored.add(other);

        CarrierTracker tracker = new CarrierTracker();
        // The store holds two records, but only the one keyed "carrier" is expected to be loaded.
        tracker.load(new RecordStore(Collections.singletonMap("carrier", saved), stored));
        assertEquals(1, tracker.getRecords().size());
        tracker.carrier = "Unicom";
        assertFalse(tracker.refresh());
        tracker.carrier = "Telecom";
        assertTrue(tracker.refresh());
        // The saved count of 3 plus this one change gives 4.
        assertEquals(4, tracker.getState().getCount());
        // The loaded record sits at index 0, so the new record is at index 1, and its old value is
        // the loaded "Unicom".
        assertEquals("Unicom", tracker.getRecords().get(1).getOldValue());
    }
}
