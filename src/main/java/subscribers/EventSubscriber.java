package subscribers;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One subscriber method of an event bus (as Guava's eventbus Subscriber): the bus, the listener
 * object and its handler method. Dispatched by app.contents.DispatchTask's default kind.
 */
public class EventSubscriber {
	public final EventBus bus;
	public final Object listener;
	public final Method handlerMethod;

	public EventSubscriber(EventBus bus, Object listener, Method handlerMethod) {
		this.bus = bus;
		this.listener = listener;
		this.handlerMethod = handlerMethod;
		handlerMethod.setAccessible(true);
	}

	/** Calls the handler with the event; an exception thrown by the handler comes wrapped. */
	public void dispatchEvent(Object event) throws InvocationTargetException {
		try {
			handlerMethod.invoke(listener, event);
		} catch (IllegalArgumentException e) {
			throw new Error("Method rejected target/argument: " + event, e);
		} catch (IllegalAccessException e) {
			throw new Error("Method became inaccessible: " + event, e);
		}
	}
}
