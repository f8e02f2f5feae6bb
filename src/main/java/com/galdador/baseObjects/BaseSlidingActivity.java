package com.galdador.baseObjects;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.libs.framworks.BaseActivity;

import com.slidingmenu.lib.app.SlidingActionBarHelper;

/**
 * Activity with a menu that slides out behind the content. The work is delegated to a helper object.
 */
public abstract class BaseSlidingActivity  extends BaseActivity {

    /************
     * Variables
     ****************************/
    public SlidingActionBarHelper mHelper;

    /**
     * This method is to set the content of menu for this activity.
     * @param view The view as the menu
     */
    public void setBehindContentView(View view) {
        // This LayoutParams is built but not used; the view goes to the helper as is.
        new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // mHelper is created in onCreatedBase; calling this earlier throws a NullPointerException.
        this.mHelper.setBehindContentView(view);
    }

    /**
     * Override that uses the setContentView() Layout Id from the base class.
     */
    @Override
    public final void setContentView(int layoutResId) {
        // Inflates with no parent, then goes through the full-screen overload below.
        this.setContentView(this.getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        this.setContentView(view,
                new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    @Override
    public final void setThisContentView() {
    }

    @Override
    public final void setContentView(View view, LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        // The helper must know the content view; like the other helper calls this needs
        // onCreatedBase to have run first.
        this.mHelper.contentView = view;
    }

    /**
     * Views not found in the content are looked up in the helper, such as views in the sliding
     * menu.
     */
    @Override
    public final View findViewById(int id) {
        View v = super.findViewById(id);
        if (v != null) {
            return v;
        }
        if (this.mHelper != null) return this.mHelper.findViewById(id);
        else return v;
    }

    @Override
    public final void init(Bundle bundle) {
    }

    /**
     * Creates the sliding helper.
     */
    @Override
    public final void onCreatedBase(Bundle arg0) {
        this.mHelper = new SlidingActionBarHelper(this);
        this.mHelper.onCreate();
    }

    /**
     * The helper gets the key first; the base class sees it only if the helper did not handle it.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = this.mHelper.onKeyUp(keyCode);
        if (handled) return handled;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.mHelper.onPostCreate(savedInstanceState);
    }

    /**
     * Lets the helper save its state.
     *
     * @param outState The bundle which stores the save variables.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The base state is saved before the helper adds its own.
        super.onSaveInstanceState(outState);
        this.mHelper.onSaveInstanceState(outState);
    }



}
