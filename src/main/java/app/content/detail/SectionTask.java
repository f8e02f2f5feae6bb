/*
 * Runnable for SectionView work picked by mode: 0 starts the section image load, 1 records a
 * channel click, and any other mode loads an image from random content.
 */
package app.content.detail;

import android.text.TextUtils;

import app.reader.FacebookCallback;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROEvent;
import org.pribeno.rodata.ROSection;

public final class SectionTask implements Runnable
{
	public final int mode;
	
	public final SectionView view;
	
	public SectionTask(SectionView view, int mode)
	{
		this.mode = mode;
		this.view = view;
	}
	
	@Override
	public final void run()
	{
		switch (mode)
		{
		case 0:
			view.loadSectionImage();
			break;
		case 1:
			// contentView is the SectionView itself, so this resolves to view.section.
			ROSection section = ((SectionView) view.contentView).section;
			ROEvent event = new ROEvent();
			event.setEventtype("ClickChannel");
			event.setId(section.getSectionID());
			event.setKeyy(section.getSectionID());
			event.setValue("1");
			// Queues a ClickChannel event keyed by section ID and sends the matching analytics
			// event.
			ROEvent.getPendingEvents().add(event);
			view.holder.sendGAEvent(null, "Page_MainPage", "OnChannelClick", section.getSectionName(), 1L);
			break;
		default:
			// May return null; the code then falls back to the section's own image, if it has one.
			ROContent content = view.getRandomContent();
			if (content != null)
			{
				view.currentContent = content;
				view.loadImage(content.getImgURL(), new FacebookCallback(view, 22));
			}
			else if (!TextUtils.isEmpty(view.section.getImg()))
			{
				view.loadImage(view.section.getImg(), null);
			}
			break;
		}
	}
}
