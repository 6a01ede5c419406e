// Stand-in for Android-PickerView 2.x IPickerViewData (com.bigkoo.pickerview.model): the text a picker row shows.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
