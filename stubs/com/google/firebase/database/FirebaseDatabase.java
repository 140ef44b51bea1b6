// Stand-in for Firebase Realtime Database (not served here). Each database is one JSON tree kept in
// memory: the default instance and the one of each FirebaseApp are separate trees. Listeners hear
// on the main looper, as the real client delivers them; nothing is persisted or sent anywhere.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<FirebaseApp, FirebaseDatabase> INSTANCES = new IdentityHashMap<>();

    /** Replaced, never changed in place, so a snapshot keeps the tree it was taken from. */
    private Object root;
    private final Map<ValueEventListener, List<String>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = INSTANCES.get(app);
        if (database == null) {
            database = new FirebaseDatabase();
            INSTANCES.put(app, database);
        }
        return database;
    }

    /** The tree lives in memory only, so there is nothing to switch. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Stores a value already in tree form (null removes) and tells every listener it touches. */
    void write(List<String> path, Object value) {
        List<Map.Entry<ValueEventListener, List<String>>> touched = new ArrayList<>();
        synchronized (this) {
            root = with(root, path, 0, value);
            for (Map.Entry<ValueEventListener, List<String>> entry : listeners.entrySet()) {
                List<String> at = entry.getValue();
                int common = Math.min(at.size(), path.size());
                if (at.subList(0, common).equals(path.subList(0, common))) {
                    touched.add(entry);
                }
            }
        }
        for (Map.Entry<ValueEventListener, List<String>> entry : touched) {
            deliver(entry.getValue(), entry.getKey(), true);
        }
    }

    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = Values.newNode();
        if (node instanceof Map) {
            copy.putAll(Values.asNode(node));
        }
        String key = path.get(index);
        Object child = with(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        // Keeps one path per listener, so adding the same listener through a second query moves it
        // there, where the real client keeps both.
        listeners.put(listener, path);
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** Posts the value at path as it is when the message runs; a removed listener hears nothing. */
    void deliver(List<String> path, ValueEventListener listener, boolean onlyWhileListening) {
        post(() -> {
            synchronized (this) {
                if (onlyWhileListening && !listeners.containsKey(listener)) {
                    return;
                }
            }
            // Two writes before the looper runs give two calls that both see the later value,
            // where the real client reports each state.
            listener.onDataChange(new DataSnapshot(new DatabaseReference(this, path), read(path)));
        });
    }

    void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
