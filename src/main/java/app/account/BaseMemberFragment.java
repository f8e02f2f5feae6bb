/*
 * Drives an account screen with three modes held in the mode field: 0 sign in, 1 register and 2
 * forgotten password. onContentViewCreated looks up the views and sends their clicks to onClick.
 * updateViewsForMode runs on each resume; it shows or hides rows, links and the checkbox for the
 * current mode and refills the email from preferences. The login button checks the fields the mode
 * needs, then sends them through a DispatchTask on a background thread. externalLogin picks the
 * preference file and keys for the remembered account; the same file is read on resume, written by
 * the checkbox and cleared on pause.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import app.asynctask.ActionClickListener;
import app.content2.BaseSpeechFragment;
import app.dialog.AlertOkClickListener;
import app.dialog.DialogClickHandler;
import app.sync.DispatchTask;
import app.tasks.TaskRunnable;
import app.content2.CancellableThread;

import java.util.HashMap;

/**
 * Subclasses may override onLinkThreeClicked, onAfterLogin and setActionBarTitle; every lifecycle
 * override in this class is final.
 */
public abstract class BaseMemberFragment extends BaseSpeechFragment implements View.OnClickListener
{
	/**
	 * Current screen mode: 0 sign in, 1 register, 2 forgotten password. updateViewsForMode turns
	 * any other value back into 0.
	 */
	public int mode = 0;
	/**
	 * Set from the isExternalLogin argument. When true, the screen uses ExternalCustPrefs with the
	 * RememberExternalAccount and ExternalAccount keys and sends PaymentChannel Linking instead of
	 * Customer.
	 */
	public boolean externalLogin = false;
	
	// account section    
    public TextView titleView, notes, tvLink1, tvLink2, tvLink3, tvLink4;       
    /**
     * Filled in onContentViewCreated. Any view the inflated layout lacks stays null, which is why
     * most uses check first.
     */
    public TableRow trMemberAccount, trUsername, trPassword;
    public View dividerLine1, dividerLine2;
    public Button loginButton;
    public EditText emailInput, usernameInput, passwordInput;
    public CheckBox rememberCheckBox;
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onFragmentCreate(Bundle arguments)
	{
		// Reads the fragment's own arguments, not the passed parameter. With no bundle, or a
		// bundle without the key, externalLogin stays false.
		BaseBundle bundle = getArguments();
		if (bundle != null)
		{
			externalLogin = bundle.getBoolean("isExternalLogin");
		}
		
        // Lets the menu callbacks run; both of them clear the menu, so this screen shows no items.
        setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateMenuItems(Menu menu, MenuInflater inflater)
	{
		menu.clear();
	}

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		int contentViewRes;
        LayoutInflater layoutInflater;

        // Phones get R.layout.member and other devices R.layout.member_tablet. Both branches
        // inflate from the activity's context rather than with the passed inflater.
        if (Utils.isDevicePhone())
        {
        	contentViewRes = R.layout.member;      	
            layoutInflater = LayoutInflater.from((Context) activityRef.get());
        }
        else
        {
        	contentViewRes = R.layout.member_tablet;
            layoutInflater = LayoutInflater.from((Context) activityRef.get());
        }

        return layoutInflater.inflate(contentViewRes, container, false);
	}

	@Override
	public final void onFragmentPause()
	{
		// Unless the user chose to remember the account, the saved account string is removed on
		// pause; putString with null acts as remove. The next resume then shows an empty email
		// field.
		if (externalLogin)
		{
			SharedPreferences prefs = ((Activity) activityRef.get()).getSharedPreferences("ExternalCustPrefs", Activity.MODE_PRIVATE);
			if (!prefs.getBoolean("RememberExternalAccount", false))
	        {
	        	SharedPreferences.Editor editor = prefs.edit();
	        	editor.putString("ExternalAccount", null);        	
	        	editor.commit();	        	
	        }
		}
		else
		{
			SharedPreferences prefs = ((Activity) activityRef.get()).getSharedPreferences("CustPrefs", Activity.MODE_PRIVATE);
			if (!prefs.getBoolean("RememberAccount", false))
	        {
	        	SharedPreferences.Editor editor = prefs.edit();
	        	editor.putString("Account", null);         	
	        	editor.commit();	        	
	        }
		}	
		
		// Hides the soft keyboard using the email field's window token.
		if (emailInput != null)
        {
        	InputMethodManager inputMgr = (InputMethodManager) ((Activity) activityRef.get()).getSystemService(Context.INPUT_METHOD_SERVICE);
        	inputMgr.hideSoftInputFromWindow(emailInput.getWindowToken(), 0); 
        }
	}

