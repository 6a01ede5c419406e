/*
 * Abstract activity base that adds a setUserNameListener hook whose default body does nothing.
 */
package com.zalnetia.linju.activity.mime;

import android.view.View;

import com.zalnetia.core.activity.base.BaseFragmentActivity;

public abstract class BaseLoginActivity extends BaseFragmentActivity {

    public void setUserNameListener(View view) { }
}
