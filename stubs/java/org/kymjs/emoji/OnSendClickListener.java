// Stand-in for KJEmoji's OnSendClickListener (org.kymjs.emoji): the activity told of the text when 发送 is tapped.
package org.kymjs.emoji;

import android.text.Editable;

public interface OnSendClickListener {
    void onClickSendButton(Editable str);
}
