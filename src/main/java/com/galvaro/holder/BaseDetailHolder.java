/*
 * Base for a detail section that inflates its own layout, hands the root to the subclass to find
 * its views, and stores itself as the root view's tag; subclasses fill it with bindData and empty
 * it with clearData.
 */
package com.galvaro.holder;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.galvaro.global.GlobalApplication;

public abstract class BaseDetailHolder<T>{

    public View holderView;
    public Context context;
    public ScrollView scrollView;

    protected abstract int setXML();

    protected abstract void initView(View v);

    public abstract void bindData(T t);

    public abstract void clearData();

    /**
     * setXML and initView run here, before the subclass's own field initializers and constructor
     * body, so a subclass field with an initializer is overwritten after initView sets it.
     */
    public BaseDetailHolder(Context context) {
        this.context = context;
        holderView = View.inflate(GlobalApplication.applicationContext, setXML(), null);
        initView(holderView);
        holderView.setTag(this);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
