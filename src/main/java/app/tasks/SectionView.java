/*
 * Displays one section as an inflated card with a name, three headline titles, a delete or lock
 * button and a progress bar, backed by a ChannelObject. One constructor builds the view from a
 * ROSection, copying its fields into a new ChannelObject. The other takes an existing
 * ChannelObject and calls DialogCallback.loadSection once when its parentId is not -1. bindJson
 * and toJson move the channel fields through the same JSON keys, and bindJson can also trigger
 * that one-time load. setDeleteVisible, showProgress and cancelLoading move state between normal,
 * delete-shown and loading.
 */
package app.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.account.UiTaskRunner;
import app.asynctask.ActionClickListener;
import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.ChannelObject;
import com.galdador.newone.android.OneMan;

import org.pribeno.rodata.ROSection;
import org.json.JSONObject;

public final class SectionView extends LinearLayout implements View.OnClickListener {
	public ChannelObject channel;
	public final TextView title1;
	public final TextView title2;
	public final TextView title3;
	public androidx.appcompat.widget.n_2 loadTask;
	public final Handler handler;
	public final UiTaskRunner updateRunnable;
	// 1 normal, 2 delete button shown, 5 loading; in state 3 setDeleteVisible changes nothing
	public int state;
	/**
	 * Set by SectionLongClickListener when a drag starts; SectionDragListener moves the view only
	 * while it is true and clears it on release or cancel.
	 */
	public boolean selected;
	/**
	 * -1 until bindJson reads PAGE; toJson writes it back unchanged.
	 */
	public int page;
	/**
	 * Guards DialogCallback.loadSection so each view calls it at most once, whether the call comes
	 * from the constructor or from bindJson.
	 */
	public boolean loaded;
	/**
	 * Filled only by bindJson from TITLE1 to TITLE3; toJson reads the titles from the text views
	 * instead.
	 */
	public final String titles[];	
	
	public SectionView(OneMan activity, int mode, ROSection sec, int cachedPadding, int padding) {
		super(activity);
		page = -1;
		// Bound to the looper of the thread that builds the view, so the updateRunnable posted by
		// bindJson runs on that thread.
		handler = new Handler();
		loaded = false;
		titles = new String[3];
		updateRunnable = new UiTaskRunner(this, 9);
		channel = new ChannelObject();
		state = 0;
		selected = false;
		ActionClickListener listener = new ActionClickListener(this, 12);
		ChannelObject channel = new ChannelObject();
		// The parsed section ID feeds both channelId and type, and the OID feeds both position and
		// order; a non-numeric ID throws NumberFormatException out of the constructor.
		channel.channelId = Integer.parseInt(sec.getSectionID());
		channel.position = sec.getOID();
		channel.parentId = sec.getType();
		channel.name = sec.getSectionName();
		channel.order = sec.getOID();
		channel.selected = true;	
		channel.channelId = Integer.parseInt(sec.getSectionID());
		channel.type = Integer.parseInt(sec.getSectionID());
		channel.iconUrl = sec.getImg();
		channel.description = sec.getLink();
		this.channel = channel;
		
		getContext().getExternalCacheDir();
		LinearLayout layout = new LinearLayout(activity);
		layout.setVisibility(View.VISIBLE);
		
		// Mode 0 picks the full layout and any other value the small one; because a root is given,
		// inflate attaches the views to layout and returns layout, so the lookups below search
		// that tree.
		View content = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(mode == 0 ? R.layout.section : R.layout.section_small, layout);
		title1 = (TextView)content.findViewById(R.id.tv_title1);
		title2 = (TextView)content.findViewById(R.id.tv_title2);
		title3 = (TextView)content.findViewById(R.id.tv_title3);
		ImageView preview = (ImageView)content.findViewById(R.id.iv_photo);
		((TextView)content.findViewById(R.id.tv_section_name)).setText(channel.name);
		((ImageButton)content.findViewById(R.id.btn_delete)).setOnClickListener(listener);
		
		// Wrap-content size, centred vertically (0x10 is Gravity.CENTER_VERTICAL).
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		params.gravity = 0x10;
		
		title1.setText(sec.getContentTitle(0));
		title2.setText(sec.getContentTitle(1));
		title3.setText(sec.getContentTitle(2));
		
		if (!channel.linkUrl.equals(""))
		{
			throw null;
		}
		if (!channel.iconUrl.equals(""))
		{
			throw null;
		}
		addView(layout, params);

		// Only this constructor marks the view normal; the ChannelObject constructor leaves state
		// at 0 until a state method changes it.
		state = 1;
	}
	
