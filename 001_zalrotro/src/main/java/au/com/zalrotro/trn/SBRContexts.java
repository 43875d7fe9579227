/*
 * Keeps the contexts of one document, keyed by context id. Every setter creates the context for an
 * unknown id on demand, and getters by id return null for an unknown id. The getZalrotro* getters
 * find a context by its derived short name instead, through a scan over all contexts.
 */
package au.com.zalrotro.trn;

import java.util.HashMap;

public class SBRContexts {
	private HashMap<String, SBRContext> contexts = new HashMap<String, SBRContext>();
	
	/**
	 * Replaces any context already stored under the id, dropping its dates, identifier and
	 * dimensions.
	 */
	public SBRContext addContext(String contextId) {
		SBRContext result = new SBRContext(contextId);
		contexts.put(contextId, result);
		return result;
	}

	/**
	 * Like the other setters, this creates the context first if the id is new, so values can
	 * arrive in any order.
	 */
	public void setContextDimension(String contextId, String dimensionName, String dimensionValue) {
		SBRContext c = contexts.get(contextId);
		if (c == null) {
			c = new SBRContext(contextId);
			contexts.put(contextId, c);
		}
		c.setDimension(dimensionName, dimensionValue);
	}

	public String getContextDimension(String contextId, String dimensionName) {
		SBRContext c = contexts.get(contextId);
		if (c == null) return null;
		return c.getDimension(dimensionName);
	}

	public void setContextStartDate(String contextId, String startDate) {
		SBRContext c = contexts.get(contextId);
		if (c == null) {
			c = new SBRContext(contextId);
			contexts.put(contextId, c);
		}
		c.setStartDate(startDate);
	}

	public void setContextEndDate(String contextId, String endDate) {
		SBRContext c = contexts.get(contextId);
		if (c == null) {
			c = new SBRContext(contextId);
			contexts.put(contextId, c);
		}
		c.setEndDate(endDate);;
	}

	public String getContextStartDate(String contextId) {
		SBRContext c = contexts.get(contextId);
		if (c == null) return null;
		return c.getStartDate();
	}

	public String getContextEndDate(String contextId) {
		SBRContext c = contexts.get(contextId);
		if (c == null) return null;
		return c.getEndDate();
	}

	public void setIdentifierScheme(String contextId, String identifierScheme) {
		SBRContext c = contexts.get(contextId);
		if (c == null) {
			c = new SBRContext(contextId);
			contexts.put(contextId, c);
		}
		c.setIdentifierScheme(identifierScheme);;
	}

	public void setIdentifier(String contextId, String identifier) {
		SBRContext c = contexts.get(contextId);
		if (c == null) {
			c = new SBRContext(contextId);
			contexts.put(contextId, c);
		}
		c.setIdentifier(identifier);
	}
	
	public String getIdentifierScheme(String contextId) {
		SBRContext c = contexts.get(contextId);
		if (c == null) return null;
		return c.getIdentifierScheme();
	}

	public String getIdentifier(String contextId) {
		SBRContext c = contexts.get(contextId);
		if (c == null) return null;
		return c.getIdentifier();
	}
	
	public String getZalrotroSBRContextRef(String contextId) {
		SBRContext c = contexts.get(contextId);
		if (c == null) return null;
		return c.getZalrotroSBRContextRef();
	}

	/**
	 * Scans contexts in HashMap order and returns the first match. If two contexts derive the same
	 * name, which one is returned does not follow insertion order. A context whose derived name is
	 * null never matches.
	 */
	private SBRContext getContextByZalrotroRef(String zalrotroContextId) {
		if (zalrotroContextId == null) return null;
		for(SBRContext sbrContext : contexts.values()) {
			if (zalrotroContextId.equals(sbrContext.getZalrotroSBRContextRef())) {
				return sbrContext;
			}
		}
		return null;
	}

	/**
	 * Returns null both when no context has this short name and when that context lacks the
	 * dimension.
	 */
	public String getZalrotroContextDimension(String gContextId, String dimensionName) {
		SBRContext c = getContextByZalrotroRef(gContextId);
		if (c == null) return null;
		return c.getDimension(dimensionName);
	}

	public String getZalrotroContextStartDate(String gContextId) {
		SBRContext c = getContextByZalrotroRef(gContextId);
		if (c == null) return null;
		return c.getStartDate();
	}

	public String getZalrotroContextEndDate(String gContextId) {
		SBRContext c = getContextByZalrotroRef(gContextId);
		if (c == null) return null;
		return c.getEndDate();
	}

	public String getZalrotroIdentifierScheme(String gContextId) {
		SBRContext c = getContextByZalrotroRef(gContextId);
		if (c == null) return null;
		return c.getIdentifierScheme();
	}

	/**
	 * Returns the identifier of the context found by short name, or null if none matches.
	 */
	public String getZalrotroIdentifier(String gContextId) {
		SBRContext c = getContextByZalrotroRef(gContextId);
		if (c == null) return null;
		return c.getIdentifier();
	}
}
