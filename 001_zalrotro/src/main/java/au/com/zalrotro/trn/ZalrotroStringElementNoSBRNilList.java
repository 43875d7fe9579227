package au.com.zalrotro.trn;

// another type of list of string elements, maintained as a different type only so we can use
// a generic display that leverages type equality
public class ZalrotroStringElementNoSBRNilList extends ZalrotroElementChildList 
{
	public ZalrotroStringElementNoSBRNilList()
	{
		// Child elements are ZalrotroStringElementNoSBRNil entries in the zalrotro namespace.
		super(ZalrotroStringElementNoSBRNil.class, "http://www.zalrotro.com.au/", null, null, null, null, 1, true );
	}
}
