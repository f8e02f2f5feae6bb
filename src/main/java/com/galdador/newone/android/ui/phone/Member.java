package com.galdador.newone.android.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.BaseContentManager;
import app.ui.handlers.LoginHandler;
import app.ui.handlers.MemberClickListener;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.customize.Utils;

/**
 * The member page (older phone form of the member screen): mode 0 sign in, 1 register, 2
 * forgotten password. The button (MemberClickListener, default action) sends the form of the
 * mode; the links switch modes (0: sign in / register, 1: forgotten password, 2: privacy page).
 * firstListener gets the sign-in reply, secondListener the register / password replies;
 * noticeText is the success notice of a request.
 */
public class Member extends RootActivity {

	public int mode = 0;
	public LoginHandler firstListener;
	public LoginHandler secondListener;
	public String noticeText = "";

	@Override
	public void setThisContentView() {
		setContentView(R.layout.member);
	}

	@Override
	public void onCreatedRoot(Bundle savedInstanceState) {
		super.onCreatedRoot(savedInstanceState);
		firstListener = new LoginHandler(this, 0);
		secondListener = new LoginHandler(this, 1);
		bind(R.id.btn_member_login, 3);
		bind(R.id.tv_link1, 0);
		bind(R.id.tv_link2, 0);
		bind(R.id.tv_link3, 2);
		bind(R.id.tv_link4, 1);
		drawPage();
	}

	private void bind(int id, int action) {
		View v = findViewById(id);
		if (v != null) {
			v.setOnClickListener(new MemberClickListener(this, action));
		}
	}

	private void show(int id, boolean visible) {
		View v = findViewById(id);
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** Shows the rows, button text and links of the current mode. */
	public void drawPage() {
		TextView title = (TextView) findViewById(R.id.tv_mainTitle);
		Button button = (Button) findViewById(R.id.btn_member_login);
		show(R.id.tr_member_account, true);
		show(R.id.tr_username, mode == 1);
		show(R.id.tr_password, mode != 2);
		show(R.id.cb_remember_account, mode == 0);
		show(R.id.tv_link1, mode != 0);
		show(R.id.tv_link2, mode == 0);
		show(R.id.tv_link4, mode != 2);
		String[] titles = { "會員登入", "加入會員", "忘記密碼" };
		String[] buttons = { "登入", "註冊", "送出" };
		String[] notices = { "", "註冊成功，請至信箱收取認證信", "新密碼已寄至您的信箱" };
		int m = mode >= 0 && mode <= 2 ? mode : 0;
		if (title != null) {
			title.setText(titles[m]);
		}
		if (button != null) {
			button.setText(buttons[m]);
		}
		noticeText = notices[m];
	}

	@Override
	public BaseContentManager getImplemetationHolder_2() {
		return Utils.getImplementationHolder();
	}
}
