/*
 * Configures the library's payment-type list. newInstance stores the shared PayHelper.payTypes
 * list, two notify URLs, a release flag and an item layout in the arguments. onCreate reads them
 * back, sets the adapter's item layout and pushes the URLs into the PayHelper instance for the
 * activity. onStart resets the selection to the first item, and onDestroy releases PayHelper only
 * when the flag was set.
 */
package com.zalnetia.linju.fragment.common;

import android.os.Bundle;

import com.zalnetia.linju.util.PayHelper;
import com.zalnetia.paylib.common.ui.PayTypeListFragment;

import java.io.Serializable;

public class PayListFragment extends PayTypeListFragment {
    private static final String ARG_LIST = "ARG_LIST";
    private static final String ARG_ALIPAY_NOTIFY_URL = "ARG_ALIPAY_NOTIFY_URL";
    private static final String ARG_WEIXINPAY_NOTIFY_URL = "ARG_WEIXINPAY_NOTIFY_URL";
    private static final String ARG_IS_DESTORY_ON_THIS_FRAGMENT = "ARG_IS_DESTORY_ON_THIS_FRAGMENT";
    private static final String ARG_ADAPTER_ITEM_LAYOUT = "ARG_ADAPTER_ITEM_LAYOUT";


    public static PayListFragment newInstance(String alipayNotifyUrl, String weixinpayNotifyUrl, boolean destoryOnThisFragment, int adapterItemLayout) {
        PayListFragment fragment = new PayListFragment();
        Bundle args = new Bundle();
        // The cast requires the payTypes list implementation to be Serializable for the Bundle to
        // accept it.
        args.putSerializable(ARG_LIST, (Serializable) PayHelper.payTypes);
        args.putString(ARG_ALIPAY_NOTIFY_URL, alipayNotifyUrl);
        args.putString(ARG_WEIXINPAY_NOTIFY_URL, weixinpayNotifyUrl);
        args.putBoolean(ARG_IS_DESTORY_ON_THIS_FRAGMENT, destoryOnThisFragment);
        args.putInt(ARG_ADAPTER_ITEM_LAYOUT, adapterItemLayout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When true, destroying this fragment releases the shared PayHelper; PayDialogFragment passes
     * false, so the helper outlives the dialog.
     */
    private boolean destroyOnExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String alipayNotifyUrl = getArguments().getString(ARG_ALIPAY_NOTIFY_URL);
            String weixinpayNotifyUrl = getArguments().getString(ARG_WEIXINPAY_NOTIFY_URL);
            destroyOnExit = getArguments().getBoolean(PayListFragment.ARG_IS_DESTORY_ON_THIS_FRAGMENT);
            // layoutRes is the base list's item layout field, overwritten here from the argument
            // before any adapter use in later lifecycle steps.
            this.layoutRes = getArguments().getInt(PayListFragment.ARG_ADAPTER_ITEM_LAYOUT);
            PayHelper.getInstance(getActivity()).setNotifyUrls(alipayNotifyUrl, weixinpayNotifyUrl);

        }
    }

    @Override
    public void onDestroy() {
        if (destroyOnExit) {
            // Released before super.onDestroy, while the fragment is still attached.
            PayHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so a selection made earlier is reset to the first item whenever
        // the fragment starts again.
        setSelectedPosition(0);
    }

}
