/*
 * Gives every journal event type a common shape: a kind, a timestamp, a main value and a secondary
 * value read through getQuite.
 */
package melsatro.co.uk.infinivocgm2.models;

/**
 * Base class for journal events, ordered by timestamp
 */
public abstract class JournalEvent implements Comparable<JournalEvent> {
    @Override
    public int compareTo(JournalEvent event) {
        // Long.compare avoids the overflow that subtracting far-apart timestamps and casting to
        // int could hit.
        return Long.compare(this.getTimestamp(), event.getTimestamp());
    }

    enum EventType {
        BG_READING,
        PATIENT_CARBS,
        PATIENT_INSULIN,
        PATIENT_ALARM,
        PATIENT_MEDICATION,
        PATIENT_SPORTS
    }

    public abstract EventType getType();

    public abstract long getTimestamp();

    public abstract double getValue();

    public abstract double getQuite();
}
