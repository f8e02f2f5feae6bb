/*
 * Reads the stored lastdate string from the CustPrefs shared preferences and parses it with the
 * pattern yyyy-MM-dd hh:mm:ss, printing the stack trace when parsing fails.
 */
package app.tasks;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class LastDateTask extends BaseTask {

    public final Application appContext = Utils.getAppContext();

    public LastDateTask(Handler handler) {
        new Message().arg1 = LastDateTask.class.hashCode();
    }

    @Override
    public final void run() {
        System.currentTimeMillis();
        // A missing lastdate key yields the empty default.
        String string = this.appContext.getSharedPreferences("CustPrefs", 0).getString("lastdate", "");
        // hh is the 1 to 12 hour field, and the pattern has no AM/PM marker.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Calendar.getInstance(Locale.getDefault());
        try {
            dateFormat.parse(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw null;
    }
}
