package au.com.zalrotro.trn;

/**
 * Holds two identities: the zalrotro document name and namespace, and the SBR name and namespace,
 * plus the context that is written as contextRef.
 */
public abstract class ZalrotroAbstractElement implements ZalrotroElement {
	protected String namespace = null;
	protected String name = null;
	
	protected String sbrNamespace = null;
	protected String sbrName = null;
	
	protected String sbrContext = null;
	
	@Override
	public String getZalrotroElementNamespace() {
		return namespace;
	}

	@Override
	public String getZalrotroElementName() {
		return name;
	}

	@Override
	public String getSBRNamespace() {
		return sbrNamespace;
	}
	
	@Override
	public String getSBRName() {
		return sbrName;
	}

	@Override
	public String getSBRContext() {
		return sbrContext;
	}

	@Override
	public void setSBRContext(String value) {
		sbrContext = value;
	}

}
