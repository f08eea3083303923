// Stand-in for Firebase Realtime Database: a misuse of the database or a failed conversion.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
