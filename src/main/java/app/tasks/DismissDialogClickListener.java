/*
 * Dismisses the dialog or leaves it open, depending on a mode fixed at construction; the clicked
 * button index is never consulted.
 */
package app.tasks;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

  public final int mode;

  public DismissDialogClickListener(int mode) {
    this.mode = mode;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    // Unlisted modes reach the dismiss branch through default. Modes 9 and 10 return at once, and
    // 5, 6 and 7 fall off the end of the switch, so those five leave the dialog showing.
    switch (mode) {
      default:
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 8:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        dialog.dismiss();
        return;
      case 9:
      case 10:
        return;
      case 5:
      case 6:
      case 7:
    }
  }

  private final void ignoreClick(DialogInterface dialog, int which) {
  }

  private final void skipClick(DialogInterface dialog, int which) {
  }

  private final void swallowClick(DialogInterface dialog, int which) {
  }

  private final void discardClick(DialogInterface dialog, int which) {
  }

  private final void noOpClick(DialogInterface dialog, int which) {
  }
}
