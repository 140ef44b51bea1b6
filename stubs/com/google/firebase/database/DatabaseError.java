// Stand-in for Firebase Realtime Database (not served here): the in-memory database never cancels a
// listener, so nothing creates one; the type is what onCancelled receives.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
