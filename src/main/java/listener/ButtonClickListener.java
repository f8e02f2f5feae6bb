package listener;

import java.io.File;

/**
 * Result callback of ImplemetationHolder's background file look-ups: the file, or null on failure.
 */
public interface ButtonClickListener {
	void onClick(Object sender, File file);
}
