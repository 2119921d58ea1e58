// Stand-in for FirebaseAppIndex (Firebase App Indexing).
// The index is kept in memory, one entry per URL; getIndexables() shows what is indexed.
package com.google.firebase.appindexing;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAppIndex {

    private static FirebaseAppIndex instance;

    private final Map<String, Indexable> index = new LinkedHashMap<>();

    @NonNull
    public static synchronized FirebaseAppIndex getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAppIndex();
        }
        return instance;
    }

    /** Adds the given entries, replacing any entry with the same URL. */
    @NonNull
    public Task<Void> update(@NonNull Indexable... indexables) {
        synchronized (index) {
            for (Indexable indexable : indexables) {
                index.put(indexable.getUrl(), indexable);
            }
        }
        // The task is already complete when returned, whereas the library's task completes later,
        // once indexing has run.
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> removeAll() {
        synchronized (index) {
            index.clear();
        }
        return Tasks.forResult(null);
    }

    /** The entries currently indexed, in the order they were added (stand-in only). */
    @NonNull
    public List<Indexable> getIndexables() {
        synchronized (index) {
            return new ArrayList<>(index.values());
        }
    }
}
