// Stand-in for KJEmoji's KJEmojiFragment (org.kymjs.emoji, as the app's fork with a (boolean) constructor): a comment bar
// (表情 toggle, text box, 发送) over an emoji board; 发送 hands the text to the activity's OnSendClickListener.
package org.kymjs.emoji;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KJEmojiFragment extends Fragment {

    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F60E, 0x1F62D,
            0x1F621, 0x1F44D, 0x1F44F, 0x1F64F, 0x2764, 0x1F339};
    private static final int COLUMNS = 6;

    // Show the soft keyboard when first shown (the fork's constructor argument)
    private boolean useKeyboard;
    private EditText editText;
    private LinearLayout emojiBoard;

    public KJEmojiFragment() {
    }

    public KJEmojiFragment(boolean useKeyboard) {
        this.useKeyboard = useKeyboard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView emojiButton = button(context, "表情", padding);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowEmojiKeyBoard()) {
                    emojiBoard.setVisibility(View.GONE);
                    showSoftKeyboard();
                } else {
                    hideSoftKeyboard();
                    emojiBoard.setVisibility(View.VISIBLE);
                }
            }
        });
        bar.addView(emojiButton);
        editText = new EditText(context);
        bar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sendButton = button(context, "发送", padding);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnSendClickListener) {
                    ((OnSendClickListener) getActivity()).onClickSendButton(editText.getText());
                }
            }
        });
        bar.addView(sendButton);
        root.addView(bar);

        emojiBoard = new LinearLayout(context);
        emojiBoard.setOrientation(LinearLayout.VERTICAL);
        emojiBoard.setVisibility(View.GONE);
        LinearLayout row = null;
        for (int i = 0; i < EMOJI.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                emojiBoard.addView(row);
            }
            final String emoji = new String(Character.toChars(EMOJI[i]));
            TextView cell = button(context, emoji, padding);
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int start = Math.max(editText.getSelectionStart(), 0);
                    int end = Math.max(editText.getSelectionEnd(), 0);
                    editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(emojiBoard);
        return root;
    }

    private static TextView button(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the activity's own onResume, which hides the soft keyboard
        if (useKeyboard) {
            useKeyboard = false;
            showSoftKeyboard();
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideAllKeyBoard() {
        if (emojiBoard != null) {
            emojiBoard.setVisibility(View.GONE);
        }
        hideSoftKeyboard();
    }

    public void hideSoftKeyboard() {
        if (editText != null) {
            inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard() {
        if (editText != null) {
            editText.requestFocus();
            inputMethodManager().showSoftInput(editText, 0);
        }
    }

    public boolean isShowEmojiKeyBoard() {
        return emojiBoard != null && emojiBoard.getVisibility() == View.VISIBLE;
    }
}
