/*
 * Starts a database transaction on the WaitingNumber node, with MatchTransactionHandler deciding
 * the new value.
 */
package app.listeners;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import lk.codescale.randomchat.MainActivity;

public final class WaitingNumberRunnable implements Runnable {

    public final MainActivity activity;

    public WaitingNumberRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("WaitingNumber");
        MatchTransactionHandler transactionHandler = new MatchTransactionHandler(activity);
        // runTransaction applies the update atomically. The handler may run more than once if the
        // node changes concurrently, so it must tolerate retries.
        myRef.runTransaction(transactionHandler);

    }
}
