/*
 * Variant content manager that reuses all of ReaderApplication's setup and analytics but swaps in
 * a different main activity, page fragment and section fragments. getPageHelper and
 * createPageHelper both return a new ReaderFragment2, so either entry point yields the same page
 * type.
 */
package app.articles;

import androidx.fragment.app.Fragment;

import app.content.ArticleFragment;
import app.content.BaseArticleFragment;
import app.content.SectionArticleListFragment;
import app.reader.ArticleSectionFragment;
import app.reader.SectionTabsFragment;
import app.reader.ReaderFragment2;

import com.galdador.android.activity.OnerMainBW2017;
import com.galdador.customize.VariableStore;

import java.util.ArrayList;

import org.pribeno.rodata.ROSection;

public final class ReaderSectionFactory extends ReaderApplication
{
    // Constructors
    public ReaderSectionFactory()
    {
        super();
        // Repeats the store class registration made by the parent constructor, so the inherited
        // casts to VariableStore still hold.
        this.setVariableStoreClass(VariableStore.class);
    }


    // Properties
    @Override
    public final Class getMainActivityClass()
    {
        return OnerMainBW2017.class;
    }
    @Override
    public final BaseArticleFragment getPageHelper()
    {
        return new ReaderFragment2();
    }


    // Methods
    @Override
    public final Fragment createFragment(final ROSection section)
    {
        // Uses the parent's type mapping, but types 3, 4 and 100001 yield an
        // ArticleSectionFragment with its header shown. Any other type also yields an
        // ArticleSectionFragment, left with its header flag unset.
        switch (section.getType())
        {
            case 2:{
                final SectionTabsFragment hotSectionFragment2 = new SectionTabsFragment();
                final ArrayList sections = this.getSectionsByType(2);
                // As in the parent, the first type-2 section becomes the fragment's own section,
                // so at least one must exist.
                hotSectionFragment2.section = (ROSection) sections.get(0);
                hotSectionFragment2.sections = sections;

                return hotSectionFragment2;
            }
            case 3:{
                final ArticleSectionFragment articleSectionFragment = new ArticleSectionFragment();
                articleSectionFragment.section = section;
                articleSectionFragment.headerVisible = true;

                return articleSectionFragment;
            }
            case 4:{
                final ArticleSectionFragment articleSectionFragment = new ArticleSectionFragment();
                articleSectionFragment.section = section;
                articleSectionFragment.headerVisible = true;

                return articleSectionFragment;
            }
        }

        if (section.getType()==100001)
        {
            final ArticleSectionFragment articleSectionFragment = new ArticleSectionFragment();
            articleSectionFragment.section = section;
            articleSectionFragment.headerVisible = true;

            return articleSectionFragment;
        }

        final SectionArticleListFragment sectionArticleListFragment = new ArticleSectionFragment();
        sectionArticleListFragment.section = section;

        return sectionArticleListFragment;
    }
    @Override
    public final ArticleFragment createPageHelper()
    {
        return new ReaderFragment2();
    }
}
