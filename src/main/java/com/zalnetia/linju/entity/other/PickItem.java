/*
 * One option for the picker library. getPickerViewText supplies the label the picker shows, while
 * realData holds the separate value the caller reads back after a pick.
 */
package com.zalnetia.linju.entity.other;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器的一项：显示的文字和提交的数据
 */
public class PickItem implements IPickerViewData {
    private String pickerViewText;
    private String realData;

    @Override
    public String getPickerViewText() {
        return pickerViewText;
    }

    public void setPickerViewText(String pickerViewText) {
        this.pickerViewText = pickerViewText;
    }

    public String getRealData() {
        return realData;
    }

    public void setRealData(String realData) {
        this.realData = realData;
    }
}
