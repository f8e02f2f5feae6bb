/*
 * Background request for the member screen, run on a CancellableThread. Mode 0 sends a sign-up
 * with email, password and name to the User/Add path. Any other mode sends the entered email to
 * the User/QryPwd path. Both read the form fields, send the customer id from the implementation
 * holder, parse the reply as ROJson and hand a message to member.secondListener.
 */
package app.ui.handlers;

import android.os.Message;
import android.widget.EditText;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.ROJson;
import com.galdador.newone.android.ui.phone.Member;

public final class MemberRequestTask implements Runnable {

	public final int mode;
	public final Member member;
	
	public MemberRequestTask(Member _requestor,int _mode){
		super();
		this.member=_requestor;
		this.mode=_mode;
	}
	
	@Override
	public void run() {
		// Each branch fills msg: what is 1 with a notice text on success, or 0 with an error
		// prefix plus the server's errmsg on failure.
		Message msg = null;
		String errmsg = "";
		switch(this.mode){
		case 0:
		{
			EditText edt_memberemail = (EditText) member
					.findViewById(R.id.edt_memberemail);
			EditText edt_memberpwd = (EditText) member
					.findViewById(R.id.edt_memberpwd);
			EditText edt_username = (EditText) member
					.findViewById(R.id.edt_username);
			// The URL is the configured host with the path appended directly, so the host value
			// must already end where the path can follow.
			Net net =  Net.getInstance(
					member.getImplemetationHolder_2());
			net.setUrl(member.getImplemetationHolder_2()
					.getROConfig().getHost() + "User/Add");
			net.setData("cust", member
					.getImplemetationHolder_2().getCustomerInfo()
					.getCust());
			net.setData("Email", edt_memberemail.getText().toString());
			net.setData("Password", edt_memberpwd.getText()
					.toString());
			net.setData("Name", edt_username.getText().toString());
			String response = net.getDataWithAuth();
			ROJson json = new ROJson(response);
			msg = member.secondListener
					.obtainMessage();
			if (json.getSuccess()) {
				msg.what = 1;
				errmsg = member.noticeText;
			} else {

				msg.what = 0;

				errmsg = "錯誤：" + json.getErrmsg();
			}
			msg.obj = errmsg;
			// handleMessage is called directly instead of the message being sent, so the listener
			// runs right away on this worker thread.
			member.secondListener.handleMessage(msg);
		}
			break;
		default:
		{
			EditText edt_memberemail = (EditText) member
							.findViewById(R.id.edt_memberemail);
					Net net = Net.getInstance(
							member.getImplemetationHolder_2());
					net.setUrl(member
							.getImplemetationHolder_2()
							.getROConfig().getHost()
							+ "User/QryPwd");
					net.setData("cust", member
							.getImplemetationHolder_2()
							.getCustomerInfo().getCust());
					net.setData("Email", edt_memberemail
							.getText().toString());
					String response = net.getDataWithAuth();
					ROJson json = new ROJson(response);
					msg = member.secondListener
							.obtainMessage();
					if (json.getSuccess()) {
						msg.what = 1;
						errmsg = "已寄發密碼函，請於收到密碼函後依提示完成密碼重設手續。";
					} else {

						msg.what = 0;
						errmsg = "錯誤：" + json.getErrmsg();
					}
					msg.obj = errmsg;
					member.secondListener
							.handleMessage(msg);
				
		}
		break;
		}
	}

}
