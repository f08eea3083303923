// Stand-in for the developer.semojis emoji library (not served here): a button that opens and
// closes a popup of emoji over the screen; a picked emoji goes into the input at its cursor.
package developer.semojis.actions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import developer.semojis.Helper.EmojiconEditText;

public class EmojIconActions {
    private static final String[] EMOJI = {"😀", "😂", "😍", "😉", "😢", "😡", "👍", "🙏", "❤", "🎉", "🌹", "🔥"};

    public final PopupWindow popup;
    private final View rootView;
    private final ImageView emojiButton;
    private int keyboardIcon;
    private int smileyIcon;

    public EmojIconActions(Context context, View rootView, final EmojiconEditText input, ImageView emojiButton) {
        this.rootView = rootView;
        this.emojiButton = emojiButton;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        for (final String emoji : EMOJI) {
            TextView item = new TextView(context);
            item.setText(emoji);
            item.setTextSize(28);
            item.setPadding(16, 16, 16, 16);
            item.setOnClickListener(v -> {
                int start = Math.max(input.getSelectionStart(), 0);
                int end = Math.max(input.getSelectionEnd(), 0);
                input.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
            });
            grid.addView(item);
        }
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(() -> this.emojiButton.setImageResource(smileyIcon));
    }

    /** Makes the button open the popup, or close it when it is open. */
    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(v -> {
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                emojiButton.setImageResource(keyboardIcon);
            }
        });
    }

    /** The button's icon while the popup is open, and while it is closed. */
    public void setIconsIds(int keyboardIcon, int smileyIcon) {
        this.keyboardIcon = keyboardIcon;
        this.smileyIcon = smileyIcon;
    }

    /** Accepted and not called: this stand-in's popup never opens or closes a soft keyboard. */
    public void setKeyboardListener(KeyboardListener listener) {
    }

    public interface KeyboardListener {
    }
}
