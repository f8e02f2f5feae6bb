/*
 * Callbacks for when a Panel finishes collapsing or expanding, each given that panel.
 */
package app.tasks;

import com.galdador.newone.android.Panel;

public interface PanelListener {
    void onPanelCollapsed(Panel panel);

    void onPanelExpanded(Panel panel);
}
