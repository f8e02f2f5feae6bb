/*
 * Click listener whose fixed mode picks the Content action: mode 0 opens the purchase page, and
 * any other mode opens the member page.
 */
package app.content.detail;

import android.view.View;

import com.galdador.newone.android.ui.Content;

public final class ContentClickListener implements View.OnClickListener
{
	public final int mode;
	
	public final Content content;
	
	public ContentClickListener(Content content, int mode)
	{
		this.mode = mode;
		this.content = content;
	}
	
	@Override
	public final void onClick(View view)
	{
		switch (mode)
		{
		case 0:
			content.callPurchasePage();
			break;
		default:
			content.callMemberPage();
			break;
		}
	}
}
