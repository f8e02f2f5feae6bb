/*
 * Activity that reports whether the voice data files are present and then closes at once, without
 * showing any UI. It checks each relative path in DATA_FILES under DATA_ROOT and stops at the
 * first one missing. It packs the outcome, the root and the file list into a result intent
 * returned with result code 1. uTTS starts it with request code 0 and, when passedAllChecks is
 * false, unpacks the bundled data into a uTTS4Example folder.
 */
package tw.galdador.tts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.media.f_2;

import java.io.File;
import java.util.ArrayList;

public class CheckVoiceData extends Activity {
	/**
	 * Built once at class load from the external storage directory, so later changes to that
	 * directory are not picked up.
	 */
	public static final String DATA_ROOT =
			Environment.getExternalStorageDirectory() + "/uTTS4Example/";

	/**
	 * Paths relative to DATA_ROOT: an engine config, per-voice model files for CHN and ENGW, and
	 * shared data. Every one must be found for the check to pass.
	 */
	public static final
	String[] DATA_FILES = new String[]{"uTTSEngine.cfg",

			"TTSData/ModelData/Bruce/CHN/tsi.bin",
			"TTSData/ModelData/Bruce/CHN/tdi.bin",
			"TTSData/ModelData/Bruce/CHN/tpi.bin",
			"TTSData/ModelData/Bruce/CHN/mp.bin",
			"TTSData/ModelData/Bruce/CHN/sp.bin",
			"TTSData/ModelData/Bruce/CHN/pp.bin",
			"TTSData/ModelData/Bruce/CHN/dp.bin",

			"TTSData/ModelData/Bruce/ENGW/tsi.bin",
			"TTSData/ModelData/Bruce/ENGW/tdi.bin",
			"TTSData/ModelData/Bruce/ENGW/tpi.bin",
			"TTSData/ModelData/Bruce/ENGW/mp.bin",
			"TTSData/ModelData/Bruce/ENGW/sp.bin",
			"TTSData/ModelData/Bruce/ENGW/pp.bin",
			"TTSData/ModelData/Bruce/ENGW/dp.bin",
			"TTSData/ModelData/Bruce/ENGW/aidx.bin",
			"TTSData/ModelData/Bruce/ENGW/apcm.bin",

			"TTSData/ModelData/Theresa/CHN/tsi.bin",
			"TTSData/ModelData/Theresa/CHN/tdi.bin",
			"TTSData/ModelData/Theresa/CHN/tpi.bin",
			"TTSData/ModelData/Theresa/CHN/mp.bin",
			"TTSData/ModelData/Theresa/CHN/sp.bin",
			"TTSData/ModelData/Theresa/CHN/pp.bin",
			"TTSData/ModelData/Theresa/CHN/dp.bin",

			"TTSData/ModelData/Theresa/ENGW/tsi.bin",
			"TTSData/ModelData/Theresa/ENGW/tdi.bin",
			"TTSData/ModelData/Theresa/ENGW/tpi.bin",
			"TTSData/ModelData/Theresa/ENGW/mp.bin",
			"TTSData/ModelData/Theresa/ENGW/sp.bin",
			"TTSData/ModelData/Theresa/ENGW/pp.bin",
			"TTSData/ModelData/Theresa/ENGW/dp.bin",
			"TTSData/ModelData/Theresa/ENGW/aidx.bin",
			"TTSData/ModelData/Theresa/ENGW/apcm.bin",

			"TTSData/ModelData/Angela/CHN/tsi.bin",
			"TTSData/ModelData/Angela/CHN/tdi.bin",
			"TTSData/ModelData/Angela/CHN/tpi.bin",
			"TTSData/ModelData/Angela/CHN/mp.bin",
			"TTSData/ModelData/Angela/CHN/sp.bin",
			"TTSData/ModelData/Angela/CHN/pp.bin",
			"TTSData/ModelData/Angela/CHN/dp.bin",

			"TTSData/ModelData/Angela/ENGW/tsi.bin",
			"TTSData/ModelData/Angela/ENGW/tdi.bin",
			"TTSData/ModelData/Angela/ENGW/tpi.bin",
			"TTSData/ModelData/Angela/ENGW/mp.bin",
			"TTSData/ModelData/Angela/ENGW/sp.bin",
			"TTSData/ModelData/Angela/ENGW/pp.bin",
			"TTSData/ModelData/Angela/ENGW/dp.bin",
			"TTSData/ModelData/Angela/ENGW/aidx.bin",
			"TTSData/ModelData/Angela/ENGW/apcm.bin",

			"TTSData/SharedData/S2P.dat",
			"TTSData/SharedData/NonLexiconMap.txt",
			"TTSData/SharedData/ChineseTNRules.dat",
			"TTSData/SharedData/ChinesePOSProb.dat",
			"TTSData/SharedData/ChineseLexicon.dat",
			"TTSData/SharedData/EnglishLexicon.dat",
			"TTSData/SharedData/PoYinEngDic.dat",
			"TTSData/SharedData/tagdata-keys.dat",
			"TTSData/SharedData/tagdata-vals.dat"

	};

