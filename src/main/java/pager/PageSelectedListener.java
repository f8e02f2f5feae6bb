package pager;

/** Told when a pager shows another page. */
public interface PageSelectedListener {
	void onPageSelected(int position);
}
