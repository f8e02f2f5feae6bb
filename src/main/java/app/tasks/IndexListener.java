package app.tasks;

/**
 * Callback that receives an index.
 *
 */
public interface IndexListener {
	
	/**
	 * Called with an index.
	 *
	 * @param src the index
	 */
	void onIndexChanged(int src);
	
}
