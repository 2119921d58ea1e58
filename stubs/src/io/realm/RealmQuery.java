/*
 * Stand-in for Realm (io.realm.RealmQuery, the query builder of the native mobile database):
 * conditions on field names and link paths ("ingredient.id", "labels.id"), read by reflection.
 * A condition on a path through a list matches when any element matches. Conditions are joined by
 * AND; or() starts another OR branch of the current group; not() negates the next condition or
 * group. Numbers compare by value (an int equals the same long).
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> type;
    private final Supplier<List<E>> base;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;

    /** A group of OR branches, each a list of conditions that must all hold. */
    private static final class Group {
        final boolean negated;
        final List<List<Predicate<Object>>> branches = new ArrayList<>();

        Group(boolean negated) {
            this.negated = negated;
            branches.add(new ArrayList<>());
        }

        Predicate<Object> build() {
            List<List<Predicate<Object>>> frozen = new ArrayList<>();
            for (List<Predicate<Object>> branch : branches) frozen.add(new ArrayList<>(branch));
            return o -> {
                boolean match = false;
                for (List<Predicate<Object>> branch : frozen) {
                    boolean all = true;
                    for (Predicate<Object> p : branch) {
                        if (!p.test(o)) {
                            all = false;
                            break;
                        }
                    }
                    if (all) {
                        match = true;
                        break;
                    }
                }
                return match != negated;
            };
        }
    }

    RealmQuery(Realm realm, Class<E> type, Supplier<List<E>> base) {
        this.realm = realm;
        this.type = type;
        this.base = base;
        groups.push(new Group(false));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, v -> RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, v -> !RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) throw new IllegalArgumentException("Non-null 'value' required.");
        final boolean sensitive = casing != Case.INSENSITIVE;
        final String needle = sensitive ? value : value.toLowerCase(Locale.ROOT);
        return condition(fieldName, v -> v instanceof String
                && (sensitive ? (String) v : ((String) v).toLowerCase(Locale.ROOT)).contains(needle));
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(takeNegation()));
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new IllegalStateException("endGroup() called without a matching beginGroup().");
        Group group = groups.pop();
        groups.peek().branches.get(groups.peek().branches.size() - 1).add(group.build());
        return this;
    }

    /**
     * An empty branch counts as a match. So an or() with no condition before or after it makes the
     * whole group match every object, whereas Realm rejects such a query for missing a side of the
     * OR.
     */
    public RealmQuery<E> or() {
        groups.peek().branches.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        if (groups.size() != 1) throw new IllegalStateException("Missing endGroup() in query.");
        final Predicate<Object> predicate = groups.peek().build();
        final Supplier<List<E>> from = base;
        return new RealmResults<>(realm, type, () -> {
            List<E> out = new ArrayList<>();
            for (E o : from.get()) if (predicate.test(o)) out.add(o);
            return out;
        });
    }

    /** Evaluated like findAll; the result is ready at once, so isLoaded is always true. */
    public RealmResults<E> findAllAsync() {
        // Realm throws IllegalStateException when an async query is started on a thread without a
        // Looper; this stub accepts any thread.
        return findAll();
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /** Highest value of a numeric field (Long for integer fields, Double otherwise), null if none. */
    public Number max(String fieldName) {
        // Values that are not numbers are skipped, so a string field gives null here. Realm throws
        // IllegalArgumentException for a field that is not numeric.
        RealmStore.checkPath(type, fieldName);
        String[] path = fieldName.split("\\.");
        Number best = null;
        for (E o : findAll()) {
            for (Object v : RealmStore.values(o, path)) {
                if (v instanceof Number && (best == null || RealmStore.compareValues(v, best) > 0)) best = (Number) v;
            }
        }
        if (best == null) return null;
        if (RealmStore.integral(best)) return best.longValue();
        return best.doubleValue();
    }

    private RealmQuery<E> anyOf(String fieldName, Object[] values) {
        if (values == null) throw new IllegalArgumentException("Non-null 'values' required.");
        final Object[] copy = values.clone();
        return condition(fieldName, v -> {
            for (Object x : copy) if (RealmStore.sameValue(v, x)) return true;
            return false;
        });
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        realm.checkOpen();
        RealmStore.checkPath(type, fieldName);
        final String[] path = fieldName.split("\\.");
        Predicate<Object> p = o -> {
            for (Object v : RealmStore.values(o, path)) if (test.test(v)) return true;
            return false;
        };
        if (takeNegation()) p = p.negate();
        groups.peek().branches.get(groups.peek().branches.size() - 1).add(p);
        return this;
    }

    private boolean takeNegation() {
        boolean negate = negateNext;
        negateNext = false;
        return negate;
    }
}
