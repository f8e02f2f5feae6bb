/*
 * Tests class names against one kind of rule fixed at construction: a set of exact names, a
 * regular expression, or a wildcard pattern. The constructor chosen sets mode, and matches
 * switches on it to cast pattern back to the right type.
 */
package app.io.matcher;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.FilenameUtils;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.serialization.ClassNameMatcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class MultiModeClassNameMatcher implements ClassNameMatcher {
    /**
     * 0 for the name set, 1 for a Pattern, and 2, which matches treats like any other value, for a
     * wildcard string.
     */
    public final int mode;
    public final Object pattern;

    // Exact names, kept in a set
    public MultiModeClassNameMatcher(final String[] names) {
        this.mode = 0;
        // The names are copied into a new set, so later changes to the array do not affect
        // matching, and duplicate names collapse into one entry.
        this.pattern = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(names)));
    }

    // Regular expression
    public MultiModeClassNameMatcher(final Pattern pattern) {
        this.mode = 1;
        // Only the regex constructor rejects null; the other two store what they are given.
        if (pattern == null) {
            throw new IllegalArgumentException("Null pattern");
        }
        this.pattern = pattern;
    }

    // Wildcard pattern
    public MultiModeClassNameMatcher(final String pattern) {
        this.mode = 2;
        this.pattern = pattern;
    }

    @Override
    public final boolean matches(final String str) {
        switch (this.mode) {
            case 0:
                return ((Set) this.pattern).contains(str);
            case 1:
                // matches() needs the whole name to fit, so the pattern java\.lang\..* accepts
                // java.lang.String, while the pattern lang alone does not.
                return ((Pattern) this.pattern).matcher(str).matches();
            default:
                // Commons IO wildcard rules apply, with * matching any run of characters and ?
                // exactly one, so app.io.* accepts app.io.Matcher, and this overload compares
                // case-sensitively.
                return FilenameUtils.wildcardMatch(str, (String) this.pattern);
        }
    }
}
