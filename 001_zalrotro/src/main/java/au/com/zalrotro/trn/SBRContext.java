/*
 * Holds one XBRL context: its id, period dates, entity identifier with its scheme, and a map from
 * dimension name to value. getZalrotroSBRContextRef turns the dimension combination into a short
 * internal context name such as "RP_GST_BE". SBRContexts uses that name to find a context without
 * knowing its id in the document.
 */
package au.com.zalrotro.trn;

import java.util.HashMap;

public class SBRContext {
	private String startDate = null;
	private String endDate = null;
	private String identifier = null;
	private String identifierScheme = null;
	private String contextId;
	/**
	 * Keys and values are compared as bare strings such as "ReportPartyTypeDimension" and "GST",
	 * with no prefix; setting a name again replaces its value.
	 */
	private HashMap<String, String> dimensions = new HashMap<String, String>();
	
	public SBRContext(String contextId) {
		this.contextId = contextId;
	}

	public void setDimension(String dimensionName, String DimensionValue) {
		dimensions.put(dimensionName, DimensionValue);
	}

	public String getDimension(String dimensionName) {
		return dimensions.get(dimensionName);
	}

	/**
	 * A missing dimension matches only null. For example, an absent TaxObligationTypeDimension
	 * gives true for null and false for "GST".
	 */
	public boolean dimensionEquals(String dimensionName, String value) {
		String dvalue = dimensions.get(dimensionName);
		if (dvalue == null && value == null) return true;
		if (dvalue != null && dvalue.equals(value)) return true;
		return false;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartDate() {
		return startDate;
	}
	
	public String getEndDate() {
		return endDate;
	}

	public void setIdentifierScheme(String identifierScheme) {
		this.identifierScheme = identifierScheme;
	}
	
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifierScheme() {
		return identifierScheme;
	}

	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * Walks party type, then tax obligation, then estimation method. ReportingParty with GST and
	 * BusinessEstimation gives "RP_GST_BE", and GST with any other or no method gives "RP_GST".
	 * PAYGW ignores the method, and FBT has no Calculation case, so FBT with Calculation gives
	 * "RP_FBT". A reporting party with any other obligation type gives "RP".
	 */
	public String getZalrotroSBRContextRef() {
		if (dimensionEquals("ReportPartyTypeDimension", "ReportingParty")) {
			if (dimensionEquals("TaxObligationTypeDimension", "GST")) {
				if (dimensionEquals("LiabilityEstimationMethodDimension", "CommissionerChosen")) {
					return "RP_GST_CC";
				} else if (dimensionEquals("LiabilityEstimationMethodDimension", "BusinessEstimation")) {
					return "RP_GST_BE";
				} else if (dimensionEquals("LiabilityEstimationMethodDimension", "BusinessVariation")) {
					return "RP_GST_BV";
				} else if (dimensionEquals("LiabilityEstimationMethodDimension", "Calculation")) {
					return "RP_GST_CAL";
				}
				return "RP_GST";
			} else if (dimensionEquals("TaxObligationTypeDimension", "PAYGI")) {
				if (dimensionEquals("LiabilityEstimationMethodDimension", "CommissionerChosen")) {
					return "RP_PAYGI_CC";
				} else if (dimensionEquals("LiabilityEstimationMethodDimension", "BusinessEstimation")) {
					return "RP_PAYGI_BE";
				} else if (dimensionEquals("LiabilityEstimationMethodDimension", "BusinessVariation")) {
					return "RP_PAYGI_BV";
				} else if (dimensionEquals("LiabilityEstimationMethodDimension", "Calculation")) {
					return "RP_PAYGI_CAL";
				}
				return "RP_PAYGI";
			} else if (dimensionEquals("TaxObligationTypeDimension", "PAYGW")) {
				return "RP_PAYGW";
			} else if (dimensionEquals("TaxObligationTypeDimension", "FBT")) {
				if (dimensionEquals("LiabilityEstimationMethodDimension", "CommissionerChosen")) {
					return "RP_FBT_CC";
				} else if (dimensionEquals("LiabilityEstimationMethodDimension", "BusinessEstimation")) {
					return "RP_FBT_BE";
				} else if (dimensionEquals("LiabilityEstimationMethodDimension", "BusinessVariation")) {
					return "RP_FBT_BV";
				}
				return "RP_FBT";
			} else if (dimensionEquals("TaxObligationTypeDimension", null)) {
				// No tax obligation dimension: falls through to the plain reporting party
			} 
			return "RP";
		} else if (dimensionEquals("ReportPartyTypeDimension", "GovernmentAgency")) {
			return "GovernmentAgency";
		} else if (dimensionEquals("ReportPartyTypeDimension", "Intermediary")) {
			return "INT";
		}
		// Unknown or absent party type gives null, which getContextByZalrotroRef never matches.
		return null;
	}
	
	
}