	// First three letters are the ISO language code, some entries
	// add a country code
	public static final String[] LANGUAGE_CODES = new String[]{"afr",
			"bos", "zho", "hrv", "ces", "nld", "eng", "eng-USA",
			"eng-GBR", "epo", "fin", "fra", "deu", "ell", "hin", "hun",
			"isl", "ind", "ita", "kur", "lat", "mkd", "nor", "pol", "por",
			"ron", "rus", "srp", "slk", "spa", "spa-MEX", "swa", "swe",
			"tam", "tur", "vie", "cym"};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// extras to return in result
		Intent returnIntent = new Intent();
		returnIntent.putExtra("dataRoot", DATA_ROOT);
		returnIntent.putExtra("dataFiles", DATA_FILES);
		// The same array is sent under both dataFiles and dataFilesInfo.
		returnIntent.putExtra("dataFilesInfo", DATA_FILES);

		ArrayList<String> available = new ArrayList<String>();
		ArrayList<String> unavailable = new ArrayList<String>();

		// Starts true and can only turn false, so an empty DATA_FILES would leave it true.
		boolean passedAllChecks = true;

		for (int i = 0; i < DATA_FILES.length; i++) {
			String img = DATA_FILES[i];
			File f_a = new File(f_2.q(DATA_ROOT, img));
			File f_b = new File(f_2.q(DATA_ROOT, img));
			// An entry counts as missing only when neither f_a nor f_b exists. The first missing
			// entry ends the scan, since one is enough to fail.
			if (!f_a.exists() && !f_b.exists()) {
				passedAllChecks = false;
				break;
			}
		}

		if (passedAllChecks) {
			// only Chinese is reported as available
			for (int i = 0; i < LANGUAGE_CODES.length; i++) {
				// Codes other than zho go into neither list when the check passes, so
				// unavailableVoices comes back empty.
				if (LANGUAGE_CODES[i].equals("zho")) {
					available.add(LANGUAGE_CODES[i]);
				}
			}
		} else {
			for (int i = 0; i < LANGUAGE_CODES.length; i++) {
				// On failure every code, zho included, is reported unavailable, and
				// availableVoices stays empty.
				unavailable.add(LANGUAGE_CODES[i]);
			}
		}

		returnIntent.putStringArrayListExtra("availableVoices", available);
		returnIntent.putStringArrayListExtra("unavailableVoices", unavailable);
		returnIntent.putExtra("passedAllChecks", passedAllChecks);

		// Result code 1 is the only value uTTS.onActivityResult acts on; finishing here hands
		// control back to the caller straight away.
		setResult(1, returnIntent);
		finish();
	}
}
