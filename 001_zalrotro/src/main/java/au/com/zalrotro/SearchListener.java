package au.com.zalrotro;

/**
 * The listener interface for receiving search events.
 */
public interface SearchListener {

	/**
	 * Do search.
	 *
	 * @param text the text
	 */
	public void doSearch(String text);
}
