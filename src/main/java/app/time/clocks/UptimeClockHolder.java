/*
 * Keeps one shared uptime clock factory in a static field created when the class loads.
 */
package app.time.clocks;

import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

public abstract class UptimeClockHolder {
    public static final TimeModule_UptimeClockFactory uptimeClock = new TimeModule_UptimeClockFactory();
}
