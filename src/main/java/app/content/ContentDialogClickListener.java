/*
 * Dialog button handler tied to an n_2 owner. Code 0 asks the article fragment reached through the
 * owner to handle a required purchase, and any other code refreshes its UI.
 */
package app.content;

import android.content.DialogInterface;

import androidx.appcompat.widget.n_2;

public final class ContentDialogClickListener implements DialogInterface.OnClickListener
{
	public final int action;
	public final n_2 owner;
	
	public ContentDialogClickListener(n_2 paramPlayerFragment, int paramInt)
	{
		this.action = paramInt;
		this.owner = paramPlayerFragment;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		switch (this.action){
			case 0:
				((ArticleFragment) this.owner.b).onPurchaseRequired();
				break;
			case 1:
				((ArticleFragment) this.owner.b).refreshUi();
				break;
			default:
				((ArticleFragment) this.owner.b).refreshUi();
		}
	}
}
