/*
 * Models a PAYG instalment obligation as a set of single-valued child lists: period dates,
 * reporting option text and codes, several income tax amounts and messages, and two tax rate
 * modules, each mapped to an SBR namespace, element name and context. When an SBR document is
 * loaded, each incoming element is offered to the children in turn until one accepts it. The start
 * and end dates are filled separately, from the RP_PAYGI context, by setContextFields. Getters
 * read the first child of a list and return null when it is empty. The getOrAdd tax rate methods
 * go through getOrAddChild.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PAYGIObligation extends ZalrotroAbstractBranchElement {
	
	public PAYGIObligation(String namespace, String name, 
			String sbrNamespace, String sbrName, String sbrContext) 
				throws Exception {
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
		
		// The two date children have no SBR namespace or element name, only the RP_PAYGI context;
		// setContextFields fills them from that context's dates.
		childrenAndMeta.put("SBRStartDate", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/",
						"SBRStartDate", null, null,
						"RP_PAYGI", 1, true));
		childrenAndMeta.put("SBREndDate", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/",
						"SBREndDate", null, null,
						"RP_PAYGI", 1, true));
		childrenAndMeta.put("IncomeTax.SelectedReportingOption.Code", 
						new ZalrotroElementChildList(ZalrotroStringElement.class, 
								"http://www.zalrotro.com.au/",
								"IncomeTax.SelectedReportingOption.Code", 
								"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
						"IncomeTax.SelectedReportingOption.Code", 
						"RP_PAYGI", 1, true));
		childrenAndMeta.put("IncomeTax.AvailableReportingOptions.Text", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/",
						"IncomeTax.AvailableReportingOptions.Text", 
						"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.AvailableReportingOptions.Text", 
					"RP_PAYGI", 1, true));		
		// Four amounts share the SBR name IncomeTax.Liability.Amount and differ only by context
		// (RP_PAYGI_CC, RP_PAYGI_BE, RP_PAYGI_BV and RP_PAYGI_CAL). The local keys, prefixed ATO,
		// Estimation, Variation and Calculation, are what tell them apart.
		childrenAndMeta.put("ATO.IncomeTax.Liability.Amount", 
			new ZalrotroElementChildList(ZalrotroAmountElement.class, 
				"http://www.zalrotro.com.au/",
				"ATO.IncomeTax.Liability.Amount", 
				"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
				"IncomeTax.Liability.Amount", 
				"RP_PAYGI_CC", 1, true));
		childrenAndMeta.put("Estimation.IncomeTax.Liability.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
					"http://www.zalrotro.com.au/",
					"Estimation.IncomeTax.Liability.Amount", 
					"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.Liability.Amount", 
					"RP_PAYGI_BE", 1, true));
		childrenAndMeta.put("Variation.IncomeTax.Liability.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
					"http://www.zalrotro.com.au/",
					"Variation.IncomeTax.Liability.Amount", 
					"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.Liability.Amount", 
					"RP_PAYGI_BV", 1, true));
		childrenAndMeta.put("Calculation.IncomeTax.Liability.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
					"http://www.zalrotro.com.au/",
					"Calculation.IncomeTax.Liability.Amount", 
					"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.Liability.Amount", 
					"RP_PAYGI_CAL", 1, true));
		childrenAndMeta.put("IncomeTax.InstalmentPayable.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
					"http://www.zalrotro.com.au/",
					"IncomeTax.InstalmentPayable.Amount", 
					"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.InstalmentPayable.Amount", 
					"RP_PAYGI", 1, true));
		childrenAndMeta.put("IncomeTax.InstalmentClaimableCredits.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
					"http://www.zalrotro.com.au/",
					"IncomeTax.InstalmentClaimableCredits.Amount", 
					"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.InstalmentClaimableCredits.Amount", 
					"RP_PAYGI", 1, true));
		// The local key is a shortened form of the SBR name
		// IncomeTax.CompanyAndSuperannuationFundDeferredLiabilityInstalment.Amount, and lookups in
		// this class use the short key.
		childrenAndMeta.put("IT.CompanyAndSuperDeferredLiabilityInstalment.Amount", 
				new ZalrotroElementChildList(ZalrotroAmountElement.class, 
					"http://www.zalrotro.com.au/",
					"IT.CompanyAndSuperDeferredLiabilityInstalment.Amount", 
					"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.CompanyAndSuperannuationFundDeferredLiabilityInstalment.Amount", 
					"RP_PAYGI", 1, true));
		childrenAndMeta.put("IncomeTax.LiabilityVariationReason.Code", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
					"http://www.zalrotro.com.au/",
					"IncomeTax.LiabilityVariationReason.Code", 
					"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.LiabilityVariationReason.Code", 
					"RP_PAYGI", 1, true));
		childrenAndMeta.put("IncomeTax.MessageBeforeAmount.Text", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
					"http://www.zalrotro.com.au/",
					"IncomeTax.MessageBeforeAmount.Text", 
					"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.MessageBeforeAmount.Text", 
					"RP_PAYGI", 1, true));
		childrenAndMeta.put("IncomeTax.MessageAfterAmount.Text", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/",
						"IncomeTax.MessageAfterAmount.Text", 
						"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
						"IncomeTax.MessageAfterAmount.Text", 
						"RP_PAYGI", 1, true));
		childrenAndMeta.put("IncomeTax.InstalmentIncome.Amount", 
						new ZalrotroElementChildList(ZalrotroAmountElement.class, 
								"http://www.zalrotro.com.au/",
								"IncomeTax.InstalmentIncome.Amount", 
								"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
								"IncomeTax.InstalmentIncome.Amount", 
								"RP_PAYGI", 1, true));
		childrenAndMeta.put("IncomeTax.MessageBeforeRate.Text", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
					"http://www.zalrotro.com.au/",
					"IncomeTax.MessageBeforeRate.Text", 
					"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
					"IncomeTax.MessageBeforeRate.Text", 
					"RP_PAYGI", 1, true));
		childrenAndMeta.put("IncomeTax.MessageAfterRate.Text", 
				new ZalrotroElementChildList(ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/",
						"IncomeTax.MessageAfterRate.Text", 
						"http://sbr.gov.au/icls/rvc/rvctc/rvctc1.02.00.data",
						"IncomeTax.MessageAfterRate.Text", 
						"RP_PAYGI", 1, true));
		// Both tax rate lists hold TaxRate modules with the same SBR name, TaxRate, told apart by
		// context: RP_PAYGI_CC for ATO.TaxRate and RP_PAYGI_BV for BV.TaxRate. They are the only
		// lists here registered with false as the last argument, and the variable cl is reused for
		// both.
		ZalrotroElementChildList cl = 
							new ZalrotroElementChildList(TaxRate.class, 
							"http://www.zalrotro.com.au/",
							"ATO.TaxRate", 
							"http://sbr.gov.au/comnmdle/comnmdle.taxrate1.02.00.module", 
							"TaxRate", 
						"RP_PAYGI_CC", 1, false);
		childrenAndMeta.put("ATO.TaxRate", cl);
		cl = new ZalrotroElementChildList(TaxRate.class, 
				"http://www.zalrotro.com.au/",
				"BV.TaxRate", 
				"http://sbr.gov.au/comnmdle/comnmdle.taxrate1.02.00.module", 
				"TaxRate", 
			"RP_PAYGI_BV", 1, false);
		childrenAndMeta.put("BV.TaxRate", cl);
	}
	
	/**
	 * Returns the first child of the named list, or null when the name is null, not registered or
	 * its list is empty.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = 
				this.childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		} else {
			return null;
		}
	}
	
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)
				getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	/**
	 * Offers the element to one child from each list in turn. It returns true at the first child
	 * that reports loading it, and false when none does. getOrAddChild is called for every list
	 * visited before a match, so lists reached earlier are asked for a child even when the element
	 * isn't theirs. The visiting order is the map's iteration order.
	 */
	@Override
	public boolean loadSBRDocumentElement(Document doc, Element element, 
			SBRContexts contexts, boolean lodgeOK)
					throws Exception {
		boolean subresult = false;
		for (ZalrotroElementChildList cl : childrenAndMeta.values()) {
			ZalrotroElement ge = getOrAddChild(cl);
			subresult = ge.loadSBRDocumentElement(doc, element, contexts, 
					lodgeOK);
			if (subresult) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Copies the RP_PAYGI context's start and end dates into SBRStartDate and SBREndDate. A null
	 * date from the contexts leaves the existing child untouched rather than clearing it. A null
	 * result from getOrAddChild is skipped.
	 */
	public void setContextFields(SBRContexts contexts) throws Exception {
		String startDateStr = contexts.getZalrotroContextStartDate("RP_PAYGI");
		if (startDateStr != null) {
				ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SBRStartDate");
				if (gse != null) {
					gse.setZalrotroElementValue(startDateStr);
				}
		}
		String endDateStr = contexts.getZalrotroContextEndDate("RP_PAYGI");
		if (endDateStr != null) {
			ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("SBREndDate");
			if (gse != null) {
				gse.setZalrotroElementValue(endDateStr);
			}
		}
	}
	
	/**
	 * Null when no date child exists yet, as before setContextFields has found a date for
	 * RP_PAYGI.
	 */
	public String getStartDate() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBRStartDate");
		if (gse != null) {
			return gse.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	public String getEndDate() {
		ZalrotroStringElement gse = (ZalrotroStringElement) getChild("SBREndDate");
		if (gse != null) {
			return gse.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the first stored code or text, or null when the list is empty.
	 */
	public String getLiabilityVariationReasonCode() {
		ZalrotroStringElement gse = (ZalrotroStringElement) 
				getChild("IncomeTax.LiabilityVariationReason.Code");
		if (gse != null) {
			return gse.getZalrotroElementValue();
		} else {
			return null;
		}
	}

	public String getSelectedReportingOptionCode() {
		ZalrotroStringElement gse = (ZalrotroStringElement) 
				getChild("IncomeTax.SelectedReportingOption.Code");
		if (gse != null) {
			return gse.getZalrotroElementValue();
		} else {
			return null;
		}
	}

	public String getAvailableReportingOptionsText() {
		ZalrotroStringElement gse = (ZalrotroStringElement) 
				getChild("IncomeTax.AvailableReportingOptions.Text");
		if (gse != null) {
			return gse.getZalrotroElementValue();
		} else {
			return null;
		}
	}
	
	/**
	 * The plain getters return null until a TaxRate child exists. The getOrAdd variants go through
	 * getOrAddChild, which may throw, and are the way to obtain a rate to fill.
	 */
	public TaxRate getATOTaxRate() {
		return (TaxRate) getChild("ATO.TaxRate");
	}
	
	public TaxRate getOrAddATOTaxRate() throws Exception {
		return (TaxRate) getOrAddChild("ATO.TaxRate");
	}
	
	public TaxRate getBVTaxRate() {
		return (TaxRate) getChild("BV.TaxRate");
	}
	
	public TaxRate getOrAddBVTaxRate() throws Exception {
		return (TaxRate) getOrAddChild("BV.TaxRate");
	}

}
