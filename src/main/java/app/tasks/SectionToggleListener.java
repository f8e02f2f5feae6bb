/*
 * Reacts to the section screen's toggle buttons, with mode picking the behavior for the OneMan
 * screen it holds. Modes 0 and the default form an exclusive pair that switches
 * GlobalFlags.lastCode between 1 and 0, refreshes the section controls and saves the choice under
 * section_mode in the CustPrefs preferences. Mode 1 starts speech through ImplemetationHolder.mTts
 * when the text-to-speech package with versionCode 2 is installed. Otherwise it copies a bundled
 * installer and a voice-data archive to external storage, unpacks the archive and opens the
 * installer. Mode 2 shows or hides the delete control on every section view while the lastCode 1
 * layout is not active.
 */
package app.tasks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.content2.GlobalFlags;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.newone.android.OneMan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class SectionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OneMan man;

    /**
     * 0, 1 and 2 select their own branch in onCheckedChanged; any other value is handled as the
     * grid button.
     */
    public final int mode;

    public SectionToggleListener(OneMan man, int mode) {
        this.mode = mode;
        this.man = man;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final byte[] buf;

        switch (this.mode) {
            case 0:
                // cover button
                OneMan man = this.man;
                // A currentPage of 2 makes this button do nothing at all, not even save the
                // preference.
                if (man.currentPage != 2) {
                    if (isChecked) {
                        // Disabling the checked button and unchecking the grid toggle means a
                        // checked button can't be tapped off, so the user switches only by tapping
                        // the other one.
                        buttonView.setEnabled(false);
                        final ToggleButton toggleSecGrid = (ToggleButton) man.findViewById(R.id.tg_section_grid);
                        toggleSecGrid.setEnabled(true);
                        toggleSecGrid.setChecked(false);
                        GlobalFlags.lastCode = 1;
                        OneMan.updateSectionControls(man);
                    }
                    // The preference is written on uncheck too, storing whatever lastCode
                    // currently holds.
                    SharedPreferences prefs = man.getSharedPreferences("CustPrefs", extra);
                    SharedPreferences.Editor spEdit = prefs.edit();
                    spEdit.putInt("section_mode", GlobalFlags.lastCode);
                    spEdit.commit();
                }
                return;
            case 1:
                if (isChecked) {
                    man = this.man;
                    String tag = man.tag4;
                    man.getImplemetationHolder_2();
                    ImplemetationHolder.mTts.getDefaultEngine();
                    PackageInfo packageInfo;
                    boolean newerVersion = false;
                    try {
                        packageInfo = man.getPackageManager().getPackageInfo("tw.galdador.tts", 0);

                        // Only versionCode exactly 2 counts. Any other version, or a missing
                        // package (whose exception is only printed), takes the install path below.
                        if (packageInfo.versionCode == 2)
                            newerVersion = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (newerVersion) {
                        man.setupTts();
                        String text = man.getResources().getString(R.string.msg_tts_start);
                        HashMap<String, String> ttsParamsHashMap = new HashMap<String, String>();
                        // Tagging the utterance with an ID lets the engine report when this
                        // message finishes, and queue mode 0 flushes anything already queued.
                        ttsParamsHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTS_Finished_Message_ID");
                        man.getImplemetationHolder_2();
                        ImplemetationHolder.mTts.speak(text, 0, ttsParamsHashMap);
                        GlobalFlags.debugFlag = true;
                    } else {
                        // TTS engine missing or outdated: copy the bundled installer and voice data to the sdcard
                        int os = 0;
                        try {
                            // Build.VERSION.SDK is the API level as a string. If it fails to
                            // parse, os stays 0 and the below-14 asset name is chosen.
                            os = Integer.valueOf(Build.VERSION.SDK);
                        } catch (NumberFormatException e) {
                            e.toString();
                        }
                        if (os >= 14) {
                            OneMan.sectionsKeyPrefix = "onerttsics.apk";
                        } else {
                            OneMan.sectionsKeyPrefix = "onertts.apk";
                        }
                        // pendingUri, which the install intent opens, is built from the external
                        // storage directory, while sectionsKeyName is the literal /sdcard/ path
                        // the asset is copied to.
                        man.pendingUri = Uri.fromFile(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append("/").append(
                                OneMan.sectionsKeyPrefix).toString()));
                        OneMan.sectionsKeyName = new StringBuilder("/sdcard/").append(OneMan.sectionsKeyPrefix).toString();
                        OneMan.preferencesName = "/sdcard/uTTS_voice_data.zip";
                        try {
                            // The old copy is deleted first so the stream writes a fresh file. Any
                            // exception in this block is swallowed, so the install intent below
                            // still fires.
                            new File(man.pendingUri.getPath()).delete();
                            InputStream localObject2;
                            FileOutputStream localObject3;
                            if (new File("/sdcard/").canWrite()) {
                                localObject2 = man.getResources().getAssets().open(OneMan.sectionsKeyPrefix);
                                localObject3 = new FileOutputStream(OneMan.sectionsKeyName);
                                // Copies the asset in 1024-byte chunks until read returns 0 or
                                // less.
                                buf = new byte[1024];
                                int len;
                                while ((len = localObject2.read(buf)) > 0) {
                                    localObject3.write(buf, 0, len);
                                }
                                localObject3.flush();
                                localObject3.close();
                                localObject2.close();
                            } else {
                                final Toast toastUSB = Toast.makeText(man, "Can Not Write Data to sdcard device!",
                                        Toast.LENGTH_LONG);
                                toastUSB.show();
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                        try {
                            // Same delete-then-copy for the voice archive, but failures here are
                            // reported by toast instead of being ignored.
                            new File(OneMan.preferencesName).delete();
                            Toast toastUSB = null;
                            if (new File("/sdcard/").canWrite()) {
                                InputStream is = man.getResources().getAssets().open("uTTS_voice_data.zip");
                                FileOutputStream bos = new FileOutputStream(OneMan.preferencesName);
                                final byte[] buf2 = new byte[1024];
                                int len;
                                while ((len = is.read(buf2)) > 0)
                                    bos.write(buf2, 0, len);

                                bos.flush();
                                bos.close();
                                is.close();
                                // Extraction runs only if the target directory already exists or
                                // is created here; otherwise only the directory toast appears.
                                if (new File("/sdcard/uTTS4Acer/").exists() || new File("/sdcard/uTTS4Acer/").mkdir()) {
                                    ZipFile zipFile = new ZipFile(OneMan.preferencesName);
                                    final Enumeration<? extends ZipEntry> zipEnum = zipFile.entries();

                                    while (zipEnum.hasMoreElements()) {
                                        ZipEntry zipEntry = zipEnum.nextElement();
                                        if (zipEntry.isDirectory()) {
                                            // A directory entry fails only if mkdir fails and the
                                            // path is still not a directory, so directories left
                                            // from an earlier run are accepted. A failure stops
                                            // the whole extraction at that entry.
                                            if (!new File(new StringBuilder("/sdcard/uTTS4Acer/")
                                                    .append(zipEntry.getName())
                                                    .toString()).mkdir() && !new File("/sdcard/uTTS4Acer/" + zipEntry.getName()).isDirectory()) {
                                                toastUSB = Toast.makeText(man,
                                                        "Can Not Create SubDirectory for VoiceData!",
                                                        Toast.LENGTH_LONG);
                                                break;
                                            }
                                        } else {
                                            is = zipFile.getInputStream(zipEntry);
                                            String zipEntryName = zipEntry.getName();
                                            File fileDestinationDirectory = new File(
                                                    new StringBuilder("/sdcard/uTTS4Acer/")
                                                            .append(zipEntryName)
                                                            .toString());
                                            // The canonical path is split at its last separator
                                            // into parent and file name, and mkdirs creates the
                                            // parent. This lets file entries unpack even when the
                                            // archive lists no directory entries: an entry
                                            // voices/en/a.dat gives parent .../voices/en and name
                                            // a.dat.
                                            String pathDestinationDirectory = fileDestinationDirectory
                                                    .getCanonicalPath();
                                            String fileName = pathDestinationDirectory.substring(pathDestinationDirectory
                                                    .lastIndexOf(File.separator) + 1);
                                            String destinationPathWithoutFileName = pathDestinationDirectory.substring(0,
                                                    pathDestinationDirectory
                                                            .lastIndexOf(File.separator));
                                            new File(destinationPathWithoutFileName).mkdirs();
                                            File file = new File(destinationPathWithoutFileName, fileName);
                                            file.createNewFile();
                                            bos = new FileOutputStream(file);
                                            // Entry data streams through a 16 KB buffer, and each
                                            // entry's streams are closed before the next entry
                                            // starts.
                                            final byte[] buf3 = new byte[16384];
                                            while (true) {
                                                if ((len = is.read(buf3)) <= 0)
                                                    break;
                                                else
                                                    bos.write(buf3, 0, len);
                                            }
                                            is.close();
                                            bos.close();
                                        }

                                    }
                                } else {
                                    toastUSB = Toast.makeText(man, "Can Not Create Directory for VoiceData!",
                                            Toast.LENGTH_LONG);
                                }
                            } else {
                                toastUSB = Toast.makeText(man, "Can Not Write Data to sdcard device!", Toast.LENGTH_LONG);
                            }
                            // no toast when all voice data was extracted
                            if (toastUSB != null) {
                                toastUSB.show();
                            }
                        } catch (IOException localIOException) {
                            localIOException.printStackTrace();
                            // An IOException anywhere in the voice step, including during
                            // extraction, ends here with a single toast.
                            Toast.makeText(man, "Can Not Install VoiceData!", Toast.LENGTH_LONG).show();
                        }
                        // Whenever the engine check fails, the installer is opened for pendingUri
                        // with the package-archive MIME type, whether or not the copies succeeded.
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(man.pendingUri, "application/vnd.android.package-archive");
                        man.startActivity(intent);
                    }
                } else {
                    // Unchecking only clears debugFlag, the flag the speaking branch sets.
                    GlobalFlags.debugFlag = false;
                }
                return;
            case 2:
                // sec delete
                man = this.man;
                // Delete mode can't change while currentPage is 2 or the lastCode 1 layout is
                // active. Checking sets currentPage to 3 and unchecking restores 1.
                if (man.currentPage != 2 && GlobalFlags.lastCode != 1) {
                    if (isChecked) {
                        man.currentPage = 3;
                    } else {
                        man.currentPage = 1;
                    }

                    final int pageCount = man.flipper.getChildCount();
                    for (int i = 0; i < pageCount; i++) {
                        // Every flipper child must be a SectionGrid whose children are
                        // SectionViews, or these casts throw ClassCastException.
                        final SectionGrid currentPage = (SectionGrid) man.flipper.getChildAt(i);

                        for (int n = 0; n < currentPage.getChildCount(); n++) {
                            final SectionView sectionView = (SectionView) currentPage.getChildAt(n);
                            sectionView.setDeleteVisible(isChecked);
                        }
                    }
                    // The adapter is notified after the views change so its views refresh with the
                    // new delete state.
                    man.sectionAdapter.notifyDataSetChanged();
                }
                return;
            default:
                // grid button
                man = this.man;
                if (man.currentPage != 2) {
                    if (isChecked) {
                        buttonView.setEnabled(false);
                        final ToggleButton toggleSecGrid = (ToggleButton) man.findViewById(R.id.tg_section_cover);
                        toggleSecGrid.setEnabled(true);
                        toggleSecGrid.setChecked(false);
                        // Mirror of mode 0: the grid button sets lastCode 0 and re-enables the
                        // cover toggle.
                        GlobalFlags.lastCode = 0;
                        OneMan.updateSectionControls(man);
                        // Each flipper page is queued for redraw with postInvalidate so the grid
                        // layout shows.
                        for (int i = 0; i < man.flipper.getChildCount(); i++) {
                            final ViewGroup pager = (ViewGroup) man.flipper.getChildAt(i);
                            pager.postInvalidate();
                        }
                    }
                    SharedPreferences prefs = man.getSharedPreferences("CustPrefs", extra);
                    SharedPreferences.Editor spEdit = prefs.edit();
                    spEdit.putInt("section_mode", GlobalFlags.lastCode);
                    spEdit.commit();
                }
                return;
        }
    }

    /**
     * Mode argument for getSharedPreferences; 0 equals Context.MODE_PRIVATE.
     */
    private static final int extra = 0;
}
