/*
 * Report screen for a neighbourhood bulletin. Items 1 to 6 act as a single-choice list of report
 * categories, marked by a selected or unselected left icon, and item 7 opens a multi-line input
 * screen whose text becomes the report content. The chosen category and content live in reportType
 * and reportContent. The submit button checks both and sends them, with the bulletin id of the
 * cached neighbours item, through a BulletinPresenter. That presenter is created and attached in
 * initIntent and detached in onDestroy.
 */
package com.zalnetia.linju.activity.linli;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zalnetia.core.activity.common.MultiInputActivity;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.bulletin.BulletinPresenter;
import com.zalnetia.linju.entity.linli.CacheEntity;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;

public class WarningActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Filled only from the input screen's result; while it is empty, submitting shows a toast
     * instead of sending.
     */
    private String reportContent    = "";
    /**
     * Set to the first category in initViews and replaced on each category tap.
     */
    private String reportType        = "";

    private BulletinPresenter reportPresenter;

    /**
     * Taken from CacheEntity; only its bulletin id is used, when the report is sent.
     */
    private NeighboursItemEntity neighboursItem;

    @Bind(R.id.warning_item1)
    TextView warningItem1;
    @Bind(R.id.warning_item2)
    TextView warningItem2;
    @Bind(R.id.warning_item3)
    TextView warningItem3;
    @Bind(R.id.warning_item4)
    TextView warningItem4;
    @Bind(R.id.warning_item5)
    TextView warningItem5;
    @Bind(R.id.warning_item6)
    TextView warningItem6;
    /**
     * Not a category: it shows the typed content and opens the input screen.
     */
    @Bind(R.id.warning_item7)
    TextView warningItem7;


    @Override
    public int bringContentViewId() {
        return R.layout.warning_layout;
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {
        // All seven items share the activity as listener, and onClick tells them apart by view id.
        warningItem1.setOnClickListener(this);
        warningItem2.setOnClickListener(this);
        warningItem3.setOnClickListener(this);
        warningItem4.setOnClickListener(this);
        warningItem5.setOnClickListener(this);
        warningItem6.setOnClickListener(this);
        warningItem7.setOnClickListener(this);
    }

    @Override
    public void initIntent() {
        neighboursItem = CacheEntity.getInstance();
        // The null check keeps a second call from creating and attaching another presenter.
        if(reportPresenter == null){
            reportPresenter = new BulletinPresenter();
            reportPresenter.attachView(this);
        }
    }

    @Override
    public void initViews() {


        setBack(true);
        setTitle("举报");
        // The category is checked before the content, so with both empty only the category toast
        // appears. The report is sent only when both are non-empty.
        setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("".equals(reportType))
                    showToast("请选择一个类型!");
                else if("".equals(reportContent))
                    showToast("请填写举报内容");
                else{
                    // The dialog is shown before the request starts, so it covers the time the
                    // presenter is working.
                    showProgressDialog("正在为您举报中");

                    reportPresenter.reportBulletin(neighboursItem.getBulletinId(),reportContent,reportType);

                }
            }
        });

        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first, or the icon would not appear.
        Drawable drawable= getResources().getDrawable(R.mipmap.icon_shop_rbboxselected);
        drawable.setBounds(0, 0,drawable.getMinimumWidth() , drawable.getMinimumHeight());
        warningItem1.setCompoundDrawables(drawable, null, null, null);
        // Keeps the default category in step with item 1's selected icon above.
        reportType = "交易";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled input screen leaves the previous content and the item 7 text unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode){

                case 2456:		// result of the multi-line input screen
                    // The input screen returns its text under this key. Showing it on item 7 lets
                    // the user see what will be sent.
                    reportContent = data.getStringExtra("REQUEST_RESULT_IMAGE_LIST_KEY");
                    warningItem7.setText(reportContent);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // One selected-icon drawable is prepared up front and used by whichever category case
        // runs.
        Drawable drawable= getResources().getDrawable(R.mipmap.icon_shop_rbboxselected);
        drawable.setBounds(0, 0,drawable.getMinimumWidth() , drawable.getMinimumHeight());
        switch (v.getId()){
            case R.id.warning_item1:
                // Every category case first resets all six icons, so exactly one category shows as
                // selected. For example, tapping item 3 after item 1 clears item 1 and marks item
                // 3.
                resetTypeIcons();
                warningItem1.setCompoundDrawables(drawable, null, null, null);
                reportType = "交易";
                break;
            case R.id.warning_item2:
                resetTypeIcons();
                warningItem2.setCompoundDrawables(drawable, null, null, null);
                reportType = "色情";
                break;
            case R.id.warning_item3:
                resetTypeIcons();
                warningItem3.setCompoundDrawables(drawable, null, null, null);
                reportType = "暴力";
                break;
            case R.id.warning_item4:
                resetTypeIcons();
                warningItem4.setCompoundDrawables(drawable, null, null, null);
                reportType = "政治";
                break;
            case R.id.warning_item5:
                resetTypeIcons();
                warningItem5.setCompoundDrawables(drawable, null, null, null);
                reportType = "广告";
                break;
            case R.id.warning_item6:
                resetTypeIcons();
                warningItem6.setCompoundDrawables(drawable, null, null, null);
                reportType = "其他";
                break;
            case R.id.warning_item7:		// 补充举报原因
                // Passing the current reportContent makes the input screen open with the text
                // entered before. The input is limited to 250 characters.
                MultiInputActivity.InputConfig inputConfig = new MultiInputActivity.InputConfig();
                inputConfig.maxLength = 250;
                inputConfig.hint = "请填写补充说明的内容";
                inputConfig.title  = "举报";
                inputConfig.content = reportContent;
                inputConfig.backIconResId = R.mipmap.icon_common_back;
                inputConfig.rightButtonText = "完成";
                // Request code 2456 must match the case in onActivityResult, or the returned text
                // is ignored.
                MultiInputActivity.startForResult(activity, 2456, inputConfig);
                break;
        }
    }

    @Override
    public void setupData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the reference is dropped; this relies on initIntent
        // having created it.
        reportPresenter.detachView();
        reportPresenter = null;
    }

    /**
     * Sets the unselected icon on the six category items only. Item 7 is left alone because it
     * carries no category icon. One drawable instance is shared by all six views.
     */
    public void resetTypeIcons(){
        Drawable drawable= getResources().getDrawable(R.mipmap.icon_shop_rbbox);
        drawable.setBounds(0, 0,drawable.getMinimumWidth() , drawable.getMinimumHeight());
        warningItem1.setCompoundDrawables(drawable, null, null, null);
        warningItem2.setCompoundDrawables(drawable, null, null, null);
        warningItem3.setCompoundDrawables(drawable, null, null, null);
        warningItem4.setCompoundDrawables(drawable, null, null, null);
        warningItem5.setCompoundDrawables(drawable, null, null, null);
        warningItem6.setCompoundDrawables(drawable, null, null, null);
    }
}
