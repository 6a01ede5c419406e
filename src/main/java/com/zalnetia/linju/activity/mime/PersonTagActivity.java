/*
 * Lets the user pick hobby tags from a fixed list of twelve and returns the choice to the caller.
 * start() launches it for a result, passing the current tags as one space-separated string.
 * initIntent splits that string and marks the matching entries. initViews then hands the entity
 * list to a PersonTagRenderer in a three-column grid, so items must already be filled by then. The
 * right button collects the renderer's checked items and joins their tags with spaces before
 * finishing with RESULT_OK, or shows a toast when nothing is checked.
 */
package com.zalnetia.linju.activity.mime;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.entity.mime.PersonItemEntity;
import com.zalnetia.linju.renderer.mime.PersonTagRenderer;

import java.util.ArrayList;
import java.util.List;

public class PersonTagActivity extends BaseActivity {

    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;
    @Bind(R.id.rv_tag)
    RecyclerView rv_tag;

    /**
     * These are the only choices, shown in this order; an incoming tag counts only when it equals
     * one of them exactly.
     */
    private String[] tags = new String[]{"美食", "旅行", "摄影", "运动", "亲子", "教育", "宠物", "琴棋书画", "美容", "手工", "数码", "爱车"};

    private PersonTagRenderer renderer;

    /**
     * Stays null when no tag string was passed in; otherwise it holds the incoming string split on
     * single spaces.
     */
    private String[] checkedTags;

    private List<PersonItemEntity> items = new ArrayList<>();
    private StringBuffer selectedTagsBuffer = new StringBuffer();

    public static void start(Activity activity, int requestCode, String tagStr) {
        Intent intent = new Intent(activity, PersonTagActivity.class);
        intent.putExtra("checkedTag", tagStr);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.activity_persontag;
    }

    @Override
    public void initConstants() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initIntent() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("checkedTag"))) {
            // String.split drops trailing empty strings, so the trailing space this screen appends
            // is harmless: "美食 旅行 " gives two entries. A double space inside the string yields an
            // empty entry, which matches no tag.
            checkedTags = getIntent().getStringExtra("checkedTag").split(" ");
        }

        for (int i = 0; i < tags.length; i++) {
            PersonItemEntity entity = new PersonItemEntity();
            entity.setTag(tags[i]);
            if (checkedTags != null) {
                // Every incoming entry is compared against the current tag. Tags outside the fixed
                // list match nothing, so they drop out of the returned string.
                for (int j = 0; j < checkedTags.length; j++) {
                    if (checkedTags[j].equals(tags[i])) {
                        entity.setIscheck(true);
                    }
                }
            }
            items.add(entity);
        }
    }

    @Override
    public void initViews() {
        setTitle("个人爱好");
        setBack(true);
        setRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // renderer is assigned later in initViews, after this listener is registered, so
                // it exists by the time a tap arrives.
                List<PersonItemEntity> mItems = renderer.getCheckedItems();
                if (mItems != null && mItems.size() != 0) {
                    // The buffer is a field: a second tap before the screen closes starts it anew.
                    selectedTagsBuffer.setLength(0);
                    for (int i = 0; i < mItems.size(); i++) {
                        // Each tag gets a trailing space, so checking 美食 and 摄影 returns "美食 摄影 "
                        // with the final space included.
                        selectedTagsBuffer.append(mItems.get(i).getTag() + " ");
                    }
                    Intent intent = new Intent();
                    intent.putExtra("REQUEST_TAG_KEY", selectedTagsBuffer.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择爱好");
                }
            }
        });
        displayRecyclerViewAsGrid(rv_tag, 3);
        renderer = new PersonTagRenderer(items);
        bindRecyclerView(rv_tag, renderer, items);
    }

    @Override
    public void setupData() {
    }
}
