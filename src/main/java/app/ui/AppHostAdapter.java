/*
 * Fragment adapter that reports the BaseContentManager it was built with as its theme holder.
 */
package app.ui;

import app.content.ArticleFragment;

public final class AppHostAdapter extends ArticleFragment {

    public final BaseContentManager manager;

    public AppHostAdapter(BaseContentManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final BaseContentManager getHolderAsTheme() {
        return this.manager;
    }
}
