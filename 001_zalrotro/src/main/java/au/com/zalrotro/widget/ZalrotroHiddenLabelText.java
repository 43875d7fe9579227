package au.com.zalrotro.widget;

/**
 * Adds nothing to ZalrotroLabelText beyond its public constructor.
 */
public class ZalrotroHiddenLabelText extends ZalrotroLabelText {

	public ZalrotroHiddenLabelText() throws Exception {
		super();
	}

}
