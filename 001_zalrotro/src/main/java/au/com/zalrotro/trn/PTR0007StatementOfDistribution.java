/*
 * Models one distribution statement entry as a branch element whose fields are registered by name
 * in the inherited childrenAndMeta map. The constructor fills that map with one
 * ZalrotroElementChildList per field. Each entry names the Java element class to build, an
 * internal name, and the SBR element name and context it maps to. The private getChild and
 * getChildValue read back the first element of a named list. setAddressDetailsUsageCode writes a
 * value into the first element of its list, adding one when none is present. Nested parts such as
 * person names, organisation names and addresses are held by their own branch classes.
 */
package au.com.zalrotro.trn;

public class PTR0007StatementOfDistribution extends ZalrotroAbstractBranchElement {
	
	/**
	 * Returns the first element registered under childName, or null when the name is null, when no
	 * list is registered for it, or when the list holds no elements; any later elements in the
	 * list are ignored.
	 */
	private ZalrotroElement getChild(String childName) {
		String mappedChildName = childName;
	
		if (mappedChildName == null) return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(mappedChildName);
		if (zalrotroElementChildList != null) {
		    int childCount = zalrotroElementChildList.getChildCount();
		    // The count is checked before getChild(0) so that an empty list gives null without
		    // asking the list for an element it does not hold.
		    if (childCount == 0) return null;
		    return zalrotroElementChildList.getChild(0);
		}
		return null;
			
	}
	
	/**
	 * Casts to ZalrotroStringElement, so it is only for keys registered with that class; an amount
	 * key here throws ClassCastException.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = 
				(ZalrotroStringElement) getChild(fieldName);
		// A missing element gives null, so a caller cannot tell an unregistered key from a
		// registered but empty one.
		if (zalrotroStringElement!= null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}

	/**
	 * Writes value into the first element of the AddressDetails.Usage.Code list. A null first
	 * element is treated as absent and one is added; if addChild also returns null, an Exception
	 * is thrown. An existing element is reused, so repeated calls overwrite the value rather than
	 * adding elements.
	 */
	public void setAddressDetailsUsageCode(String value) throws Exception {
				
        ZalrotroElementChildList cl = childrenAndMeta.get("AddressDetails.Usage.Code");
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) cl.getChild(0);
        
