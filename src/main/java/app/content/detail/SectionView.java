/*
 * A LinearLayout tile for one ROSection. The constructor inflates the layout into the tile, fills
 * in the section name and the first three content titles, and posts SectionTask mode 0 after a
 * random delay to start the image load. loadSectionImage uses the section's display type to choose
 * between the section's fixed image and, on a CancellableThread, a random content image. loadImage
 * then posts a BackgroundTask while the activity is still reachable. dispatchTouchEvent gives each
 * touch to a SwipeTouchHandler first, and animateIn runs a random animation on the photo.
 */
package app.content.detail;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.account.AnimatorEndListener;
import app.reader.FacebookCallback;
import app.swipe.ui.SwipeTouchHandler;
import app.tasks.BackgroundTask;
import app.content2.CancellableThread;
import app.ui.AnimationHelper;
import app.ui.BaseContentManager;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ui.BaseMain;
import com.libs.framworks.ManagedImageView;
import com.libs.userInterfaces.AutoFitTextView;
import com.libs.userInterfaces.BaseTextView;

import java.lang.ref.WeakReference;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

public class SectionView extends LinearLayout
{
	public final ROSection section;
	
	public final View contentView;
	
	public final BaseContentManager holder;
	
	/**
	 * Holds the content whose image SectionTask chose; it stays null until then and when no
	 * content with an image is found.
	 */
	public ROContent currentContent = null;
	
	public Boolean flag = false;
	
	/**
	 * A weak reference, so the tile does not keep its Activity alive; loadImage does nothing once
	 * the reference has been cleared.
	 */
	public final WeakReference activityRef;
	
	public final SectionCallback listener;
	
	public final BaseTextView titleView;
	
	public final ManagedImageView photoView;

	public final View topMask;
	
	/**
	 * Both flags are final and are always set to true by the constructor.
	 */
	public final boolean touchEnabled;
	
	public final boolean autoLoad;
	
	/**
	 * Created during field initialization, before the constructor body runs, with this view passed
	 * as both view arguments.
	 */
	public final SwipeTouchHandler touchListener = new SwipeTouchHandler(2, this, this);
	
	public SectionView(SectionCallback listener, Activity activity, ROSection section, int layoutId, BaseContentManager holder)
	{
		super(activity);
		touchEnabled = true;
		autoLoad = true;
		this.holder = holder;
		this.listener = listener;
		this.section = section;
		this.activityRef = new WeakReference(activity);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
		// inflate with a root attaches the layout and returns that root, so contentView is this
		// SectionView; SectionTask and SectionAnimTask rely on this when they cast it back.
		contentView = inflater.inflate(layoutId, this);
		this.topMask = contentView.findViewById(R.id.v_topMask);
		// The mask is shown only when Utils.checkApiLevel(11) passes, the same check that
		// animateIn makes before it starts animators.
		this.topMask.setVisibility(Utils.checkApiLevel(11) ? VISIBLE : GONE);
		TextView sectionTitleView = ((TextView) contentView.findViewById(R.id.tv_section_name));
		if (sectionTitleView instanceof AutoFitTextView)
		{
			AutoFitTextView titleView = (AutoFitTextView) sectionTitleView;
			titleView.minTextSize = 20;
			titleView.widthRatio = 0.6f;
			titleView.fitMode = 3;
		}
		this.titleView = (BaseTextView) contentView.findViewById(R.id.tv_title_name);
		if (titleView != null)
		{
			Boolean autoFit = true;
			titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			titleView.setMarqueeRepeatLimit(-1);
			titleView.setEnabled(true);
			titleView.setHorizontallyScrolling(true);
			titleView.focusOverride = autoFit;
		}
		TextView titleView1 = ((TextView) contentView.findViewById(R.id.tv_title1));
		TextView titleView2 = ((TextView) contentView.findViewById(R.id.tv_title2));
		TextView titleView3 = ((TextView) contentView.findViewById(R.id.tv_title3));
		ManagedImageView bgView = ((ManagedImageView) contentView.findViewById(R.id.iv_background));
		photoView = ((ManagedImageView) contentView.findViewById(R.id.iv_photo));
		// This view has no null check, so the layout must contain tv_section_name; the three title
		// views below are optional.
		sectionTitleView.setText(section.getSectionName());
		if (titleView1 != null)
		{
			titleView1.setText(section.getContentTitle(0));
		}
		if (titleView2 != null)
		{
			titleView2.setText(section.getContentTitle(1));
		}
		if (titleView3 != null)
		{
			titleView3.setText(section.getContentTitle(2));
		}
		ProgressBar sectionProgress = ((ProgressBar) contentView.findViewById(R.id.pb_section));
		if (sectionProgress != null)
		{
			sectionProgress.setVisibility(INVISIBLE);
		}
		// The listener is attached here only when touch is disabled; when touch is enabled,
		// dispatchTouchEvent calls it directly.
		if (!isTouchEnabled())
		{
			setOnTouchListener(touchListener);
		}
		// The delay from Utils.randInt(1000, 2000) is picked separately for each tile, so tiles
		// start their image loads at different times.
		postDelayed(new SectionTask(this, 0), Utils.randInt(1000, 2000));
	}
	
	public SectionView(BaseMain core, ROSection section, BaseContentManager holder)
	{
		// Uses R.layout.section and no callback; core is cast to Activity, so it must be one.
		this((SectionCallback) null, (Activity) core, section, R.layout.section, holder);
	}
	
	public boolean isAutoLoad()
	{
		return autoLoad;
	}
	
	public boolean isTouchEnabled()
	{
		return touchEnabled;
	}
	
	public ROContent getRandomContent()
	{
		return section.getRndContentWithImage(true, holder);
	}
	
	public final void loadSectionImage()
	{
		ROSection section = this.section;
		if (section != null)
		{
			String imgDisplayType = section.getImageDisplayType();
			// Only the "Normal" and "RndContent" display types load anything; any other value,
			// null included, leaves the photo empty.
			if ("Normal".equals(imgDisplayType))
			{
				if (!TextUtils.isEmpty(section.getImg()))
				{
					loadImage(section.getImg(), null);
				}
			}
			else if ("RndContent".equals(imgDisplayType))
			{
				// Runs SectionTask mode 2 on a separate thread, which picks the random content
				// away from the UI thread.
				new CancellableThread(new SectionTask(this, 2)).start();
			}
		}
	}
	
	public final void loadImage(final String imgUrl, final FacebookCallback listener)
	{
		if (TextUtils.isEmpty(imgUrl))
		{
			return;
		}
		// Posting to this view runs the BackgroundTask on the UI thread after the work already
		// queued there.
		if (this.activityRef != null && this.activityRef.get() != null)
		{
			post(new BackgroundTask((SectionView) this, imgUrl, listener, 11, false));
		}
	}
	
	public void animateIn()
	{
		this.photoView.setTag(Boolean.TRUE);
		if(Utils.checkApiLevel(11))
		{
			AnimatorSet set = AnimationHelper.createRandomAnimation(-1f, new AnimatorEndListener(this, 1), photoView, new WeakReference((Activity) this.activityRef.get()));
			if(set != null)
			{
				set.start();
			}
		}
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event)
	{
		// The swipe handler sees every event first; only the events it does not consume go through
		// the normal dispatch to child views.
		boolean handled = false;
		if (isTouchEnabled())
		{
			handled = touchListener.onTouch(this, event);
		}
		if (!handled)
		{
			return super.dispatchTouchEvent(event);
		}
		return handled;
	}
}
