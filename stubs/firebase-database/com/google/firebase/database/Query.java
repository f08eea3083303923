// Stand-in for Firebase Realtime Database: a location that can be read and listened to.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Everything is in memory here, so there is nothing to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watches.add(new Watch(this, listener));
        deliver(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    /** Reads the value now and hands it over later on the main looper, never inside the caller. */
    void deliver(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(value());
        database.later(() -> listener.onDataChange(snapshot));
    }

    /** A copy of the value here now. */
    Object value() {
        return FirebaseDatabase.copy(FirebaseDatabase.get(database.root, path));
    }

    static final class Watch {
        final Query query;
        final ValueEventListener listener;

        Watch(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
