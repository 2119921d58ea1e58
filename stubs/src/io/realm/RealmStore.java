/*
 * Stand-in for Realm (io.realm, the native mobile database, which cannot run on a JVM): the one
 * in-memory store behind every Realm instance of this process. It keeps one canonical ("managed")
 * instance per class and primary key, copies objects in and out by reflection over the model
 * fields, takes a snapshot of every stored object at commit to learn which fields changed, and
 * computes the change sets that listeners receive.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    static final RealmStore STORE = new RealmStore();

    private static final Object NULL_KEY = new Object();
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();

    /** Held for the whole of a write transaction, as Realm allows one writer at a time. */
    final ReentrantLock writeLock = new ReentrantLock();

    private final Object lock = new Object();
    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    private final List<Realm> openRealms = new ArrayList<>();
    private final List<RealmObject> inserted = new ArrayList<>();
    private final List<RealmObject> deleted = new ArrayList<>();
    private volatile long version;
    private long schemaVersion = -1;
    private RealmSchema schema = new RealmSchema();

    /** The persisted fields of a model class, read once by reflection. */
    static final class Model {
        final Class<?> type;
        final Field[] fields;
        final Map<String, Field> byName = new HashMap<>();
        final Field primaryKey;
        final Constructor<?> constructor;

        Model(Class<?> type) {
            this.type = type;
            List<Field> list = new ArrayList<>();
            Field pk = null;
            for (Class<?> c = type; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    list.add(f);
                    byName.put(f.getName(), f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) pk = f;
                }
            }
            fields = list.toArray(new Field[0]);
            primaryKey = pk;
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments", e);
            }
        }
    }

    /** Changes of one commit: changed field names per object and the deleted objects. */
    static final class CommitInfo {
        final long version;
        final Map<RealmObject, Set<String>> changed;
        final Set<RealmObject> deleted;

        CommitInfo(long version, Map<RealmObject, Set<String>> changed, Set<RealmObject> deleted) {
            this.version = version;
            this.changed = changed;
            this.deleted = deleted;
        }

        /** True if the object or an object it links to directly changed in this commit. */
        boolean modified(Object o) {
            if (changed.isEmpty() || !(o instanceof RealmObject)) return false;
            if (changed.containsKey(o)) return true;
            for (Field f : model(o.getClass()).fields) {
                Object v = get(f, o);
                if (v instanceof RealmObject && changed.containsKey(v)) return true;
                if (v instanceof RealmList) {
                    for (Object e : (RealmList<?>) v) if (changed.containsKey(e)) return true;
                }
            }
            return false;
        }
    }

    static Model model(Class<?> type) {
        if (type == null || type == RealmObject.class || !RealmObject.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type + " is not part of the schema for this Realm");
        }
        return MODELS.computeIfAbsent(type, Model::new);
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    long version() {
        return version;
    }

    // region instances

    void open(Realm realm, RealmConfiguration configuration) {
        synchronized (lock) {
            if (schemaVersion > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + schemaVersion);
            }
            if (schemaVersion >= 0 && schemaVersion < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    throw new IllegalStateException("Migration is required from schema version " + schemaVersion
                            + " to " + configuration.schemaVersion);
                }
                configuration.migration.migrate(new DynamicRealm(schema), schemaVersion, configuration.schemaVersion);
            }
            schemaVersion = configuration.schemaVersion;
            openRealms.add(realm);
        }
    }

    void closed(Realm realm) {
        synchronized (lock) {
            openRealms.remove(realm);
        }
    }

    List<Realm> openRealms() {
        synchronized (lock) {
            return new ArrayList<>(openRealms);
        }
    }

    /** Realm.deleteRealm: drops all data and schema state and closes every open instance. */
    void clear() {
        // Unlike Realm, whose deleteRealm throws IllegalStateException while an instance of that
        // Realm is still open, this stub deletes the data anyway and shuts down every open
        // instance itself.
        writeLock.lock();
        try {
            List<Realm> realms;
            synchronized (lock) {
                for (LinkedHashMap<Object, RealmObject> t : tables.values()) {
                    for (RealmObject o : t.values()) o.deleted = true;
                }
                tables.clear();
                inserted.clear();
                deleted.clear();
                schemaVersion = -1;
                schema = new RealmSchema();
                version++;
                realms = new ArrayList<>(openRealms);
                openRealms.clear();
            }
            for (Realm r : realms) r.shutDown();
        } finally {
            writeLock.unlock();
        }
    }

    // endregion

    // region reading

    <E extends RealmObject> List<E> all(Class<E> type) {
        model(type);
        synchronized (lock) {
            List<E> out = new ArrayList<>();
            LinkedHashMap<Object, RealmObject> t = tables.get(type);
            if (t != null) for (RealmObject o : t.values()) out.add(type.cast(o));
            return out;
        }
    }

    /** All values reached from o along a field path; lists fan out, null links end a branch. */
    static List<Object> values(Object o, String[] path) {
        List<Object> out = new ArrayList<>();
        collect(o, path, 0, out);
        return out;
    }

    private static void collect(Object o, String[] path, int i, List<Object> out) {
        Object v = get(model(o.getClass()).byName.get(path[i]), o);
        boolean last = i == path.length - 1;
        if (v instanceof RealmList) {
            for (Object e : (RealmList<?>) v) {
                if (last) out.add(e);
                else if (e != null) collect(e, path, i + 1, out);
            }
        } else if (last) {
            out.add(v);
        } else if (v != null) {
            collect(v, path, i + 1, out);
        }
    }

    /** Throws IllegalArgumentException unless every step of the path is a field of the models. */
    static void checkPath(Class<?> type, String path) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("Non-empty field name required.");
        Class<?> current = type;
        for (String part : path.split("\\.", -1)) {
            if (current == null) throw new IllegalArgumentException("Invalid query: '" + path + "' does not refer to a class.");
            Field f = model(current).byName.get(part);
            if (f == null) {
                throw new IllegalArgumentException("Invalid query: field '" + part + "' not found in class '"
                        + current.getSimpleName() + "'.");
            }
            Class<?> t = f.getType();
            current = null;
            if (RealmObject.class.isAssignableFrom(t)) {
                current = t;
            } else if (t == RealmList.class) {
                Type g = f.getGenericType();
                if (g instanceof ParameterizedType) {
                    Type e = ((ParameterizedType) g).getActualTypeArguments()[0];
                    if (e instanceof Class && RealmObject.class.isAssignableFrom((Class<?>) e)) current = (Class<?>) e;
                }
            }
        }
    }

    static boolean integral(Object n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    /** Equality as queries see it: numbers by value, so int and long compare equal. */
    static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) {
            if (integral(a) && integral(b)) return ((Number) a).longValue() == ((Number) b).longValue();
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }

    /** Sort order: null first, numbers by value, otherwise the values' natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (integral(a) && integral(b)) return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        return 0;
    }

    static <E> Comparator<E> comparator(Class<?> type, String path, Sort order) {
        checkPath(type, path);
        String[] parts = path.split("\\.");
        Comparator<E> c = (a, b) -> compareValues(first(values(a, parts)), first(values(b, parts)));
        return order == Sort.DESCENDING ? c.reversed() : c;
    }

    private static Object first(List<Object> values) {
        return values.isEmpty() ? null : values.get(0);
    }

    // endregion

    // region writing (callers hold writeLock)

    void begin() {
        synchronized (lock) {
            inserted.clear();
            deleted.clear();
        }
    }

    void insertOrUpdate(Collection<? extends RealmObject> objects) {
        synchronized (lock) {
            IdentityHashMap<RealmObject, RealmObject> done = new IdentityHashMap<>();
            for (RealmObject o : objects) copyIn(o, done);
            version++;
        }
    }

    /** Upserts src by primary key into its managed instance, recursing into links and lists. */
    @SuppressWarnings("unchecked")
    private RealmObject copyIn(RealmObject src, IdentityHashMap<RealmObject, RealmObject> done) {
        if (src == null) return null;
        if (src.managed) {
            if (src.deleted) throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
            return src;
        }
        RealmObject target = done.get(src);
        if (target != null) return target;
        Model model = model(src.getClass());
        LinkedHashMap<Object, RealmObject> table = tables.computeIfAbsent(src.getClass(), c -> new LinkedHashMap<>());
        Object key = null;
        if (model.primaryKey != null) {
            key = key(get(model.primaryKey, src));
            target = table.get(key);
        }
        if (target == null) {
            target = newInstance(model);
            target.managed = true;
            target.key = key != null ? key : target;
            table.put(target.key, target);
            inserted.add(target);
        }
        done.put(src, target);
        for (Field f : model.fields) {
            // No check for @Required is made here, so a null in a required field is stored as it
            // is, whereas Realm rejects it with IllegalArgumentException.
            Object value = get(f, src);
            if (f.getType() == RealmList.class) {
                RealmList<Object> list = managedList(f, target);
                List<Object> items = new ArrayList<>();
                if (value != null) {
                    for (Object e : (RealmList<Object>) value) {
                        items.add(e instanceof RealmObject ? copyIn((RealmObject) e, done) : e);
                    }
                }
                list.setItems(items);
                value = list;
            } else if (value instanceof RealmObject) {
                value = copyIn((RealmObject) value, done);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(f, target, value);
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private static RealmList<Object> managedList(Field f, RealmObject owner) {
        RealmList<Object> list = (RealmList<Object>) get(f, owner);
        if (list == null || list.owner != owner) {
            list = new RealmList<>();
            list.owner = owner;
        }
        return list;
    }

    private static Object key(Object value) {
        if (value == null) return NULL_KEY;
        if (integral(value)) return ((Number) value).longValue();
        return value;
    }

    private static RealmObject newInstance(Model model) {
        try {
            return (RealmObject) model.constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + model.type.getName(), e);
        }
    }

    /** Deletes the objects and removes them from every link and list that points to them. */
    @SuppressWarnings("unchecked")
    void delete(Collection<? extends RealmObject> objects) {
        synchronized (lock) {
            Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            for (RealmObject o : objects) {
                if (o == null || !o.managed || o.deleted) continue;
                LinkedHashMap<Object, RealmObject> t = tables.get(o.getClass());
                if (t != null) t.remove(o.key);
                o.deleted = true;
                deleted.add(o);
                gone.add(o);
            }
            if (gone.isEmpty()) return;
            for (LinkedHashMap<Object, RealmObject> t : tables.values()) {
                for (RealmObject o : t.values()) {
                    for (Field f : model(o.getClass()).fields) {
                        Object v = get(f, o);
                        if (v instanceof RealmObject && gone.contains(v)) {
                            set(f, o, null);
                        } else if (v instanceof RealmList) {
                            RealmList<?> list = (RealmList<?>) v;
                            List<Object> kept = new ArrayList<>();
                            for (Object e : list) if (!gone.contains(e)) kept.add(e);
                            if (kept.size() != list.size()) ((RealmList<Object>) list).setItems(kept);
                        }
                    }
                }
            }
            version++;
        }
    }

    /** Ends a transaction: compares every stored object with its last committed snapshot. */
    CommitInfo commit() {
        synchronized (lock) {
            Map<RealmObject, Set<String>> changed = new IdentityHashMap<>();
            for (LinkedHashMap<Object, RealmObject> t : tables.values()) {
                for (RealmObject o : t.values()) {
                    Model m = model(o.getClass());
                    Object[] now = snapshot(m, o);
                    if (o.snapshot != null) {
                        Set<String> names = null;
                        for (int i = 0; i < now.length; i++) {
                            if (!sameSnapshotValue(o.snapshot[i], now[i])) {
                                if (names == null) names = new LinkedHashSet<>();
                                names.add(m.fields[i].getName());
                            }
                        }
                        if (names != null) changed.put(o, names);
                    }
                    o.snapshot = now;
                }
            }
            Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            gone.addAll(deleted);
            inserted.clear();
            deleted.clear();
            version++;
            return new CommitInfo(version, changed, gone);
        }
    }

    /** Cancels a transaction: puts every stored object back to its last committed snapshot. */
    @SuppressWarnings("unchecked")
    void rollback() {
        synchronized (lock) {
            Set<RealmObject> created = Collections.newSetFromMap(new IdentityHashMap<>());
            created.addAll(inserted);
            for (RealmObject o : inserted) {
                LinkedHashMap<Object, RealmObject> t = tables.get(o.getClass());
                if (t != null && t.get(o.key) == o) t.remove(o.key);
                o.deleted = true;
            }
            for (RealmObject o : deleted) {
                if (created.contains(o)) continue;
                o.deleted = false;
                tables.computeIfAbsent(o.getClass(), c -> new LinkedHashMap<>()).put(o.key, o);
            }
            for (LinkedHashMap<Object, RealmObject> t : tables.values()) {
                for (RealmObject o : t.values()) {
                    if (o.snapshot == null) continue;
                    Model m = model(o.getClass());
                    for (int i = 0; i < m.fields.length; i++) {
                        Field f = m.fields[i];
                        Object v = o.snapshot[i];
                        if (f.getType() == RealmList.class) {
                            RealmList<Object> list = managedList(f, o);
                            list.setItems(v == null ? Collections.emptyList() : Arrays.asList((Object[]) v));
                            v = list;
                        } else if (v instanceof Date) {
                            v = new Date(((Date) v).getTime());
                        }
                        set(f, o, v);
                    }
                }
            }
            inserted.clear();
            deleted.clear();
            version++;
        }
    }

    private static Object[] snapshot(Model m, RealmObject o) {
        Object[] values = new Object[m.fields.length];
        for (int i = 0; i < values.length; i++) {
            Object v = get(m.fields[i], o);
            if (v instanceof RealmList) v = ((RealmList<?>) v).toArray();
            else if (v instanceof Date) v = new Date(((Date) v).getTime());
            values[i] = v;
        }
        return values;
    }

    private static boolean sameSnapshotValue(Object a, Object b) {
        if (a instanceof Object[] && b instanceof Object[]) {
            Object[] x = (Object[]) a, y = (Object[]) b;
            if (x.length != y.length) return false;
            for (int i = 0; i < x.length; i++) if (x[i] != y[i]) return false;
            return true;
        }
        if (a instanceof RealmObject || b instanceof RealmObject) return a == b;
        return Objects.equals(a, b);
    }

    /** Tells every open Realm about a commit: looper threads by a post, the committer at once. */
    void dispatch(CommitInfo info, Realm committer) {
        for (Realm r : openRealms()) {
            if (r != committer && r.handler != null) r.handler.post(() -> r.advance(info));
        }
        if (committer.handler != null) committer.advance(info);
    }

    // endregion

    // region copying out

    List<RealmObject> copyOut(Iterable<? extends RealmObject> objects) {
        synchronized (lock) {
            IdentityHashMap<RealmObject, RealmObject> done = new IdentityHashMap<>();
            List<RealmObject> out = new ArrayList<>();
            for (RealmObject o : objects) {
                if (o == null || !o.managed || o.deleted) {
                    throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
                }
                out.add(copyOut(o, done));
            }
            return out;
        }
    }

    private RealmObject copyOut(RealmObject src, IdentityHashMap<RealmObject, RealmObject> done) {
        if (src == null) return null;
        RealmObject copy = done.get(src);
        if (copy != null) return copy;
        Model model = model(src.getClass());
        copy = newInstance(model);
        done.put(src, copy);
        for (Field f : model.fields) {
            Object v = get(f, src);
            if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) list.add(e instanceof RealmObject ? copyOut((RealmObject) e, done) : e);
                v = list;
            } else if (v instanceof RealmObject) {
                v = copyOut((RealmObject) v, done);
            } else if (v instanceof Date) {
                v = new Date(((Date) v).getTime());
            }
            set(f, copy, v);
        }
        return copy;
    }

    // endregion

    // region change sets

    /**
     * Change set between what a listener saw and the collection now: deletions at old indices,
     * insertions and changes at new indices. Objects whose relative order changed count as
     * deleted and inserted, so applying the ranges to the old list gives the new one. Null when
     * nothing changed.
     */
    static OrderedCollectionChangeSet diff(List<?> before, List<?> after, CommitInfo info) {
        IdentityHashMap<Object, Integer> afterIndex = new IdentityHashMap<>();
        for (int j = 0; j < after.size(); j++) afterIndex.putIfAbsent(after.get(j), j);
        List<Integer> deletions = new ArrayList<>();
        int[] seq = new int[before.size()];
        int[] oldPos = new int[before.size()];
        int n = 0;
        for (int i = 0; i < before.size(); i++) {
            Integer j = afterIndex.get(before.get(i));
            if (j == null) {
                deletions.add(i);
            } else {
                seq[n] = j;
                oldPos[n] = i;
                n++;
            }
        }
        boolean[] keep = longestIncreasing(seq, n);
        boolean[] stays = new boolean[after.size()];
        for (int k = 0; k < n; k++) {
            if (keep[k]) stays[seq[k]] = true;
            else deletions.add(oldPos[k]);
        }
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        for (int j = 0; j < after.size(); j++) {
            if (!stays[j]) insertions.add(j);
            else if (info != null && info.modified(after.get(j))) changes.add(j);
        }
        if (deletions.isEmpty() && insertions.isEmpty() && changes.isEmpty()) return null;
        Collections.sort(deletions);
        return new OrderedCollectionChangeSet(OrderedCollectionChangeSet.State.UPDATE, deletions, insertions, changes);
    }

    private static boolean[] longestIncreasing(int[] seq, int n) {
        int[] tails = new int[n];
        int[] prev = new int[n];
        int len = 0;
        for (int k = 0; k < n; k++) {
            int lo = 0, hi = len;
            while (lo < hi) {
                int mid = (lo + hi) >>> 1;
                if (seq[tails[mid]] < seq[k]) lo = mid + 1;
                else hi = mid;
            }
            prev[k] = lo > 0 ? tails[lo - 1] : -1;
            tails[lo] = k;
            if (lo == len) len++;
        }
        boolean[] keep = new boolean[n];
        for (int k = len > 0 ? tails[len - 1] : -1; k >= 0; k = prev[k]) keep[k] = true;
        return keep;
    }

    // endregion
}
