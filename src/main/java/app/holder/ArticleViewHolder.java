package app.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.libs.framworks.ManagedImageView;
import com.libs.userInterfaces.BaseViewHolder;

import org.pribeno.rodata.ROContent;

/**
 * Row holder of one article cell in the section, search and bookmark lists; set as the row view's
 * tag by the list that inflates the row, read back when the row is bound or clicked.
 */
public class ArticleViewHolder extends BaseViewHolder<ROContent> {
	public ROContent content;
	public Integer position;
	public int bindVersion;

	public LinearLayout btnDelete;
	public LinearLayout deleteButton;
	public TextView tvSection;
	public TextView tvTitle;
	public TextView tvAbstract;
	public View vwArticleType;
	public TextView tvArticleType;
	public TextView tvDate;
	public FrameLayout imageFrame;
	public ImageView ivBackview;
	public ImageView backView;
	public TextView tvIssueNo;
	public LinearLayout llIssueNo;
	public LinearLayout issueNoLayout;
	public ManagedImageView image;
	public TextView tvRank;
	public LinearLayout llBottom;
	public LinearLayout bottomLayout;
	public TextView tvDeadline;
	public TextView tvArticleSource;
	public TextView tvSource;

	/** Section icon of the row. */
	public ImageView thumbnail;
	/** Region with the time limit of a received article. */
	public View limitRegion;
	public TextView limitTimeView;
	/** Edit-mode marker of a bookmark row. */
	public View editView;
}
