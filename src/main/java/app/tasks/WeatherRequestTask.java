/*
 * Posts the latitude and longitude as form fields LA and LO and parses the response body into a
 * JSONArray stored in `oneMan.weatherData`. It then sends its Message, tagged with this class's
 * hash code, to the handler. The what code is 512 after a successful HTTP response and 1280 after
 * an unsuccessful status or an IOException.
 */
package app.tasks;

import android.os.Handler;
import android.os.Message;

import okhttp3.internal.connection.RealCall;
import okhttp3.FormBody;
import okhttp3.FormBody.Builder;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okio.Buffer;

import com.galdador.newone.android.OneMan;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.json.JSONArray;

public final class WeatherRequestTask implements Runnable {
	public final Handler handler;
	public final OneMan oneMan;
	public final Message message = new Message();

	public final double latitude;
	public final double longitude;

	public WeatherRequestTask(OneMan oneMan, MessageHandler handler, double latitude, double longitude)
	{
		this.oneMan = oneMan;
		this.handler = handler;
		this.message.arg1 = WeatherRequestTask.class.hashCode();
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void run()
	{
		Message message = this.message;
		// 512 is the default, so a body that fails JSON parsing still reports 512 and leaves
		// weatherData unchanged.
		message.what = 512;
		String bodyData;
		OkHttpClient requestConfig = new OkHttpClient();
		Builder builder = new Builder();
		builder.add("LA", String.valueOf(latitude));
		builder.add("LO", String.valueOf(longitude));
		FormBody requestBody = builder.build();
		Request.Builder builder2 = new Request.Builder();
		builder2.url("http://weather.example/gw/weater.asp");
		builder2.method("POST", requestBody);
		try {
			Response response = new RealCall(requestConfig, builder2.build(), false).execute();
			if (response.isSuccessful()) {
				InputStream inputStream = response.body().source().inputStream();
				byte[] bArr = new byte[1024];
				Buffer buffer = new Buffer();
				// Copies the body in chunks of up to 1024 bytes until read returns -1, then
				// decodes the whole buffer as UTF-8.
				while (true) {
					int read = inputStream.read(bArr);
					if (read == -1) {
						break;
					}
					buffer.write(bArr, 0, read);
				}
				Charset forName = Charset.forName("UTF-8");
				bodyData = buffer.readString(buffer.size(), forName);
				try {
					oneMan.weatherData = new JSONArray(bodyData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				response.close();
				message.what = 1280;
			}
		} catch (IOException e) {
			e.printStackTrace();
			message.what = 1280;
		}
		// The message is sent on every path, success or failure.
		handler.sendMessage(message);
	}
}
