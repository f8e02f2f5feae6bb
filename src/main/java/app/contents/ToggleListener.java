/*
 * A check-change callback for the Contents activity's toggles, chosen by mode. Mode 0 unchecks
 * every clipboard item and opens or closes the top panel, 1 shows or hides the post-it bar, and 2
 * starts or stops text-to-speech. Any other mode turns drawing on the full text page on or off. If
 * speech is turned on without the expected engine version, the engine package and a voice archive
 * are copied from assets to external storage, the archive is unpacked and the package installer is
 * launched. State is shared through static fields on Contents and GlobalFlags.
 */
package app.contents;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.newone.android.Panel;
import com.galdador.newoner.android.Contents;
import com.galdador.newoner.android.TextPage;

import app.content2.GlobalFlags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final int mode;
	public final Contents contents;

	public ToggleListener(Contents contents, int mode) {
		this.mode = mode;
		this.contents = contents;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		switch(this.mode) {
		case 0:
			int i = 0;
			while(i < this.contents.clipboardItems.size()) {
				((Map)this.contents.clipboardItems.get(i)).put("CHECKED", "0");
				++i;
			}
			
			this.contents.clipboardAdapter.notifyDataSetChanged();
			((Panel)this.contents.findViewById(R.id.topPanel)).setOpen(isChecked);
			break;
		case 1:
			((LinearLayout)this.contents.findViewById(R.id.ll_postit)).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
			break;
		case 2:
			if(isChecked) {
				String ttsText = this.contents.ttsText;
				this.contents.getImplemetationHolder_2();
				ImplemetationHolder.mTts.getDefaultEngine();

				// speech starts only when version 2 of the engine is installed
				boolean engineReady = false;
				try {
					// A missing package is caught and leaves engineReady false, which leads to the
					// install path.
					engineReady = this.contents.getPackageManager().getPackageInfo("tw.galdador.tts", 0).versionCode == 2;
				} catch(PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				if(engineReady) {
					// debugFlag makes the start message play once per speaking session; unchecking
					// the toggle resets it.
					if(!GlobalFlags.debugFlag) {
						String message = this.contents.getResources().getString(R.string.msg_tts_start);
						HashMap<String, String> params = new HashMap<>();
						// The utteranceId parameter lets the engine report completion of this
						// message under that id.
						params.put("utteranceId", "TTS_Finished_Message_ID");
						this.contents.getImplemetationHolder_2();
						// Queue mode 0 is QUEUE_FLUSH, so this message replaces anything already
						// queued.
						ImplemetationHolder.mTts.speak(message, 0, params);
						GlobalFlags.debugFlag = true;
					}

					this.contents.speakContent();
					// Returning here skips the install path below.
					return;
				}

				// otherwise copy the engine package and its voice data to the sdcard and install it
				int sdkVersion;
				try {
					// Build.VERSION.SDK is the API level as a string. An unparsable value counts
					// as 0, which selects the older package.
					sdkVersion = Integer.valueOf(Build.VERSION.SDK);
				} catch(NumberFormatException e) {
					e.toString();
					sdkVersion = 0;
				}

				// API level 14 and up picks the ics package. For example, level 15 gets
				// onerttsics.apk and level 10 gets onertts.apk.
				Contents.cachedTitle = sdkVersion >= 14 ? "onerttsics.apk" : "onertts.apk";
				// imageUri is the file URI that the install intent at the end opens.
				this.contents.imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + Contents.cachedTitle));
				Contents.cachedSource = "/sdcard/" + Contents.cachedTitle;
				Contents.cachedSection = "/sdcard/uTTS_voice_data.zip";

				try {
					(new File(this.contents.imageUri.getPath())).delete();
					if(new File("/sdcard/").canWrite()) {
						InputStream in = this.contents.getResources().getAssets().open(Contents.cachedTitle);
						OutputStream out = new FileOutputStream(Contents.cachedSource);
						byte[] buffer = new byte[1024];
						int read;
						// Copies in 1 KB chunks until read returns 0 or -1.
						while((read = in.read(buffer)) > 0) {
							out.write(buffer, 0, read);
						}

						out.flush();
						out.close();
						in.close();
					} else {
						Toast.makeText(this.contents, "Can Not Write Data to sdcard device!", 1).show();
					}
				} catch(Exception e) {
				}

				try {
					(new File(Contents.cachedSection)).delete();
					if(new File("/sdcard/").canWrite()) {
						InputStream assetIn = this.contents.getResources().getAssets().open("uTTS_voice_data.zip");
						OutputStream zipOut = new FileOutputStream(Contents.cachedSection);
						byte[] buffer = new byte[1024];
						int read;
						while((read = assetIn.read(buffer)) > 0) {
							zipOut.write(buffer, 0, read);
						}

						zipOut.flush();
						zipOut.close();
						assetIn.close();

						// Unpacking needs the voice directory to exist already or to be creatable.
						if((new File("/sdcard/uTTS4Acer/")).exists() || (new File("/sdcard/uTTS4Acer/")).mkdir()) {
							ZipFile zipFile = new ZipFile(Contents.cachedSection);
							Enumeration<? extends ZipEntry> entries = zipFile.entries();
							while(entries.hasMoreElements()) {
								ZipEntry zipEntry = entries.nextElement();
								if(!zipEntry.isDirectory()) {
									InputStream entryIn = zipFile.getInputStream(zipEntry);
									String name = zipEntry.getName();
									// Each file entry's path is resolved under the voice directory
									// and its parent folders are created before writing. For
									// example, entry "voices/a.dat" lands in a voices subfolder.
									String canonicalPath = new File("/sdcard/uTTS4Acer/" + name).getCanonicalPath();
									String fileName = canonicalPath.substring(canonicalPath.lastIndexOf(File.separator) + 1);
									String parentPath = canonicalPath.substring(0, canonicalPath.lastIndexOf(File.separator));
									new File(parentPath).mkdirs();
									File outFile = new File(parentPath, fileName);
									outFile.createNewFile();
									FileOutputStream entryOut = new FileOutputStream(outFile);
									byte[] entryBuffer = new byte[16384];
									int count;
									while((count = entryIn.read(entryBuffer)) > 0) {
										entryOut.write(entryBuffer, 0, count);
									}

									entryIn.close();
									entryOut.close();
								} else if(!(new File("/sdcard/uTTS4Acer/" + zipEntry.getName())).mkdir() && !(new File("/sdcard/uTTS4Acer/" + zipEntry.getName())).isDirectory()) {
									// A directory entry that can be neither created nor found
									// stops the unpacking with a message. Files already written
									// stay in place.
									Toast.makeText(this.contents, "Can Not Create SubDirectory for VoiceData!", 1).show();
									break;
								}
							}
						} else {
							Toast.makeText(this.contents, "Can Not Create Directory for VoiceData!", 1).show();
						}
					} else {
						Toast.makeText(this.contents, "Can Not Write Data to sdcard device!", 1).show();
					}
				} catch(IOException e) {
					// An IO failure ends the unpacking with a message, and the installer below
					// still launches.
					e.printStackTrace();
					Toast.makeText(this.contents, "Can Not Install VoiceData!", 1).show();
				}

				// Runs after both copy attempts whatever their outcome, asking the system to
				// install the package at imageUri.
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(this.contents.imageUri, "application/vnd.android.package-archive");
				this.contents.startActivity(intent);
			} else {
				// Unchecking resets the once-per-session flag, so the next start announces again,
				// then stops speech.
				GlobalFlags.debugFlag = false;
				this.contents.getImplemetationHolder_2();
				ImplemetationHolder.mTts.stop();
			}
			break;
		default:
			// The default mode requires the drawtool layout and fullTextView to be present.
			LinearLayout layout = (LinearLayout)this.contents.findViewById(R.id.drawtool);
			TextPage page = this.contents.fullTextView;
			if(isChecked) {
				layout.setVisibility(View.VISIBLE);
				// Drawing mode gets a fixed pen colour. Turning it off sets the colour to 0 and
				// hides the tools with GONE.
				page.penColor = -68348;
				page.drawMode = true;
			}
			else {
				layout.setVisibility(View.GONE);
				page.penColor = 0;
				page.drawMode = false;
			}

		}

	}
}
