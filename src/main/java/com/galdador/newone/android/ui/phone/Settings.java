/*
 * Shows a settings panel that slides in over a dimmed mask, with member, about, privacy, payment
 * and cache rows, each wired to a SettingsClickListener with its own number. init builds the page
 * through drawPage, which fills the login row from the holder's current member and switches
 * straight to the login view when the loginPanel extra was set. Leaving by back, the menu key or a
 * right swipe goes through finished. From API level 14 it fades the mask, slides the panel out and
 * hands any intent to an AnimatorEndListener; below that level it finishes at once and starts the
 * intent.
 */
package com.galdador.newone.android.ui.phone;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;
import android.widget.TextView;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import app.ui.handlers.AnimatorEndListener;
import app.ui.handlers.SettingsClickListener;
import app.ui.handlers.SettingsHandler;
import app.ui.handlers.LayoutChangeListener;

@SuppressLint("NewApi")
public abstract class Settings extends RootActivity {
	
	/**
	 * Set to this in drawPage.
	 */
	public Settings activity;
	public ProgressDialog progressDialog;
	public boolean isRefresh;
	/**
	 * Read from the loginPanel extra in getExtrasFromIntent and used by drawPage, so the extras
	 * must be read before the page is drawn.
	 */
	private boolean showLoginPanel;
	
	public final SettingsClickListener maskClickListener;
	/** Replies of the login (swipeLeftHandler) and of the registration (swipeRightHandler). */
	public final SettingsHandler swipeLeftHandler;
	public final SettingsHandler swipeRightHandler;
	
	/**
	 * Built once per activity and final, so every use shares the same handlers and mask listener.
	 */
	public Settings()
	{
		swipeLeftHandler = new SettingsHandler(this, 0);
		swipeRightHandler = new SettingsHandler(this, 1);
		maskClickListener = new SettingsClickListener(this, 2);
	}

	@Override
	public void init()
	{
		init(null);
		
		drawPage();
	}
	
