package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.eventbus;

import java.lang.reflect.Method;

/**
 * Public door to EventBus.handleSubscriberException and the SubscriberExceptionContext
 * constructor, which the relocated Guava keeps package-private; used by
 * app.contents.DispatchTask when a subscriber throws.
 */
public final class SubscriberExceptions {
	private SubscriberExceptions() {
	}

	public static void handle(EventBus bus, Throwable e, EventBus source, Object event, Object listener, Method method) {
		bus.handleSubscriberException(e, new SubscriberExceptionContext(source, event, listener, method));
	}
}
