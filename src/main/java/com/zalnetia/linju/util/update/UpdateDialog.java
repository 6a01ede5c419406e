/*
 * Shows the update prompt: a title, scrollable release notes, and OK and cancel buttons whose
 * click listeners come from the constructor. The setters only store content, title and the force
 * flag. onCreate copies them into the views, and it runs on the first show, so they must be set
 * before show(). onCreate also keeps the dialog within two-thirds of the screen height by
 * shrinking the scroll view.
 */
package com.zalnetia.linju.util.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetia.autoviewlib.util.ViewMeasure;
import com.zalnetia.linju.R;

public class UpdateDialog extends Dialog implements DialogInterface.OnCancelListener {

    private Context context;

    private Button okButton = null;

    private Button cancelButton = null;

    private ScrollView scrollView;
    LinearLayout actionLayout;

    private TextView contentView = null;

    private TextView titleView = null;

    private String content;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    /**
     * When true, onCreate relabels the cancel button as an exit button; what a click does is still
     * decided by the listener passed to the constructor.
     */
    private boolean forceUpdate;

    private String title;

    public UpdateDialog(Context context,
                        View.OnClickListener okListener,
                        View.OnClickListener cancelListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return this.forceUpdate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update);
        scrollView = (ScrollView) findViewById(R.id.sv_content);
        actionLayout = (LinearLayout) findViewById(R.id.ll_update_action);
        contentView = (TextView) findViewById(R.id.dialog_button_context);
        contentView.setText(content);
        titleView = (TextView) findViewById(R.id.dialog_button_title);
        titleView.setText(title);

        // Example: a 1920-pixel screen gives 1920 / 3 * 2 = 1280. Integer division happens before
        // the multiply, so the result is rounded down to a multiple of 2.
        int containerHeight = ((ViewMeasure.getScreenHeight(context) / 3) * 2) ;
        int titleHeight = ViewMeasure.measureHeight(titleView);
        int actionHeight = ViewMeasure.measureHeight(actionLayout);
        int contentHeight = ViewMeasure.measureHeight(contentView);

        okButton = (Button) findViewById(R.id.dialog_button_ok);
        okButton.setOnClickListener(okListener);
        cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
        // A forced update relabels the cancel button to exit, matching a listener that quits the
        // app.
        if (isForceUpdate())
            cancelButton.setText("退出");
        cancelButton.setOnClickListener(cancelListener);

        // Example: title 100, actions 150, content 1500 total 1750 > 1280, so the scroll view gets
        // 1280 - 100 - 150 = 1030 and the notes scroll. When nothing overflows, the layout's own
        // height stays.
        if(titleHeight + actionHeight + contentHeight > containerHeight){
            LinearLayout.LayoutParams scrollViewParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            scrollViewParams.height = containerHeight - titleHeight - actionHeight;
            scrollView.setLayoutParams(scrollViewParams);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
