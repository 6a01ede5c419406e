/*
 * Lets the user compose a post for one category passed in the launching intent, attach images from
 * a picker, insert emoji, and publish through a background job that compresses the images and
 * hands text, files and category id to a BulletinPresenter. The base class's setup hooks read the
 * category, build the presenter and input helpers, set up the publish button, image grid and hint
 * text, and wire focus, emoji and key listeners. The edit text always starts with a colored " name
 * " prefix that acts as a tag: the delete key is blocked when only it remains, focus swaps the
 * grey remarks hint in and out behind it, and publishing drops the first four characters.
 * commentContent is the shared snapshot of that text; it is refreshed on focus changes and read by
 * the publish job. The soft keyboard is shown and hidden through handler messages, and a touch
 * outside the comment layout hides that layout.
 */
package com.zalnetia.linju.activity.linli;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.path.android.jobqueue.Params;
import com.zalnetia.core.ui.adapter.ImageAdapter;
import com.zalnetia.core.util.JobHelper;
import com.zalnetia.core.task.job.JobTask;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.bulletin.BulletinPresenter;
import com.zalnetia.linju.entity.linli.CategoryList;
import com.zalnetia.linju.util.AppInitializer;
import com.zalnetia.linju.util.ClickGuard;
import com.zalnetia.linju.util.ImageCompressor;
import com.zalnetia.linju.util.IssueEditText;
import com.zalnetia.linju.util.emoji.EmojiBorad;
import com.zalnetia.linju.util.emoji.EmojiItem;
import com.zalnetia.linju.util.emoji.EmojiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Most state here is view state shared between listeners; imageUris is the same list the grid
 * adapter displays, so any change to it needs notifyDataSetChanged.
 */