	public SectionView(OneMan activity, int mode, ChannelObject channel) {
		super(activity);
		page = -1;
		handler = new Handler();
		loaded = false;
		titles = new String[3];
		updateRunnable = new UiTaskRunner(this, 9);
		this.channel = new ChannelObject();
		state = 0;
		selected = false;
		ActionClickListener listener = new ActionClickListener(this, 12);
		this.channel = channel;
		
		getContext().getExternalCacheDir();
		LinearLayout layout = new LinearLayout(activity);
		layout.setVisibility(View.VISIBLE);
		
		View content = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(mode == 0 ? R.layout.section : R.layout.section_small, layout);
		title1 = (TextView)content.findViewById(R.id.tv_title1);
		title2 = (TextView)content.findViewById(R.id.tv_title2);
		title3 = (TextView)content.findViewById(R.id.tv_title3);
		ImageView preview = (ImageView)content.findViewById(R.id.iv_photo);
		((TextView)content.findViewById(R.id.tv_section_name)).setText(channel.name);
		((ImageButton)content.findViewById(R.id.btn_delete)).setOnClickListener(listener);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		params.gravity = 0x10;
		
		addView(layout, params);

		// Starts the one-time load only for channels whose parentId is not -1.
		if (channel.parentId != -1 && !loaded) {
			loaded = true;
			DialogCallback.loadSection(this);
		}
	}
	
	/**
	 * Parses the keys that toJson writes. If the JSON is bad or a key is missing, the throw is
	 * caught: fields set before it keep their new values and the rest keep their old ones, and
	 * neither the post nor the load runs.
	 */
	public void bindJson(String data) {
		String[] titleS = titles;
		ChannelObject channs = channel;
		try {
			JSONObject json = new JSONObject(data);
			channs.channelId = json.getInt("CHANNEL_ID");
			channs.position = json.getInt("SECTION_ID");
			String name = json.getString("NAME");
			((TextView)findViewById(R.id.tv_section_name)).setText(name);
			channs.name = name;
			channs.parentId = json.getInt("SECTION_TYPE");
			boolean deletable = json.getBoolean("DEFAULT");

			if (channs.parentId != -1) {	
				ImageButton delete = (ImageButton)findViewById(R.id.btn_delete);
				// DEFAULT false shows the delete icon and clears channel.selected; true shows the
				// lock icon and sets it, and toJson writes DEFAULT back from selected.
				if (!deletable) {
					delete.setImageResource(R.drawable.btn_delete_selector);
					channs.selected = false;
				} else {
					delete.setImageResource(R.drawable.btn_lock_selector);
					channs.selected = true;
				}	
			}
			channs.description = json.getString("URL");
			channs.order = json.getInt("OWNER");
			page = json.getInt("PAGE");
			channs.type = json.getInt("ORDER");
			channs.linkUrl = json.getString("IMAGE");
			channs.iconUrl = json.getString("DIMAGE");
			titleS[0] = json.getString("TITLE1");
			titleS[1] = json.getString("TITLE2");
			titleS[2] = json.getString("TITLE3");
			
			// Posted after every successful parse, before the one-time load check.
			handler.post(updateRunnable);
			
			if (channs.parentId != -1 && !loaded) {
				loaded = true;
				DialogCallback.loadSection(this);
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
		}			
	}

	/**
	 * Writes the keys that bindJson reads, so feeding its output back into bindJson restores the
	 * same fields; if building the object throws, it returns an empty string.
	 */
	public String toJson()
	{
		ChannelObject channel = this.channel;
		JSONObject imageObj = new JSONObject();
		try {
			imageObj.put("CHANNEL_ID", channel.channelId);
			imageObj.put("SECTION_ID", channel.position);
			imageObj.put("NAME", channel.name);
			imageObj.put("SECTION_TYPE", channel.parentId);
			imageObj.put("DEFAULT", channel.selected);
			imageObj.put("URL", channel.description);
			imageObj.put("OWNER", channel.order);
			imageObj.put("PAGE",page);
			imageObj.put("ORDER", channel.type);
			imageObj.put("TITLE1", this.title1.getText().toString());
			imageObj.put("TITLE2", this.title2.getText().toString());
			imageObj.put("TITLE3", this.title3.getText().toString());	
			imageObj.put("IMAGE", channel.linkUrl);	
			imageObj.put("DIMAGE", channel.iconUrl);	
			
			return imageObj.toString();
		} catch (Exception ex) {
		}
		return "";
	}
	
	@Override
	public void onClick(View v) {
	}

	/**
	 * true shows the delete button, hides the progress bar and sets state 2; false hides the
	 * button and sets state 1 but leaves the progress bar as it is.
	 */
	public void setDeleteVisible(boolean type) {
		if (channel.parentId == -1)
			return;
		if (state != 3) {
			ImageButton delete = (ImageButton)findViewById(R.id.btn_delete);
			if (type) {
				delete.setVisibility(View.VISIBLE);
				((ProgressBar)findViewById(R.id.pb_section)).setVisibility(View.INVISIBLE);
				state = 2;
			}
			else {
				delete.setVisibility(View.INVISIBLE);
				state = 1;
			}
		}
	}

	public void showProgress() {
		if (channel.parentId == -1)
			return;
		// Marks the view as loading even from state 3, after which setDeleteVisible acts again.
		state = 5;
		((ProgressBar) findViewById(R.id.pb_section)).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Resets state to 1 even when parentId is -1, unlike the other state methods; cancel(true)
	 * asks a running loadTask to stop with an interrupt, and when loadTask is null the method only
	 * hides the progress bar.
	 */
	public void cancelLoading() {
		state = 1;
		AsyncTask async = loadTask;
		if (async != null) {
			async.cancel(true);
		}
		((ProgressBar)findViewById(R.id.pb_section)).setVisibility(View.INVISIBLE);
	}
}
