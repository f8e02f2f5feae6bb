/*
 * Related-articles list with the same three-article, fetch-once cache and type "1" filter as the
 * recommendation list, built on ArticleListFragment2 and its getArticleList2 and onContentsLoaded
 * hooks.
 */
package app.reader;

import com.galdador.logger.Utils.MyArrayList;

import java.util.ArrayList;
import java.util.Iterator;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.RoDataRepository;

public class RelatedArticleFragment extends ArticleListFragment2 {

	public MyArrayList relatedArticles;

	@Override
	public final Integer getLandscapeIndex() {
		return -1;
	}

	@Override
	public final MyArrayList getArticleList2() {
		ArrayList<String> types = new ArrayList<>();
		types.add("0");
		types.add("2");
		// The cache is filled on the first call only, so later calls skip the repository even if
		// the first query found nothing.
		if (relatedArticles == null) {
			RoDataRepository repository = getLocalDataProvider().getRoDataRepository();
			String sectionID = section.getSectionID();
			Double valueOf = 0.9;
			MyArrayList arrayList = new MyArrayList();
			// collect up to three articles of the section
			while (true) {
				if (arrayList.size() >= 3) {
					break;
				}
				// Each query receives the articles gathered so far; the loop stops at three
				// articles or at the first null result.
				ROContent queryArticlesBySection =
					repository.queryArticlesBySection(sectionID, valueOf, arrayList, 1.5d, 0.5d, types);
				if (queryArticlesBySection == null) {
					break;
				}
				arrayList.add(queryArticlesBySection);
			}
			relatedArticles = arrayList;
		}
		return relatedArticles;
	}

	@Override
	public final MyArrayList getFooterList() {
		return null;
	}

	@Override
	public final void onContentsLoaded(MyArrayList myArrayList, String str, String str2) {
		if (!(myArrayList == null)) {
			MyArrayList myArrayList2 = new MyArrayList();
			Iterator it = myArrayList.iterator();
			while (it.hasNext()) {
				ROContent content = (ROContent) it.next();
				if (!content.getType().equals("1")) {
					myArrayList2.add(content);
				}
			}
			// A page made only of type "1" items marks the data adapter exhausted rather than
			// passing an empty list up; a null list is ignored.
			if (myArrayList2.size() == 0) {
				getDataAdapter()
					.exhausted = true;
			} else {
				super.onContentsLoaded(myArrayList2, str, str2);
			}
		}
	}
}
