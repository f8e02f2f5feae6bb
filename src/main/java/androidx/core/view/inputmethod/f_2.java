package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * The app's own InputContentInfoCompat implementation contract: content URI, description,
 * link URI, the wrapped platform object, and permission request/release.
 */
public interface f_2 {
	Uri b();

	Uri c();

	void d();

	ClipDescription getDescription();

	Object m();

	void n();
}
