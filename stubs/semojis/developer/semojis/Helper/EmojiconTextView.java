// Stand-in for the developer.semojis emoji library (not served here): a TextView that draws the
// emoji in its text at their own size.
package developer.semojis.Helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    private int emojiconSize;

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder sized = new SpannableStringBuilder(text == null ? "" : text);
        resize(sized, emojiconSize);
        super.setText(sized, type);
    }

    /** Gives each emoji (a symbol or a character outside the basic plane) the size, in pixels. */
    static void resize(Spannable text, int pixels) {
        for (EmojiSize span : text.getSpans(0, text.length(), EmojiSize.class)) {
            text.removeSpan(span);
        }
        for (int i = 0; pixels > 0 && i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            int end = i + Character.charCount(codePoint);
            if (Character.isSupplementaryCodePoint(codePoint) || Character.getType(codePoint) == Character.OTHER_SYMBOL) {
                text.setSpan(new EmojiSize(pixels), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
    }

    static final class EmojiSize extends AbsoluteSizeSpan {
        EmojiSize(int pixels) {
            super(pixels);
        }
    }
}
