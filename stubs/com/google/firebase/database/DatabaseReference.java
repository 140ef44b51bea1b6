// Stand-in for Firebase Realtime Database (not served here): a path of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The whole tree is local already. */
    public void keepSynced(boolean keepSynced) {
    }

    public void setValue(Object value) {
        database.write(path, Values.toTree(value));
    }

    public void removeValue() {
        database.write(path, null);
    }

    /** Runs the handler on the current value, stores what it returns, then reports. */
    public void runTransaction(Transaction.Handler handler) {
        database.post(() -> {
            MutableData data = new MutableData(database.read(path));
            // Runs the handler once on the main looper and always reports committed, where the
            // real client may rerun it off the main thread.
            Transaction.Result result = handler.doTransaction(data);
            database.write(path, result.data.value);
            handler.onComplete(null, true, new DataSnapshot(this, database.read(path)));
        });
    }
}
