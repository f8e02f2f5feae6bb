/*
 * Returns the extras Bundle of a ViewStructure through a @DoNotInline static forwarder.
 */
package app.compat2;

import android.os.Bundle;
import android.view.ViewStructure;

import androidx.annotation.DoNotInline;

public abstract class ViewStructureApi23 {

    @DoNotInline
    public static Bundle getExtras(ViewStructure viewStructure) {
        return viewStructure.getExtras();
    }
}