	@Override
	public final void onPrepareMenu(Menu menu)
	{
		menu.clear();
	}

	@Override
	public final void onFragmentResume()
	{
		// Each resume rebuilds the views for the current mode, which also reloads the remembered
		// email.
		updateViewsForMode();
	}

	@Override
	public final void onContentViewCreated(View contentView, Bundle savedInstanceState)
	{
		trMemberAccount = (TableRow) this.rootView.findViewById(R.id.tr_member_account);
		trUsername = (TableRow) this.rootView.findViewById(R.id.tr_username);
		trPassword = (TableRow) this.rootView.findViewById(R.id.tr_password);		
		titleView = (TextView) this.rootView.findViewById(R.id.tv_mainTitle);
        notes = (TextView) this.rootView.findViewById(R.id.notes);
        emailInput = (EditText) this.rootView.findViewById(R.id.edt_memberemail);
        usernameInput = (EditText) this.rootView.findViewById(R.id.edt_username);
        passwordInput = (EditText) this.rootView.findViewById(R.id.edt_memberpwd);
        
        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each input gets its own touch listener with the shared input method manager. The
        // listener carries the index 0, 1 or 2 for email, username and password.
        emailInput.setOnTouchListener(new EditTextFocusListener(this, inputMgr, 0));
        usernameInput.setOnTouchListener(new EditTextFocusListener(this, inputMgr, 1));
        passwordInput.setOnTouchListener(new EditTextFocusListener(this, inputMgr, 2));

        loginButton = (Button) this.rootView.findViewById(R.id.btn_member_login);        
        tvLink1 = (TextView) this.rootView.findViewById(R.id.tv_link1);        
        tvLink2 = (TextView) this.rootView.findViewById(R.id.tv_link2);
        tvLink3 = (TextView) this.rootView.findViewById(R.id.tv_link3);
        tvLink4 = (TextView) this.rootView.findViewById(R.id.tv_link4);  
        
        dividerLine1 = this.rootView.findViewById(R.id.dividerline1);
        dividerLine2 = this.rootView.findViewById(R.id.dividerline2);
        
        rememberCheckBox = (CheckBox) this.rootView.findViewById(R.id.cb_remember_account);
        
        // The button, links and checkbox are wired only if the inflated layout contains them. All
        // of them go to onClick below, which tells them apart by view id.
        if (loginButton != null)
        {
        	loginButton.setOnClickListener(this);
        }
        
        if (tvLink1 != null)
        {
        	tvLink1.setOnClickListener(this);
        }
        
        if (tvLink2 != null)
        {
        	tvLink2.setOnClickListener(this);
        }
        
        if (tvLink4 != null)
        {
        	tvLink4.setOnClickListener(this);
        }
        
        if (tvLink3 != null)
        {
        	tvLink3.setOnClickListener(this);
        }
        
        if (rememberCheckBox != null)
        {
        	rememberCheckBox.setOnClickListener(this);
        }	
	}

	@Override
	public final void refreshVisibility() 
	{
		super.refreshVisibility();	
		
		// The title is set only while activityRef still yields an activity. setActionBarTitle is
		// empty here and does something only if a subclass overrides it.
		if (this.activityRef != null && activityRef.get() != null)
		{
			setActionBarTitle(getResources().getString(R.string.app_name));
		}
	}
	
	public void setActionBarTitle(String newTitle) {}

