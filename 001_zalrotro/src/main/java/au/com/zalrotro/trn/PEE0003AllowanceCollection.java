/*
 * Wraps a list of Allowance entries under fixed Zalrotro and SBR names in the RP context, exposing
 * a count and indexed access.
 */
package au.com.zalrotro.trn;

public class PEE0003AllowanceCollection extends ZalrotroAbstractBranchElement
{
public PEE0003AllowanceCollection() throws Exception
	{
	name="AllowanceCollection";
	namespace="http://www.zalrotro.com.au/";
	sbrName="AllowanceCollection";
	sbrNamespace="http://www.sbr.gov.au/ato/payevntemp";
	sbrContext="RP";

	childrenAndMeta.put("Allowance",
		new ZalrotroElementChildList(PEE0003Allowance.class,
			"http://www.zalrotro.com.au/", "Allowance",
			"http://www.sbr.gov.au/ato/payevntemp", "Allowance",
			"RP",30,false));
	}

private ZalrotroElement getChild(String childName)
	{
	if (childName==null)
		return null;
	ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get(childName);
	if (zalrotroElementChildList!=null)
		{
		if (zalrotroElementChildList.getChildCount()==0)
			return null;
		return zalrotroElementChildList.getChild(0);
		}
	return null;
	}

/**
 * Returns zero if the Allowance list is not registered, otherwise how many entries it holds.
 */
public int getAllowanceCount()
	{
	ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get("Allowance");
	if (zalrotroElementChildList==null)
		return 0;
	return zalrotroElementChildList.getChildCount();
	}

// Get the specified allowance from the collection
public PEE0003Allowance getAllowance(int index)
	{
	// Valid indexes run from zero to getAllowanceCount() minus one; a missing list gives null, and
	// an index outside that range is handled by the list's getChild.
	ZalrotroElementChildList zalrotroElementChildList=childrenAndMeta.get("Allowance");
	if (zalrotroElementChildList==null)
		return null;
	return (PEE0003Allowance)zalrotroElementChildList.getChild(index);
	}
}
