/*
 * Concrete tile service class that adds nothing to TileServiceBase.
 */
package app.tile;

import k8.TileServiceBase;

public final class TileLauncher extends TileServiceBase {}
