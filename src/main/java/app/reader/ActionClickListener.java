/*
 * Dispatches view clicks to one of eight handlers picked by an integer action code fixed at
 * construction, casting target and argument to whatever that handler expects. Codes 0 to 6 each
 * pick one handler, and any other value falls through to the panel handler. A caller must pair
 * each code with objects of the matching types, or the cast throws ClassCastException. The
 * handlers open an article over the current content, accept the privacy notice and move to the
 * main screen, bookmark from a popup, forward a menu item, highlight a section tab, switch off a
 * push setting, launch an intent, or rearrange panels.
 */
package app.reader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.content.ArticleFragment;

import com.galdador.android.activity.LaunchSlpashBW2017;
import com.galdador.android.activity.OnerMainBW;
import com.galdador.android.activity.OnerMainBW2017;
import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.Panel;
import com.galdador.newone.android.SectionAdd;

import com.libs.dataBase.ContentListCallback;

import java.lang.ref.WeakReference;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values outside 0 to 6 run showVenue.
     */
    public final int action;

    /**
     * Receiver of the action; its runtime type must match what the chosen branch casts it to.
     */
    public final Object target;

    public final Object argument;

    public ActionClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Sets action 6 and puts the context in argument and the intent in target, the same slots case
     * 6 casts them back from.
     */
    public ActionClickListener(Context context, Intent intent) {
        action = 6;
        this.argument = context;
        this.target = intent;
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                startContent((ROContent) argument, (ArticleListFragment) target);
                break;
            case 1:
                privacyContinueListener((AlertDialog) argument, (LaunchSlpashBW2017) target);
                break;
            case 2:
                handlePopupClick(((ArticleFragment) target), ((PopupWindow) argument));
                break;
            case 3:
                onOptionsItemSelected((BookmarkFragment) target, (MenuItem) argument);
                break;
            case 4:
                selectSection((SectionTabsFragment) target, ((TableRow) argument), v);
                break;
            case 5:
                turnOffRandomPush((HomeFragment) target, ((PopupWindow) argument));
                break;
            case 6:
                // If no installed activity can handle the intent, the exception is caught and the
                // click has no effect.
                try {
                    ((Context) argument).startActivity((Intent) target);
                } catch (ActivityNotFoundException e) {
                }
                break;
            default:
                // Reached for every action code other than 0 to 6.
                showVenue((SectionAdd) target, (Button) argument);
                break;
        }
    }

    private final void startContent(ROContent content, ArticleListFragment outer) {
        // Marks the item read and stores it only the first time; a null item or one already
        // flagged "true" skips the store update.
        if (content != null && !"true".equals(content.getIsRead())) {
            content.setIsRead("true");
            outer.getContentManager().getDataStore().updateContent(content, Boolean.FALSE);
        }
        ROSection currentSection = outer.getCurrentSection();
        outer.getFragmentManager().beginTransaction();
        // The section page must implement ContentListCallback, because it is cast to one below and
        // handed to the article fragment.
        Fragment sectionPage = outer.getContentManager().createFragment(currentSection);
        ((RootActivity) outer.getActivity()).addFragmentByTag(sectionPage, "SectionDetailPage");
        ContentListCallback currentAct = (ContentListCallback) sectionPage;
        FragmentManager fm = outer.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Whatever fragment occupies R.id.content is hidden rather than removed, so popping the
        // back stack can show it again.
        Fragment frag = fm.findFragmentById(R.id.content);
        if (frag != null)
            ft.hide(frag);
        // Requires the content manager to be a ReaderApplication, otherwise this cast throws.
        ArticleFragment afcf = (ArticleFragment) ((app.articles.ReaderApplication) outer.getContentManager()).createArticleFragment();
        afcf.section = outer.getCurrentSection();
        afcf.content = content;
        // Held weakly so the article fragment does not keep the section page from being garbage
        // collected.
        afcf.callbackRef = new WeakReference<>(currentAct);
        ft.add(R.id.content, afcf, "ContentFragment");
        // Recording the transaction lets Back undo it, which removes the article and shows the
        // hidden fragment again.
        ft.addToBackStack(ActionClickListener.class.getName());
        ft.commit();
    }

    private final void selectSection(final SectionTabsFragment target, TableRow row, View v) {
        // The clicked tab's tag must be an Integer index into sections; a null tag fails on
        // unboxing, and the row needs at least sections.size() TextView children.
        int index = (Integer) v.getTag();
        final SectionTabsFragment outer = target;
        if (outer.titleView != null) {
            outer.titleView.setText(outer.sections.get(index).getSectionName());
        }
        int i = 0;
        ROSection m_current_section = outer.sections.get(index);
        // Colors every tab, the clicked index on and the rest off; for index 2 of 4 tabs, child 2
        // turns on and children 0, 1 and 3 turn off.
        for (; i < outer.sections.size(); ++i) {
            int colorId;
            if (i == index) {
                colorId = R.color.tv_section_selector_on;
            } else {
                colorId = R.color.tv_section_selector_off;
            }
            ((TextView) row.getChildAt(i)).setTextColor(outer
                    .getResources().getColor(colorId));
        }
        outer.showSection(m_current_section);
    }

    /* privacyContinueListener
     */
    private final void privacyContinueListener(AlertDialog argument, LaunchSlpashBW2017 launchSlpashBW) {
        final LaunchSlpashBW2017 LS2017BW = launchSlpashBW;
        ((AlertDialog) argument).dismiss();
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the flag is saved before this
        // activity finishes.
        SharedPreferences setting = LS2017BW.getSharedPreferences("Settings", 0);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("isShowPrivacyAlert", false);
        editor.commit();

        Intent i = new Intent(LS2017BW, OnerMainBW2017.class);
        LS2017BW.startActivity(((LaunchSlpashBW2017) LS2017BW).passIntentToNextActivity(i));

        ((LaunchSlpashBW2017) LS2017BW).finish();
        // Called right after startActivity and finish, so the fade replaces the default transition
        // between the two screens.
        LS2017BW.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

private final void handlePopupClick(final ArticleFragment target, PopupWindow argument) {
        ArticleFragment outer = (ArticleFragment)target;
            outer.addBookmark();
            ((PopupWindow) argument).dismiss();
    }

    /**
     * Stops the refresh indicator, then calls setPushMessageTypes with the current first push type
     * and false; the host activity must be an OnerMainBW.
     */
    private final void turnOffRandomPush(HomeFragment target, PopupWindow argument) {
        ((HomeFragment) target).setRefreshing(false);
        ((OnerMainBW)((HomeFragment) target).getActivity()).setPushMessageTypes(((OnerMainBW)((HomeFragment) target).getActivity()).getFirstPushType(), false);
        ((PopupWindow) argument).dismiss();
    }

    private final void onOptionsItemSelected(BookmarkFragment target,
                                             MenuItem item) {
                ((BookmarkFragment) target).onMenuItemSelected((MenuItem) item);
    }

    /**
     * Collapses the time panel when its content is showing, expands the weather panel, and reveals
     * the button and the weather spacer; each id must exist in the activity's layout, or
     * findViewById returns null and the call on it throws.
     */
    private final void showVenue(SectionAdd target, Button argument) {
        Activity activity = target;
        Panel timePanel = (Panel) activity.findViewById(R.id.timePanel);
        // collapse the time panel if it is open
        if (timePanel.content.getVisibility() == View.VISIBLE) {
            timePanel.setExpanded(false);
        }
        ((Panel) activity.findViewById(R.id.weatherPanel)).setExpanded(true);

        ((Button) argument).setVisibility(View.VISIBLE);
        ((LinearLayout) activity.findViewById(R.id.ll_weather_space)).setVisibility(View.VISIBLE);
    }
}
