package au.com.zalrotro.trn;

// another type of list of string elements, maintained as a different type only so we can use
// a generic display that leverages type equality
public class ZalrotroStringElementList extends ZalrotroElementChildList 
{
	public ZalrotroStringElementList()
	{
		// Child elements are ZalrotroStringElement entries in the zalrotro namespace.
		super(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", null, null, null, null, 1, true );
	}
}