        if (zalrotroStringElement == null) {
          zalrotroStringElement = (ZalrotroStringElement) cl.addChild();
          if (zalrotroStringElement == null) throw new Exception("Error, unable to set organisation name type code");
        }
        zalrotroStringElement.setZalrotroElementValue(value);
		
	}	
	/**
	 * Stores the SBR naming arguments in the inherited fields, then registers every field list.
	 * sbrNamespace is shared by all entries, and sbrContext by all except the two beneficiary
	 * share amounts.
	 */
	public PTR0007StatementOfDistribution(String namespace, 
			String name, 
			String sbrNamespace, 
			String sbrName, 
			String sbrContext) {
		
		this.namespace = namespace;
		this.name = name;
		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;

		// Each entry passes the element class, an internal namespace and name, the SBR namespace,
		// the prefixed SBR name, a context, the value 1 and a flag. The map key always equals the
		// internal name, which is what getChild looks up.
		childrenAndMeta.put("PersonDemographicDetails.Birth.Date", 
				 new ZalrotroElementChildList(
						 ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonDemographicDetails.Birth.Date", 
						 sbrNamespace, "tns:PersonDemographicDetails.Birth.Date", 
						 sbrContext, 1, true));
		
		// PersonNameDetails and OrganisationNameDetails are built from their own CTR0009 branch
		// classes rather than string elements, and both pass false as the last argument.
		childrenAndMeta.put("PersonNameDetails", 
				 new ZalrotroElementChildList(
						 CTR0009PersonNameDetails.class, "http://www.zalrotro.com.au/", "PersonNameDetails", 
						 sbrNamespace, "tns:PersonNameDetails", 
						 sbrContext, 1, false));
		
		childrenAndMeta.put("Remuneration.PartnerWithNoControlAndShareDisposalInPartnershipIncome.Indicator", 
				 new ZalrotroElementChildList(
						 ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Remuneration.PartnerWithNoControlAndShareDisposalInPartnershipIncome.Indicator", 
						 sbrNamespace, "tns:Remuneration.PartnerWithNoControlAndShareDisposalInPartnershipIncome.Indicator", 
						 sbrContext, 1, true));
		
		// The two address entries share the SBR name tns:AddressDetails and the class
		// DIS0003AddressDetails, so only their map keys and internal names, RESC and BUSC, keep
		// them apart. They also differ in the last argument: false here and true for BUSC.
		childrenAndMeta.put("AddressDetailsRESC", 
				 new ZalrotroElementChildList(
						 DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetailsRESC", 
						 sbrNamespace, "tns:AddressDetails", 
						 sbrContext, 1, false));
		
		childrenAndMeta.put("AddressDetailsBUSC", 
				 new ZalrotroElementChildList(
						 DIS0003AddressDetails.class, "http://www.zalrotro.com.au/", "AddressDetailsBUSC", 
						 sbrNamespace, "tns:AddressDetails", 
						 sbrContext, 1, true));

		childrenAndMeta.put("OrganisationNameDetails", 
				 new ZalrotroElementChildList(
				 CTR0009OrganisationNameDetails.class, "http://www.zalrotro.com.au/", "OrganisationNameDetails", 
				 sbrNamespace, "tns:OrganisationNameDetails", 
				 sbrContext, 1, false));

		
		// The ABN and TFN identifiers are registered with ZalrotroStringElement, the class
		// getChildValue casts to.
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", 
				 new ZalrotroElementChildList(
						 ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.AustralianBusinessNumber.Identifier", 
						 sbrNamespace, "tns:Identifiers.AustralianBusinessNumber.Identifier", 
						 sbrContext, 1, true));
		
		
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", 
				 new ZalrotroElementChildList(
						 ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", 
						 sbrNamespace, "tns:Identifiers.TaxFileNumber.Identifier", 
						 sbrContext, 1, true));
		
		// Primary and non-primary production shares use their own contexts
		childrenAndMeta.put("Income.BeneficiaryShare.Amount.Prim", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.BeneficiaryShare.Amount.Prim", 
						 sbrNamespace, "tns:Income.BeneficiaryShare.Amount", 
						 "RP_PRIM", 1, true));
		
		
		// This entry shares its SBR name with the Prim entry above. The .Prim and .NonPrim
		// suffixes exist only in the map key and internal name, so on the SBR side the two entries
		// differ only in their context string.
		childrenAndMeta.put("Income.BeneficiaryShare.Amount.NonPrim", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.BeneficiaryShare.Amount.NonPrim", 
						 sbrNamespace, "tns:Income.BeneficiaryShare.Amount", 
						 "RP_NONPRIM", 1, true));
		
		
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount", 
						 sbrNamespace, "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount", 
						 sbrContext, 1, true));
		
		
		
		childrenAndMeta.put("Income.DistributionFranked.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.DistributionFranked.Amount", 
						 sbrNamespace, "tns:Income.DistributionFranked.Amount", 
						 sbrContext, 1, true));

		
		// Some amounts use ZalrotroAmountCentsElement and others ZalrotroAmountElement, so keep each
		// field's class when adding or copying entries.
		childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", 
						 sbrNamespace, "tns:IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", 
						 sbrContext, 1, true));
		
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldWhereTFNNotQuoted.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldWhereTFNNotQuoted.Amount", 
						 sbrNamespace, "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldWhereTFNNotQuoted.Amount", 
						 sbrContext, 1, true));
		
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", 
						 sbrNamespace, "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", 
						 sbrContext, 1, true));
		
		// Unlike the two cents-based withholding credits before it, this credit is registered with
		// ZalrotroAmountElement.
		childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", 
						 sbrNamespace, "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", 
						 sbrContext, 1, true));
		
		childrenAndMeta.put("Income.SmallBusinessEntityNet.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.SmallBusinessEntityNet.Amount", 
						 sbrNamespace, "tns:Income.SmallBusinessEntityNet.Amount", 
						 sbrContext, 1, true));
		
		
		childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", 
						 sbrNamespace, "tns:IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", 
						 sbrContext, 1, true));
		

		// Registered with ZalrotroAmountCentsElement, making it the fourth cents-based entry,
		// alongside the Australian franking credits and the two withholding credits above.
		childrenAndMeta.put("TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountCentsElement.class, "http://www.zalrotro.com.au/", "TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", 
						 sbrNamespace, "tns:TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", 
						 sbrContext, 1, true));
		
		childrenAndMeta.put("Income.Investment.FinancialIncomeOrLossNet.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.Investment.FinancialIncomeOrLossNet.Amount", 
						 sbrNamespace, "tns:Income.Investment.FinancialIncomeOrLossNet.Amount", 
						 sbrContext, 1, true));
		
		childrenAndMeta.put("Income.RentalIncomeOrLossNet.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "Income.RentalIncomeOrLossNet.Amount", 
						 sbrNamespace, "tns:Income.RentalIncomeOrLossNet.Amount", 
						 sbrContext, 1, true));
		

		// Every key in this constructor is distinct, which keeps each list reachable by getChild.
		childrenAndMeta.put("IncomeTax.ExplorationCreditsDistributed.Amount", 
				 new ZalrotroElementChildList(
						 ZalrotroAmountElement.class, "http://www.zalrotro.com.au/", "IncomeTax.ExplorationCreditsDistributed.Amount", 
						 sbrNamespace, "tns:IncomeTax.ExplorationCreditsDistributed.Amount", 
						 sbrContext, 1, true));
		
	}	

}
