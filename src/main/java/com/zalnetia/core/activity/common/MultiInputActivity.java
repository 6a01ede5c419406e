/*
 * Collects one piece of text and hands it back to the caller through startActivityForResult. The
 * caller fills an InputConfig, which is serialized into the Intent, and initIntent reads it back.
 * initViews applies it to the EditText and header, and initEvents wires the right button to
 * submit, which checks the required flag and finishes with the text.
 */
package com.zalnetia.core.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnetia.core.activity.base.BaseFragmentActivity;
import com.zalnetia.core.lib.R;

import java.io.Serializable;

/**
 * A text input page: the title, back icon, right button, hint, length limit and first text come
 * from an InputConfig; the right button returns RESULT_OK with the text under
 * "REQUEST_RESULT_IMAGE_LIST_KEY". A required input is not returned empty.
 */
public class MultiInputActivity extends BaseFragmentActivity {

    public static final String REQUEST_RESULT_KEY = "REQUEST_RESULT_IMAGE_LIST_KEY";
    private static final String EXTRA_INPUT_CONFIG = "EXTRA_INPUT_CONFIG";

    /**
     * Every field is optional: 0 for maxLength or backIconResId, and null for content, leave the
     * default in place.
     */
    public static class InputConfig implements Serializable {
        public int maxLength;
        public String hint;
        public String title;
        public String content;
        public int backIconResId;
        public String rightButtonText;
        public boolean singleLine;
        public boolean required;
    }

    private InputConfig config;
    private EditText inputEdit;

    public static void startForResult(Activity activity, int requestCode, InputConfig config) {
        Intent intent = new Intent(activity, MultiInputActivity.class);
        intent.putExtra(EXTRA_INPUT_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_multi_input;
    }

    @Override
    public void initIntent() {
        config = (InputConfig) getIntent().getSerializableExtra(EXTRA_INPUT_CONFIG);
        // With no config every option takes its default, giving an unlimited, optional, multi-line
        // field.
        if (config == null) {
            config = new InputConfig();
        }
    }

    @Override
    public void initConstants() {
    }

    @Override
    public void initViews() {
        setTitle(config.title);
        setBack(config.backIconResId != 0 ? config.backIconResId : R.mipmap.icon_common_back);
        inputEdit = (EditText) findViewById(R.id.et_multi_input);
        inputEdit.setHint(config.hint);
        inputEdit.setSingleLine(config.singleLine);
        if (config.maxLength > 0) {
            // Replaces any filters from the layout; it is set before the text below, so a longer
            // content is cut, e.g. maxLength 5 turns "abcdefg" into "abcde".
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(config.maxLength)});
        }
        if (config.content != null) {
            inputEdit.setText(config.content);
            // Puts the cursor after the given text.
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }

    @Override
    public void initEvents() {
        setRightButton(config.rightButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void setupData() {
    }

    private void submit() {
        String text = inputEdit.getText().toString();
        // Only the check uses the trimmed text: "  hi " is returned with its spaces, while "   "
        // is refused when required. A non-required empty field returns an empty string.
        if (config.required && TextUtils.isEmpty(text.trim())) {
            showToast("内容不能为空");
            return;
        }
        Intent data = new Intent();
        data.putExtra(REQUEST_RESULT_KEY, text);
        setResult(RESULT_OK, data);
        finish();
    }
}
