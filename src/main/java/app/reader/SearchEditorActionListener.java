/*
 * Runs a search from the keyword field. It returns true when it handles the event and false to
 * leave it to the system.
 */
package app.reader;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.logger.Utils.Utils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchFragment owner;
    public final EditText searchInput;

    public SearchEditorActionListener(SearchFragment searchFragment, EditText c) {
        owner = searchFragment;
        searchInput = c;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyevent) {
        // Acts on action id 3 (EditorInfo.IME_ACTION_SEARCH), on a null key event, or on key code
        // 66 (Enter). Anything else returns false.
        if(i == 3 || keyevent == null || keyevent.getKeyCode() == 66) { //keyCode == KeyEvent.KEYCODE_ENTER
            if(!Utils.hasNetwork()) {
                owner.getRootActivity().alertMessage("此功能需在網路連線下才能使用");
                // Without a network connection it shows an alert and returns false. With fewer
                // than 2 characters it shows an alert and returns true, consuming the event.
                return false;
            }

            if(view.getText().length() < 2) {
                owner.getRootActivity().alertMessage("搜尋關鍵字太少，請重新輸入");
                return true;
            }

            // Hide the soft keyboard
            if (searchInput != null) {
                InputMethodManager imm = (InputMethodManager) owner.getRootActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }

            // After the search starts, the typed text is copied into owner.keyword, the progress
            // view is shown and the result pages are reset.
            owner.performSearch();

            owner.keyword = searchInput.getText().toString();

            owner.getProgressView().setVisibility(View.VISIBLE);
            owner.getResultsView().resetPages(false);

            return true;
        }

        return false;
    }
}
