package androidx.emoji2.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/** The app's spannable that the emoji processor fills: a copy of the text, with the spans set on it. */
public final class a0_2 extends SpannableStringBuilder {
	public a0_2(Spannable text) {
		super(text);
	}
}
