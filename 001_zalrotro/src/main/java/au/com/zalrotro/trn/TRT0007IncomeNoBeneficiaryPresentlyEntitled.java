/*
 * Defines one branch of the return that holds a fixed set of child fields: a single code string
 * and many amounts, each registered under its own key with its element class and SBR metadata. The
 * constructor first stores the caller's naming and context values on inherited fields, then fills
 * childrenAndMeta. Lookups by key go through getChild, which returns only the first stored child,
 * and getChildValue, which reads that child as a string. A key that was never registered in the
 * constructor yields null from both lookups.
 */
package au.com.zalrotro.trn;

/**
 * Branch element whose children are registered by Zalrotro name in childrenAndMeta. Each name maps
 * to a child list that records the element class, the Zalrotro namespace and name, the SBR
 * namespace, the SBR name and the SBR context.
 */
public class TRT0007IncomeNoBeneficiaryPresentlyEntitled extends ZalrotroAbstractBranchElement
	{

		/**
		 * Callers supply their own namespace, name, SBR namespace, SBR name and context. The
		 * children registered below reuse only sbrNs from these, and take their own fixed context
		 * strings rather than sbrContext.
		 */
		public TRT0007IncomeNoBeneficiaryPresentlyEntitled (	String ns, 
							String zalrotroName,
							String sbrNs,
						        String sbrName,
						        String sbrContext)
		{
			// These five assignments set inherited fields without any checks, so null arguments
			// are stored as given.
			this.namespace = ns;
			this.name = zalrotroName;
			this.sbrNamespace = sbrNs;
			this.sbrName = sbrName;
			this.sbrContext = sbrContext;

			// Each key matches the child's Zalrotro name argument. The SBR name is that text with
			// a tns: prefix, except where a suffix such as .Prim is dropped. Every entry in this
			// constructor passes 1 and true as its last two arguments.
			childrenAndMeta.put("IncomeTax.AssessmentCalculation.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "IncomeTax.AssessmentCalculation.Code", sbrNs, "tns:IncomeTax.AssessmentCalculation.Code", "RP", 1, true));
      			
      				childrenAndMeta.put("Income.TrustEstateIncomeShare.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.TrustEstateIncomeShare.Amount", sbrNs, "tns:Income.TrustEstateIncomeShare.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", sbrNs, "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldFromForeignResidents.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", sbrNs, "tns:IncomeTax.FrankingCredits.ReceivedFromNewZealandCompanies.Amount", "RP", 1, true));
      			
      				// The .Prim and .NonPrim keys record the same SBR name,
      				// tns:IncomeTax.IncomeOrLossTaxable.Amount, so the pair is told apart only by
      				// context: RP_PRIM versus RP_NONPRIM. Each context repeats the key's suffix in
      				// upper case.
      				childrenAndMeta.put("IncomeTax.IncomeOrLossTaxable.Amount.Prim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.IncomeOrLossTaxable.Amount.Prim", sbrNs, "tns:IncomeTax.IncomeOrLossTaxable.Amount", "RP_PRIM", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.IncomeOrLossTaxable.Amount.NonPrim", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.IncomeOrLossTaxable.Amount.NonPrim", sbrNs, "tns:IncomeTax.IncomeOrLossTaxable.Amount", "RP_NONPRIM", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount", sbrNs, "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldWhereABNNotQuoted.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("Income.DistributionFranked.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.DistributionFranked.Amount", sbrNs, "tns:Income.DistributionFranked.Amount", "RP", 1, true));
      			
      				// From this entry on, some amounts use ZalrotroAmountCentsElement rather than
      				// ZalrotroAmountElement. Changing the class changes which element type is
      				// created for that field.
      				childrenAndMeta.put("IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", sbrNs, "tns:IncomeTax.FrankingCredits.ReceivedFromAustralianCompanies.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldWhereTFNNotQuoted.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldWhereTFNNotQuoted.Amount", sbrNs, "tns:IncomeTax.PayAsYouGoWithholding.CreditForAmountsWithheldWhereTFNNotQuoted.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", sbrNs, "tns:IncomeTax.PayAsYouGoWithholding.CreditForTaxWithheldFromCloselyHeldTrust.Amount", "RP", 1, true));
      			
      				// Capital gains net stays a ZalrotroAmountElement even inside the run of cents
      				// amounts, while the withheld credit on the next entry uses the cents class.
      				// The class is chosen field by field, not by position in this list.
      				childrenAndMeta.put("Income.CapitalGainsNet.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.CapitalGainsNet.Amount", sbrNs, "tns:Income.CapitalGainsNet.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", sbrNs, "tns:IncomeTax.PayAsYouGoWithholding.CreditForCapitalGainsWithheldFromForeignResidents.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.AttributedForeignIncome.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.AttributedForeignIncome.Amount", sbrNs, "tns:IncomeTax.AttributedForeignIncome.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("Income.InternationalDealings.Net.Amount", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.InternationalDealings.Net.Amount", sbrNs, "tns:Income.InternationalDealings.Net.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("Income.InternationalDealings.TaxOffset.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "Income.InternationalDealings.TaxOffset.Amount", sbrNs, "tns:Income.InternationalDealings.TaxOffset.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", sbrNs, "tns:TaxOffsetClaim.NationalRentalAffordabilitySchemeEntitlement.Amount", "RP", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.TaxOffsetRefundableOther.Amount", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "IncomeTax.TaxOffsetRefundableOther.Amount", sbrNs, "tns:IncomeTax.TaxOffsetRefundableOther.Amount", "RP", 1, true));
      			
      				// The four NonRefundableOther entries share one SBR name and are split by
      				// context alone. The key suffix reappears upper-cased in the context, for
      				// example .LimitedPartners_YPrevious pairs with RP_LIMITEDPARTNERS_YPREVIOUS.
      				// A further variant would need both a new key and a new context string.
      				childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners", sbrNs, "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_LIMITEDPARTNERS", 1, true));
      			
      				childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners_YPrevious", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "TaxOffsetClaim.NonRefundableOther.Amount.LimitedPartners_YPrevious", sbrNs, "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_LIMITEDPARTNERS_YPREVIOUS", 1, true));
      			
      				childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.Investor", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "TaxOffsetClaim.NonRefundableOther.Amount.Investor", sbrNs, "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_INVESTOR", 1, true));
      			
      				childrenAndMeta.put("TaxOffsetClaim.NonRefundableOther.Amount.Investor_YPrevious", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "TaxOffsetClaim.NonRefundableOther.Amount.Investor_YPrevious", sbrNs, "tns:TaxOffsetClaim.NonRefundableOther.Amount", "RP_INVESTOR_YPREVIOUS", 1, true));
			}


		
		/**
		 * Looks up a registered child by key and returns its first element. It returns null in
		 * three cases: a null key, a key not registered in the constructor, or a registered key
		 * whose list holds no children. If a list holds two children, only the one at index 0 is
		 * returned.
		 */
		private ZalrotroElement getChild(String fieldName)
		{
			// Returns before the map lookup is reached, so a null key always yields null.
			if (fieldName == null) return null;
			
			ZalrotroElementChildList list = childrenAndMeta.get(fieldName);
			if (list != null)
			{
				// Checking the count first keeps getChild(0) from being called on an empty list.
				if (list.getChildCount() == 0) return null;
				
				// single field, so just return the first entry
				return list.getChild(0);
			}
			else return null;
		}

		/**
		 * The cast throws ClassCastException if the child is not a ZalrotroStringElement. Most
		 * fields in this class are amount elements, so only the string field is a valid name here.
		 */
		private String getChildValue(String fieldName)
		{
			// A null from getChild, whether from an unknown key or an empty list, passes the cast
			// unchanged and gives a null result. For example,
			// getChildValue("IncomeTax.AssessmentCalculation.Code") returns that child's string
			// value or null.
			ZalrotroStringElement f = (ZalrotroStringElement) getChild(fieldName);
			if (f != null) return f.getZalrotroElementValue();
			else return null;
		}
	}
