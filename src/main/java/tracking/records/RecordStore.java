package tracking.records;

import java.util.List;
import java.util.Map;

/**
 * Saved states by key and saved records of all keys, as a tracker loads them.
 */
public class RecordStore {
    private final Map<String, RecordState> states;
    private final List<Record> records;

    public RecordStore(Map<String, RecordState> states, List<Record> records) {
        this.states = states;
        this.records = records;
    }

    public Map<String, RecordState> getStates() {
        return states;
    }

    public List<Record> getRecords() {
        return records;
    }
}
