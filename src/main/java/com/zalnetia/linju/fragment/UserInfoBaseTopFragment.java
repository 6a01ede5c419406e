/*
 * Shows the top of a user's profile, taken from a UserInfoEntity passed as a Parcelable argument:
 * avatar, name, a sex icon and age. A null age shows nothing, and otherwise e.g. 25 shows 25岁. The
 * fragment must be made with newInstance, because onCreateView reads the argument without a null
 * check.
 */
package com.zalnetia.linju.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.entity.common.UserInfoEntity;

/**
 * 个人详情顶部：头像、昵称、性别、年龄
 */
public class UserInfoBaseTopFragment extends Fragment {

    private static final String ARG_USER_INFO = "userInfo";

    public static UserInfoBaseTopFragment newInstance(UserInfoEntity userInfo) {
        UserInfoBaseTopFragment fragment = new UserInfoBaseTopFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER_INFO, userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_base_top, container, false);
        // The entity is unpacked from the arguments each time the view is created, so a recreated
        // fragment redraws from the same data.
        UserInfoEntity userInfo = getArguments().getParcelable(ARG_USER_INFO);
        ImageUtils.setImageUrl(userInfo.getMiddleIconUrl(), (SimpleDraweeView) view.findViewById(R.id.iv_user_head));
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(userInfo.getMemberName());
        // sex "0" is male, as UserInfoActivity reads it
        ((ImageView) view.findViewById(R.id.iv_user_sex)).setImageResource(
                "0".equals(userInfo.getMemberSex()) ? R.mipmap.male : R.mipmap.female);
        ((TextView) view.findViewById(R.id.tv_user_age)).setText(
                userInfo.getMemberAge() == null ? "" : userInfo.getMemberAge() + "岁");
        return view;
    }
}
