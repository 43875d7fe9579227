/*
 * Models the credentials element, which holds any number of credential children in one list under
 * the key "credential". Every accessor reads that list, and getCredentialById scans it in order to
 * find a match.
 */
package au.com.zalrotro.trn;

import java.util.List;

import javafx.collections.ObservableList;

public class AUSKeyCredentials extends ZalrotroAbstractBranchElementLoadOk {

	public AUSKeyCredentials() {
		super();
		this.name = "credentials";
		this.namespace = "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore";

		// Each accessor below looks up this key, so renaming it here means renaming it in every
		// lookup.
		childrenAndMeta.put("credential", new ZalrotroElementChildList(AUSKeyCredential.class, "http://auth.abr.gov.au/credential/xsd/SBRCredentialStore", "credential", null, null, null, -1, false));
	}

	public int getAUSKeyCredentialCount() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("credential");
		return zalrotroElementChildList.getChildCount();

	}

	public AUSKeyCredential getAUSKeyCredential(int index) {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("credential");
		// The list was registered with AUSKeyCredential.class, and this cast relies on its entries
		// being of that type.
		return (AUSKeyCredential) zalrotroElementChildList.getChild(index);
	}

	public ObservableList<ZalrotroElement> getCredentialObservableList() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("credential");
		return zalrotroElementChildList.getObservableList();
	}

	public List<ZalrotroElement> getCredentialList() {
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("credential");
		return zalrotroElementChildList.getList();
	}

	/**
	 * Returns the first credential whose id equals credentialId, skipping credentials with no id.
	 * For example, with ids "a", null, "b", a search for "b" skips index 1 and returns index 2. A
	 * null credentialId never matches.
	 */
	public AUSKeyCredential getCredentialById(String credentialId) {
		List<ZalrotroElement> credentialList = getCredentialList();
		if ( credentialList == null ) {
			return null;
		}
		for (int i = 0; i < credentialList.size(); i++) {
			AUSKeyCredential ausKeyCredential = (AUSKeyCredential) credentialList.get(i);
			String thisCredId = ausKeyCredential.getId();
			if (thisCredId != null && thisCredId.equals(credentialId)) {
				return ausKeyCredential;
			}
		}
		return null;
	}



}