	/**
	 * Mode 0, and any unknown mode after it is reset to 0, shows email, password and the remember
	 * box with the stored email. Mode 1 adds the name row and turns the checkbox into a terms box.
	 * Mode 2 shows only the email row plus a help note.
	 */
	public final void updateViewsForMode()
	{
		switch (this.mode)
        {
            case 0: //sign in
            	boolean rememberMe;
            	String accountInfo;
                // External sign-in also hides link 3 and both divider lines; the ordinary branch
                // does not touch them.
                if (this.externalLogin)
                {               	                	
	            	if (titleView != null)
	                {
	                    titleView.setText("請登入abStore會員");
	                }
	            	
	            	tvLink1.setVisibility(View.GONE);
	                tvLink2.setVisibility(View.VISIBLE);
	                tvLink4.setVisibility(View.VISIBLE);
	                
	            	if (tvLink3 != null)
	            	{
	            		tvLink3.setVisibility(View.GONE);
	            	}
	            	
	            	if (dividerLine1 != null)
	                {
	                    dividerLine1.setVisibility(View.GONE);
	                }
	                
	                if (dividerLine2 != null)
	                {
	                    dividerLine2.setVisibility(View.GONE);
	                }                    
	                
	                // Reads the remember flag and stored account from the file and keys chosen by
	                // externalLogin. These are the same ones the checkbox writes in onClick and
	                // onFragmentPause clears.
	                SharedPreferences prefs = ((Activity) activityRef.get()).getSharedPreferences("ExternalCustPrefs", Activity.MODE_PRIVATE);
    	            rememberMe = prefs.getBoolean("RememberExternalAccount", false);
    	            accountInfo = prefs.getString("ExternalAccount", null);
                }
                else
                {
                	if (titleView != null)
	                {
	                    titleView.setText(R.string.account_title_login);
	                }

	                tvLink1.setVisibility(View.GONE);
	                tvLink2.setVisibility(View.VISIBLE);
	                tvLink4.setVisibility(View.VISIBLE);
	                
	                SharedPreferences prefs = ((Activity) activityRef.get()).getSharedPreferences("CustPrefs", Activity.MODE_PRIVATE);
    	            rememberMe = prefs.getBoolean("RememberAccount", false);
    	            accountInfo = prefs.getString("Account", null);
                }
            	
                if (loginButton != null)
                {
                    loginButton.setVisibility(View.VISIBLE);
                    loginButton.setText(R.string.account_btn_login);
                }

                if (trMemberAccount != null)
                {
                    trMemberAccount.setVisibility(View.VISIBLE);
                }

                if (trPassword != null)
                {
                    trPassword.setVisibility(View.VISIBLE);
                }

                if (trUsername != null)
                {
                    trUsername.setVisibility(View.GONE);
                }
                
                if (rememberCheckBox != null)
                {
                	rememberCheckBox.setVisibility(View.VISIBLE);
                	rememberCheckBox.setText("記住帳號資訊");
                }
                
                // The checkbox mirrors the stored flag. setChecked does not fire the click
                // listener, so this does not write the flag back.
                if (rememberCheckBox != null)
	            {
	                rememberCheckBox.setChecked(rememberMe);
	            }

	            if (emailInput != null)
                {   	            	
	            	// With remember on, the stored account fills the field, or null if none was
	            	// saved; otherwise the field is emptied.
	            	if (rememberMe)
    	            {
	            		emailInput.setText(accountInfo);
    	            }
    	            else
    	            {
    	            	emailInput.setText(null);
    	            }    	            
	            	
                    // A filled email moves focus to the password, so a remembered address leaves
                    // the cursor in the password field.
                    if (!TextUtils.isEmpty(emailInput.getText()))
                    {
                    	if (passwordInput != null)
                    	{
                    		passwordInput.requestFocus(); 
                    	}                     	
                    }     
                }

	            if (notes != null)
	            {
	            	notes.setVisibility(View.GONE);
	            }            
	            break;

            // Register shows the name row and reuses the remember checkbox as the terms-acceptance
            // box.
            case 1: //register
            	this.titleView.setText(R.string.account_title_register);
                this.tvLink1.setVisibility(View.VISIBLE);
                this.tvLink2.setVisibility(View.GONE);
                this.tvLink4.setVisibility(View.VISIBLE);
                
                if (rememberCheckBox != null)
	            {
	                rememberCheckBox.setChecked(false);
	                rememberCheckBox.setVisibility(View.VISIBLE);
	                rememberCheckBox.setText("我已閱讀範例會員權益暨隱私權條款說明");
	                
	                if (loginButton != null)
	                {
	                	// The box was unchecked just above, so the button always starts hidden
	                	// here. onClick shows it again once the box is ticked.
	                	loginButton.setVisibility(rememberCheckBox.isChecked() ? View.VISIBLE : View.GONE);
	                }
	            }
                
                if (this.loginButton != null)
                {
                    this.loginButton.setText(R.string.account_btn_register);
                }

                if (this.trMemberAccount != null)
                {
                    this.trMemberAccount.setVisibility(View.VISIBLE);
                }

                if (this.trPassword != null)
                {
                    this.trPassword.setVisibility(View.VISIBLE);
                }

                if (this.trUsername != null)
                {
                    this.trUsername.setVisibility(View.VISIBLE);
                }

                if (this.emailInput != null)
                {
                    this.emailInput.setText(null);
                }
                
                if (notes != null)
	            {
                	notes.setVisibility(View.GONE);
	            }                 
                
                break;
            // Forgotten password keeps only the email row. Password, name and checkbox are hidden,
            // and the note explains where the password is sent.
            case 2: //forget password                 
            	if (this.titleView != null)
                {
                    this.titleView.setText(R.string.account_forget_pwd);
                }
                this.tvLink1.setVisibility(View.VISIBLE);
                this.tvLink2.setVisibility(View.VISIBLE);
                this.tvLink4.setVisibility(View.GONE);
                
                if (this.loginButton != null)
                {
                    this.loginButton.setVisibility(View.VISIBLE);
                    this.loginButton.setText(R.string.account_btn_forget_pwd);
                }

                if (this.trMemberAccount != null)
                {
                    this.trMemberAccount.setVisibility(View.VISIBLE);
                }

                if (this.trPassword != null)
                {
                    this.trPassword.setVisibility(View.GONE);
                }

                if (this.trUsername != null)
                {
                    this.trUsername.setVisibility(View.GONE);
                }
                
                if (rememberCheckBox != null)
	            {
	                rememberCheckBox.setVisibility(View.GONE);
	            }
                
                if (this.emailInput != null)
                {
                    this.emailInput.setText(null);
                }                   
                
                if (notes != null)
	            {
                	notes.setVisibility(View.VISIBLE);
                	// The underlined phrase in the HTML marks the mail contact. A tap anywhere on
                	// the note goes to an ActionClickListener with code 5.
                	notes.setText(Html.fromHtml("密碼將寄送到您的會員帳號Email，若您無法收到密碼通知信，請透過<u>讀者服務信箱</u>"
						    + "，由客服人員為您服務"));
                	notes.setOnClickListener(new ActionClickListener(this, 5));
	            }    
                
                break;
            // An unknown mode is first reset to 0, so onClick later treats the screen as sign in;
            // the rest repeats case 0.
            default: //sign in
            	this.mode = 0;
            	boolean rememberMe1;
            	String accountInfo1;
                if (this.externalLogin)
                {               	                	
	            	if (this.titleView != null)
	                {
	                    this.titleView.setText("請登入abStore會員");
	                }
	                this.tvLink1.setVisibility(View.GONE);
	                this.tvLink2.setVisibility(View.VISIBLE);
	                this.tvLink4.setVisibility(View.VISIBLE);
	                
	            	if (tvLink3 != null)
	            	{
	            		tvLink3.setVisibility(View.GONE);
	            	}
	            	
	            	if (dividerLine1 != null)
	                {
	                    dividerLine1.setVisibility(View.GONE);
	                }
	                
	                if (dividerLine2 != null)
	                {
	                    dividerLine2.setVisibility(View.GONE);
	                }
	            	
	                SharedPreferences prefs = ((Activity) activityRef.get()).getSharedPreferences("ExternalCustPrefs", Activity.MODE_PRIVATE);
    	            rememberMe1 = prefs.getBoolean("RememberExternalAccount", false);
    	            accountInfo1 = prefs.getString("ExternalAccount", null);
                }
                else
                {
                	if (this.titleView != null)
	                {
	                    this.titleView.setText(R.string.account_title_login);
	                }
	                this.tvLink1.setVisibility(View.GONE);
	                this.tvLink2.setVisibility(View.VISIBLE);
	                this.tvLink4.setVisibility(View.VISIBLE);
	                
	                SharedPreferences prefs = ((Activity) activityRef.get()).getSharedPreferences("CustPrefs", Activity.MODE_PRIVATE);
    	            rememberMe1 = prefs.getBoolean("RememberAccount", false);
    	            accountInfo1 = prefs.getString("Account", null);
                }

            	if (this.loginButton != null)
                {
                    this.loginButton.setVisibility(View.VISIBLE);
                    this.loginButton.setText(R.string.account_btn_login);
                }

                if (this.trMemberAccount != null)
                {
                    this.trMemberAccount.setVisibility(View.VISIBLE);
                }

                if (this.trPassword != null)
                {
                    this.trPassword.setVisibility(View.VISIBLE);
                }

                if (this.trUsername != null)
                {
                    this.trUsername.setVisibility(View.GONE);
                }
                
                if (rememberCheckBox != null)
                {
                	rememberCheckBox.setVisibility(View.VISIBLE);
                	rememberCheckBox.setText("記住帳號資訊");
                }
                
                if (rememberCheckBox != null)
	            {
	                rememberCheckBox.setChecked(rememberMe1);
	            }

	            if (this.emailInput != null)
                {   	            	
	            	if (rememberMe1)
    	            {
	            		emailInput.setText(accountInfo1);
    	            }
    	            else
    	            {
    	            	emailInput.setText(null);
    	            }      	            
	            	
                    if (!TextUtils.isEmpty(this.emailInput.getText()))
                    {
                    	if (this.passwordInput != null)
                    	{
                    		this.passwordInput.requestFocus();
                    	}
                    }     
                }

	            if (notes != null)
	            {
	            	notes.setVisibility(View.GONE);
	            }                
                break;
        }
	}
	
