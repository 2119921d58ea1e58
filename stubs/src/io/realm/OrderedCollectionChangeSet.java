/*
 * Stand-in for Realm (io.realm.OrderedCollectionChangeSet of the native mobile database): INITIAL
 * for a listener's first call, then UPDATE with deletion ranges (old indices), insertion ranges
 * and change ranges (new indices).
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only the state and the range getters exist here; the library also gives per-index arrays
 * (getDeletions, getInsertions, getChanges) and getError.
 */
public class OrderedCollectionChangeSet {

    public enum State {
        INITIAL, UPDATE, ERROR
    }

    public static class Range {
        public final int startIndex;
        public final int length;

        Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }

    private final State state;
    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    OrderedCollectionChangeSet(State state, List<Integer> deletions, List<Integer> insertions, List<Integer> changes) {
        this.state = state;
        this.deletions = ranges(deletions);
        this.insertions = ranges(insertions);
        this.changes = ranges(changes);
    }

    static OrderedCollectionChangeSet initial() {
        return new OrderedCollectionChangeSet(State.INITIAL, Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList());
    }

    /** Sorted indices to runs of consecutive indices. */
    private static Range[] ranges(List<Integer> sorted) {
        List<Range> out = new ArrayList<>();
        int i = 0;
        while (i < sorted.size()) {
            int start = sorted.get(i);
            int length = 1;
            while (i + length < sorted.size() && sorted.get(i + length) == start + length) length++;
            out.add(new Range(start, length));
            i += length;
        }
        return out.toArray(new Range[0]);
    }

    public State getState() {
        return state;
    }

    public Range[] getDeletionRanges() {
        return deletions.clone();
    }

    public Range[] getInsertionRanges() {
        return insertions.clone();
    }

    public Range[] getChangeRanges() {
        return changes.clone();
    }
}
