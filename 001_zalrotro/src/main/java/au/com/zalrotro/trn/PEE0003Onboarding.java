/*
 * Builds a fixed-identity Onboarding branch with two subtree lists, TFND and a Declaration stored
 * under the key OnboardingDeclaration. It exposes no getters. convertName lets incoming
 * Declaration names find that key.
 */
package au.com.zalrotro.trn;

public class PEE0003Onboarding extends ZalrotroAbstractBranchElement {
	public PEE0003Onboarding() throws Exception {
		super();
		this.name = "Onboarding";
		this.namespace = "http://www.zalrotro.com.au/";
		this.sbrName = "Onboarding";
		this.sbrNamespace = "http://www.sbr.gov.au/ato/payevntemp";
		this.sbrContext = "RP";
		childrenAndMeta.put("TFND", new ZalrotroElementChildList(PEE0003TFND.class, "http://www.zalrotro.com.au/", "TFND", "http://www.sbr.gov.au/ato/payevntemp", "TFND", "RP", 1, false));
		childrenAndMeta.put("OnboardingDeclaration", new ZalrotroElementChildList(PEE0003Declaration.class, "http://www.zalrotro.com.au/", "OnboardingDeclaration", "http://www.sbr.gov.au/ato/payevntemp", "Declaration", "RP", 1, false));
	}

	private ZalrotroElement getChild(String name) {
		if (name == null) {
			return null;
		}
		ZalrotroElementChildList gecl = childrenAndMeta.get(name);
		if (gecl != null) {
			if (gecl.getChildCount() == 0) {
				return null;
			}
			return gecl.getChild(0);
		}
		return null;
	}

	/**
	 * Only the exact name Declaration is rewritten, to OnboardingDeclaration; TFND already matches
	 * its key, and null or empty names pass through.
	 */
	@Override
	protected String convertName(String name) {
		if (name != null && !name.isEmpty()) {
			if (name.equals("Declaration")) {
				return "OnboardingDeclaration";
			}
		}
		return name;
	}

}
