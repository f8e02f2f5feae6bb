/*
 * Resolves a content URI to a file under one of the configured root directories, keyed by the
 * first path segment. The URI path is split into a tag and a relative path. The tag selects a root
 * from roots. The joined file is then canonicalized and checked with isSubpath, so a resolved path
 * that leaves its root is refused.
 */
package app.compat;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileResolver implements PathStrategy {

    /**
     * Raw map from a decoded tag string to its root File; getFileForUri casts each value it reads
     * to File.
     */
    public final HashMap roots;
    public final String authority;

    public FileResolver(String authority) {
        this.roots = new HashMap();
        this.authority = authority;
    }

    /**
     * Trailing slashes are stripped first, so "/data/root/" equals "/data/root". The "/" appended
     * to the root stops "/data/rootx" from passing as inside "/data/root".
     */
    public static boolean isSubpath(String candidatePath, String rootPath) {
        String candidate = FileProvider.removeTrailingSlash(candidatePath);
        String root = FileProvider.removeTrailingSlash(rootPath);
        return candidate.equals(root) || candidate.startsWith(root + "/");
    }

    public final File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        // The search starts at index 1 to skip the leading slash. For "/images/a%20b.png" the
        // split is at 7, the tag is "images" and the path is "a b.png". A path with no second
        // slash gives -1 here, and substring then throws.
        int splitIndex = path.indexOf('/', 1);
        String tag = Uri.decode(path.substring(1, splitIndex));
        path = Uri.decode(path.substring(splitIndex + 1));

        File root = (File) roots.get(tag);
        if (root == null) {
            throw new IllegalArgumentException(
                    "Unable to find configured root for " + uri);
        }

        File file = new File(root, path);
        try {
            // Canonicalizing resolves ".." and symlinks, so a path such as "../../x" is checked by
            // where it really points.
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }

        if (!isSubpath(file.getPath(), root.getPath())) {
            throw new SecurityException(
                    "Resolved path jumped beyond configured root");
        }

        return file;
    }
}
