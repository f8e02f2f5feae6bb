/*
 * Handles the keyboard action on a search field, with mode choosing the screen: mode 0 treats the
 * activity as SectionAdd2 and runs the same name search as ButtonClickListener's action 0 after
 * hiding the keyboard; any other mode treats it as SearchDetail and starts a result load once
 * network and query length pass.
 */
package app.tasks;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.SectionAdd2;
import com.galdador.newone.android.ui.phone.SearchDetail;
import com.libs.framworks.BaseActivity;

import java.util.Map;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    /**
     * Must match the activity's real class: 0 needs SectionAdd2, anything else SearchDetail, or
     * the casts below fail.
     */
    public final int mode;
    public final BaseActivity activity;

    public SearchEditorActionListener(BaseActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        switch (this.mode)
        {
        case 0:
            SectionAdd2 activity = (SectionAdd2)this.activity;

            EditText edtSearch = (EditText)activity.findViewById(R.id.edt_search);
            if (edtSearch.getText().toString().equals("") == false)
            {
                ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow((edtSearch).getWindowToken(), 0);
                String query = edtSearch.getText().toString();
                activity.sourceItems.clear();
                activity.nodeDatabase.searchNodesByName(query, new SectionCursorCallback(activity, 4));
                activity.sourceAdapter.notifyDataSetChanged();
                for (int i = 0; i < activity.typeItems.size(); ++i)
                {
                    ((Map)activity.typeItems.get(i)).put("CHECKED", "0");
                }
                activity.typeAdapter.notifyDataSetChanged();
            }
            break;

        default:
            // actionId 3 is EditorInfo.IME_ACTION_SEARCH; a null event or the Enter key also
            // counts as a search.
            if (actionId == 3 || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            {
                SearchDetail activity1 = (SearchDetail)this.activity;

                // Without network an alert is shown and false returned; text shorter than two
                // characters shows another alert but still returns true, e.g. "a" is rejected,
                // "ab" accepted.
                if (Utils.hasNetwork() == false)
                {
                    activity1.alertMessage("搜尋雲端書庫需要網路連線，請連結網路後再試一次。");
                    return false;
                }
                else if (v.getText().length() < 2)
                {
                    activity1.alertMessage("搜尋關鍵字最少要輸入兩個字元，請修改字串後後再試一次。");
                }
                else {
                	// Clears old results, reads the query from searchEditText rather than v, shows
                	// the loading view (0 is View.VISIBLE) and loads only for a non-empty filter;
                	// the keyboard is hidden afterwards.
                	activity1.clearResults();
                    activity1.sectionFilter = activity1.searchEditText.getText().toString();
                    activity1.getLoadingView().setVisibility(0);
                    if (!TextUtils.isEmpty(activity1.sectionFilter)) {
                        activity1.getResultLoader().load(false);
                     }

                    ((InputMethodManager)activity1.getSystemService("input_method")).hideSoftInputFromWindow((v).getWindowToken(), 0);
                }
                return true;
            }
            else
            {
                return false;
            }
        }

        // Reached only from mode 0; false leaves the action unconsumed so the default editor
        // handling still runs.
        return false;
    }
}
