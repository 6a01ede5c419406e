/*
 * Registers the fragment with the default EventBus from onCreate until onDestroy, and posts events
 * through that same bus.
 */
package com.zalnetia.core.ui.base;

import android.os.Bundle;

import com.zalnetia.core.entity.event.EventMessage;
import de.greenrobot.event.EventBus;

public abstract class BaseEventFragment extends BaseFragment {
	
	public void postEvent(Object event) {
		EventBus.getDefault().post(event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	/**
	 * Empty default subscriber: EventBus finds handlers by the onEvent name, so subclasses
	 * override this to handle EventMessage posts.
	 */
	public void onEvent(EventMessage eventMessage){
	}

}
