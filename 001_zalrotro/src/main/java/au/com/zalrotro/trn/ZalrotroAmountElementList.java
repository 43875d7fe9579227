package au.com.zalrotro.trn;

public class ZalrotroAmountElementList extends ZalrotroElementChildList {

	public ZalrotroAmountElementList() {
		// A single amount child, at most 1, in the zalrotro namespace.
		super(ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", null, null, null, null, 1, true);
	}
}
