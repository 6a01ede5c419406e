// Stand-in for AndroidPicker's NumberPicker (cn.qqtheme.framework.picker): an OptionPicker over a range of numbers.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class NumberPicker extends OptionPicker {

    // The app never sets a range (its one use is the age picker), so 1 to 100 is offered
    private static final int FIRST = 1;
    private static final int LAST = 100;

    public NumberPicker(Activity activity) {
        super(activity, range());
    }

    private static String[] range() {
        String[] numbers = new String[LAST - FIRST + 1];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = String.valueOf(FIRST + i);
        }
        return numbers;
    }
}
