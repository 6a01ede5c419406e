/*
 * Builds a screen layout that stacks inflated content and a Toolbar in one transparent
 * FrameLayout. With overlay off, the content is pushed down by the theme's action bar height and
 * the divider line under the toolbar is shown. With overlay on, the content starts at the top
 * behind the toolbar and the line is hidden. Callers get the assembled container and the toolbar
 * through the getters.
 */
package com.zalnetia.core.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnetia.core.lib.R;

/**
 * 自定义TitleBar设置
 */
public class TitleBar {

	private Context context;

	private static int[] themeAttrs = { R.attr.windowActionBarOverlay,
			R.attr.actionBarSize };

	private LayoutInflater inflater;

	private FrameLayout container;

	/**
	 * Changing this after construction moves neither the content nor the line.
	 */
	public boolean overlay;

	// Read by the activity and fragment bases: the toolbar background fades in with scrolling
	public boolean fadingTitleEnabled;

	private Toolbar toolbar;
	
	private View contentView;

	public TitleBar(Context context, int contentViewRes, boolean overlay) {
		super();
		this.context = context;
		this.overlay = overlay;
		this.inflater = LayoutInflater.from(context);
		// The order matters: the container must exist first. Adding the content before the toolbar
		// puts the toolbar later in child order, so it draws on top.
		initContainer();
		inflateContent(contentViewRes);
		initToolbar();
	}
	
	private void inflateContent(int contentViewRes){
		// Inflating with no parent ignores the layout root's own params; the MATCH_PARENT params
		// built here apply instead.
		contentView = inflater.inflate(contentViewRes, null);
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		int actionBarHeight = getActionBarHeight();
		contentParams.topMargin = overlay ? 0 : actionBarHeight;
		container.addView(contentView, contentParams);
	}

	private void initContainer(){
		container = new FrameLayout(context);
		ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.setBackgroundColor(context.getResources().getColor(
				android.R.color.transparent));
		container.setLayoutParams(containerParams);
	}

	private void initToolbar() {
		// add title:layout_toolbar
		View headerContainer = inflater.inflate(R.layout.layout_toolbar, container);
		toolbar = (Toolbar) headerContainer.findViewById(R.id.id_tool_bar);
		if(overlay){
			hideTitleLine();
		}else{
			showTitleLine();
		}
	}
	
	public void hideTitleLine(){
		if(toolbar!=null){
			View titleLine = toolbar.findViewById(R.id.line_titlebar);
			if(titleLine!=null){
				titleLine.setVisibility(View.GONE);
			}
		}
	}
	
	public void showTitleLine(){
		if(toolbar!=null){
			View titleLine = toolbar.findViewById(R.id.line_titlebar);
			if(titleLine!=null){
				titleLine.setVisibility(View.VISIBLE);
			}
		}
	}

	public int getActionBarHeight() {
		// Yields 0 when the theme defines no actionBarSize. recycle must come after the dimension
		// is read.
		TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
		int height = (int) ta.getDimension(0, 0);
		ta.recycle();
		return height;
	}

	public FrameLayout getContainer() {
		return container;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}	

}
