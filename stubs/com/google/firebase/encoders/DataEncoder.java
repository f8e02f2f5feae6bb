// Stand-in for Firebase encoders' DataEncoder (com.google.firebase:firebase-encoders, served by
// Google's repository only): encodes an object as text.
package com.google.firebase.encoders;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
	String encode(Object o);

	void encode(Object o, Writer writer) throws IOException;
}
