package app.cache;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * A file cache in one directory: a key names its files (key.0, key.1, ...) and index remembers
 * which files were used last, so the least recently used can go first.
 */
public class DiskCache {

	/** Access order of the cached file names. */
	public static final class Index {
		private final LinkedHashMap<String, Long> used = new LinkedHashMap<>(16, 0.75F, true);

		public synchronized void touch(String name) {
			used.put(name, System.currentTimeMillis());
		}

		public synchronized void remove(String name) {
			used.remove(name);
		}
	}

	public final File directory;
	public final Index index = new Index();

	public DiskCache(File directory) {
		this.directory = directory;
		directory.mkdirs();
	}

	/** Drops every file of the key and its index entry (contents.ContentLoadTask on a bad entry). */
	public void remove(String key) {
		for (int part = 0; getFile(part, key).exists(); part++) {
			index.remove(getFile(part, key).getName());
			getFile(part, key).delete();
		}
	}

	public File getFile(int part, String key) {
		return new File(directory, key + "." + part);
	}

	/** Moves the downloaded file into the cache as part 0 of the key. */
	public void put(String key, File file) {
		File target = getFile(0, key);
		if (file.equals(target)) {
			return;
		}
		target.delete();
		if (!file.renameTo(target)) {
			try {
				java.io.FileInputStream in = new java.io.FileInputStream(file);
				java.io.FileOutputStream out = new java.io.FileOutputStream(target);
				try {
					out.write(StreamUtils.readFully(in));
				} finally {
					StreamUtils.closeQuietly(in, out);
				}
				file.delete();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		index.touch(target.getName());
	}
}
