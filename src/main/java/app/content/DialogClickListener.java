/*
 * Dialog button handler for the codes ArticleFragment passes in. Codes 0 and 1, from the network
 * and purchase dialogs, refresh the UI, 2 adds a bookmark, and 3, the bookmark prompt's other
 * button, does nothing, as do unknown codes.
 */
package app.content;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
  public final int action;
  public final ArticleFragment owner;

  public DialogClickListener(ArticleFragment paramBaseReaderFragment, int paramInt)
  {
    this.action = paramInt;
    this.owner = paramBaseReaderFragment;
  }

  private final void handleClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (this.action){
    case 0:
      this.owner.refreshUi();
      break;
    case 1:
      this.owner.refreshUi();
      break;
    case 2:
      this.owner.addBookmark();
      break;
    case 3:
      break;
    }

    return;
  }
}
