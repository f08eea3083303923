// Stand-in for Firebase Realtime Database: a read-modify-write of one location.
package com.google.firebase.database;

/**
 * Has no abort(), while Firebase's Transaction.abort() ends with committed false.
 */
public class Transaction {
    public static Result success(MutableData data) {
        return new Result(true, data);
    }

    public static final class Result {
        final boolean success;
        final MutableData data;

        Result(boolean success, MutableData data) {
            this.success = success;
            this.data = data;
        }
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }
}
