/*
 * Drawer variant of the main screen: it swaps the sliding menu for a DrawerLayout and substitutes
 * list and search-result fragments through the parent's factory hooks. A static token set on a
 * normal start lets it detect a restore after the process has died and send the user back through
 * the splash screen.
 */
package com.galdador.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import app.dialog.BookDrawerToggle;

import com.galdador.businessweek.reader.R;
import com.galdador.customize.Utils2017;

import app.reader.ReaderFragment;
import app.reader.AboutUsFragment;
import app.reader.ArticleListFragment;
import app.reader.SettingsFragment;
import app.reader.HomeFragment;
import app.reader.PurchaseFragment;
import app.reader.SearchFragment;
import app.reader.SearchResultFragment;
import app.reader.BookmarkFragment;

import app.articles.ReaderApplication;

import app.account.BaseMemberFragment;

import com.slidingmenu.lib.app.SlidingActionBarHelper;

import app.ui.BaseContentManager;

public class OnerMainBW2017 extends OnerMainBW{
	
	/**
	 * startupToken is this instance's token; processStartupToken is the one shared by the process,
	 * and it is null in a fresh process.
	 */
	public Object startupToken;
	private static Object processStartupToken;
	public DrawerLayout drawerLayout;
	
	@Override 
	public final void onBackPressed() {
		super.onBackPressed();
	}
	

	@Override
	public final void onCreateRoot(Bundle savedInstanceState) {

		super.onCreateRoot(savedInstanceState);
		
		// A restore while the process holds no startup token means this instance was rebuilt
		// after the process died, because the token lives only in memory. In that case the app goes back through the
		// splash screen and this activity closes.
		if (savedInstanceState != null && processStartupToken == null){
			Intent i = new Intent(this, LaunchSlpashBW2017.class );
			startActivity(i);
			this.finish();
		} else {
			startupToken = new Object();
			processStartupToken = startupToken;
		}
	}
	
	@Override
	public final SlidingActionBarHelper getSlidingHelper() {

		return null;
	}
	

	@Override
	public final void onCreatedRoot(Bundle savedInstanceState) {
		super.onCreatedRoot(savedInstanceState);
    	// Looked up after the parent has set the layout; toggleMoreMenu depends on drawerLayout
    	// being set here.
    	drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    	new BookDrawerToggle(OnerMainBW2017.this, OnerMainBW2017.this, drawerLayout);
	}
  
	@Override
	public final ReaderApplication getImplemetationHolder(){
		return Utils2017.getImplementationHolder2017();
	}
    
    @Override
    public final BaseContentManager getImplemetationHolder_2(){
    	return Utils2017.getImplementationHolder2017();
    }

	@Override
	public final void toggleMoreMenu() {
		
		// The "more" tab opens the left drawer or closes it if it is already open.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}else{
			drawerLayout.openDrawer(Gravity.LEFT);
		}
	}
	
	@Override
	public final HomeFragment createHomeFragment(){
		// Home and search are built as their list and result subclasses, while switchFragment
		// still tags them by HomeFragment and SearchFragment class names.
		return new ArticleListFragment();
	};
	
	@Override
	public final PurchaseFragment createPurchaseFragment(){
		return new PurchaseFragment();
	};

	@Override
	public final SearchFragment createSearchFragment(){
		return new SearchResultFragment();
	};
    
	@Override
	public final SettingsFragment createSettingsFragment(){
		return new SettingsFragment();
	};
	

	@Override
	public final BaseMemberFragment createPageModel(){
		return new ReaderFragment();
	};
    
	@Override
	public final AboutUsFragment createReaderFragment(){
		return new AboutUsFragment();
	};
    
	@Override
	public final BookmarkFragment createBookmarkFragment(){
		return new BookmarkFragment();
	};

}
