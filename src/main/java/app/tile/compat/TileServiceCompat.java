/*
 * Static helper that asks a TileService to start the activity behind a PendingIntent and collapse
 * the panel.
 */
package app.tile.compat;

import android.app.PendingIntent;
import android.service.quicksettings.TileService;

import androidx.annotation.DoNotInline;

public abstract class TileServiceCompat {
    /**
     * DoNotInline keeps this platform call in its own method.
     */
    @DoNotInline
    public static void collapseAndStartActivity(TileService tileService, PendingIntent pendingIntent) {
        tileService.startActivityAndCollapse(pendingIntent);
    }
}
