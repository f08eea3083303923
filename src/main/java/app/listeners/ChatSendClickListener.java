/*
 * Reads the typed message, loads the word list from the wfss.csv asset into the shared
 * AppState.translations map, and stars out each listed word found in the text unless one of the
 * words listed beside it also appears there. The masked text goes into activity.lastUser. When it
 * is not empty, it is written twice to the database under one push key: under username/partnerId
 * with side "2" and under partnerId/username with side "1". An empty input, or a message that
 * fails the spacing test, gives an empty result and nothing is sent.
 */
package app.listeners;

import com.google.firebase.database.DatabaseReference;
import android.content.Context;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import lk.codescale.randomchat.MainActivity;

public final class ChatSendClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final DatabaseReference database;

    public ChatSendClickListener(MainActivity activity, DatabaseReference database) {
        this.activity = activity;
        this.database = database;
    }

    @Override
    public void onClick(View v) {
        InputStream inputStream;

        Context context = activity.getApplicationContext();
        String str;
        String result = "";

        str = activity.messageInput.getText().toString();
        AppState.context = context;
        //Read words from wfss.csv file and push to Hashmap
        try {
            // The asset is read again on every click, and put overwrites existing keys, so repeat
            // reads leave the same entries. If the open or a read fails, the IOException is
            // dropped and masking uses whatever the map already held.
            inputStream = context.getAssets().open("wfss.csv");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String mLine;
            int lineNo = 0;
            while ((mLine = reader.readLine()) != null) {
                lineNo += 1;
                if (lineNo == 1) {
                    continue;
                }
                try {
                    String[] word;
                    String wordSplit[] = mLine.split(",");
                    // split drops trailing empty strings, so a line of only commas such as ",,"
                    // gives length 0 and is skipped. An empty line gives one empty field and
                    // stores an empty key, which no substring below can match because each has
                    // length at least 1.
                    if (wordSplit.length == 0) {
                        continue;
                    }
                    if (wordSplit[0].startsWith("-----")) {
                        continue;
                    }
                    // count keeps the longest first-column length seen, measured before spaces are
                    // removed, and caps the substring length tried in the scan below.
                    if (wordSplit[0].length() > AppState.count) {
                        AppState.count = wordSplit[0].length();
                    }
                    // The second column is split on "_" into the words that exempt a match. A row
                    // with no second column gets an empty array, so its word is always masked when
                    // found.
                    word = wordSplit.length > 1 ? wordSplit[1].split("_") : new String[0];
                    // Keys are stored without spaces and in lowercase, and a repeated key keeps
                    // the row read last. An exception on one row skips only that row.
                    AppState.translations.put(wordSplit[0].replaceAll(" ", "").toLowerCase(), word);

                } catch (Exception ignored) {
                }

            }
            reader.close();
        } catch (IOException ignored) {
        }

        if (str != null) {
            // The number of spaces plus one must be smaller than the number of non-space
            // characters. "hi" gives 0 + 1 < 2 and is checked, while "a b" gives 1 + 1 < 2, which
            // is false, so the result is empty and nothing is sent.
            if ((str.length() - str.replaceAll(" ", "").length() + 1) < str.replaceAll(" ", "").length()) {
                // result keeps the original casing and characters; only the copy in str is
                // normalised for matching.
                result = str;
                str = str.replaceAll("1", "i")       // undo common character substitutions
                        .replaceAll("!", "i")
                        .replaceAll("3", "e")
                        .replaceAll("4", "a")
                        .replaceAll("@", "a")
                        .replaceAll("5", "s")
                        .replaceAll("7", "t")
                        .replaceAll("0", "o")
                        .replaceAll("9", "g");
                // Lowercased whatever it holds, so the lowercase keys match text in any case.
                str = str.toLowerCase();
                if (Pattern.matches("[a-zA-Z]+", str)) {
                    str = str.toLowerCase().replaceAll("[^a-zA-Z]", "");
                }
                ArrayList<String> checkedWords = new ArrayList<>();

                // Example with str "abc" and count 2: the substrings tried are "a", "ab", "b",
                // "bc" and "c".
                for (int ii = 0; ii < str.length(); ii++) {
                    // Tries every substring starting at ii whose length is at most count and stays
                    // inside str.
                    for (int i = 1; i < str.length() + 1 - ii && i <= AppState.count; i++) {
                        boolean inStr = false;
                        String sub = str.substring(ii, ii + i);
                        if (!AppState.translations.containsKey(sub)) {
                            continue;
                        }

                        String[] items = AppState.translations.get(sub);
                        // If any listed word occurs anywhere in the normalised text, this match is
                        // left unmasked.
                        for (String sinWord : items) {
                            if (str.contains(sinWord)) {
                                inStr = true;
                                break;
                            }
                        }
                        if (!inStr) {
                            // A word found at several positions is added once per position. Later
                            // passes over it star the same places again and change nothing.
                            checkedWords.add(sub);
                        }
                    }
                }
                for (String checkedWord : checkedWords) {
                    char[] charArray = new char[checkedWord.length()];
                    Arrays.fill(charArray, '*');
                    String stars = new String(charArray);
                    // Masks case-insensitively in the original text with stars of equal length,
                    // e.g. "bad" becomes "***".
                    // Each substitution above is one character for one, so the word's places in str
                    // are its places in the original, "b4d" included.
                    for (int at = str.indexOf(checkedWord); at >= 0 && at + stars.length() <= result.length(); at = str.indexOf(checkedWord, at + 1)) {
                        // Rebuilds result around each occurrence. Because the search resumes at at
                        // + 1, overlapping occurrences such as both "aa" in "aaa" are starred.
                        result = result.substring(0, at) + stars + result.substring(at + stars.length());
                    }

                }
            } else
                result = "";
        }
        // lastUser is set even when the result is empty.
        activity.lastUser = result;

        if (!result.equals("")) {
            // push().getKey() makes a new unique key on the client, and both copies use it, so
            // they share one id.
            String chatId = database.push().getKey();
            activity.messageInput.setText("");

            Map<String, Object> addUpdate = new HashMap<>();
            // The maps read activity.lastUser, which was set to result just above.
            addUpdate.put(activity.username + '/' + activity.partnerId + '/' + chatId + "/msg", activity.lastUser);
            addUpdate.put(activity.username + '/' + activity.partnerId + '/' + chatId + "/side", "2");

            // The sender's copy is written with no completion listener; only the partner's write
            // below reports to MainTransactionCompleteListener.
            database.updateChildren(addUpdate, null);
            addUpdate = new HashMap<>();
            addUpdate.put(activity.partnerId + '/' + activity.username + '/' + chatId + "/msg", activity.lastUser);
            addUpdate.put(activity.partnerId + '/' + activity.username + '/' + chatId + "/side", "1");
            database.updateChildren(addUpdate, new MainTransactionCompleteListener(activity));
        }
    }
}
