/*
 * Lists the topic bulletins posted by one member in a paged pull-to-refresh list. initConstants
 * creates a BulletinPresenter attached to this activity, and initIntent reads the member id, title
 * and count. initViews sets the title and builds the list, where both refresh and load-more ask
 * the presenter for bulletins via mPageEntity. showPage hands a loaded page to the base class's
 * getPageSuccess. The onEvent handlers keep the list in step with edit, delete, like, collect and
 * refresh events, and onDestroy destroys and drops the presenter.
 */
package com.zalnetia.linju.activity.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.linju.R;
import com.zalnetia.linju.activity.BaseActivity;
import com.zalnetia.linju.event.NeighbourCollectEvent;
import com.zalnetia.linju.event.NeighbourEntityEvent;
import com.zalnetia.linju.event.NeighbourItemEvent;
import com.zalnetia.linju.event.NeighbourSignalEvent;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;
import com.zalnetia.linju.bulletin.BulletinPresenter;
import com.zalnetia.linju.renderer.linli.NeighbourListRenderer;

import java.util.List;

/**
 * 话题
 */

public class TopicActivity extends BaseActivity {
    @Bind(R.id.layout_root)
    RelativeLayout layoutRoot;
    private String memberId;
    private String title;
    private int count;

    /**
     * Created in initConstants and nulled in onDestroy; the refresh callbacks and the
     * collect-event handler dereference it, so they rely on it being set between those calls.
     */
    BulletinPresenter topicLoader;
    RecyclerView recyclerView;

    public static Intent newIntent(Context context, String memberId, String title, int count) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("title", title);
        intent.putExtra("count", count);
        return intent;
    }

    private void setupList() {
        // Refresh and load-more make the identical call, so any difference in which page is
        // fetched must come from mPageEntity's state.
        recyclerView = attachRefreshPage(layoutRoot, true, new RefreshListener() {
            @Override
            public void onRefresh() {
                topicLoader.loadTopicBulletins(mPageEntity, memberId);
            }

            @Override
            public void onLoadMore() {
                topicLoader.loadTopicBulletins(mPageEntity, memberId);
            }
        });
        displayRecyclerViewAsList(recyclerView);
        configEmptyState("您还没有发布过话题");
        // The renderer shares the presenter, and the adapter is backed by mPageEntity's data list,
        // the same list the event handlers below search and edit.
        bindRecyclerView(recyclerView, new NeighbourListRenderer(topicLoader), mPageEntity.getDataList());
        // Starts the first load once the list is bound and configured.
        loadOrRefresh();
    }


    public void showPage(List entity) {
        super.getPageSuccess(entity);
    }

    @Override
    public int bringContentViewId() {
        return R.layout.neighbours_list_fragment;
    }

    @Override
    public void initConstants() {
        topicLoader = new BulletinPresenter();
        topicLoader.attachView(this);
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // Expects the extras set by newIntent; for an intent without extras, getExtras() returns
        // null.
        memberId = bundle.getString("memberId");
        title = bundle.getString("title");
        // An absent count reads as 0, which hides the count in the title.
        count = bundle.getInt("count");
    }

    @Override
    public void initViews() {
        setBack(true);
        // Title "T" with count 3 becomes "T(3)"; a count of zero or less shows the bare title.
        setTitle(count > 0 ? title + "(" + count + ")" : title);
        setupList();
    }

    @Override
    public void setupData() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the base teardown and then dropped.
        topicLoader.destroy();
        topicLoader = null;
    }


    /**
     * Finds the first item whose bulletin id matches the event's entity and replaces it at that
     * index. updatePos counts skipped elements, so a match at the third element gives 2. The list
     * is redrawn even when nothing matched.
     */
    public void onEvent(NeighbourEntityEvent event) {
        if (mPageEntity.getDataList() != null) {
            int updatePos = 0;
            for (Object obj : mPageEntity.getDataList()) {
                // Every element is cast to NeighboursItemEntity, so the data list must hold only
                // that type.
                NeighboursItemEntity item = (NeighboursItemEntity) obj;
                if (item.getBulletinId() == event.getNeighbour().getBulletinId()) {
                    updateList(event.getNeighbour(), updatePos);
                    break;
                }
                updatePos++;
            }
            refreshRecyclerView();
        }
    }

    /**
     * Removal is left to removeList with the event's entity, and the list is then redrawn.
     */
    public void onEvent(NeighbourItemEvent event) {
        if (mPageEntity.getDataList() != null) {
            removeList(event.getNeighbour());
            refreshRecyclerView();
        }
    }

    /**
     * Maps the four action types onto the presenter: like actions toggle good on or off, collect
     * actions toggle collection, and any other action is ignored.
     */
    public void onEvent(NeighbourCollectEvent event) {
        if (event.getAction() == NeighbourCollectEvent.ActionType.like_ok) {
            topicLoader.toggleGood(event.getNeighbour(), true);
        } else if (event.getAction() == NeighbourCollectEvent.ActionType.like_cancle) {
            topicLoader.toggleGood(event.getNeighbour(), false);
        } else if (event.getAction() == NeighbourCollectEvent.ActionType.collect_ok) {
            topicLoader.toggleCollection(event.getNeighbour(), true);
        } else if (event.getAction() == NeighbourCollectEvent.ActionType.collect_cancle) {
            topicLoader.toggleCollection(event.getNeighbour(), false);
        }
    }

    /**
     * A signal event reloads the list from the start through onRefresh.
     */
    public void onEvent(NeighbourSignalEvent event) {
        onRefresh();
    }
}