public class NeighboursIssueActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_input)
    IssueEditText tvInput;
    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;
    @Bind(R.id.umeng_comm_emoji)
    ImageView umengCommEmoji;
    @Bind(R.id.umeng_comm_emojiview)
    EmojiBorad umengCommEmojiview;
    @Bind(R.id.comment_edit_layout)
    LinearLayout mCommentLayout;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Drawable ids resolved by name in initConstants; the emoji toggle icon switches between these
     * two as the emoji panel opens and closes.
     */
    int commentEmojiIcon;
    int keyboardEmojiIcon;
    private ImageAdapter  imageAdapter;
    /**
     * Handed to ImageAdapter by reference, so adding, clearing or restoring entries here changes
     * what the grid shows.
     */
    private List<Uri>      imageUris   = new ArrayList<Uri>();
    protected InputMethodManager inputMethodManager;
    /**
     * Sends delete key events to tvInput when the emoji board's delete item is tapped.
     */
    private BaseInputConnection inputConnection = null;
    /**
     * Milliseconds spent retrying showSoftInput in the handler, growing by 50 per retry.
     */
    private int                 keyboardWaitTime = 0;
    /**
     * Set once the handler has given tvInput focus; nothing here clears it, so later show requests
     * do not request focus again.
     */
    private boolean             focusGranted     = false;
    /**
     * Includes the four-character prefix, which is why the checks against it use lengths of 4 and
     * 5.
     */
    private String  commentContent="";//评论内容
    private CategoryList category;
    /**
     * Kept so the focus listener can reapply the same category color when it rebuilds the prefix.
     */
    private ForegroundColorSpan nameSpan;
    private ForegroundColorSpan contentSpan;
    private BulletinPresenter presenter;
    /**
     * The "categoryList" key must match the one read in initIntent; an intent built any other way
     * leaves the category null and the setup code fails.
     */
    public static Intent createIntent(Context context, CategoryList categoryList) {
        Intent intent = new Intent(context, NeighboursIssueActivity.class);
        Bundle argument = new Bundle();
        argument.putSerializable("categoryList", categoryList);
        intent.putExtras(argument);
        return intent;
    }
    @
            SuppressLint("HandlerLeak")
            private Handler handler        = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View v = (View) msg.obj;
            if (msg.what == 0) {// 开启键盘
                // If the request is not accepted, it is retried every 50 ms until 3000 ms have
                // passed (30 * 100), for example 60 failed tries; after that, focus is requested
                // anyway.
                boolean isOpen = inputMethodManager.showSoftInput(v, 0);
                if (isOpen || keyboardWaitTime >= 30 * 100) {
                    if (!focusGranted) {
                        keyboardWaitTime = 0;
                        v.requestFocus();
                        focusGranted = true;
                    }
                } else {
                    keyboardWaitTime += 50;
                    // The retry uses a copy because the handler's looper recycles the message it
                    // is handling once handleMessage returns.
                    Message message = Message.obtain(msg);
                    handler.sendMessageDelayed(message, 50);
                }
            } else if (msg.what == 1) {
                // 收起键盘
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    };
    @Override
    public void initIntent() {
        // getExtras() is null for an intent not built by createIntent, and the later setup code
        // needs a non-null category.
        category=(CategoryList)getIntent().getExtras().getSerializable("categoryList");
    }
    @Override
    public void setupData() {
    }
    @Override
    public void initConstants() {
        // The presenter is created and attached only on first setup. onDestroy clears it, so a
        // recreated activity builds a new one.
        if(presenter==null){
            // The presenter gets this activity as its view before the publish job can use it.
            presenter=new BulletinPresenter();
            presenter.attachView(this);
        }
        commentEmojiIcon = AppInitializer.getResourceId(AppInitializer.ResourceType.DRAWABLE, "comm_emoji");
        keyboardEmojiIcon = AppInitializer.getResourceId(AppInitializer.ResourceType.DRAWABLE, "comm_emoji_keyboard");
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With fullEditor true, key events sent here change tvInput's editable text directly.
        inputConnection = new BaseInputConnection(tvInput, true);
        tvInput.clearFocus();
        // Pan mode starts here; the emoji toggle switches to resize mode and hideCommentLayout
        // returns to pan mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        inputMethodManager.hideSoftInputFromWindow(this.tvInput.getWindowToken(), 0);
    }
    /**
     * 键盘弹出时滚动根布局，使评论布局保持可见
     */
    private void bindLayoutListener(final View root, final View commLayout) {
        // Runs after every layout pass, so the scroll tracks the keyboard opening, resizing and
        // closing.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // 计算出可见屏幕的高度
                int displayHight = r.bottom;
                // 获得屏幕整体的高度
                int hight = root.getRootView().getHeight();
                // 获得键盘高度
                int keyboardHeight = hight - displayHight;
                // A height gap of 100 px or less counts as keyboard closed and resets the scroll.
                // Example: root height 1920 with a visible bottom of 1100 gives 820; a comment
                // layout at y 1500 with height 120 scrolls by 1500 + 120 - 1100 = 520, so its
                // bottom sits at 1100.
                if (keyboardHeight > 100) {
                    int[] location = new int[2];
                    commLayout.getLocationInWindow(location);
                    final int commLayoutY = location[1];
                    int scrollHeight = (commLayoutY + commLayout.getHeight()) - displayHight;
                    root.scrollTo(0, scrollHeight);
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }
    @Override
    public void initViews() {
        setBack(true);
        setTitle("我想告诉邻居...");
        // Publishing can only run once the text has been read into commentContent. A tap outside
        // the comment layout while tvInput has focus hides that layout on touch down, which clears
        // focus, so the focus listener refreshes commentContent before the click runs.
        setRightButton("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickGuard.isFastDoubleClick()){
                    return;
                }
                // Anything shorter than five characters is the four-character prefix with nothing
                // typed after it, or a snapshot taken before any focus change.
                if(commentContent.length()<5){
                    showToast("哎哟，未填写任何发布内容！");
                }else{
                    showProgressDialog("正在发布中..");
                    // The job keeps its own references, since onDestroy nulls the fields while
                    // it may still be compressing or uploading.
                    final List<Uri> uris = imageUris;
                    final BulletinPresenter releaser = presenter;
                    JobHelper.getJobManager().addJobInBackground(new
                            JobTask(new Params(1)) {
                                @Override
                                public void onRun() throws Throwable {
                                    // Each Uri is resolved to a file path and compressed on the
                                    // job thread; an image whose compression throws IOException is
                                    // only logged and left out, so files can hold fewer entries
                                    // than uris.
                                    if (uris.size() > 0) {
                                        List<File> files = new ArrayList<>();
                                        for (int i = 0; i < uris.size(); i++) {
                                            Uri imagePath = uris.get(i);
                                            String path = getImagePath(imagePath);
                                            try {
                                                files.add(new ImageCompressor().compress(path));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // substring(4) drops the " name " prefix before the text
                                        // goes through EmojiUtils.convert; this lines up only
                                        // while that prefix is four characters long.
                                        releaser.releaseBulletinWithImages(files, EmojiUtils.convert(NeighboursIssueActivity.this.context,commentContent.substring(4,
                                                commentContent.length())),category.getId());
                                    }else{
                                        releaser.releaseBulletin(EmojiUtils.convert(NeighboursIssueActivity.this.context,commentContent.substring(4,
                                                commentContent.length())),category.getId());
                                    }
                                }
                            }
                    );
                }
            }
        });
        //设置图片适配器
        imageAdapter = new ImageAdapter(activity, imageUris, 9, true);
        noScrollgridview.setAdapter(imageAdapter);
        imageAdapter.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One is added back to the adapter count before subtracting it from 9; for
                // example, a count of 4 allows 9 - 4 + 1 = 6 more picks, and remainCount below 1
                // shows the limit message.
                int remainCount =9- imageAdapter.getCount() + 1;
                if (remainCount < 1) {
                    showToast("添加数量超出限制");
                } else {
                    //打开多图选择插件
                    MultiImageSelectorActivity
                            .startSelect(activity, 857, true, remainCount, true, new ArrayList<String>());//多选
                }
            }
        });
        // Hint text is a space, the name, a space, then the remarks. The first span covers indices
        // 0 to 4, which is the whole " name " prefix when the name is two characters; the grey
        // span colors the rest.
        SpannableString spannableString=new SpannableString(" "+category.getName()+" "+category.getRemarks());
        // Color.parseColor throws IllegalArgumentException when the category's color string cannot
        // be parsed.
        nameSpan = new ForegroundColorSpan(Color.parseColor(category.getBackgroundColor()));
        contentSpan=new ForegroundColorSpan(Color.parseColor("#A7A7A7"));
        spannableString.setSpan(nameSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(contentSpan,4,spannableString.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvInput.setText(spannableString);
    }
    /**
     * 求返回的图片地址
     * @param mUri 系统在cursor选择图片之后，返回的地址
     * @return 真实的本地图片地址
     */
    public String getImagePath(Uri mUri){
        // The path falls back to "" only if the DATA column holds nothing.
        String mImgPath="";
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(mUri,
                proj,                 // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null);                 // Order-by clause
        // A null cursor falls back to the Uri's own path, which is the case for the file Uris this
        // activity builds with Uri.fromFile.
        if(cursor!=null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            mImgPath = cursor.getString(column_index);
        }else{
            mImgPath=mUri.getPath();
        }
        return mImgPath;
    }
    @Override
    public int bringContentViewId() {
        return R.layout.neighbours_issue_layout;
    }
    @Override
    public void onClick(View view) {
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys must match onSaveInstanceState; each stored path is turned back into a file Uri,
        // replacing whatever the list held.
        commentContent=savedInstanceState.getString("commentContent");
        imageUris.clear();
        List<String> urls=savedInstanceState.getStringArrayList("imageList");
        for (String url:urls) {
            imageUris.add(Uri.fromFile(new File(url)));
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("commentContent",commentContent);
        ArrayList<String> stringArrayList=new ArrayList<String>();
        for (int i=0;i<imageUris.size();i++){
            // Resolved file paths are stored instead of Uris, which is why restore rebuilds them
            // with Uri.fromFile.
            stringArrayList.add(getImagePath(imageUris.get(i)));
        }
        outState.putStringArrayList("imageList", stringArrayList);
        super.onSaveInstanceState(outState);
    }
    /**
     * 绑定事件
     */
    @Override
    public void initEvents() {
        // Starts keeping the comment layout above the keyboard for the life of this root view.
        bindLayoutListener(rootView, mCommentLayout);
        tvInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The snapshot is taken before any rewrite below, so on focus loss it holds
                // exactly what the user left.
                commentContent=tvInput.getText().toString();
                if (hasFocus) {// 显示评论布局
                    showCommentLayout();
                    // Only if the full hint is still present is it replaced with just the colored
                    // " name " prefix plus a black span. With SPAN_EXCLUSIVE_INCLUSIVE the black
                    // span grows over text typed at its end, so new input is black.
                    if(commentContent.contains(" "+category.getName()+" "+category.getRemarks())){
                        SpannableString spannableString = new SpannableString(" "+category.getName()+" ");
                        spannableString.setSpan(nameSpan, 0, 3,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),3,spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvInput.setText(spannableString);
                        commentContent=tvInput.getText().toString();// the remarks hint is not content
                    }
                } else {// 未输入内容时恢复提示文字
                    // Four characters or fewer means only the prefix is left, so the grey remarks
                    // hint is put back; the snapshot taken above keeps the shorter text.
                    if(commentContent.length()<=4){
                        SpannableString spannableString = new SpannableString(" "+category.getName()+" "+category.getRemarks());
                        spannableString.setSpan(nameSpan, 0, 4,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(contentSpan,4,spannableString.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvInput.setText(spannableString);
                    }
                }
            }
        });
        umengCommEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the panel is open, tapping closes it and shows the keyboard in resize mode;
                // otherwise the keyboard hide message is queued and the panel appears 80 ms later.
                if (umengCommEmojiview.getVisibility() == View.VISIBLE) {// 隐藏表情面板，弹出键盘
                    umengCommEmojiview.setVisibility(View.GONE);
                    umengCommEmoji.setImageResource(commentEmojiIcon);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    sendKeyboardMessage(0, tvInput);
                } else {
                    umengCommEmoji.setImageResource(keyboardEmojiIcon);
                    sendKeyboardMessage(1, tvInput);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            umengCommEmojiview.setVisibility(View.VISIBLE);
                        }
                    }, 80);
                }
            }
        });
        umengCommEmojiview.setOnEmojiItemClickListener(new EmojiBorad.OnEmojiItemClickListener() {
            @Override
            public void onEmojiItemClick(EmojiItem item) {
                // The delete item removes text through inputConnection rather than by editing the
                // editable directly.
                if ("delete".equals(item.getValue())) {
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // 限制输入总长度不超过300
                        int emojiLength = item.doubleChar ? 2 : 1;
                        // Total length is capped at 300, with a double-char emoji counting as 2:
                        // at length 299 a two-char emoji would make 301 and is dropped.
                        if ((tvInput.getText().length() + emojiLength ) <= 300) {
                        int iCursorStart = tvInput.getSelectionStart();
                        int iCursorEnd = tvInput.getSelectionEnd();
                        // A negative selection start means no cursor, so the emoji is appended;
                        // otherwise it replaces the selection, and min/max handle a selection made
                        // right to left.
                        if (iCursorStart < 0){
                            tvInput.append(item.getValue());
                        }
                        else {
                            Editable editable = tvInput.getText();
                            editable.replace(Math.min(iCursorStart, iCursorEnd), Math.max(iCursorStart, iCursorEnd), item.getValue(), 0, item.getValue().length());
                        }
                    }
                }
            }
        });
        /**
         * 标签的删除
         */
        tvInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes a delete key press when only the four-character prefix
                // is left, so the tag cannot be erased this way.
                if(keyCode==KeyEvent.KEYCODE_DEL&&tvInput.getText().toString().length()==4) {
                  return true;
                }
                return  false;
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK) {
            if (requestCode == 857) {
                if (resultCode == RESULT_OK) {
                    // Each selected path becomes a file Uri appended to the shared list, then the
                    // grid is refreshed.
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    pathList.subList(0, Math.min(pathList.size(), 9));
                    for (String path : pathList) {
                        imageUris.add(Uri.fromFile(new File(path)));
                    }
                    //通知View去更新
                    imageAdapter.notifyDataSetChanged();
                }
            }else if(requestCode==4660) {
                // A result for request code 4660 replaces the whole image list with the Uris it
                // returns.
                ArrayList<Uri> uris = data.getParcelableArrayListExtra("REQUEST_DATA_KEY");
                imageUris.clear();
                imageUris.addAll(uris);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * 隐藏评论布局区域
     */
    protected void hideCommentLayout() {
        // Does nothing if the layout is already gone; otherwise it closes the emoji panel,
        // restores its icon, clears focus so the focus listener runs, returns to pan mode and
        // hides the keyboard.
        if (mCommentLayout.getVisibility() != View.GONE) {
            mCommentLayout.setVisibility(View.GONE);
            if (umengCommEmojiview.getVisibility() == View.VISIBLE) {// 表情布局设置不可见
                umengCommEmoji.setImageResource(commentEmojiIcon);
                umengCommEmojiview.setVisibility(View.GONE);
            }
            tvInput.clearFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            inputMethodManager.hideSoftInputFromWindow(tvInput.getWindowToken(), 0);
        }
    }
    /**
     * 发送Handler消息在收键盘和弹键盘的时候
     */
    protected void sendKeyboardMessage(int what, View editText) {
        // The view travels in obj because the handler needs it for showSoftInput, requestFocus and
        // the window token.
        Message message = handler.obtainMessage(what);
        message.obj = editText;
        handler.sendMessage(message);
    }
    /**
     * 判断用户触屏的区域是否在指定的区域内
     *
     * @param v     View
     * @param event MotionEvent
     * @return 如果在该View之内则反回false, 否则返回true
     */
    public boolean isOutsideTouch(View v, MotionEvent event) {
        // While an EditText has focus, the bounds used are those of the whole comment layout, so
        // taps on the emoji icon or panel inside it do not count as outside. The comparisons are
        // strict, so a touch exactly on an edge counts as outside.
        if (null != v && (v instanceof EditText)) {
            int[] l = {0, 0};
            mCommentLayout.getLocationInWindow(l);
            // 获得评论布局的左边，顶部，右边，底部的坐标
            int left = l[0];
            int top = l[1];
            int bottom = top + mCommentLayout.getHeight();
            int right = left + mCommentLayout.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        } else if (null != v) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // 获得该View的左边，顶部，右边，底部的坐标
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // 没有焦点则忽略
        return false;
    }
    /**
     * 点击EditText的时候显示评论布局区域
     */
    protected void showCommentLayout() {
        // Requesting focus here runs the focus listener, which swaps out the remarks hint.
        if (mCommentLayout.getVisibility() != View.VISIBLE) {
            mCommentLayout.setVisibility(View.VISIBLE);
            tvInput.requestFocus();
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Only touch down events are checked for outside taps, and the event is still delivered
        // normally afterwards. Other events take the same steps as the platform default: the
        // window first, then onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isOutsideTouch(this.getCurrentFocus(), ev)) {
                this. hideCommentLayout();
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                ret = true;
            } else {
                ret = onTouchEvent(ev);
            }
        }
        return ret;
    }
    @Override
    protected String statisticsPageName() {
        // Page name reported to the base class's statistics hook.
        return "发布";
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and nulling the presenter here is why initConstants builds a new one when the
        // activity is created again.
        presenter.destroy();
        presenter=null;
        // The list is nulled after destroy; a publish job already queued holds its own
        // references and still finishes the post.
        imageUris=null;
    }
}
