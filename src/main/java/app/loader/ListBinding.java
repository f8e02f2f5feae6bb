package app.loader;

import android.view.View;

import java.util.ArrayList;

/** Binds a list source (its items) to the view that shows them. */
public class ListBinding {

	public static class Source {
		public Object items = new ArrayList();
	}

	public final Source source;
	public final View view;

	public ListBinding(Source source, View view) {
		this.source = source;
		this.view = view;
	}
}
