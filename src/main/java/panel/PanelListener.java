package panel;

import com.galdador.newone.android.Panel;

/**
 * Listener of the top tool panel of the item page (Contents, kind 1): the panel takes the focus
 * when it opens and gives it back when it shuts.
 */
public final class PanelListener implements app.tasks.PanelListener {

	public final int kind;

	public PanelListener(int kind) {
		this.kind = kind;
	}

	@Override
	public final void onPanelCollapsed(Panel panel) {
		panel.clearFocus();
	}

	@Override
	public final void onPanelExpanded(Panel panel) {
		panel.requestFocus();
	}
}
