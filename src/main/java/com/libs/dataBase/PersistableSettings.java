/*
 * Persists itself as JSON into a preference each time its contents change.
 */
package com.libs.dataBase;

import com.galdador.logger.Utils.Utils;
import app.content2.BaseObjectList;

public final class PersistableSettings extends BaseObjectList {

    @Override public final void onContentsChanged() {
        // The preference key is the fully qualified class name followed by an underscore.
        Utils.setPrefValue(PersistableSettings.class.getName().concat("_")
            , Utils.toJson(this));
    }
}
