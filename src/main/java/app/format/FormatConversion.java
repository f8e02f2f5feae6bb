/*
 * Immutable pair of a width and the conversion category that ConversionCategory.fromConversionChar
 * derives from a format conversion character; the getters just return the stored values.
 */
package app.format;

import com.google.firebase.crashlytics.buildtools.reloc.afu.org.checkerframework.checker.formatter.qual.ConversionCategory;

public final class FormatConversion {

    public final int width;
    public final ConversionCategory category;

    public FormatConversion(char conversionChar, int width) {
        this.width = width;
        this.category = ConversionCategory.fromConversionChar(conversionChar);
    }

    public final ConversionCategory getCategory() {
        return category;
    }

    public final int getWidth() {
        return width;
    }
}
