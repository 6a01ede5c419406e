/*
 * Base renderer for list rows: it inflates the subclass's layout and binds the ButterKnife fields
 * on that root view once. On every render it calls bindData then bind, so a subclass may override
 * either one.
 */
package com.zalnetia.core.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pedrogomez.renderers.Renderer;

import butterknife.ButterKnife;

/**
 * 列表行的渲染器：子类给出布局 getLayoutId，并在 render / bindData / bind 之一里把
 * getContent()（即 getData()）绑定到行视图上。@Bind 字段在行视图创建时绑定。
 */
public abstract class ItemFactory extends Renderer<Object> {

    protected abstract int getLayoutId();

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the list adds the row to its parent itself.
        return inflater.inflate(getLayoutId(), parent, false);
    }

    @Override
    protected void setUpView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void hookListeners(View rootView) {
    }

    @Override
    public void render() {
        bindData();
        bind();
    }

    public void bindData() {
    }

    public void bind() {
    }

    public Object getData() {
        return getContent();
    }

    public View getView() {
        return getRootView();
    }
}
