/*
 * A static initializer builds a map from digest algorithm names to handler objects, which are w0_2
 * instances or DbLock instances with ids 0 to 7. The handlers for the last six keys are keyed by
 * whatever getAlgorithmName returns.
 */
package app.support;

import digests.PreparedListener;
import digests.CommentViewHolder;
import digests.BufferingListener;
import digests.Sha256Digest;
import digests.ErrorListener;
import digests.SeekCompleteListener;
import digests.SectionPageView;
import digests.ShakeDigest;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.w0_2;

import java.util.HashMap;

/** Maps digest algorithm names to their handlers. */
public final class DigestRegistry {

    public static final int defaultDigestId;

	static {
		// Set once here and never changed.
		defaultDigestId = 0;
		HashMap reg = new HashMap<>();

		// Each bare constructor call runs and discards its object before the following put.
		new PreparedListener();
		reg.put("MD5",  new w0_2(29));
		new CommentViewHolder();
		reg.put("SHA-1", new DbLock(0));
		new BufferingListener();
		reg.put("SHA-224", new DbLock(1));
		new Sha256Digest();
		reg.put("SHA-256", new DbLock(2));
		new ErrorListener();
		reg.put("SHA-384", new DbLock(3));
		new SectionPageView();
		reg.put("SHA-512", new DbLock(4));

		// These keys come from SeekCompleteListener at class initialization, so the map's key text
		// depends on that class.
		reg.put(new SeekCompleteListener(224).getAlgorithmName(), new DbLock(5));
        reg.put(new SeekCompleteListener(256).getAlgorithmName(), new DbLock(6));
		reg.put(new SeekCompleteListener(384).getAlgorithmName(), new DbLock(7));
		reg.put(new SeekCompleteListener(512).getAlgorithmName(), new w0_2(26));

        reg.put(new ShakeDigest(128).getAlgorithmName(), new w0_2(27));
		reg.put(new ShakeDigest(256).getAlgorithmName(), new w0_2(28));
	}
}
