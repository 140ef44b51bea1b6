// Stand-in for Firebase Realtime Database (not served here): a read of one path of the in-memory tree.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Children always come in key order (integer keys first, by value, then the others). */
    public Query orderByKey() {
        return new Query(database, path);
    }

    /** Hears the current value, then again after every change at, above or under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        database.deliver(path, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(path, listener, false);
    }

    /**
     * Drops the listener whichever query added it, where the real client removes it from this
     * query only.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
