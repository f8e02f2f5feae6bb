/*
 * Grid variant of the section article list. Its root layout is inflated once and cached in
 * rootView. The GridView found in that layout serves as the list view. Item cells are sized from
 * the window size and the screen density.
 */
package app.reader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.holder.ArticleViewHolder;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

public class ArticleGridFragment extends PhoneSectionArticleFragment
{
	public GridView gridView;

	@Override
	public final void checkHolderTag(View convertView)
	{
		final ArticleViewHolder holder = ((ArticleViewHolder) convertView.getTag());
		// The cell starts at half the screen width and a fifth of the screen height. Each is then
		// raised to at least defaultPageLimit or pageLimit dp.
		int width = (int) (Utils.getWindowSize().x * 0.5), height = (int) (Utils.getWindowSize().y * 0.2);
		if (width < ((float) defaultPageLimit) * Utils.getDeviceDensity())
		{
			width = (int) (((float) defaultPageLimit) * Utils.getDeviceDensity());
		}
		if (height < ((float) pageLimit) * Utils.getDeviceDensity())
		{
			height = (int) (((float) pageLimit) * Utils.getDeviceDensity());
		}
		// Caps the cell at 1.5 times as wide as it is tall, by raising the height.
		if (((float) width) / height > 1.5)
		{
			height = (int) (width / 1.5);
		}
		holder.containerLayout.getLayoutParams().width = width;
		holder.containerLayout.getLayoutParams().height = height;
	}

	@Override
	public final View inflateItemView(int position, View convertView, ViewGroup parent)
	{
		View view = super.inflateItemView(position, convertView, parent);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_main);
		if (ll != null)
		{
			if (parent != null)
			{
				// Looks the grid up lazily, as getListView does.
				if (gridView == null)
				{
					gridView = (GridView) getRootView().findViewById(R.id.gv_article_grid);
				}
				// This test is true whenever gridView is not null. Each row then gets half the
				// parent's current height.
				if (gridView instanceof android.widget.GridView)
				{
					ll.getLayoutParams().height = parent.getHeight() / 2;
				}
			}
		}
		return view;
	}

	@Override
	public final View getRootView()
	{
		if (rootView == null)
		{
			// Inflated with no parent and cached, so later calls return the same view.
			rootView = LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.pad_article_grid, null);
		}
		return rootView;
	}

	@Override
	public final View inflateArticleView(ViewGroup vg, int position)
	{
		// Inflated with no parent, so vg is not used.
		View sectionLayout = LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.pad_article_grid_item, null);
		return sectionLayout;
	}

	@Override
	public final AbsListView getListView()
	{
		if (gridView == null)
		{
			gridView = (GridView) getRootView().findViewById(R.id.gv_article_grid);
		}
		return gridView;
	}

	@Override
	public final void bindItemView(View view)
	{
		// Passes null as the second argument.
		bindItemViewAt(view, null);
	}

	/** False once createContentView has handed the view over to getRootView. */
	public boolean useContentView = true;

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Clears gridView so the next lookup finds the grid in the current root view.
		useContentView = false;
		gridView = null;
		return null;
	}
}
