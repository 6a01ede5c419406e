/*
 * Shows the neighbourhood bulletin feed in a refreshable, paged RecyclerView placed in layoutRoot,
 * with pages loaded by BulletinPresenter into dataManager. When the first page comes back short,
 * two locally built placeholder posts are added after the server items. An overlay asking the user
 * to choose a community covers the list until a community is cached and the user is logged in.
 * Event-bus handlers keep the feed in step with the rest of the app. Login and community changes
 * mark needsReload and refresh right away only if the fragment is visible. Post edits, comment
 * counts and deletions patch the list and resend the first-page request. Like and collect actions
 * go to the presenter. initConstants must run before initViews, because the list renderer is built
 * with the presenter.
 */
package com.zalnetia.linju.fragment.linli;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.util.cache.ActionCallback;
import com.zalnetia.core.request.SessionManager;
import com.zalnetia.linju.R;
import com.zalnetia.linju.account.CommunityCache;
import com.zalnetia.linju.bulletin.BulletinPresenter;
import com.zalnetia.linju.entity.linli.NeighboursBulletinImagersList;
import com.zalnetia.linju.entity.linli.NeighboursItemEntity;
import com.zalnetia.linju.entity.linli.RequestBulletinList;
import com.zalnetia.linju.event.NeighbourCollectEvent;
import com.zalnetia.linju.event.NeighbourEntityEvent;
import com.zalnetia.linju.event.NeighbourItemEvent;
import com.zalnetia.linju.event.NeighbourSignalEvent;
import com.zalnetia.linju.event.CommentCountEvent;
import com.zalnetia.linju.event.NeighbourhoodChangeEvent;
import com.zalnetia.linju.event.LoginEvent;
import com.zalnetia.linju.fragment.BaseRefreshFragment;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;
import com.zalnetia.linju.renderer.linli.NeighbourListRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * You should use the {@link NeighbourListFragmentActivity#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NeighbourListFragmentActivity extends BaseRefreshFragment {

	/**
	 * Created and attached in initConstants, then detached and nulled in onDestroy, so any handler
	 * that runs after destruction finds it null.
	 */
	BulletinPresenter presenter;
	/**
	 * Filled by the generated binder; it hosts both the recycler view and the inflated community
	 * overlay.
	 */
	@Bind(R.id.layout_root)
    RelativeLayout layoutRoot;
	RecyclerView bulletinRecyclerView;
	/**
	 * Fixed placeholder posts built once; reusing the same instances lets appendData find them
	 * with contains and remove them before re-adding, so they never appear twice.
	 */
	private NeighboursItemEntity introEntity;
	private NeighboursItemEntity welcomeEntity;
	RelativeLayout unbindCommunityLayout;
	/**
	 * Kept in step with onResume and onPause; like and collect events are handled only while it is
	 * true.
	 */
	boolean resumed = false;
	/**
	 * Starts true so the first visible, logged-in call to setUserVisibleHint refreshes; login,
	 * community change and onDestroy set it again.
	 */
	boolean needsReload = true;

	public static NeighbourListFragmentActivity newInstance() {
		return new NeighbourListFragmentActivity();
	}

	private void setupListView() {
		// Refresh and load-more make the same presenter call, and both do nothing until a
		// community is cached, so no request goes out without one.
		bulletinRecyclerView = createRecyclerView(layoutRoot, true, true, new RefreshListener() {

			@Override
			public void onLoadMore() {
				if(CommunityCache.hasCommunity())
					presenter.loadBulletinList(dataManager);
			}

			@Override
			public void onRefresh() {
				if (CommunityCache.hasCommunity())
					presenter.loadBulletinList(dataManager);
			}
		});
		setupLayoutManager(bulletinRecyclerView);
		initAdapter(bulletinRecyclerView, new NeighbourListRenderer(presenter), dataManager.getDataList());

		// Inflated without a parent, so the layout gets explicit full-size, centred params when
		// added to layoutRoot.
		View view = LayoutInflater.from(context).inflate(R.layout.state_unbind_community, null);
		unbindCommunityLayout = (RelativeLayout) view.findViewById(R.id.unbind_community_layout);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// RelativeLayout.TRUE turns the centring rule on.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layoutRoot.removeView(view);
		layoutRoot.addView(view, layoutParams);
		((Button) view.findViewById(R.id.bt_retry_button)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry first makes sure the user is logged in, then asks for a community to be
				// selected.
				NeighbourListFragmentActivity.this.runAfterLogin(new Runnable() {

					@Override
					public void run() {
                        CommunityCache.ensureCommunitySelected(NeighbourListFragmentActivity.this.context);
					}
				});
			}
		});
		// The overlay is hidden only when both conditions hold; either missing keeps it visible.
		if (CommunityCache.hasCommunity() && SessionManager.getInstance().isLoggedIn()) {
			unbindCommunityLayout.setVisibility(View.GONE);
		} else {
			unbindCommunityLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int bringContentViewId() {
		return R.layout.neighbours_list_fragment;
	}

	/**
	 * Example with page size 10: a first page of 4 items has any old placeholders removed, then
	 * intro and welcome appended, so 6 items go to setOrAppendData. A null first page becomes just
	 * the two placeholders. A full first page, or any later page, passes through unchanged. The
	 * caller's list is modified in place.
	 */
	public void appendData(List datas) {
        if(dataManager.isFirstPage() && (datas == null || datas.size() < dataManager.getPageSize())) {
        	if (dataManager.getDataList().contains(introEntity)) {
        		removeItem(introEntity);
        	}
        	if (dataManager.getDataList().contains(welcomeEntity)) {
        		removeItem(welcomeEntity);
        	}
            if(datas == null) {
                datas = new ArrayList();
            }

            datas.add(introEntity);
            datas.add(welcomeEntity);
        }

        setOrAppendData(datas);
    }

	@Override
	public void initConstants() {
		presenter = new BulletinPresenter();
		presenter.attachView(this);
		introEntity = new NeighboursItemEntity();
		introEntity.setBulletinImagersList(new ArrayList<NeighboursBulletinImagersList>());
		introEntity.setBulletinContent("【关于邻趣坊】邻趣坊是一款邻里间手工技艺共享平台APP，更有邻里交流圈及丰富的社区活动，让社区邻里之间更加温暖！我们通过【社区服务站】为小区每一位邻居提供各类便利的生活服务，组织和帮助您通过邻趣坊向周边的人展现自己的手工技艺。秀秀技艺，回家兼职。邻趣坊，发现每个人的价值！");
		introEntity.setIconUrl("http://img.cdn.example/group1/M00/07/7B/rBAA11byW-eAQkjGAAAj9s7Hf3o510_120*120.png");
		// Both placeholders use bulletin id 0, so an id-based lookup in the event handlers for id
		// 0 stops at whichever of them comes first in the list.
		introEntity.setBulletinId(0);
		introEntity.setMemberName("邻趣坊");
		introEntity.setCategoryName("闲聊");
		introEntity.setCategoryColor("#66cccc");
		introEntity.setCreateTime("2016-04-01 00:00:00");
		introEntity.setIsCollection(0);
		introEntity.setIsVeryGood(0);
		introEntity.setCommentsNumber(0);
		introEntity.setVeryGoodNumber(999);
		introEntity.setCollectionsNumber(999);

		welcomeEntity = new NeighboursItemEntity();
		welcomeEntity.setIconUrl("http://img.cdn.example/group1/M00/07/7B/rBAA11byW-eAQkjGAAAj9s7Hf3o510_120*120.png");
		welcomeEntity.setBulletinContent("亲爱的邻居，欢迎您回家！您一定会发现屏幕下方有个万能的【+】，有了它您可以随时发布闲聊、活动、闲置、租房、拼车、求助等信息，社区里热心的邻居们就在您的身边，帮助您沟通解决各类生活难题！无论大事小事，还是开心忧愁，在这里总能找到身边邻居一起分享。邻趣坊，分享生活每一刻！");
		List<NeighboursBulletinImagersList> imgList = new ArrayList<>();
		String[] urlList = {
				"http://img.cdn.example/group1/M04/07/7D/rBAA11cUi-OASZLzAAdT38qIt5o440_675*1200.jpg"
				,"http://img.cdn.example/group1/M05/07/7D/rBAA11cUi-SARDDIAAhliHf7spg391_675*1200.jpg"
				,"http://img.cdn.example/group1/M06/07/7D/rBAA11cUi-SAWFiUAAql4K5XSFc937_675*1200.jpg"
				, "http://img.cdn.example/group1/M07/07/7D/rBAA11cUi-WACQ-cAAoCnAAu6Hk406_675*1200.jpg"};
		// One image entry per URL, in array order, so the welcome post carries four images.
		for (int i = 0; i < urlList.length; i++) {
			NeighboursBulletinImagersList img = new NeighboursBulletinImagersList();
			img.setIconUrl(urlList[i]);
			imgList.add(img);
		}
		welcomeEntity.setBulletinImagersList(imgList);
		welcomeEntity.setBulletinId(0);
		welcomeEntity.setMemberName("邻趣坊");
		welcomeEntity.setCategoryName("闲聊");
		welcomeEntity.setCategoryColor("#66cccc");
		welcomeEntity.setCreateTime("2016-04-01 00:00:00");
		welcomeEntity.setIsCollection(0);
		welcomeEntity.setIsVeryGood(0);
		welcomeEntity.setCommentsNumber(0);
		welcomeEntity.setVeryGoodNumber(999);
		welcomeEntity.setCollectionsNumber(999);
	}

	@Override
	public void initEvents() {
	}

	@Override
	public void initIntent() {

	}

	@Override
	public void initViews() {
		setupListView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detach must come before nulling. Resetting needsReload makes a newly created view
		// refresh when it is shown.
		presenter.detachView();
		presenter = null;
		needsReload = true;
	}

	@Override
	public void onEvent(LoginEvent event) {
		needsReload = true;
		if (unbindCommunityLayout != null && CommunityCache.hasCommunity()) {
			unbindCommunityLayout.setVisibility(View.GONE);
		}
		if(getUserVisibleHint()) {
			handleRefreshComplete();
			needsReload = false;
		}
	}

	/**
	 * Handled the same way as LoginEvent.
	 */
	public void onEvent(NeighbourhoodChangeEvent event) {
		needsReload = true;
		if (unbindCommunityLayout != null && CommunityCache.hasCommunity()) {
			unbindCommunityLayout.setVisibility(View.GONE);
		}
		if(getUserVisibleHint()) {
			handleRefreshComplete();
			needsReload = false;
		}
	}

	/**
	 * Replaces the first item whose bulletin id matches the event's entity, at that item's index;
	 * with no match the list stays as it was. Then the first page is resent with the community id
	 * and the paging params, and the adapter is notified on success.
	 */
	public void onEvent(NeighbourEntityEvent event) {
		if (dataManager.getDataList() != null) {
			int index = 0;
			// The unchecked cast relies on every list item, placeholders included, being a
			// NeighboursItemEntity.
			for (NeighboursItemEntity entity : (List<NeighboursItemEntity>) dataManager.getDataList()) {
				if (entity.getBulletinId() == event.getEntity().getBulletinId()) {
					replaceItem(event.getEntity(), index);
					break;
				}
				index += 1;
			}

            RequestBulletinList requestBulletinList = new RequestBulletinList();
            requestBulletinList.setBulletinsList(dataManager.getDataList());
            Map<String, String> params = new HashMap<String, String>();
            params.put("neighbourhoodsId", CommunityCache.getInstance().getCommunityId());
            dataManager.addPageParams(params);
            
            requestBulletinList = new RequestBulletinList();
            requestBulletinList.setBulletinsList(dataManager.getPageList(1));
			NetClient.sendRequest(RequestCode.requestBulletinList, params, requestBulletinList, new ActionCallback() {
				@Override
				public void onFailure(Exception e) {

				}
				@Override
				public void onSuccess() {
					notifyDataChanged();
				}
			});
		}
	}

	/**
	 * Updates the stored entity's comment count in place, then calls replaceItem at the same index
	 * so the adapter redraws that row.
	 */
	public void onEvent(CommentCountEvent event) {
		if (dataManager.getDataList() != null) {
			int index = 0;
			for (NeighboursItemEntity entity : (List<NeighboursItemEntity>) dataManager.getDataList()) {
				if (entity.getBulletinId() == event.getBulletinId()) {
					entity.setCommentsNumber(event.getCommentsNumber());
					replaceItem(entity, index);
					break;
				}
				index += 1;
			}

            RequestBulletinList requestBulletinList = new RequestBulletinList();
            requestBulletinList.setBulletinsList(dataManager.getDataList());
            Map<String, String> params = new HashMap<String, String>();
            params.put("neighbourhoodsId", CommunityCache.getInstance().getCommunityId());
            dataManager.addPageParams(params);
            
            requestBulletinList = new RequestBulletinList();
            requestBulletinList.setBulletinsList(dataManager.getPageList(1));
			NetClient.sendRequest(RequestCode.requestBulletinList, params, requestBulletinList, new ActionCallback() {
				@Override
				public void onFailure(Exception e) {

				}
				@Override
				public void onSuccess() {
					notifyDataChanged();
				}
			});
		}
	}

	@Override
	public void setupData() {

	}

	/**
	 * Removes by object identity or equality, depending on the event's entity, before resending
	 * the first page.
	 */
	public void onEvent(NeighbourItemEvent event) {
		if (dataManager.getDataList() != null) {
			removeItem(event.getNeighbour());
            RequestBulletinList requestBulletinList = new RequestBulletinList();
            requestBulletinList.setBulletinsList(dataManager.getDataList());
            Map<String, String> params = new HashMap<String, String>();
            params.put("neighbourhoodsId", CommunityCache.getInstance().getCommunityId());
            dataManager.addPageParams(params);
            
            requestBulletinList = new RequestBulletinList();
            requestBulletinList.setBulletinsList(dataManager.getPageList(1));
			NetClient.sendRequest(RequestCode.requestBulletinList, params, requestBulletinList, new ActionCallback() {
				@Override
				public void onFailure(Exception e) {

				}
				@Override
				public void onSuccess() {
					notifyDataChanged();
				}
			});
		}
	}

	@Override
	protected String statisticsPageName() {
		return "邻里事";
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A pending reload runs only when the fragment is visible to the user, actually shown and
		// logged in. Otherwise the flag stays set for a later call. With no reload pending, the
		// overlay is shown again if the community or the login has gone.
		if (needsReload) {
			if (isVisibleToUser && isVisible() && SessionManager.getInstance().isLoggedIn()) {
				handleRefreshComplete();
				needsReload = false;
			}
		} else {
			if (!CommunityCache.hasCommunity() || !SessionManager.getInstance().isLoggedIn()) {
				unbindCommunityLayout.setVisibility(View.VISIBLE);
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Refreshes only when visible; a hidden fragment ignores the signal.
	 */
	public void onEvent(NeighbourSignalEvent event) {
		if (getUserVisibleHint()) {
			onRefresh();
		}
	}
	
	public void onEvent(NeighbourCollectEvent event) {
		// Requiring both visibility and the resumed state keeps a hidden or paused fragment from
		// sending the toggle. Action types other than these four are ignored.
		if (getUserVisibleHint() && resumed) {
			if (event.getAction() == NeighbourCollectEvent.ActionType.like_ok) {
				presenter.toggleGood(event.getNeighbour(), true);
			} else if (event.getAction() == NeighbourCollectEvent.ActionType.like_cancle) {
				presenter.toggleGood(event.getNeighbour(), false);
			} else if (event.getAction() == NeighbourCollectEvent.ActionType.collect_ok) {
				presenter.toggleCollection(event.getNeighbour(), true);
			} else if (event.getAction() == NeighbourCollectEvent.ActionType.collect_cancle) {
				presenter.toggleCollection(event.getNeighbour(), false);
			}
		}
	}

}