	@Override
	public final void onClick(View v)
	{
		// The scroll view is handed to the TaskRunnable, which only the three mode links run. A
		// new runnable is built on every click.
		ScrollView mainContent = (ScrollView) this.rootView.findViewById(R.id.sv_mainContent);
		
		int viewId = v.getId();	
		
		TaskRunnable tasks = new TaskRunnable(10, this, mainContent, false);
		
		if (viewId == R.id.btn_member_login)
		{
			// Without a network, a confirm dialog with handler code 7 is shown. continueAction can
			// later replay this click once a network is available.
			if (Utils.hasNetwork())
            {
                // All three fields go into the request whatever the mode, each only if its view
                // exists. For example, sign-in also sends Name, taken from the hidden username
                // field.
                final HashMap<String, String> parameters = new HashMap<>();

                if (this.emailInput != null)
                {
                    parameters.put("Email",this.emailInput.getText().toString());
                }

                if (this.passwordInput != null)
                {
                    parameters.put("Password",this.passwordInput.getText().toString());
                }

                if (this.usernameInput != null)
                {
                    parameters.put("Name",this.usernameInput.getText().toString());
                }
                
                parameters.put("PaymentChannel", this.externalLogin ? "Linking" : "Customer");

                // Each mode checks its required fields in order and stops at the first empty one,
                // showing a dialog with its own code. Sign in uses 9 then 10, register 12, 13 and
                // 14, forgotten password 11. Any other mode matches no case and sends nothing.
                switch (this.mode)
                {
                    case 0: //sign in
                        if (TextUtils.isEmpty(this.emailInput.getText().toString()))
                        {                                             	
                        	getRootActivity().showSimpleDialog("請輸入Email", new AlertOkClickListener(9));
                        }
                        else if (TextUtils.isEmpty(this.passwordInput.getText().toString()))
                        {
                        	getRootActivity().showSimpleDialog("請輸入密碼", new AlertOkClickListener(10));
                        }
                        else
                        {
                            Boolean isTrue = Boolean.TRUE;
                            // The progress dialog stays up until finishRequest dismisses it.
                            showProgress("查詢中", isTrue, isTrue);

                            // The request runs off the UI thread, and the same mode number goes to
                            // both the AccountResultHandler and the DispatchTask.
                            new CancellableThread(
                            		new DispatchTask(
                            				new AccountResultHandler(
                            						this, 
                            						0), 
                            						0, 
                            						parameters, 
                            						getHolderAsTheme())).start();
                        }
                        break;
                    case 1: //register
                        if (TextUtils.isEmpty(this.emailInput.getText().toString()))
                        {                        	
                        	getRootActivity().showSimpleDialog("請輸入Email", new AlertOkClickListener(12));
                        }
                        else if (TextUtils.isEmpty(this.usernameInput.getText().toString()))
                        {
                        	getRootActivity().showSimpleDialog("請輸入姓名", new AlertOkClickListener(13));
                        }
                        else if (TextUtils.isEmpty(this.passwordInput.getText().toString()))
                        {
                        	getRootActivity().showSimpleDialog("請輸入密碼", new AlertOkClickListener(14));
                        }
                        else
                        {
                            Boolean isTrue = Boolean.TRUE;
                            showProgress("查詢中", isTrue, isTrue);

                            new CancellableThread(
                            		new DispatchTask(
                            				new AccountResultHandler(
                            						this, 
                            						1), 
                            						1, 
                            						parameters, 
                            						getHolderAsTheme())).start();
                        }
                        break;
                    case 2: //forget password
                        if (TextUtils.isEmpty(this.emailInput.getText().toString()))
                        {                        	                            
                            getRootActivity().showSimpleDialog("請輸入Email", new AlertOkClickListener(11));
                        }
                        else
                        {
                            Boolean isTrue = Boolean.TRUE;
                            showProgress("查詢中", isTrue, isTrue);

                            new CancellableThread(
                            		new DispatchTask(
                            				new AccountResultHandler(
                            						this, 
                            						2), 
                            						2, 
                            						parameters, 
                            						getHolderAsTheme())).start();
                        }
                        break;
                }
            }
            else
            {
            	showConfirmDialog("此功能需在網路連線下才能使用", new DialogClickHandler(this, 7), null);
            }	
			
			return;
		}
		
        // Links 1, 2 and 4 switch to sign in, register and forgotten password, then run the
        // TaskRunnable. The new mode is used by onClick and updateViewsForMode from then on.
        if (viewId == R.id.tv_link1)
        {
        	mode = 0;   
        	tasks.run();
        	
        	return;
        }
        
        if (viewId == R.id.tv_link2)
        {
        	mode = 1;       
        	tasks.run();
        	
        	return;
        }
        
        if (viewId == R.id.tv_link4)
        {
        	mode = 2;       
        	tasks.run();
        	
        	return;
        }
        
        // Link 3 only calls the subclass hook, which is empty here.
        if (viewId == R.id.tv_link3)
        {
        	onLinkThreeClicked();
        	
        	return;
        }
        
        if (viewId == R.id.cb_remember_account)
        {
        	CheckBox rCheckBox = (CheckBox) v; 
        	
        	// In register mode the checkbox is the terms box. It shows or hides the submit button
        	// and, when ticked, also calls onLinkThreeClicked; no preference is written.
        	if (1 == this.mode) //register
        	{
        		loginButton.setVisibility(rCheckBox.isChecked() ? View.VISIBLE : View.GONE);
        		
        		if (rCheckBox.isChecked())
        		{
        			onLinkThreeClicked();
        		}
        		
        		return;
        	}
        	
        	// In the other modes the tick is saved as the remember flag in the file chosen by
        	// externalLogin. It is read back on resume and checked on pause.
        	SharedPreferences.Editor editor;
        	if (externalLogin)
        	{        		
        		editor = ((Activity) activityRef.get()).getSharedPreferences("ExternalCustPrefs", Activity.MODE_PRIVATE).edit();        		
        		editor.putBoolean("RememberExternalAccount", rCheckBox.isChecked());
        	}
        	else
        	{        		
        		editor = ((Activity) activityRef.get()).getSharedPreferences("CustPrefs", Activity.MODE_PRIVATE).edit();        		
        		editor.putBoolean("RememberAccount", rCheckBox.isChecked());
        	}        	
            editor.commit();
        	
        	return;
        }
	}
	
