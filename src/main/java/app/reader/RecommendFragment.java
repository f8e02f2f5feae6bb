/*
 * Recommendation list that fetches up to three articles of the current section once and caches
 * them in recommendedArticles. Later loads have items of type "1" removed before the parent
 * handles them.
 */
package app.reader;

import com.galdador.logger.Utils.MyArrayList;

import java.util.ArrayList;
import java.util.Iterator;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.RoDataRepository;

public class RecommendFragment extends ArticleSectionFragment {

	public MyArrayList recommendedArticles;

	@Override
	public final MyArrayList getArticleList() {
		ArrayList<String> types = new ArrayList<>();
		types.add("0");
		types.add("2");
		// Built on the first call only; later calls return the same cached list, even when it came
		// back empty.
		if (recommendedArticles == null) {
			RoDataRepository repository = getLocalDataProvider().getRoDataRepository();
			String sectionID = section.getSectionID();
			Double valueOf = 0.9;
			MyArrayList arrayList = new MyArrayList();
			// collect up to three articles of the section
			while (true) {
				if (arrayList.size() >= 3) {
					break;
				}
				// Each query is given the list collected so far. The loop ends at three items or
				// at the first null result, so the list holds between zero and three articles.
				ROContent queryArticlesBySection =
					repository.queryArticlesBySection(sectionID, valueOf, arrayList, 1.5d, 0.5d, types);
				if (queryArticlesBySection == null) {
					break;
				}
				arrayList.add(queryArticlesBySection);
			}
			recommendedArticles = arrayList;
		}
		return recommendedArticles;
	}

	@Override
	public final MyArrayList getFooterList() {
		return null;
	}

	@Override
	public final void onAfterLoad(MyArrayList myArrayList, String str, String str2) {
		if (!(myArrayList == null)) {
			MyArrayList myArrayList2 = new MyArrayList();
			Iterator it = myArrayList.iterator();
			while (it.hasNext()) {
				ROContent content = (ROContent) it.next();
				if (!content.getType().equals("1")) {
					myArrayList2.add(content);
				}
			}
			// If every loaded item was type "1", the adapter is marked exhausted instead of
			// receiving an empty page; a null list does nothing at all.
			if (myArrayList2.size() == 0) {
				getAdapter()
					.exhausted = true;
			} else {
				super.onAfterLoad(myArrayList2, str, str2);
			}
		}
	}
}
