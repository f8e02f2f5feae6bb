/*
 * Shares one static marker, built once from "NULL" and 2.
 */
package app.emoji.marker;

import androidx.emoji2.text.o_2;

public abstract class NullMarkerHolder {

   public static final o_2 nullMarker = new o_2( "NULL", 2 );
}
