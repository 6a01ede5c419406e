package com.zalnetia.linju.util.emoji;

/**
 * 一个表情；value 为 "delete" 时是删除键
 */
public class EmojiItem {
    private String value;
    /** the emoji takes two chars (a surrogate pair) in the text */
    public boolean doubleChar;

    public EmojiItem(String value) {
        this.value = value;
        // A length of 2 means a surrogate pair, e.g. U+1F600. "delete" has 6 and gives false.
        doubleChar = value.length() == 2;
    }

    public String getValue() {
        return value;
    }
}
