package com.zalnetia.core.ui.base;

import android.os.Bundle;

import com.zalnetia.core.entity.event.EventMessage;

public abstract class BaseEventFragment extends BaseFragment {
	
	public void postEvent(Object event) {
		b.a.a.c.a().c(event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Registration in onCreate and removal in onDestroy keep the fragment receiving events
		// while its view is gone.
		b.a.a.c.a().a(this);
	}
	
	@Override
	public void onDestroy() {
		b.a.a.c.a().b(this);
		super.onDestroy();
	}


	public void onEvent(EventMessage eventMessage){
	}

}
