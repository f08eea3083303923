/*
 * Shows chat messages in a RecyclerView and filters them by text. Each message's side value picks
 * one of two row layouts, and the bound row shows the message text in an emoji-capable text view.
 * The adapter displays the caller's list directly and keeps a private copy made at construction.
 * Filtering always searches that copy and then replaces the contents of the displayed list.
 * Messages added to the caller's list after construction are therefore dropped by the next filter
 * run.
 */
package app.chat.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.Message;

import developer.semojis.Helper.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import lk.codescale.randomchat.R;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> implements Filterable {

    /**
     * Used only to get a LayoutInflater for the row layouts.
     */
    public final Context context;

    /**
     * This is the caller's own list, not a copy, so publishResults clears and refills a list the
     * caller also holds.
     */
    public final List<Message> messages;
    /**
     * Snapshot of the messages present at construction; it is the only source the filter searches.
     */
    public final List<Message> allMessages;

    public MessageAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
        this.allMessages = new ArrayList<>(messages);
    }

    @Override
    public int getItemViewType(int position) {

        // A side of "2" gives view type 1 (right-hand layout); any other side gives type 0
        // (left-hand layout). A null side would throw here.
        if (messages.get(position).getSide().equals("2")) {
            return 1;
        } else {
            return 0;
        }

    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The viewType values must match those returned by getItemViewType.
        if(viewType== 0) {

            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout._item_show_message,parent,false));


        } else {

            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout._item_show_message_right, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder messageViewHolder, int position) {

        // Only the text is bound; time, seen and side are not shown in the row.
        messageViewHolder.messageText.setText(messages.get(position).getMsg());


    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public EmojiconTextView messageText;



            public MessageViewHolder(@NonNull View itemView) {

                super(itemView);


                // initializing variables

                messageText = itemView.findViewById(R.id.show_message);


                // Applied once per holder, so recycled rows keep the same emoji size.
                messageText.setEmojiconSize(65);

            }
        }

    @Override
    public Filter getFilter() {
        return filter;
    }


    public final Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            List<Message> filterdList = new ArrayList<>();

            // A null or empty query restores the full snapshot.
            if(charSequence==null || charSequence.length()==0) {
                filterdList.addAll(allMessages);
            } else {

                // The query is lowercased and trimmed, and each message is lowercased too, so
                // matching ignores case. For example, " Hi" becomes "hi" and matches "Oh hi
                // there". A query of only spaces trims to "" and matches every message.
                String filterPattern = charSequence.toString().toLowerCase().trim();

                /*
                iterate list and assign to the filterlist
                */
                for(Message message : allMessages) {

                    if(message.getMsg().toLowerCase().contains(filterPattern)) {

                        filterdList.add(message);

                    }

                }


            }

            FilterResults results = new FilterResults();
            results.values = filterdList;

            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults results) {
            // Runs on the main thread, and replaces the shared list in place before a full
            // refresh.
            messages.clear();
            messages.addAll((List)results.values);
            notifyDataSetChanged();

        }
    };
    }
