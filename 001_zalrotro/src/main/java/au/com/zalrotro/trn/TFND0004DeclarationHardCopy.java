/*
 * Builds a branch element with two string children, StatementAcceptedI and SignatureD, each stored
 * in childrenAndMeta under its own name. Their SBR namespace and RP context are fixed literals
 * rather than the constructor arguments. A private getChild returns the first element under a key,
 * or null.
 */
package au.com.zalrotro.trn;

public class TFND0004DeclarationHardCopy extends ZalrotroAbstractBranchElement {


	public TFND0004DeclarationHardCopy(String namespace, String name, String sbrNamespace,
										    String sbrName, String sbrContext) throws Exception {
		ZalrotroElementChildList	tempChildList;
		
		
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
		
		// The child lists use the literal TFND namespace and RP context, whatever sbrNamespace and
		// sbrContext were passed in and stored above.
		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"StatementAcceptedI",
				"http://www.sbr.gov.au/ato/tfnd",
				"StatementAcceptedI",
				"RP",
				1,
				true);
		childrenAndMeta.put("StatementAcceptedI", tempChildList);

		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"SignatureD",
				"http://www.sbr.gov.au/ato/tfnd",
				"SignatureD",
				"RP",
				1,
				true);
		childrenAndMeta.put("SignatureD", tempChildList);
	}
	
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		
		ZalrotroElementChildList	zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			// An empty list returns null before getChild(0) is reached, so a registered but
			// unfilled key behaves like a missing one.
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return zalrotroElementChildList.getChild(0);
		} else {
			return null;
		}
	}	
}
