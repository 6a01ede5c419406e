/*
 * Collects a phone number and an SMS code for login, optionally prefilled with a phone passed
 * through newInstance. Tapping the send button checks the number, disables the button and asks the
 * server for a code. On success a 60 second countdown keeps the button disabled, and on error it
 * is enabled again at once. The host reads the inputs through the public getters and validators,
 * which need the views from onCreateView to exist.
 */
package com.zalnetia.linju.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.MapResponse;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.StringUtils;
import com.zalnetia.core.util.ToastUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号和短信验证码输入
 */
public class LoginInputFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PHONE = "phone";

    private EditText etPhone;
    private EditText etCode;
    private Button btnSendCode;
    private CountDownTimer timer;

    public static LoginInputFragment newInstance(String phone) {
        LoginInputFragment fragment = new LoginInputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_input, container, false);
        etPhone = (EditText) view.findViewById(R.id.et_phone_number);
        etCode = (EditText) view.findViewById(R.id.et_identifying_code);
        btnSendCode = (Button) view.findViewById(R.id.btn_send_code);
        // The phone argument is optional; a fragment built without newInstance has no arguments,
        // and then the field starts empty.
        String phone = getArguments() == null ? null : getArguments().getString(ARG_PHONE);
        if (phone != null) {
            etPhone.setText(phone);
        }
        btnSendCode.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks that would otherwise keep writing to the button of a destroyed
        // view.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (!isPhoneValid()) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        // Disabled before the request is sent, so repeated taps cannot fire several code requests
        // at once.
        btnSendCode.setEnabled(false);
        Map<String, String> body = new HashMap<>();
        body.put("phoneNumber", getPhoneNumber());
        NetClient.sendRequestWithEncryptMode(RequestCode.requestIdentifyingCode, body, new MapResponse(), 0, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // The callback can arrive after the fragment is detached; isAdded then skips the
                // toast and the timer start.
                if (isAdded()) {
                    ToastUtils.showToast("验证码已发送");
                    startCountDown();
                }
            }

            @Override
            public void onError(ErrorType errorType, String msg) {
                // Re-enabling lets the user retry after a failed request.
                if (isAdded()) {
                    btnSendCode.setEnabled(true);
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    // The button stays disabled for 60 s before a new code may be asked for.
    private void startCountDown() {
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 59400 ms shows 59秒后重发.
                btnSendCode.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                btnSendCode.setText("获取验证码");
                btnSendCode.setEnabled(true);
            }
        }.start();
    }

    public boolean isPhoneValid() {
        return StringUtils.isPhoneNumber(getPhoneNumber());
    }

    public boolean isCodeValid() {
        // Needs exactly six digits after trimming; e.g. "12345" and "12a456" both fail.
        return getIdentifyingCode().matches("\\d{6}");
    }

    public String getPhoneNumber() {
        return etPhone.getText().toString().trim();
    }

    public String getIdentifyingCode() {
        return etCode.getText().toString().trim();
    }
}
