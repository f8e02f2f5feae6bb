// Stand-in for Firebase encoders' JsonValueObjectEncoderContext (R8-renamed in the app as
// json.JsonEncoderContext): writes a value as JSON. Without registered encoders it writes nulls,
// numbers, booleans, strings, maps, collections and arrays, and any other object as its string.
package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class JsonEncoderContext {
	public final JsonWriter jsonWriter;
	public final Map objectEncoders;
	public final Map valueEncoders;
	public final Object fallbackEncoder;
	public final boolean ignoreNullValues;

	public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder,
			boolean ignoreNullValues) {
		this.jsonWriter = new JsonWriter(writer);
		this.objectEncoders = objectEncoders;
		this.valueEncoders = valueEncoders;
		this.fallbackEncoder = fallbackEncoder;
		this.ignoreNullValues = ignoreNullValues;
	}

	public JsonEncoderContext add(Object o, boolean inline) throws IOException {
		if (o == null) {
			jsonWriter.nullValue();
		} else if (o instanceof Number) {
			jsonWriter.value((Number) o);
		} else if (o instanceof Boolean) {
			jsonWriter.value(((Boolean) o).booleanValue());
		} else if (o instanceof CharSequence || o instanceof Character || o instanceof Enum) {
			jsonWriter.value(o.toString());
		} else if (o instanceof Map) {
			jsonWriter.beginObject();
			for (Object e : ((Map) o).entrySet()) {
				Map.Entry entry = (Map.Entry) e;
				if (entry.getValue() == null && ignoreNullValues)
					continue;
				jsonWriter.name(String.valueOf(entry.getKey()));
				add(entry.getValue(), false);
			}
			jsonWriter.endObject();
		} else if (o instanceof Collection) {
			jsonWriter.beginArray();
			for (Object item : (Collection) o)
				add(item, false);
			jsonWriter.endArray();
		} else if (o.getClass().isArray()) {
			jsonWriter.beginArray();
			for (int i = 0; i < Array.getLength(o); i++)
				add(Array.get(o, i), false);
			jsonWriter.endArray();
		} else {
			jsonWriter.value(o.toString());
		}
		return this;
	}

	public void close() throws IOException {
		jsonWriter.flush();
	}
}
