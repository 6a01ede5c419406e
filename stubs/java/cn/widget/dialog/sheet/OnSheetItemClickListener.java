// Stand-in for the ActionSheet library's OnSheetItemClickListener (cn.widget.dialog.sheet): clicks on a three-item sheet.
package cn.widget.dialog.sheet;

public interface OnSheetItemClickListener {
    void onFirstItemClick();

    void onSecondItemClick();

    void onThirdItemClick();
}
