/*
 * Runs a paged list screen: it wraps a RecyclerView, or any other view, in a pull-to-refresh
 * SwipeToLoadLayout and, when states are enabled, in a MultiStateView that switches among loading,
 * content, empty, error and no-network screens. A PageDataHelper holds the paging state; refresh
 * resets it and load-more advances it, and each then calls the RefreshListener given to the create
 * methods. Results come back through setOrAppendData, which replaces rows during a refresh and
 * appends them otherwise. Load errors become either a retry screen or a toast, depending on the
 * state flags and on whether rows exist. onViewCreated runs the subclass init hooks in order, and
 * onDestroyView drops the adapters so that late results leave the list view alone.
 */
package com.zalnetia.core.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pedrogomez.renderers.ListAdapteeCollection;
import com.pedrogomez.renderers.RVRendererAdapter;
import com.pedrogomez.renderers.RendererBuilder;
import com.zalnetia.core.activity.base.BaseFragmentActivity;
import com.zalnetia.core.adapter.item.ItemFactory;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.entity.base.PageDataHelper;
import com.zalnetia.core.entity.base.PageView;
import com.zalnetia.core.entity.base.RefreshListener;
import com.zalnetia.core.presenter.base.BasePresenter;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.util.DataAdapter;
import com.zalnetia.core.util.ErrorMessages;
import com.zalnetia.core.util.ColorUtils;
import com.zalnetia.core.util.LogUtils;
import com.zalnetia.core.util.ToastUtils;
import com.zalnetia.core.lib.R;
import com.zalnetia.core.view.common.MultiStateView;
import com.zalnetia.core.view.common.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends BaseEventFragment implements OnRefreshListener,
		OnLoadMoreListener, PageView{

	/**
	 * Layout inflated in onCreateView from the subclass's bringContentViewId.
	 */
	protected View rootView;
	/**
	 * Set in onCreate and again in onCreateView by casting the host; the progress, toast and
	 * dialog helpers all delegate to it.
	 */
	public BaseFragmentActivity activity;

	public Context context;
	/**
	 * Presenters that cancelTask cancels and forgets; onDestroyView cancels those still listed.
	 */
	private List<BasePresenter> disposables = new ArrayList<BasePresenter>();
	
    /**
     * The wrapper that initAdapter installed on the RecyclerView; appendData compares against it
     * by identity, so it only inserts into the list this fragment set up.
     */
    private DataAdapter wrapperAdapter;
	/**
	 * Inner renderer adapter that holds the rows; it is null before initAdapter and after
	 * onDestroyView, and the update methods skip it when it is null.
	 */
	private RVRendererAdapter adapter;
	/**
	 * Collection behind the adapter; removeItem and replaceItem edit it together with the helper's
	 * list.
	 */
	private ListAdapteeCollection dataList;

	private ViewGroup container;
	protected SwipeToLoadLayout swipeLayout;

	protected RecyclerView recyclerView;
	protected MultiStateView multiStateView;
	/**
	 * Set by the create methods; while it is false, the calls that reach into multiStateView are
	 * skipped and errors fall back to toasts.
	 */
	private boolean stateEnabled;
	/**
	 * Tracks the page number, whether the current load is a refresh, and the rows loaded so far.
	 */
	protected PageDataHelper dataManager = new PageDataHelper();
	/**
	 * Listener passed to the create methods; refreshData and onLoadMore call it after they update
	 * the helper.
	 */
	private RefreshListener pageListener;
    /**
     * Cleared by setStateEnabled(false); handleRefreshError then toasts instead of showing a retry
     * screen.
     */
    private boolean stateVisible = true;

    private void appendData(List datas) {
		// Returns early unless the RecyclerView still shows this fragment's wrapper, for example
		// after another adapter replaced it or after onDestroyView nulled the fields.
		RecyclerView.Adapter wAdapter = recyclerView.getAdapter();
		if(wAdapter == null || adapter == null || wAdapter != wrapperAdapter){
			return ;
		}
		// A null or empty page adds nothing and sends no notify.
		if (datas == null || datas.size() <= 0) {
			return;
		}
		// Index of the first new row, read before the add: with 10 rows and 5 new items, rows 10
		// through 14 are reported as inserted.
		int size = adapter.getItemCount();
		if (datas != null) {
			adapter.addAll(datas);
		}
		adapter.notifyItemRangeInserted(size, datas.size());
	}

	private void cancelAllTasks() {
		if (disposables.size() > 0) {
			for (BasePresenter disposable : disposables) {
				cancelTask(disposable);
			}
		}
	}

	/**
	 * Cancels the presenter and removes it from the list; a null argument is ignored.
	 */
	public void cancelTask(BasePresenter disposable) {
		if (disposable != null) {
			disposable.cancel();
			disposables.remove(disposable);
		}
	}
	
	
	/**
	 * Shared refresh path for pull-to-refresh, the retry buttons and reloadData: it resets the
	 * helper to the first page, then asks the listener to load.
	 */
	private void refreshData() {
		if (dataManager != null) {
			dataManager.resetPage();
		}
		if (pageListener != null) {
			pageListener.onRefresh();
		}
	}
	
	/**
	 * Paints the root only when the layout gave it no background of its own; onViewCreated calls
	 * this before the init hooks.
	 */
	protected void setBackgroundIfNone() {
		View rootView = getView();
		if (rootView != null && rootView.getBackground() == null) {
			rootView.setBackgroundColor(ColorUtils.getColor(AppContext.context,
					getBackgroundColorId()));
		}
	}
	
	/**
	 * Override to change the color used here and on the inflated swipe layouts.
	 */
	protected int getBackgroundColorId() {
		return R.color.backgroud_color;
	}
	
	/**
	 * Removes the item from the helper's list and from the adapter's collection; no notify call is
	 * made here.
	 */
	public void removeItem(Object item) {
		if (dataManager != null) {
			dataManager.getDataList().remove(item);
		}
		if (dataList != null) {
			dataList.remove(item);
		}
	}

	/**
	 * The same index is used in both lists, so they must hold their items in the same order.
	 */
	public void replaceItem(Object item, int index) {
		if (dataManager != null) {
			dataManager.getDataList().set(index, item);
		}
		if (dataList != null) {
			dataList.set(index, item);
		}
	}

	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Hook that onDestroyView runs after tasks are cancelled and before the adapters are dropped.
	 */
	protected void onBeforeDestroyView() {

	}

	public void showProgress(String text) {
		activity.showProgressDialog(text);
	}

	public void dismissProgress() {
		activity.dismissProgressDialog();
	}

	public void showToast(String text) {
		activity.showToast(text);
	}

	/**
	 * On a refresh the error may replace the screen through showLoadError; a failed load-more goes
	 * through showServerError whatever the errorType is.
	 */
	public void handleLoadError(ErrorType errorType, String errorMessage) {
		if (dataManager != null) {
			if (dataManager.isRefresh()) {
				showLoadError(errorType, errorMessage);
			} else {
				showServerError();
			}
		}
	}

	/**
	 * Reloads from the first page, showing the loading screen first only when no rows exist and
	 * states are enabled.
	 */
	public void handleRefreshComplete() {
		// 如果列表有数据则保持数据，进行界面刷新
		if (adapter == null || adapter.getItemCount() == 0) {
			if (stateEnabled) {
				showLoadingState();
			}
		}
		refreshData();
	}

	/**
	 * A retry screen appears only when states are enabled and visible and the content screen is
	 * not showing. Network errors get the no-network screen and any other type gets the
	 * load-failure screen; either retry calls refreshData.
	 */
	public void handleRefreshError(ErrorType errorType, String errorMessage) {
		if (stateEnabled && stateVisible) {
			if (multiStateView.getViewState() != MultiStateView.VIEW_STATE_CONTENT) {
				if (errorType == ErrorType.ERROR_NETWORK
						|| errorType == ErrorType.ERROR_NONE_NETWORK) {
					showNoNetworkRetryView(new OnClickListener() {

						@Override
						public void onClick(View v) {
							refreshData();
						}
					});
				} else {
					showLoadFailRetryView(new OnClickListener() {

						@Override
						public void onClick(View v) {
							refreshData();
						}
					});
				}
			} else {
				// The content screen is already up, so its rows stay and the error is only
				// toasted.
				ToastUtils.show(ErrorMessages.getMessage(errorType, errorMessage));
			}
		} else {
			ToastUtils.show(ErrorMessages.getMessage(errorType, errorMessage));
		}
		// Stops the pull-to-refresh spinner in every branch.
		if (swipeLayout != null) {
			swipeLayout.setRefreshing(false);
		}
	}

	/**
	 * Hooks run around each click in the retry views, after the loading screen is shown.
	 */
	protected void onRetryStart() {

	}

	protected void onRetryEnd() {

	}

	/**
	 * A retry screen appears only with states enabled and no rows; otherwise a generic
	 * server-error toast is shown, and the helper is told in both cases.
	 */
	public void showServerError() {
		if (stateEnabled && isDataEmpty()) {
			// With a null listener the retry button only shows the loading screen and runs the
			// retry hooks; it does not call refreshData.
			showLoadFailRetryView(null);
		} else {
			ToastUtils.show(ErrorMessages.getMessage(ErrorType.ERROR_SERVER_EXCEPTION, null));
		}
		dataManager.onServerError();
	}

	/**
	 * A missing adapter counts as empty, so this reports true before initAdapter and after
	 * onDestroyView.
	 */
	public boolean isDataEmpty() {
		return adapter == null || adapter.getItemCount() == 0;
	}

	/**
	 * {界面上再次请求后显示加载中界面效果}
	 */
	public void showLoadingState() {
		// Each state setter does nothing until a create method with states enabled has built
		// multiStateView.
		if (multiStateView != null) {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		}
	}

	/**
	 * {界面上显示空页面}
	 */
	public void showEmptyPage() {
		if (multiStateView != null) {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
		}
	}

	public void showContentState() {
		if (multiStateView != null) {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		}
	}

	/**
	 * Switches the empty layout to the default container and fills in its text, but does not
	 * change the view state itself. Here rootView holds the default container and defaultView the
	 * custom one. The icon changes only for a positive resource id, so 0 keeps the current icon.
	 */
	public void showEmptyState(String hint, int iconSrc) {
		if (multiStateView != null) {
			ViewGroup rootView = (ViewGroup) multiStateView
					.findViewById(R.id.layout_empty_view_default);
			ViewGroup defaultView = (ViewGroup) multiStateView
					.findViewById(R.id.layout_empty_view_self);
			if (rootView != null) {
				rootView.setVisibility(View.VISIBLE);
			}
			if (defaultView != null) {
				defaultView.setVisibility(View.GONE);
			}
			TextView label = (TextView) multiStateView
					.findViewById(R.id.tv_empty_label);
			if (label != null) {
				label.setText(hint);
			}
			ImageView icon = (ImageView) multiStateView
					.findViewById(R.id.iv_empty);
			if (icon != null && iconSrc > 0) {
				icon.setBackgroundResource(iconSrc);
			}
		}
	}

	public void showQueryDialog(String title, String content,
			DialogInterface.OnClickListener okClickListener, String okText,
			DialogInterface.OnClickListener canelClickListener, String canelText) {
		activity.showQueryDialog(title, content, okClickListener, okText,
				canelClickListener, canelText);
	}

	/**
	 * Makes the same screen choice as handleRefreshError, but it depends on an empty list instead
	 * of stateVisible. When the content screen is already showing, nothing is displayed. The
	 * helper records the error in every case.
	 */
	public void showLoadError(ErrorType errorType, String errorMessage) {
		if (stateEnabled && isDataEmpty()) {
			if (multiStateView.getViewState() != MultiStateView.VIEW_STATE_CONTENT) {
				if (errorType == ErrorType.ERROR_NETWORK
						|| errorType == ErrorType.ERROR_NONE_NETWORK) {
					showNoNetworkRetryView(new OnClickListener() {

						@Override
						public void onClick(View v) {
							refreshData();
						}
					});
				} else {
					showLoadFailRetryView(new OnClickListener() {

						@Override
						public void onClick(View v) {
							refreshData();
						}
					});
				}
			}
		} else {
			ToastUtils.show(ErrorMessages.getMessage(errorType, errorMessage));
		}
		dataManager.onLoadError();
	}

	/**
	 * Entry point for results: in refresh mode the rows are replaced, otherwise the page is
	 * appended.
	 */
	public void setOrAppendData(List list) {
		if (dataManager != null) {
			if (dataManager.isRefresh()) {
				setListData(list);
			} else {
				appendListData(list);
			}
		}
	}
	
	/**
	 * Replaces every row. With states enabled, a null or empty first page shows an empty screen
	 * and any other result shows the content.
	 */
	public void setListData(List datas) {
        if (stateEnabled) {
			if (dataManager.isFirstPage() && (datas == null || datas.size() == 0)) {
                ViewGroup emptyView = (ViewGroup) multiStateView
                        .findViewById(R.id.layout_empty_view_self);
				// A GONE custom container means setEmptyView was never called, so the default
				// empty screen with a retry button is used; a custom view is shown as it is.
				if (emptyView.getVisibility() == View.GONE) {
                    // The retry click wrapper already runs onRetryStart and onRetryEnd around this
                    // listener, so each hook runs twice per click.
                    showEmptyRetryView(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onRetryStart();
                            refreshData();
                            onRetryEnd();
                        }
                    });
                } else {
                    showEmptyPage();
                }
            } else {
                showContentState();
            }
        }
        // The helper is updated even when no adapter exists yet.
        dataManager.setData(datas);
		if (recyclerView != null && adapter != null) {
            // Clear, add, then a full notify, since any row may have changed.
            adapter.clear();
			if (datas != null) {
				adapter.addAll(datas);
			}
            adapter.notifyDataSetChanged();
        }
    }
	
	/**
	 * With clearData and states enabled the loading screen appears first; both branches then call
	 * refreshData.
	 */
	public void reloadData(boolean clearData) {
        if (clearData && stateEnabled) {
            showLoadingState();
			refreshData();
        } else {
			refreshData();
        }
    }
	
	/**
	 * The helper always records the page, but the adapter changes only while the RecyclerView
	 * still holds this fragment's wrapper.
	 */
	public void appendListData(List datas) {
		dataManager.addData(datas);
		appendData(datas);
	}

	/**
	 * Leaves stateEnabled unchanged: the flag goes to stateVisible, and if states were enabled at
	 * creation, true shows the empty screen (the default one with retry, or the custom one) and
	 * false shows the content.
	 */
	public void setStateEnabled(boolean displayState) {
        this.stateVisible = displayState;
        if (stateEnabled) {
            if (displayState) {
                ViewGroup emptyView = (ViewGroup) multiStateView
                        .findViewById(R.id.layout_empty_view_self);
                if (emptyView.getVisibility() == View.GONE) {
                    showEmptyRetryView(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            refreshData();
                        }
                    });
                } else {
                    showEmptyPage();
                }
            } else {
                showContentState();
            }
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtils.logObject(getClass().getSimpleName() + "->onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity a) {
		LogUtils.logObject(getClass().getSimpleName() + "->onAttach");
		super.onAttach(a);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.logObject(getClass().getSimpleName() + "->onCreate");
		// The cast throws ClassCastException if the host activity is not a BaseFragmentActivity.
		activity = (BaseFragmentActivity) getActivity();
		context = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.logObject(getClass().getSimpleName() + "->onCreate");
		context = getActivity();
		activity = (BaseFragmentActivity) getActivity();
		// Inflated with attachToRoot false; the framework adds the returned view to container
		// itself.
		rootView = inflater.inflate(bringContentViewId(), container,
				false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		LogUtils.logObject(getClass().getSimpleName() + "->onDestroy");
		super.onDestroy();
	}

	/**
	 * The order is: super unbinds the ButterKnife views, presenters are cancelled, the subclass
	 * hook runs, the helper drops its swipe layout, and both adapters are nulled so that later
	 * appends and notifies do nothing.
	 */
	@Override
	public void onDestroyView() {
		LogUtils.logObject(getClass().getSimpleName() + "->onDestroyView");
		super.onDestroyView();
		cancelAllTasks();
		onBeforeDestroyView();
        if (dataManager != null) {
        	dataManager.setSwipeLayout(null);
        }
		adapter = null;
        wrapperAdapter = null;
	}

	@Override
	public void onDetach() {
		LogUtils.logObject(getClass().getSimpleName() + "->onDetach");
		super.onDetach();
	}

    /**
     * Load-more callback that only createRecyclerView registers; the helper moves to the next page
     * before the listener asks for it.
     */
    @Override
    public void onLoadMore() {
		if (dataManager != null) {
			dataManager.nextPage();
		}
		if (pageListener != null) {
			pageListener.onLoadMore();
		}
    }

	@Override
	public void onPause() {
		LogUtils.logObject(getClass().getSimpleName() + "->onPause");
		super.onPause();
	}

	/**
	 * Pull-to-refresh callback, registered by both create methods.
	 */
	@Override
	public void onRefresh() {
		refreshData();
	}

	@Override
	public void onResume() {
		LogUtils.logObject(getClass().getSimpleName() + "->onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		LogUtils.logObject(getClass().getSimpleName() + "->onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		LogUtils.logObject(getClass().getSimpleName() + "->onStop");
		super.onStop();
	}

	/**
	 * super binds ButterKnife first, so the init hooks that follow can use the bound views;
	 * setupData runs last.
	 */
	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		setBackgroundIfNone();
		initIntent();
		initConstants();
		initViews();
		initEvents();
		setupData();
	}

	/**
	 * Moves an existing view into a newly inflated SwipeToLoadLayout and places that layout in
	 * container, or in the fragment's root when container is null. It returns the view that now
	 * sits under the layout's swipe_target, which must be a ViewGroup.
	 */
	public View createSwipeLayout(int layoutId, ViewGroup container,
			ViewGroup swipeTarget, boolean refreshEnabled,
			RefreshListener swipeListener) {
        // refreshEnabled only decides whether a MultiStateView wraps the layout; pull-to-refresh
        // itself is always turned on below.
        this.stateVisible = true;
		this.stateEnabled = refreshEnabled;
		this.container = container;
		this.pageListener = swipeListener;
        swipeLayout = (SwipeToLoadLayout) LayoutInflater.from(
				swipeTarget.getContext())
				.inflate(layoutId, null);
		swipeLayout.setBackgroundColor(ColorUtils.getColor(AppContext.context,
				getBackgroundColorId()));
		ViewGroup realTarget = (ViewGroup) swipeLayout
				.findViewById(R.id.swipe_target);
        // Empties the target so that it holds only the moved content.
        realTarget.removeAllViewsInLayout();
		// The view must leave its parent first, because addView throws IllegalStateException for a
		// child that already has one.
		ViewGroup rootView = (ViewGroup) swipeTarget.getParent();
        if (rootView != null) {
			rootView.removeView(swipeTarget);
        }
		FrameLayout.LayoutParams targetLp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		targetLp.gravity = Gravity.CENTER;
		targetLp.width = LayoutParams.MATCH_PARENT;
		targetLp.height = LayoutParams.MATCH_PARENT;
		// When both are ScrollViews, only the first child moves, since a ScrollView takes a single
		// direct child; the layout's own ScrollView is then returned instead of the one passed in.
		if (realTarget instanceof ScrollView
				&& swipeTarget instanceof ScrollView) {
			View singleTarget = swipeTarget.getChildAt(0);
			if (singleTarget.getParent() != null) {
				((ViewGroup) singleTarget.getParent())
						.removeView(singleTarget);
			}
			// Top gravity keeps scrolling content anchored at the top rather than centered.
			targetLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			realTarget.addView(singleTarget, targetLp);
			swipeTarget = realTarget;
		} else {
			realTarget.addView(swipeTarget, targetLp);
		}
		swipeLayout.setRefreshEnabled(true);
		swipeLayout.setOnRefreshListener(this);
		// Load-more stays off here, and no load-more listener is registered.
		swipeLayout.setLoadMoreEnabled(false);
		if (container == null) {
			container = (ViewGroup) getView();
		}
		container.removeView(swipeLayout);
		// The LayoutParams type must match the container; a container of any other type never gets
		// the layout added.
		if (container instanceof FrameLayout) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.MATCH_PARENT;
			container.addView(swipeLayout, lp);
		} else if (container instanceof RelativeLayout) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.MATCH_PARENT;
			container.addView(swipeLayout, lp);
		} else if (container instanceof LinearLayout) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.MATCH_PARENT;
			container.addView(swipeLayout, lp);
		}

		if (refreshEnabled) {
			wrapWithStateView(swipeLayout);
		}
		return swipeTarget;
	}

    // 内置目标与自定义目标的可视化状态的切换
    public void showEmptyRetryView(OnClickListener listener) {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            final OnClickListener listener1 = listener;
            View retryBtn = multiStateView
                    .getStateView(MultiStateView.VIEW_STATE_EMPTY)
                    .findViewById(R.id.bt_retry_button);
            // Each call replaces the button's listener. A click shows the loading screen, runs
            // onRetryStart, runs the given listener if there is one, then runs onRetryEnd.
            retryBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showLoadingState();
                    onRetryStart();
                    if (listener1 != null) {
                        listener1.onClick(v);
                    }
                    onRetryEnd();
                }
            });

        }
    }

    public void showLoadFailRetryView(OnClickListener listener) {
        if (multiStateView != null) {
            // Wired the same way as the empty retry view, on the error screen's bt_retry_button.
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            View retryLayout = multiStateView
                    .getStateView(MultiStateView.VIEW_STATE_ERROR);
            final OnClickListener listener1 = listener;
            View retryBtn = retryLayout
                    .findViewById(R.id.bt_retry_button);
            retryBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showLoadingState();
                    onRetryStart();
                    if (listener1 != null) {
                        listener1.onClick(v);
                    }
                    onRetryEnd();
                }
            });
        }
    }

    public void showNoNetworkRetryView(OnClickListener listener) {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_NO_NETWORK);
            View retryLayout = multiStateView
                    .getStateView(MultiStateView.VIEW_STATE_NO_NETWORK);
            final OnClickListener listener1 = listener;
            // Here the whole no-network layout takes the click, not a single retry button.
            View retryBtn = retryLayout
                    .findViewById(R.id.layout_state_not_network_default);
            retryBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showLoadingState();
                    onRetryStart();
                    if (listener1 != null) {
                        listener1.onClick(v);
                    }
                    onRetryEnd();
                }
            });
        }
    }

    /**
     * Hides the default empty container, shows the custom one and swaps in emptyView. After this,
     * setListData and setStateEnabled show the view without a retry button, because the custom
     * container is no longer GONE.
     */
    public void setEmptyView(View emptyView) {
        if (emptyView != null && multiStateView != null) {
            ViewGroup emptyStateContainerDefault = (ViewGroup) multiStateView
                    .findViewById(R.id.layout_empty_view_default);
            ViewGroup emptyStateContatinerSelf = (ViewGroup) multiStateView
                    .findViewById(R.id.layout_empty_view_self);
            if (emptyStateContainerDefault != null) {
                emptyStateContainerDefault.setVisibility(View.GONE);
            }
            if (emptyStateContatinerSelf != null) {
                emptyStateContatinerSelf.setVisibility(View.VISIBLE);
            }
            if (emptyStateContatinerSelf != null) {
                emptyStateContatinerSelf.removeAllViewsInLayout();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                emptyStateContatinerSelf.addView(emptyView, lp);
            }
        }
    }

	/**
	 * Puts a new MultiStateView at the swipe layout's old index in its parent, then moves the
	 * swipe layout inside it, so sibling order is kept. If the swipe layout has no parent yet, the
	 * state view is never attached. Each call replaces multiStateView.
	 */
	public void wrapWithStateView(View swipeLayout) {
		multiStateView = (MultiStateView) LayoutInflater.from(getActivity())
				.inflate(R.layout.layout_multi_state_view, null);
		ViewGroup swipeTarget = (ViewGroup) swipeLayout.getParent();
		if (swipeTarget != null) {
			int index = swipeTarget.indexOfChild(swipeLayout);
			swipeTarget.removeView(swipeLayout);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			swipeTarget.addView(multiStateView, index, lp);
		}

		multiStateView.addView(swipeLayout);
	}

	/**
	 * Builds the renderer adapter over datas, sets a DataAdapter wrapper on the given RecyclerView
	 * and returns the inner adapter, not the wrapper. appendData checks the recyclerView field, so
	 * pass the view that createRecyclerView returned.
	 */
	public RecyclerView.Adapter initAdapter(RecyclerView recyclerView,
			ItemFactory itemFactory, List datas) {
		RendererBuilder innerAdapter = new RendererBuilder(itemFactory);
        this.dataList = new ListAdapteeCollection(datas);
        adapter = new RVRendererAdapter(innerAdapter, dataList);
        wrapperAdapter = new DataAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
		return adapter;
	}


	public RecyclerView createRecyclerView(int layoutId,
			ViewGroup container, boolean loadMore,
			boolean stateEnabled, RefreshListener swipeListener) {
		// Paging starts again from the first page whenever the list is rebuilt.
		if (dataManager != null) {
			dataManager.resetPage();
		}
		this.stateEnabled = stateEnabled;
		this.container = container;
		this.pageListener = swipeListener;
		// Inflated with a null parent, so the layout's root params are dropped; the branches below
		// supply MATCH_PARENT params.
		swipeLayout = (SwipeToLoadLayout) LayoutInflater.from(
				container.getContext()).inflate(layoutId, null);
		swipeLayout.setBackgroundColor(ColorUtils.getColor(AppContext.context,
				getBackgroundColorId()));
		recyclerView = (RecyclerView) swipeLayout
				.findViewById(R.id.swipe_target);
        // Item animations are turned off, so inserts and changes show up without animating.
        recyclerView.setItemAnimator(null);
		// Added at index 0, so later siblings in a FrameLayout or RelativeLayout draw on top of
		// the list.
		if (container instanceof FrameLayout) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.MATCH_PARENT;
			container.addView(swipeLayout, 0, lp);
		} else if (container instanceof RelativeLayout) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.MATCH_PARENT;
			container.addView(swipeLayout, 0, lp);
		} else if (container instanceof LinearLayout) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.MATCH_PARENT;
			container.addView(swipeLayout, 0, lp);
		}
		// The helper holds the swipe layout until onDestroyView clears it.
		dataManager.setSwipeLayout(swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setLoadMoreEnabled(loadMore);
		swipeLayout.setOnLoadMoreListener(this);

		// Must be true for the later multiStateView calls in setListData and setStateEnabled to
		// reach a state view.
		if (stateEnabled) {
			wrapWithStateView(swipeLayout);
		}
		return recyclerView;

	}

    /**
     * Gives a non-null view a WrapContentLinearLayoutManager built with the activity as context.
     */
    public void setupLayoutManager(RecyclerView recyclerView) {
		if (recyclerView != null) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(
                    getActivity()));
        }
    }

    /**
	 * {可视到用户回调}
	 */
	public void onVisibleToUser() {

		// Default only logs; override to act when the page becomes visible.
		LogUtils.logObject(getClass().getSimpleName() + "->onVisibleToUser");
	}

	/**
	 * {不可视到用户回调}
	 */
	public void onGoneToUser() {

		LogUtils.logObject(getClass().getSimpleName() + "->onGoneToUser");
	}

	/**
	 * Maps the hint to onVisibleToUser or onGoneToUser. The hint can arrive before the view
	 * exists, as with a ViewPager adapter, so overrides can check isViewBound before touching
	 * views.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtils.logObject(getClass().getSimpleName()
				+ "->setUserVisibleHint[isVisibleToUser:" + isVisibleToUser
				+ ",this.isVisible():" + isVisible() + "]");
		if (isVisibleToUser) {
			// 可视
			onVisibleToUser();
		} else {
			// 不可视
			onGoneToUser();
		}
	}
}
