/*
 * Resolves the content manager from the hosting activity and adds a show hook for subclasses.
 */
package app.content;

import com.galdador.baseObjects.RootActivity;

import app.content2.BaseSpeechFragment;
import app.ui.BaseContentManager;

public abstract class BaseRootFragment extends BaseSpeechFragment {
	@Override
	public BaseContentManager getHolderAsTheme(){
		// Returns null when the fragment is detached or its activity is not a RootActivity, so
		// callers must check.
		if(getActivity()==null||!RootActivity.class.isAssignableFrom(getActivity().getClass())) return null;
		return ((RootActivity)getActivity()).getImplemetationHolder_2();
	}

	/** Hook: the fragment is shown again (subclasses reload their content). */
	public void onFragmentShow() {
	}
}