	private void setPlayVideoSetting(boolean enable)
	{
		// commit writes the "video" flag to the "CustPrefs" preferences before returning.
		SharedPreferences prefs = getSharedPreferences("CustPrefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("video", enable);
		prefsEditor.commit();
	}
	
	//登入部分
	public String MemberLogin()
	{
		TextView LoginUser = (TextView)findViewById(R.id.tv_login_user);
		TextView LoginText = (TextView)findViewById(R.id.tv_login_text);
		// Shows the current member's account and a logout label, or a not-logged-in text when
		// there is none; the method always returns null.
		if(getImplemetationHolder().config.getCurrentMember() != null )
		{
			LoginUser.setText("會員帳號：" + getImplemetationHolder().config.getCurrentMember().account);
			LoginText.setText("登出會員");	
		}

		else 
		{
			LoginUser.setText("尚未登入會員");
			LoginText.setText(R.string.title_account);
		}
		LoginUser.setOnClickListener(new SettingsClickListener(this, 0));
		return null;
	}

	
	//做成頁面
	public void drawPage()
	{
		// The theme is set before setContentView so the inflated layout takes it.
		setTheme(R.style.Transparent);
		setContentView(R.layout.setting_bw);
		activity = this;
		// The mask is wired first; the panel is then widened and, on API 14 and up, slid in from
		// the left.
		SetSwitchPage();//設定點選退回頁面後的設定
		LinearLayout LL_content_panal = (LinearLayout) findViewById(R.id.ll_content_panal);
		layoutwidth(LL_content_panal);
	    if(Utils.checkApiLevel(14))
	    {
	    	ApiLevelForpanal(LL_content_panal);
	    }
		MemberLogin();
		if (showLoginPanel)
			switchPanel(true);
		LinearLayout FrameMember = (LinearLayout) findViewById(R.id.frm_member);
		// One layout-change listener instance is shared by every row, the cache row included.
		View.OnLayoutChangeListener onlayoutchange = new LayoutChangeListener();
		FrameMember.addOnLayoutChangeListener(onlayoutchange);
		FrameMember.setOnClickListener(new SettingsClickListener(this, 3));
				
		LinearLayout FrameAbout = (LinearLayout) findViewById(R.id.frm_about);
		FrameAbout.addOnLayoutChangeListener(onlayoutchange);
		FrameAbout.setOnClickListener(new SettingsClickListener(this, 4));
				
		LinearLayout FrameMemberPrivacy = (LinearLayout) findViewById(R.id.frm_member_privacy);
		FrameMemberPrivacy.addOnLayoutChangeListener(onlayoutchange);
		FrameMemberPrivacy.setOnClickListener(new SettingsClickListener(this, 5));
		
		LinearLayout FramePayment = (LinearLayout) findViewById(R.id.frm_payment);
		FramePayment.addOnLayoutChangeListener(onlayoutchange);
		FramePayment.setOnClickListener(new SettingsClickListener(this, 6));
		
		//清除快取設定
		ClearCache(onlayoutchange);
	}
	
	/** Slides to the login panel (true) or back to the settings list (false). */
	public void switchPanel(boolean showLogin)
	{
		ViewSwitcher vs_setting = (ViewSwitcher) findViewById(R.id.vs_setting);
		// Without a switcher in the layout nothing happens; child 1 is the login view and child 0
		// the list.
		if (vs_setting == null)
			return;
		if (showLogin)
		{
			vs_setting.setInAnimation(this, R.anim.slide_right_in);
			vs_setting.setOutAnimation(this, R.anim.slide_out_left);
		}
		else
		{
			vs_setting.setInAnimation(this, android.R.anim.slide_in_left);
			vs_setting.setOutAnimation(this, android.R.anim.slide_out_right);
		}
		vs_setting.setDisplayedChild(showLogin ? 1 : 0);
	}

	public void SetSwitchPage()
	{
		LinearLayout LL_mask = (LinearLayout) findViewById(R.id.ll_mask);
		LL_mask.setOnClickListener(maskClickListener);
		
	    if(Utils.checkApiLevel(14))
	    {
	    	ApiLevelFormask(LL_mask);
	    }
	}
	
	public void layoutwidth(LinearLayout LL_content_panal)
	{
		android.view.ViewGroup.LayoutParams params = LL_content_panal.getLayoutParams();
		// The panel gets 85% of the window width, e.g. 720 pixels give 612; the existing params
		// object is changed in place.
		params.width = (int) (Utils.getWindowSize().x * 0.85);
	}
	
	//點選View後所顯示的頁面
	public void finished()
	{
		finished(null);
	}
	public void finished(Intent intent)
	{
		// The mask fades over 200 ms while the panel moves left by its own width; the intent goes
		// to the AnimatorEndListener instead of being started here.
		if(Utils.checkApiLevel(14))
	    {
			((LinearLayout)findViewById(R.id.ll_mask)).animate().alpha(0).setDuration(200).start();
		
			View panal=((LinearLayout)findViewById(R.id.ll_content_panal));
			panal.animate().xBy(panal.getWidth()*-1).setDuration(200).setListener(new AnimatorEndListener(3, this, intent)).start();
		}
		else
		{
			finish();
			if(intent != null)
				startActivity(intent);
		}
	}
	
	public void ClearCache(View.OnLayoutChangeListener onlayoutchange)
	{
		LinearLayout FrameClearCache = (LinearLayout) findViewById(R.id.frm_clearcache);
		FrameClearCache.addOnLayoutChangeListener(onlayoutchange);
		FrameClearCache.setOnClickListener(new SettingsClickListener(this, 1));
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// finished runs after the default back handling.
		finished();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public Boolean onSwipeRight()
	{
		finished();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key leaves the page the same way as back.
		if (keyCode == KeyEvent.KEYCODE_MENU) 
	    {
	        onBackPressed();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public void getExtrasFromIntent()
	{
		super.getExtrasFromIntent();
		
		if(this.getIntent() != null)
		{
			Intent intent =this.getIntent();
			showLoginPanel = intent.getBooleanExtra("loginPanel", false);
		}
	}
    public void ApiLevelFormask(LinearLayout LL_mask)
    {
    	// Raises the mask's alpha by 0.5 over 300 ms.
    	LL_mask.animate().alphaBy((float)0.5).setDuration(300).start();
    }
    public void ApiLevelForpanal(LinearLayout LL_content_panal)
    {
    	// Places the panel one window width to the left, then slides it to x 0 over 500 ms.
    	LL_content_panal.setX(-Utils.getWindowSize().x);
	    LL_content_panal.animate().x(0).setDuration(500).start();
    }

	/**
	 * Left empty; drawPage sets the layout instead.
	 */
	@Override
	public void setThisContentView()
	{
	}
}
