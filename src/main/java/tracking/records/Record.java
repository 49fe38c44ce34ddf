package tracking.records;

/**
 * One change of a tracked key: the value before and after, and when it happened.
 */
public class Record {
    String key;
    private String oldValue;
    private String newValue;
    private long timestamp;

    public void setKey(String key) {
        this.key = key;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
