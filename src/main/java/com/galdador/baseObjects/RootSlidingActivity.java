package com.galdador.baseObjects;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.CommentViewHolder;

import com.slidingmenu.lib.app.SlidingActionBarHelper;

public abstract class RootSlidingActivity extends RootActivity {

    public SlidingActionBarHelper slidingHelper;

    public void setBehindContentView(View view) {

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        if (getSlidingHelper() != null) {
            getSlidingHelper().setBehindContentView(view);
        }
    }

    @Override
    public final void setContentView(int id) {
        setContentView(getLayoutInflater().inflate(id, null));
    }

    public void setSecondContentView(View view) {

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        if (getSlidingHelper() != null) {
            // swap the view shown in the secondary container
            CommentViewHolder commentsHolder = getSlidingHelper().slidingMenu.secondaryContainer;
            View current = commentsHolder.content;
            if (current != null) {
                commentsHolder.removeView(current);
            }
            commentsHolder.content = view;
            commentsHolder.addView(view);
        }
    }

    public SlidingActionBarHelper getSlidingHelper() {
        if (slidingHelper == null) {
            slidingHelper = new SlidingActionBarHelper(this);
        }

        return slidingHelper;
    }

    @Override
    public void setThisContentView() {

    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (getSlidingHelper() != null) {
            getSlidingHelper().contentView = view;
        }
    }

    @Override
    public final View findViewById(int id) {
        View v = super.findViewById(id);
        if (v != null)
            return v;
        if (getSlidingHelper() != null) {
            return getSlidingHelper().findViewById(id);
        } else {
            return v;
        }
    }

    @Override
    public void onCreatedRoot(final Bundle savedInstanceState) {
        super.onCreatedRoot(savedInstanceState);
        if (getSlidingHelper() != null) {
            getSlidingHelper().onCreate();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getSlidingHelper() != null) {
            boolean b = getSlidingHelper().onKeyUp(keyCode);
            if (b) {
                return b;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSlidingHelper() != null) {
            getSlidingHelper().onPostCreate(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getSlidingHelper() != null) {
            getSlidingHelper().onSaveInstanceState(outState);
        }

    }
}
