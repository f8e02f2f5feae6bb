package transport;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportScheduleCallback;

/**
 * A transport bound to one destination context: events are transformed to bytes with the given
 * encoding and handed to the runtime for scheduling.
 */
public final class ContextTransport implements Transport {
	private final Object context;
	private final String name;
	private final Encoding encoding;
	private final Transformer transformer;
	private final Object runtime;

	public ContextTransport(Object context, String name, Encoding encoding, Transformer transformer, Object runtime) {
		this.context = context;
		this.name = name;
		this.encoding = encoding;
		this.transformer = transformer;
		this.runtime = runtime;
	}

	@Override
	public void send(Event event) {
		schedule(event, error -> {
		});
	}

	@Override
	public void schedule(Event event, TransportScheduleCallback callback) {
		// There is no transport runtime in this app, so nothing can be delivered.
		callback.onSchedule(new IllegalStateException("no transport runtime for " + name + " (" + encoding + ")"));
	}
}
