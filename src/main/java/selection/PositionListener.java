package selection;

/** Told when the selected position of a list or pager changes (Content1). */
public interface PositionListener {
	void onPositionChanged(int position);
}
