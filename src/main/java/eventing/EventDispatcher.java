package eventing;

import app.async.DispatchEvent;

/** Hands an event to its subscribers (CallbackTask kind 10). */
public interface EventDispatcher {
	void dispatch(DispatchEvent event);
}
