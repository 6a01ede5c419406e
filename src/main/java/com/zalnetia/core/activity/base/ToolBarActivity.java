package com.zalnetia.core.activity.base;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetia.core.lib.R;
import com.zalnetia.core.util.TitleBar;

/**
 * The title-bar layer of the activity base: the page is the TitleBar container (the content from
 * the layout, with the toolbar above it), and the toolbar carries a back button, a title, a right
 * button or view, and a search box.
 */
public abstract class ToolBarActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TitleBar mToolBarHelper;

    private ImageView leftButton;
    private TextView titleView;
    private FrameLayout customTitle;
    private EditText searchEdit;
    private FrameLayout rightContainer;
    private TextView rightButton;

    protected boolean needHideToolBar() {
        return false;
    }

    /**
     * The toolbar lies over the content; its background then fades in with scrolling.
     */
    protected boolean needToolBarOverLay() {
        return false;
    }

    /**
     * Inflates the content layout under a toolbar and returns the page root.
     */
    protected FrameLayout buildToolBarPage(int contentViewRes) {
        // The overlay flag goes both to the TitleBar and to its fading switch, so the two always
        // agree.
        mToolBarHelper = new TitleBar(this, contentViewRes, needToolBarOverLay());
        mToolBarHelper.fadingTitleEnabled = needToolBarOverLay();
        toolbar = mToolBarHelper.getToolbar();
        leftButton = (ImageView) toolbar.findViewById(R.id.toolbar_left_button);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        customTitle = (FrameLayout) toolbar.findViewById(R.id.toolbar_custom_title);
        searchEdit = (EditText) toolbar.findViewById(R.id.toolbar_search_edit);
        rightContainer = (FrameLayout) toolbar.findViewById(R.id.toolbar_right_container);
        rightButton = (TextView) toolbar.findViewById(R.id.toolbar_right_button);
        // Hiding comes after the lookups, because hideTitleBar uses the toolbar and the content
        // root.
        if (needHideToolBar()) {
            hideTitleBar();
        }
        return mToolBarHelper.getContainer();
    }

    /**
     * The view inflated from the content layout.
     */
    protected View getContentRoot() {
        // Relies on the content layout being child 0 of the TitleBar container.
        return mToolBarHelper.getContainer().getChildAt(0);
    }

    public void hideTitleBar() {
        toolbar.setVisibility(View.GONE);
        ((ViewGroup.MarginLayoutParams) getContentRoot().getLayoutParams()).topMargin = 0;
        getContentRoot().requestLayout();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * A null listener leaves the title not clickable.
     */
    public void setTitle(String title, View.OnClickListener onTitleClick) {
        titleView.setText(title);
        titleView.setOnClickListener(onTitleClick);
        // Setting a listener makes the view clickable but clearing it does not, so clickability is
        // set here by hand.
        titleView.setClickable(onTitleClick != null);
    }

    /**
     * An icon left of the title text; -1 removes it.
     */
    public void setTitleLeftImage(int drawableRes) {
        // The array is left, top, right, bottom; the right icon (index 2) is kept while the left
        // one changes, and top and bottom are always cleared.
        Drawable[] d = titleView.getCompoundDrawables();
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable(drawableRes), null, d[2], null);
    }

    /**
     * An icon right of the title text; -1 removes it.
     */
    public void setTitleRightImage(int drawableRes) {
        Drawable[] d = titleView.getCompoundDrawables();
        titleView.setCompoundDrawablesWithIntrinsicBounds(d[0], null, drawable(drawableRes), null);
    }

    /**
     * A custom view at the right end of the bar; null removes it.
     */
    public void setTitleRightView(View view) {
        rightContainer.removeAllViews();
        // A view can have only one parent, so it is detached before it is added here.
        if (view != null) {
            detach(view);
            rightContainer.addView(view);
        }
    }

    /**
     * Shows a custom view in place of the title until useDefaultTitle.
     */
    public void setTitleMine(ViewGroup customTitleView) {
        customTitle.removeAllViews();
        detach(customTitleView);
        customTitle.addView(customTitleView);
        customTitle.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    public void useDefaultTitle() {
        customTitle.removeAllViews();
        customTitle.setVisibility(View.GONE);
        searchEdit.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    public void showTitleBarLine() {
        mToolBarHelper.showTitleLine();
    }

    public void hideTitleBarLine() {
        mToolBarHelper.hideTitleLine();
    }

    public void setTitleBarBackgroundColor(int colorRes) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setLeftButton(int iconRes, View.OnClickListener listener) {
        leftButton.setImageResource(iconRes);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * A back button that closes the page.
     */
    public void setBack(int iconRes) {
        setLeftButton(iconRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An icon button at the right end; (-1, null) removes it.
     */
    public void setRightButton(int iconRes, View.OnClickListener listener) {
        // Only -1 hides; 0 gives a visible button with neither icon nor text.
        if (iconRes == -1) {
            rightButton.setVisibility(View.GONE);
            rightButton.setOnClickListener(null);
            return;
        }
        // The text is cleared so an earlier text button's word does not stay beside the icon.
        rightButton.setText("");
        rightButton.setCompoundDrawablesWithIntrinsicBounds(drawable(iconRes), null, null, null);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * A text button at the right end; an empty text shows a plain word.
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(TextUtils.isEmpty(text) ? "完成" : text);
        // Any icon is cleared when the button turns back into text.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the bar into a search box and returns it: onBoxClick runs on a tap in the box,
     * onSearch on the "搜索" button, onKeyboardSearch on the keyboard's search key.
     */
    public EditText useSearchStyle(View.OnClickListener onBoxClick, View.OnClickListener onSearch,
                                   final View.OnClickListener onKeyboardSearch) {
        // useDefaultTitle undoes these visibility changes.
        titleView.setVisibility(View.GONE);
        customTitle.setVisibility(View.GONE);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.setOnClickListener(onBoxClick);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions, or no callback, return false, so the editor keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && onKeyboardSearch != null) {
                    onKeyboardSearch.onClick(v);
                    return true;
                }
                return false;
            }
        });
        // The search button is the shared right button, so it replaces any icon or text button set
        // before.
        setRightButton("搜索", onSearch);
        return searchEdit;
    }

    private Drawable drawable(int res) {
        // Both -1 and 0 mean no drawable, so either one removes an icon.
        return res == -1 || res == 0 ? null : ContextCompat.getDrawable(this, res);
    }

    private static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
