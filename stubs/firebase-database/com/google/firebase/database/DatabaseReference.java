// Stand-in for Firebase Realtime Database: a location that can be written.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes change the in-memory tree at once through FirebaseDatabase.write.
 */
public class DatabaseReference extends Query {
    private static long lastPushId;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    public String getKey() {
        List<String> keys = FirebaseDatabase.keys(path);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** A child under a new key; keys sort in the order they were made. */
    public DatabaseReference push() {
        // Keys are a dash and 16 hex digits, unlike Firebase's 20-character push IDs.
        long id;
        synchronized (DatabaseReference.class) {
            id = lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
        }
        return child(String.format("-%016x", id));
    }

    public void setValue(Object value) {
        Map<String, Object> update = new HashMap<>();
        update.put(path, value);
        database.write(update);
    }

    public void removeValue() {
        setValue(null);
    }

    public void updateChildren(Map<String, Object> children, CompletionListener listener) {
        Map<String, Object> updates = new HashMap<>();
        for (Map.Entry<String, Object> child : children.entrySet()) {
            updates.put(path + "/" + child.getKey(), child.getValue());
        }
        database.write(updates);
        if (listener != null) {
            database.later(() -> listener.onComplete(null, this));
        }
    }

    /** Runs the handler later on the main looper with the current value, then writes its result. */
    public void runTransaction(Transaction.Handler handler) {
        // The handler runs once, on the current value, while Firebase may run it again, starting
        // from a cached value.
        database.later(() -> {
            MutableData data = new MutableData(value());
            Transaction.Result result = handler.doTransaction(data);
            if (result.success) {
                setValue(result.data.getValue());
            }
            handler.onComplete(null, result.success, new DataSnapshot(value()));
        });
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference reference);
    }
}
