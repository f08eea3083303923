// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served
// here and its server can't be had): one in-memory JSON tree per process, with listeners called
// later on the main looper as Firebase does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Keeps the whole tree in one static instance; write copies values in and wakes the watches whose
 * value changed.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    Map<String, Object> root = new TreeMap<>();
    final List<Query.Watch> watches = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean used;

    /**
     * No FirebaseApp is needed here, while Firebase's getInstance() throws until the default app
     * is initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Static state outlives a test in one Robolectric sandbox: the next getInstance() is fresh. */
    public static synchronized void clearInstanceForTest() {
        instance = null;
    }

    /**
     * The flag is ignored and nothing reaches disk, while with Firebase a true flag keeps a disk
     * cache.
     */
    public synchronized void setPersistenceEnabled(boolean enabled) {
        if (used) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
        }
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    /**
     * The path is not checked, while Firebase rejects paths with characters such as '.', '#', '$',
     * '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        used = true;
        return new DatabaseReference(this, path);
    }

    void later(Runnable runnable) {
        mainThread.post(runnable);
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    static Object get(Object node, String path) {
        for (String key : keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Writes each path's value (null removes it) as one change, then tells the listeners it moved. */
    void write(Map<String, Object> updates) {
        List<Object> before = new ArrayList<>();
        for (Query.Watch watch : watches) {
            before.add(copy(get(root, watch.query.path)));
        }
        for (Map.Entry<String, Object> update : updates.entrySet()) {
            root = put(root, keys(update.getKey()), 0, copy(update.getValue()));
        }
        for (int i = 0; i < before.size(); i++) {
            Query.Watch watch = watches.get(i);
            if (!Objects.equals(before.get(i), get(root, watch.query.path))) {
                watch.query.deliver(watch.listener);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> put(Object node, List<String> keys, int at, Object value) {
        if (at == keys.size()) {
            return value instanceof Map ? (Map<String, Object>) value : new TreeMap<>();
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = at + 1 == keys.size() ? value : put(map.get(keys.get(at)), keys, at + 1, value);
        if (child == null || child instanceof Map && ((Map<?, ?>) child).isEmpty()) {
            map.remove(keys.get(at));
        } else {
            map.put(keys.get(at), child);
        }
        return map;
    }

    /** A deep copy with numbers as Long or Double, and empty maps gone, as Firebase stores them. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                Object child = copy(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        return value;
    }
}