	/**
	 * Hooks with empty bodies. Link 3 and a ticked register terms box call onLinkThreeClicked.
	 */
	public void onLinkThreeClicked() {}
	public void onAfterLogin() {}

	/**
	 * The user confirmed the "network needed" notice: once a network is back, the pending
	 * request is sent again.
	 */
	public final void continueAction()
	{
		// Replays the login button's click, which sends the request for the current mode. With no
		// network or no button, nothing happens.
		if (Utils.hasNetwork() && this.loginButton != null)
		{
			onClick(this.loginButton);
		}
	}

	/**
	 * An account request has been answered: the waiting dialog goes away.
	 */
	public final void finishRequest()
	{
		// instanceof is false for a null activity, so a cleared reference or another host type
		// skips the dismiss.
		if (activityRef != null && activityRef.get() instanceof com.libs.framworks.BaseActivity)
		{
			((com.libs.framworks.BaseActivity) activityRef.get()).dismissProgressDialog();
		}
	}
	
	public final RootActivity getRootActivity()
	{
		// The cast throws ClassCastException if the host activity is not a RootActivity.
		return (RootActivity) activityRef.get();
	}

	/** The content manager of the host activity, which holds the account (customer) data. */
	public final app.ui.BaseContentManager getAccountHelper() { return getImpl(); }
}
