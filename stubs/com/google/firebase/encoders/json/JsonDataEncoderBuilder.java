// Stand-in for Firebase encoders' JsonDataEncoderBuilder (firebase-encoders-json, Google's
// repository only): the encoder registrations a JSON encoding uses.
package com.google.firebase.encoders.json;

import java.util.HashMap;
import java.util.Map;

public class JsonDataEncoderBuilder {
	public final Map<Class<?>, Object> objectEncoders = new HashMap<Class<?>, Object>();
	public final Map<Class<?>, Object> valueEncoders = new HashMap<Class<?>, Object>();
	public Object fallbackEncoder;
	public boolean ignoreNullValues;
}
