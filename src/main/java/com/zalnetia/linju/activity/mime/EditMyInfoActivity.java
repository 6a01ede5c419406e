/*
 * Edits the cached user's profile. It loads the cached info into a column of rows, and each row
 * opens an input screen, a number picker, an action sheet or an image selector. Results come back
 * through onActivityResult or through listeners, which write them into userInfo and set
 * infoModified. The title-bar button checks that age, name and tags are non-empty, then either
 * uploads the cropped head image first and saves with the returned URL, or saves with the existing
 * icon URL. A successful save writes userInfo back to UserCache and closes the screen.
 */
package com.zalnetia.linju.activity.mime;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.widget.dialog.sheet.ActionSheet;
import cn.widget.dialog.sheet.OnSheetItemClickListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalnetia.core.activity.common.MultiInputActivity;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.request.UploadCallback;
import com.zalnetia.core.util.FileUtil;
import com.zalnetia.core.util.ImageUtils;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.account.UserCache;
import com.zalnetia.linju.entity.common.UserInfoEntity;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.util.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 编辑个人信息
 */
public class EditMyInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by the generated binder in the same package, which is why these fields are
     * package-private; they are null until binding runs and again after unbind.
     */
    @Bind(R.id.image_head) SimpleDraweeView image_head; @Bind(R.id.rl_head) RelativeLayout rl_head; @Bind(R.id.rl_username) RelativeLayout rl_username; @Bind(R.id.rl_sex) RelativeLayout rl_sex; @Bind(R.id.rl_age) RelativeLayout rl_age; @Bind(R.id.rl_job) RelativeLayout rl_job; @Bind(R.id.rl_tag) RelativeLayout rl_tag; @Bind(R.id.rl_sign) RelativeLayout rl_sign;
    @Bind(R.id.tv_name) TextView tv_name; @Bind(R.id.tv_sex) TextView tv_sex; @Bind(R.id.tv_age) TextView tv_age; @Bind(R.id.tv_job) TextView tv_job; @Bind(R.id.tv_tag) TextView tv_tag; @Bind(R.id.tv_sign) TextView tv_sign;
    /**
     * Output file of the crop step: set when the crop is launched for request 102, and cleared
     * when crop 105 returns without RESULT_OK; a non-null value makes the save button upload it
     * before saving.
     */
    File headImageFile;



    /**
     * Working copy of the profile that every editor writes into; it comes from UserCache or is a
     * fresh entity, and it goes back into the cache only after the server accepts a save.
     */
    private UserInfoEntity userInfo;
    /**
     * Set by every accepted edit and by a finished crop, read by the save button, and reset only
     * in the save's success handler; a failed save leaves it true so pressing save again resends.
     */
    private boolean infoModified = false;//标记用户信息修改过
    @Override
    protected String statisticsPageName() {return "";}
    @Override
    public int bringContentViewId() {  return R.layout.activity_editmyinfo;  }
    @Override
    public void initConstants() {}
    /**
     * Fills the rows from the cached profile, writing each text only when its value is non-empty
     * so the layout's own text stays otherwise; with no cached profile it substitutes an empty
     * entity so later getters and setters never run on null.
     */
    @Override
    public void initIntent() {
        userInfo = UserCache.getInstance().getUserInfo();
        if(userInfo != null){
            if (!TextUtils.isEmpty(userInfo.getIconUrl()))
                ImageUtils.setImageUrl(userInfo.getIconUrl(), image_head);
            else
                ResourceUtil.setDefaultLogo(this, R.mipmap.icon_default_logo);
            if(!TextUtils.isEmpty(userInfo.getMemberName()))
                tv_name.setText(userInfo.getMemberName());//用户名
            if("0".equals(userInfo.getMemberSex()))//性别 (a new member has none yet)
                tv_sex.setText("");
            else
                tv_sex.setText("");
            if(!TextUtils.isEmpty(userInfo.getMemberAge()))
                tv_age.setText(userInfo.getMemberAge()+"");//年龄
            if(!TextUtils.isEmpty(userInfo.getMemberVocation()))
                tv_job.setText(userInfo.getMemberVocation());//工作
            if(!TextUtils.isEmpty(userInfo.getMemberTags()))
                tv_tag.setText(userInfo.getMemberTags());//  标签
            if(!TextUtils.isEmpty(userInfo.getMemberDescribe()))
                tv_sign.setText(userInfo.getMemberDescribe());//个人签名
        }
        else userInfo = new UserInfoEntity();
    }

    @Override
    public void initEvents() {
        // Every row routes to onClick, which dispatches on the view id.
        rl_head.setOnClickListener(this);
        rl_username.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_age.setOnClickListener(this);
        rl_job.setOnClickListener(this);
        rl_tag.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
    }

    @Override
    public void setupData() {}

    @Override
    public void initViews() {
        setTitle("");
        // The right title button is the save action: nothing is sent unless infoModified is set,
        // and age, name and tags must all be non-empty first.
        setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoModified){
                    // This check also guarantees saveUserInfo never calls replace on a null age.
                    if (TextUtils.isEmpty(userInfo.getMemberAge()) || TextUtils.isEmpty(userInfo.getMemberName()) || TextUtils.isEmpty(userInfo.getMemberTags()))
                        showToast("");
                    else{
                        // A pending cropped image is uploaded first so the saved record carries
                        // its remote URL; otherwise the current iconUrl is resent unchanged.
                        if (headImageFile != null)
                            uploadHeadImage();
                        else
                            saveUserInfo(userInfo.getIconUrl());
                    }
                }else showToast("");
            }
        });
        setBack(true);
    }

    /**
     * Uploads the single cropped file and on success chains into saveUserInfo; a failed upload
     * only shows a toast and leaves headImageFile set, so the next save tries the upload again.
     */
    private void uploadHeadImage() {
        List<File> imageFiles = new ArrayList<>();
        imageFiles.add(headImageFile);
        NetClient.uploadFiles(RequestCode.uploadNoLoginPhoto, imageFiles, new UploadCallback() {
            @Override
            public void onUploadFailed(List<File> imagePaths) {
                showToast("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
            }

            @Override
            public void onUploadSuccessWithPaths(List<File> successImagePaths, List<String> remoteImagePaths) {
                // Only one file was sent, so the first remote path is the one for the head image.
                saveUserInfo(remoteImagePaths.get(0));
                // userInfo also takes the new URL, and it is this object that the save's success
                // handler writes to UserCache.
                userInfo.setIconUrl(remoteImagePaths.get(0));
            }
        });
    }


    /**
     * Launches the screen with no extras; all starting data is read from UserCache in initIntent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditMyInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends all seven profile fields, with iconUrl passed in rather than read from userInfo so a
     * freshly uploaded URL can be used; the progress dialog stays up until either callback
     * dismisses it.
     */
    private void saveUserInfo(final String iconUrl) {
        showProgressDialog("\u6b63\u5728\u4fdd\u5b58\u4e2d\u2026\u2026");
        Map<String, String> params = new HashMap<>();
        params.put("memberAge", userInfo.getMemberAge().replace("", ""));//年龄
        params.put("memberSex", userInfo.getMemberSex());//性别
        params.put("memberName", userInfo.getMemberName());//用户名
        params.put("iconUrl", iconUrl);//  头像地址
        params.put("memberTags", userInfo.getMemberTags());
        params.put("memberVocation", userInfo.getMemberVocation());
        params.put("memberDescribe", userInfo.getMemberDescribe());
        NetClient.sendRequest(RequestCode.requestUpdatePersonalHomepageInfo, params, new ApiResponse() {
            @Override
            public Class getTargetDataClass() {return UserInfoEntity.class;}
        }, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse responseObject) {
                // When isBinded() reports false the whole success path is skipped, including the
                // cache write and the finish.
                if(!isBinded()) return;
                showToast("");
                dismissProgressDialog();
                // The local copy becomes the cached profile, and the flag is cleared before the
                // screen closes.
                UserCache.getInstance().setUserInfo(userInfo);
                infoModified = false;
                finish();
            }
            @Override
            public void onError(ErrorType errorType, String msg) {
                showToast("");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Text editors return their value under one shared extra key, tags under their own key, and
     * the head image takes two round trips: the selector result (102) launches a crop whose result
     * (105) is shown in the avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A picked image counts as a change only once its crop is written (105).
            if (requestCode != 102) infoModified = true;
            switch (requestCode){
                case 100://职业
                    userInfo.setMemberVocation(data.getStringExtra("REQUEST_RESULT_IMAGE_LIST_KEY"));
                    tv_job.setText(userInfo.getMemberVocation());
                    break;
                case 101://签名
                    userInfo.setMemberDescribe(data.getStringExtra("REQUEST_RESULT_IMAGE_LIST_KEY"));
                    tv_sign.setText(userInfo.getMemberDescribe());
                    break;
                case 102://修改头像
                    // Only the first path is used; the selector was started with a limit of one
                    // image.
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // A timestamped name in the cache directory gives each crop its own output
                    // file, so a new pick never reuses an earlier crop's file.
                    headImageFile = new File(FileUtil.getCacheDir() + "/camera_temp_tailor" + System.currentTimeMillis() + ".jpg");
                    // The crop activity writes into this file through EXTRA_OUTPUT; aspect 1:1
                    // with output 500 by 500 yields a square image of that size.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headImageFile));
                    intent.setDataAndType(Uri.fromFile(new File(paths.get(0))), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 500);
                    intent.putExtra("outputY", 500);
                    startActivityForResult(intent, 105);
                    break;
                case 103://用户名
                    userInfo.setMemberName(data.getStringExtra("REQUEST_RESULT_IMAGE_LIST_KEY"));
                    tv_name.setText(userInfo.getMemberName());
                    break;
                case 104://  标签
                    // Drops the last character of the returned tag string, so this extra must be
                    // non-null and non-empty or the call throws.
                    userInfo.setMemberTags(data.getStringExtra("REQUEST_TAG_KEY").substring(0, data.getStringExtra("REQUEST_TAG_KEY").length()-1));
                    tv_tag.setText(userInfo.getMemberTags().substring(0, userInfo.getMemberTags().length()));
                    break;
                case 105://裁剪后的头像
                    // Decodes the local crop at a reduced 50 by 50 size for the avatar, and passes
                    // the old controller so Fresco can swap the image into the existing view.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(headImageFile)).setResizeOptions(new ResizeOptions(50,50)).build();
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(image_head.getController()).setImageRequest(request).build();
                    image_head.setController(controller);
                    break;
            }
        } else if (requestCode == 105) {
            headImageFile = null; // crop cancelled: the file was never written
        }
    }
    /**
     * Text editors and the tag screen report back through onActivityResult, while the sex sheet
     * and the age picker update userInfo and infoModified directly in their listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_head://修改头像
                ActionSheet buid = new ActionSheet();
                // The first sheet item does nothing; the second and third both open the image
                // selector for request 102 with a one-image limit, differing only in the third
                // argument.
                buid.show(context, new String[] {"", "", ""}, new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black), getResources().getColor(R.color.blue)},
                        new OnSheetItemClickListener() {
                        @Override
                            public void onFirstItemClick() {}

                            @Override
                            public void onSecondItemClick() {MultiImageSelectorActivity.startSelect(activity, 102, false, 1, false, new ArrayList<String>());}

                            @Override
                            public void onThirdItemClick() {MultiImageSelectorActivity.startSelect(activity, 102, true, 1, false, new ArrayList<String>());}
                        });

                break;
            case R.id.rl_username://姓名
                final MultiInputActivity.InputConfig nameInputParams = new MultiInputActivity.InputConfig();
                nameInputParams.maxLength = 8;
                nameInputParams.hint = "\u8bf7\u8f93\u5165\u7528\u6237\u540d";
                nameInputParams.title = "";
                nameInputParams.backIconResId = R.mipmap.icon_common_back;
                nameInputParams.rightButtonText = "";
                nameInputParams.singleLine = true;
                // Name is the only input marked required, with at most 8 characters on one line,
                // in line with the save button's non-empty name check.
                nameInputParams.required = true;
                // Existing values prefill the editor; empty ones leave its content unset, and the
                // job and signature editors follow the same rule.
                if (!TextUtils.isEmpty(userInfo.getMemberName()))
                    nameInputParams.content = userInfo.getMemberName();
                MultiInputActivity.startForResult(activity, 103, nameInputParams);
                break;
            case R.id.rl_sex://修改性别
                ActionSheet builder = new ActionSheet();
                builder.show(context, new String[] {"", "", ""}, new int[]{getResources().getColor(R.color.blue), getResources().getColor(R.color.blue), getResources().getColor(R.color.blue)},  new OnSheetItemClickListener() {
                            @Override
                            public void onFirstItemClick() {}

                            @Override
                            public void onSecondItemClick() {
                                // The second item stores sex code "1" and the third stores "0";
                                // both take effect and mark the info modified at once, with no
                                // confirm step.
                                EditMyInfoActivity.this.infoModified = true;
                                EditMyInfoActivity.this.userInfo.setMemberSex("1");
                                tv_sex.setText("");
                            }

                            @Override
                            public void onThirdItemClick() {
                                EditMyInfoActivity.this.infoModified = true;
                                EditMyInfoActivity.this.userInfo.setMemberSex("0");
                                tv_sex.setText("");
                            }
                        });
                break;
            case R.id.rl_age://修改年龄
                final NumberPicker picker = new NumberPicker(this);
                picker.setCycleDisable(false);
                picker.setCancelTextColor(0xFF33b5e5);
                picker.setSubmitTextColor(0xFF33b5e5);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int num, String s) {
                        // The picked string is stored as is, and it is what the save button later
                        // checks for non-empty and sends as memberAge.
                        tv_age.setText(s);
                        userInfo.setMemberAge(s);
                        infoModified = true;
                    }
                });
                picker.show();
                break;
            case R.id.rl_job://职业修改
                final MultiInputActivity.InputConfig jobInputParams = new MultiInputActivity.InputConfig();
                // Job allows up to 10 characters on one line and signature up to 30 across lines;
                // the save check covers neither, so both may be saved empty.
                jobInputParams.maxLength = 10;
                jobInputParams.hint = "";
                jobInputParams.title = "";
                jobInputParams.backIconResId = R.mipmap.icon_common_back;
                jobInputParams.rightButtonText = "";
                jobInputParams.singleLine = true;
                if (!TextUtils.isEmpty(userInfo.getMemberVocation()))
                    jobInputParams.content = userInfo.getMemberVocation();

                MultiInputActivity.startForResult(activity, 100, jobInputParams);
                break;
            case R.id.rl_tag://  标签修改
                // The tag screen receives the current tags and answers under request 104, where
                // the last character of its result is trimmed.
                PersonTagActivity.start(activity, 104, userInfo.getMemberTags());
                break;
            case R.id.rl_sign://个人签名修改
                final MultiInputActivity.InputConfig signInputParams = new MultiInputActivity.InputConfig();
                signInputParams.maxLength = 30;
                signInputParams.hint = "";
                signInputParams.title = "";
                signInputParams.backIconResId = R.mipmap.icon_common_back;
                signInputParams.rightButtonText = "";
                signInputParams.singleLine = false;
                if(!TextUtils.isEmpty(userInfo.getMemberDescribe()))
                    signInputParams.content = userInfo.getMemberDescribe();
                MultiInputActivity.startForResult(activity, 101, signInputParams);
                break;
        }
    }
}
