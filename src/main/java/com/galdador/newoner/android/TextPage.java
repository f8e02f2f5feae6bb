package com.galdador.newoner.android;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The article text that can be marked: in draw mode a drag over the text paints it with penColor
 * (or, in eraser mode, removes the marks it touches). Each mark is a map of "start", "end" and
 * "color" in highlights; getMarks() writes them as "start,end,color|...". annotations holds the
 * marks drawn since the text was shown (still to be saved).
 */
public class TextPage extends TextView {

	public SpannableStringBuilder spanBuilder;
	public final List<Map<String, String>> highlights = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> annotations = new ArrayList<Map<String, String>>();
	public HashMap<String, String> marker;
	public int penColor;
	public boolean eraserMode;
	public boolean drawMode;
	private int downOffset = -1;

	public TextPage(Context context) {
		super(context);
	}

	public TextPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!drawMode && !eraserMode) {
			return super.onTouchEvent(event);
		}
		int offset = getOffsetForPosition(event.getX(), event.getY());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downOffset = offset;
				return true;
			case MotionEvent.ACTION_UP:
				if (downOffset >= 0 && offset >= 0) {
					mark(Math.min(downOffset, offset), Math.max(downOffset, offset));
				}
				downOffset = -1;
				return true;
			default:
				return true;
		}
	}

	/** Paints [start, end) with penColor, or in eraser mode removes the marks that overlap it. */
	public void mark(int start, int end) {
		if (start >= end || end > getText().length()) {
			return;
		}
		if (eraserMode) {
			for (int i = highlights.size() - 1; i >= 0; i--) {
				Map<String, String> m = highlights.get(i);
				int s = Integer.parseInt(m.get("start"));
				int e = Integer.parseInt(m.get("end"));
				if (s < end && e > start) {
					highlights.remove(i);
					annotations.remove(m);
				}
			}
			redraw();
			return;
		}
		marker = new HashMap<String, String>();
		marker.put("start", String.valueOf(start));
		marker.put("end", String.valueOf(end));
		marker.put("color", String.valueOf(penColor));
		highlights.add(marker);
		annotations.add(marker);
		redraw();
	}

	private void redraw() {
		spanBuilder = new SpannableStringBuilder(getText().toString());
		for (Map<String, String> m : highlights) {
			spanBuilder.setSpan(new BackgroundColorSpan(Integer.parseInt(m.get("color"))),
					Integer.parseInt(m.get("start")), Integer.parseInt(m.get("end")),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(spanBuilder);
	}

	/** The marks as "start,end,color|start,end,color...". */
	public String getMarks() {
		StringBuilder sb = new StringBuilder();
		for (Map<String, String> m : highlights) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			sb.append(m.get("start")).append(',').append(m.get("end")).append(',').append(m.get("color"));
		}
		return sb.toString();
	}

	public String getAnnotationData() {
		return getMarks();
	}
}
