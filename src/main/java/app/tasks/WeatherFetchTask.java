/*
 * Posts a latitude and longitude to a weather endpoint on the calling thread and hands the outcome
 * to a Handler. run builds an OkHttp form request and blocks on execute. It reads the whole body
 * into memory, parses it as a JSON array stored in the SectionAdd's sourceJson, and always ends by
 * sending the one Message made in the constructor. Because execute blocks, the task belongs on a
 * background thread.
 */
package app.tasks;

import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.SectionAdd;

import okhttp3.internal.connection.RealCall;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;

public final class WeatherFetchTask implements Runnable {
    public final Handler handler;
    public final Message message;
    public final double latitude;
    public final double longitude;
    public final SectionAdd section;

    public WeatherFetchTask(SectionAdd section, androidx.localbroadcastmanager.content.a_2 handler, double latitude,
            double longitude) {
        this.section = section;
        Utils.getAppContext();
        this.handler = handler;
        this.message = new Message();
        // arg1 tags the message with this class's hash code.
        this.message.arg1 = WeatherFetchTask.class.hashCode();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        // 512 reports success, 1280 a failed request
        this.message.what = 512;
        try {
            OkHttpClient HttpClient = new OkHttpClient();
            FormBody.Builder form = new FormBody.Builder();
            form.add("LA", String.valueOf(this.latitude));
            form.add("LO", String.valueOf(this.longitude));
            FormBody body = form.build();
            Request.Builder builder = new Request.Builder();
            builder.url("http://api.example/gw/weater.asp");
            builder.method("POST", body);
            Request build = builder.build();

            Response response = new RealCall(HttpClient, build, false).execute();
            // isSuccessful means a 2xx status; any other status is reported as 1280 without
            // reading the body.
            if (!response.isSuccessful()) {
                response.close();
                this.message.what = 1280;
            } else {
                InputStream stream = response.body().source().inputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int read;
                while ((read = stream.read(buf)) != -1) {
                    out.write(buf, 0, read);
                }
                String res = new String(out.toByteArray(), "UTF-8");
                // A body that isn't a JSON array is only logged: what stays 512 and sourceJson
                // keeps its previous value.
                try {
                    this.section.sourceJson = new JSONArray(res);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            this.message.what = 1280;
        }
        // Sent on every path, success or failure, so the handler gets one message per run.
        this.handler.sendMessage(this.message);
    }
}
