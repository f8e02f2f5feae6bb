/*
 * Adds nothing to BaseRootFragment and only sits between it and ArticleFragment.
 */
package app.content;

public abstract class BaseArticleFragment extends BaseRootFragment {

}
