/*
 * Shows a dialog that hosts a payment-type list and reports the chosen type as a code string.
 * newInstance packs two notify URLs and an item layout into the arguments. onCreateView binds the
 * views, adds a PayListFragment built from those arguments into fl_container, and then wires up
 * the buttons. OK maps the list's selected id to a code through getPayTypeCode and hands it to the
 * PayTypeListener, while cancel dismisses. The dialog does not close itself on OK.
 */
package com.zalnetia.linju.fragment.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnetia.linju.R;
import com.zalnetia.paylib.common.ui.PayTypeListFragment;

public class PayDialogFragment extends DialogFragment implements View.OnClickListener, PayTypeListFragment.OnItemSelectedListener {

    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_ok)
    Button btnOk;


    private View rootView;

    /**
     * Item layout resource id, passed through to the list fragment's adapter.
     */
    private int adapterItemLayout;


    private PayTypeListener listener;

    /**
     * Values go into the arguments Bundle, so a dialog the system re-creates can still build its
     * list in initPayListFragment.
     */
    public static PayDialogFragment newInstance(String alipayNotifyUrl, String weixinNotifyUrl, int adapterItemLayout) {
        PayDialogFragment fragment = new PayDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ALIPAY_NOTIFY_URL, alipayNotifyUrl);
        args.putString(ARG_WEIXINPAY_NOTIFY_URL, weixinNotifyUrl);
        args.putInt(ARG_ADAPTER_ITEM_LAYOUT, adapterItemLayout);
        fragment.setArguments(args);
        return fragment;
    }


    public PayDialogFragment() {
    }

    /**
     * Receives the code string from getPayTypeCode, not the raw list item id.
     */
    public interface PayTypeListener {
        void onPayTypeSelected(String id);
    }

    public void setPayTypeListener(PayTypeListener listener) {
        this.listener = listener;
    }


    private static final String ARG_ALIPAY_NOTIFY_URL = "ARG_ALIPAY_NOTIFY_URL";
    private static final String ARG_WEIXINPAY_NOTIFY_URL = "ARG_WEIXINPAY_NOTIFY_URL";
    private static final String ARG_ADAPTER_ITEM_LAYOUT = "ARG_ADAPTER_ITEM_LAYOUT";


    PayListFragment payListFragment;

    /**
     * With no arguments, no list fragment is created and payListFragment stays null, which
     * bindListeners then dereferences; the dialog must be created through newInstance.
     */
    private void initPayListFragment() {
        if (getArguments() != null) {
            String alipayNotifyUrl = getArguments().getString(ARG_ALIPAY_NOTIFY_URL);
            String weixinpayNotifyUrl = getArguments().getString(ARG_WEIXINPAY_NOTIFY_URL);
            adapterItemLayout = getArguments().getInt(ARG_ADAPTER_ITEM_LAYOUT);
            payListFragment = PayListFragment.newInstance(alipayNotifyUrl, weixinpayNotifyUrl, false, adapterItemLayout);
            // commitAllowingStateLoss lets the add go ahead even after state has been saved, at
            // the cost of the transaction being absent from that saved state.
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, payListFragment).commitAllowingStateLoss();
        }
    }

    private void bindListeners() {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Needs payListFragment, so it must run after initPayListFragment.
        payListFragment.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_ok:
                // With no listener set, OK computes the code and does nothing else.
                String payTypeCode = getPayTypeCode();
                if (listener != null) {
                    listener.onPayTypeSelected(payTypeCode);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(int id, int position) {

    }

    /**
     * Maps the list's selected id to a code: 11 gives "3", 12 gives "5", 13 gives "4", and any
     * other id falls through to the default "0".
     */
    private String getPayTypeCode() {
        String result = "0";
        switch (payListFragment.getSelectedId()) {

            case 11:
                result = "3";
                break;

            case 12:
                result = "5";
                break;

            case 13:
                result = "4";
                break;
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_for_pay, container);
        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views must be bound before bindListeners touches btnOk and btnCancel.
        ButterKnife.bind(this, rootView);
        initPayListFragment();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the dialog view is gone.
        ButterKnife.unbind(this);
    }
}
