/*
 * Shows a user's hobby tags, job and signature, each as a labelled line, from a UserInfoEntity
 * passed as a Parcelable through newInstance. onCreateView sends each field through showText,
 * which supplies the placeholder for missing values.
 */
package com.zalnetia.linju.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.common.UserInfoEntity;

/**
 * 个人详情：爱好标签、职业、个性签名
 */
public class UserInfoTagJobSignatureFragment extends Fragment {

    private static final String ARG_USER_INFO = "userInfo";

    public static UserInfoTagJobSignatureFragment newInstance(UserInfoEntity userInfo) {
        UserInfoTagJobSignatureFragment fragment = new UserInfoTagJobSignatureFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER_INFO, userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_tag_job_signature, container, false);
        UserInfoEntity userInfo = getArguments().getParcelable(ARG_USER_INFO);
        showText(view, R.id.tv_user_tags, "爱好：", userInfo.getMemberTags());
        showText(view, R.id.tv_user_job, "职业：", userInfo.getMemberVocation());
        showText(view, R.id.tv_user_signature, "个性签名：", userInfo.getMemberDescribe());
        return view;
    }

    /**
     * Null or empty text shows the label followed by 未填写. Other text is trimmed, so " cook " shows
     * 职业：cook. Text of only spaces is not empty, so it ends up as the bare label.
     */
    private void showText(View view, int id, String label, String text) {
        ((TextView) view.findViewById(id)).setText(label + (TextUtils.isEmpty(text) ? "未填写" : text.trim()));
    }
}
