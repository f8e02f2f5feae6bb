/*
 * Click handler for the member screen, chosen by action. Actions 0 and 1 move the screen between
 * its three forms by changing member.mode, then fade the content out so AnimatorEndListener can
 * redraw it and fade it back. Action 2 opens the privacy page. Any other action submits the
 * current form: login goes through DispatchTask, and sign-up or password lookup goes through
 * MemberRequestTask, each on a CancellableThread.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.AboutUs;
import com.galdador.newone.android.ui.phone.Member;

import java.util.HashMap;

import app.sync.DispatchTask;
import app.content2.CancellableThread;

public final class MemberClickListener implements View.OnClickListener {

	public final int action;
	public final Member member;
	
	public MemberClickListener( final Member _member,  final int _action ){
		super();
		this.action=_action;
		this.member=_member;
		}
	
	@Override
	public void onClick(View v) {
		switch(action){
		case 0: {
			// Toggle: form 0 becomes 1, form 1 becomes 0, and form 2 becomes 1.
			if (member.mode == 0) {
				member.mode = 1;
			} else if (member.mode == 1) {
				member.mode = 0;
			} else if (member.mode == 2) {
				member.mode = 1;
			}

			ScrollView sv_mainContent=(ScrollView)this.member.findViewById(R.id.sv_mainContent);

			// The page is redrawn only after the fade-out ends, in AnimatorEndListener mode 1, so
			// the new form never appears half faded.
			sv_mainContent.animate()
					.alpha(0)
					.setDuration(500)
					.setListener(	new AnimatorEndListener(1, this,sv_mainContent)).start();
		}			
				break;
		case 1:
		 {
			// Forms 0 and 1 switch to form 2, and form 2 goes back to form 0.
			if (member.mode == 0
					|| member.mode == 1) {
				member.mode = 2;
			} else if (member.mode == 2) {
				member.mode = 0;
			}

				ScrollView sv_mainContent=(ScrollView)this.member.findViewById(R.id.sv_mainContent);

				sv_mainContent
							.animate()
							.alpha(0)
							.setDuration(500)
							.setListener(
									new AnimatorEndListener(2, this,sv_mainContent))
							.start();
			}
		break;
		case 2:{
			Intent intent = new Intent(member.getApplicationContext(), AboutUs.class);
			intent.putExtra("url", "file:///android_asset/private.html");
			member.startActivity(intent);
		}
		
		break;
		default:
			
			// With no network, the user only gets a message and no progress dialog is shown.
			if (!Utils.hasNetwork()) {
				member.alertMessage("無可用的網際網路連線");
			} else {
				member.showProgressDialog("查詢中",true);
				// The form picks the request: form 0 sends Email, Password and a fixed
				// PaymentChannel through DispatchTask, form 1 runs MemberRequestTask mode 0, and
				// form 2 runs MemberRequestTask mode 1.
				if (member.mode == 0) {
					HashMap<String, String> params = new HashMap<String, String>();
					EditText edt_memberemail = (EditText) member
							.findViewById(R.id.edt_memberemail);
					EditText edt_memberpwd = (EditText) member
							.findViewById(R.id.edt_memberpwd);

					params.put("Email", edt_memberemail.getText().toString());
					params.put("Password", edt_memberpwd.getText().toString());
					params.put("PaymentChannel", "Customer");
					new CancellableThread(new DispatchTask(
							member.firstListener,
							0, params,
							member.getImplemetationHolder_2())).start();
				} else if (member.mode == 1) {
					new CancellableThread(new MemberRequestTask(member,
							0)).start();
				} else if (member.mode == 2) {
					new CancellableThread(new MemberRequestTask(member,
							1)).start();
				}
			}
			break;
		}

	}

}
