/*
 * Keeps one shared event clock factory in a static field created when the class loads.
 */
package app.time.clocks;

import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

public abstract class EventClockHolder {
    public static final TimeModule_EventClockFactory eventClock = new TimeModule_EventClockFactory();
}
