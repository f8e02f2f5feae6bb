/*
 * Click listener for the main screen: mode 0 opens the Settings activity, and any other mode calls
 * reload(false) on OneMain.
 */
package app.content.detail;

import android.content.Intent;
import android.view.View;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.ui.OneMain;
import com.galdador.newone.android.ui.phone.Settings;

public final class MainClickListener implements View.OnClickListener
{
	public final int mode;
	
	public final OneMain main;
	
	public MainClickListener(OneMain main, int mode)
	{
		this.mode = mode;
		this.main = main;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch (mode)
		{
		case 0:
			Intent intent = new Intent(main, Settings.class);
			main.startActivity(intent);
			// Called right after startActivity so that this launch uses the custom slide
			// animations instead of the default transition.
			main.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		default:
			main.reload(false);
			break;
		}
	}
}
