/*
 * Launcher activity that installs voice data when it is missing. onCreate starts CheckVoiceData
 * for a result under request code 0. onActivityResult handles only that request with result code
 * 1. When passedAllChecks is false, it copies the uTTS_voice_data.zip asset to /sdcard, unpacks it
 * into /sdcard/uTTS4Example/, and shows a toast on any failure. Each result-code-1 reply ends with
 * finish, whatever the outcome.
 */
package tw.galdador.tts;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.Toast;

import com.galdador.businessweek.reader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class uTTS extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent checkIntent = new Intent();
		checkIntent.setClassName(this, "tw.galdador.tts.CheckVoiceData");

		// the checker will return results to us
		startActivityForResult(checkIntent, 0);

		// The layout is set after the check is launched; the check's answer arrives later in
		// onActivityResult.
		setContentView(R.layout.main);

	}

	@Override
	public final void onActivityResult(
		int requestCode,
		int resultCode,
		Intent data) {
		if (requestCode != 0) {
			return;
		}
		if (resultCode == 1) {
			// A missing extra counts as failed, so an absent flag also leads to installing.
			if (!data.getBooleanExtra("passedAllChecks", false)) {
				Toast toast = Toast.makeText(this,
					"Installing VoiceData ... ", Toast.LENGTH_LONG);
				toast.show();
				try {
					File del = new File(
						"/sdcard/uTTS_voice_data.zip");
					// Any earlier copy of the zip is removed first; the return value is not
					// checked, so a missing file is fine.
					del.delete();
					File file = new File("/sdcard/");
					if (file.canWrite()) {
						// Copy VoiceData to sd card
						AssetManager am = getResources().getAssets();
						InputStream in = am
							.open("uTTS_voice_data.zip");
						OutputStream out = new FileOutputStream(
							"/sdcard/uTTS_voice_data.zip");
						byte[] buffer = new byte[1024];
						int len = 0;
						// read returns -1 at end of stream, which stops the loop, and each pass
						// writes only the bytes actually read.
						while ((len = in.read(buffer)) > 0) {
							out.write(buffer, 0, len);
						}
						out.flush();
						out.close();
						in.close();
						// UNZIP VoiceData
						File localDir = new File(
							"/sdcard/uTTS4Example/");
						boolean localDirCreated = false;
						if (localDir.exists()) {
							localDirCreated = true;
						} else {
							// mkdir makes only the last folder, so /sdcard itself must already
							// exist.
							localDirCreated = localDir.mkdir();
						}
						if (localDirCreated) {
							ZipFile zipFile = new ZipFile(
								"/sdcard/uTTS_voice_data.zip");
							Enumeration<?> e = zipFile.entries();
							while (e.hasMoreElements()) {
								ZipEntry entry = (ZipEntry) e
									.nextElement();
								if (!entry.isDirectory() == true) {
									InputStream input = zipFile
										.getInputStream(entry);
									String name = entry.getName();
									File file1 = new File(
										"/sdcard/uTTS4Example/"
											+ name);
									String curFile = file1
										.getCanonicalPath();
									String separator = File.separator;
									// skip entries that would land outside the data directory
									if (!curFile.startsWith(localDir.getCanonicalPath() + separator)) {
										input.close();
										continue;
									}
									int i = curFile
										.lastIndexOf(separator);
									String fileName = curFile
										.substring(i + 1);
									String sub = curFile.substring(
										0,
										curFile.lastIndexOf(separator));
									File subDir = new File(sub);
									// mkdirs builds any missing parent folders, so files extract
									// even when their directory entries come later or are absent
									// from the archive.
									subDir.mkdirs();
									File aFile = new File(subDir,
										fileName);
									// An existing file is left in place by createNewFile, then
									// truncated and overwritten by the FileOutputStream.
									aFile.createNewFile();
									FileOutputStream output = new FileOutputStream(
										aFile);
									byte[] buf = new byte[1024 * 16];
									while ((len = input.read(buf)) > 0) {
										output.write(buf, 0, len);
									}
									input.close();
									output.close();
								} else {
									File aDir = new File(
										"/sdcard/uTTS4Example/"
											+ entry.getName());
									// A folder that already exists, perhaps made earlier by
									// mkdirs for a file entry, is accepted.
									boolean mk = aDir.mkdir() || aDir.isDirectory();
									if (!mk) {
										toast = Toast
											.makeText(
												this,
												"Can Not Create SubDirectory for VoiceData!",
												Toast.LENGTH_LONG);
										toast.show();
										// A folder that cannot be made stops extraction of any
										// further entries, but the activity still finishes.
										break;
									}
								}
							}
						} else {
							toast = Toast.makeText(this,
								"Can Not Create Directory for VoiceData!",
								Toast.LENGTH_LONG);
							toast.show();
						}
					} else {
						toast = Toast.makeText(this,
							"Can Not Write Data to sdcard device!",
							Toast.LENGTH_LONG);
						toast.show();
					}
				} catch (IOException e) {
					// Any I/O failure while copying or extracting abandons the install with a
					// toast, and the activity still finishes.
					e.printStackTrace();
					toast = Toast.makeText(this,
						"Can Not Install VoiceData!",
						Toast.LENGTH_LONG);
					toast.show();
				}
			} else {
				Toast toast = Toast.makeText(this, "VoiceData has been installed... ",
					Toast.LENGTH_LONG);
				toast.show();
			}
			finish();
		}
	}
}
