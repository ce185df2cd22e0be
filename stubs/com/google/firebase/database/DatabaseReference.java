// Stand-in for Firebase Realtime Database's reference (the server can't be had here).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Replaces what is stored at this path. */
    public Task<Void> setValue(Object value, Object priority) {
        database.values.put(path, new Object[]{value, priority});
        return Tasks.forResult(null);
    }
}
