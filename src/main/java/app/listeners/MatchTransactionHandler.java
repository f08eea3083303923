/*
 * Runs matchmaking as a Firebase transaction on one waiting slot that holds at most one username.
 * If another user is waiting, it empties the slot and pairs both users under "match". If the slot
 * is empty and this user is unpaired, the user waits in it; if the slot holds this user, the wait
 * continues. Each waiting branch stores a 10-second timeout on activity.handler.
 */
package app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import lk.codescale.randomchat.MainActivity;

public class MatchTransactionHandler implements Transaction.Handler {
    public final MainActivity activity;

    public MatchTransactionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        String catchNumber = mutableData.getValue(String.class);
        Log.d("NOTIFICATION TAG", "doTransaction: Stars: " + catchNumber);
        // Firebase may run this again on a fresher value: drop the timeout an earlier run posted.
        if (activity.handler != null && activity.searchTimeout != null)
            activity.handler.removeCallbacks(activity.searchTimeout);
        if (catchNumber != null) {
            // Example: the slot holds "A" and username is "B". The slot becomes empty, match/B is
            // set to "A", match/A to "B", and the Users record for A is read once.
            if (!catchNumber.equals(activity.username)) {
                mutableData.setValue(null);//remove matching data
                activity.partnerId = catchNumber;
                Log.d("NOTIFICATION TAG", "onDataChange: I found a friend");
                activity.matched = true;//matched
                // These writes go through separate references outside the transaction, so they are
                // not undone if the transaction fails to commit.
                FirebaseDatabase.getInstance().getReference("match").child(activity.username).setValue(activity.partnerId);//create match on your id
                FirebaseDatabase.getInstance().getReference("match").child(activity.partnerId).setValue(activity.username);//create match on partners id
                Query partnerRef = FirebaseDatabase.getInstance().getReference("Users").child(activity.partnerId);
                // keepSynced keeps the partner's Users node cached locally for the single read
                // done by ConnectionListener.
                partnerRef.keepSynced(true);
                partnerRef.addListenerForSingleValueEvent(new ConnectionListener(activity));
                new Handler(Looper.getMainLooper()).post(new ConnectedUpdater(this));
                activity.runOnUiThread(new MainViewUpdater(activity));
            } else {//if match equal to my number
                Log.d("NOTIFICATION TAG", "onDataChange: mynumber there");
                new Handler(Looper.getMainLooper()).post(new ListAlreadyTextUpdater(this));
                // The Handler and Runnable are stored on the activity so that the removeCallbacks
                // above can find this timeout on a later run.
                activity.handler = new Handler(Looper.getMainLooper());
                activity.searchTimeout = new ListAlreadyUpdater(this);
                activity.handler.postDelayed(activity.searchTimeout, 10000L);
            }
        } else {
            // When matched is true, a pair already exists, so an empty slot stays empty.
            if (!activity.matched) {
                Log.d("NOTIFICATION TAG", "onDataChange: I am going to find a friend");//find a chater
                mutableData.setValue(activity.username);//set match on your id
                new Handler(Looper.getMainLooper()).post(new ToListUpdater(this));
                activity.handler = new Handler(Looper.getMainLooper());
                activity.searchTimeout = new ToListDelayedUpdater(this);
                activity.handler.postDelayed(activity.searchTimeout, 10000L);
            } else {//if no match needed but matched
                Log.d("NOTIFICATION TAG", "onDataChange: I have a friend");
            }
        }
        // The result is always success, so whatever mutableData now holds (empty or this username)
        // is what Firebase tries to commit.
        return Transaction.success(mutableData);
    }

    /**
     * Only logs; neither committed nor the error is checked.
     */
    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        Log.d("NOTIFICATION TAG", "Transiction conmplete");
    }
}
