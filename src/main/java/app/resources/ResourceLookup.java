package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import app.frames.DecodedFrame;

/**
 * Finds a raw resource from an android.resource URI: android.resource://package/type/name or
 * android.resource://package/id.
 */
public final class ResourceLookup {
	private ResourceLookup() {
	}

	public static DecodedFrame find(Context context, String uriString) throws Exception {
		Uri uri = Uri.parse(uriString);
		String packageName = uri.getHost();
		Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
		int id;
		if (uri.getPathSegments().size() == 1) {
			id = Integer.parseInt(uri.getPathSegments().get(0));
		} else if (uri.getPathSegments().size() == 2) {
			id = resources.getIdentifier(uri.getPathSegments().get(1), uri.getPathSegments().get(0), packageName);
		} else {
			throw new Exception("unknown resource: " + uriString);
		}
		if (id == 0) throw new Exception("resource not found: " + uriString);
		DecodedFrame frame = new DecodedFrame();
		frame.resources = resources;
		frame.resourceId = id;
		return frame;
	}
}
