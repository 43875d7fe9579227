/*
 * Groups a withheld tax amount, two superannuation taxable amounts and a nested
 * lump-sum-in-arrears branch, each registered by key in the constructor. The nested entry names
 * TRT0007LumpSumInArrears, and the same two superannuation key strings appear in that class's
 * constructor as well. getChild returns the first child under a key or null, and getChildValue
 * reads that child as a string.
 */
package au.com.zalrotro.trn;

public class TRT0007SISWithholdingPaymentDetails extends ZalrotroAbstractBranchElement
	{

		public TRT0007SISWithholdingPaymentDetails (	String ns, 
							String zalrotroName,
							String sbrNs,
						        String sbrName,
						        String sbrContext)
		{
			this.namespace = ns;
			this.name = zalrotroName;
			this.sbrNamespace = sbrNs;
			this.sbrName = sbrName;
			this.sbrContext = sbrContext;

			// The withheld amount uses ZalrotroAmountCentsElement, while the two superannuation
			// amounts use ZalrotroAmountElement. All three take the fixed RP_JAUS context.
			childrenAndMeta.put("IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountCentsElement.class, "http://www.vendor.example/", "IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount.JAUS", sbrNs, "tns:IncomeTax.PayAsYouGoWithholding.TaxWithheld.Amount", "RP_JAUS", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.Superannuation.TaxableComponentTaxedElement.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.Superannuation.TaxableComponentTaxedElement.Amount.JAUS", sbrNs, "tns:IncomeTax.Superannuation.TaxableComponentTaxedElement.Amount", "RP_JAUS", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.Superannuation.TaxableComponentUntaxedElement.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.Superannuation.TaxableComponentUntaxedElement.Amount.JAUS", sbrNs, "tns:IncomeTax.Superannuation.TaxableComponentUntaxedElement.Amount", "RP_JAUS", 1, true));
      			
      				// This entry alone passes a fixed SBR namespace string instead of sbrNs and
      				// uses the plain RP context. It also passes false as the last argument, as the
      				// branch children in TRT0007MailRecipient do.
      				childrenAndMeta.put("LumpSumInArrears", new ZalrotroElementChildList(TRT0007LumpSumInArrears.class, "http://www.vendor.example/", "LumpSumInArrears", "http://www.sbr.gov.au/ato/trt", "tns:LumpSumInArrears", "RP", 1, false));
			}


		
		private ZalrotroElement getChild(String fieldName)
		{
			if (fieldName == null) return null;
			
			ZalrotroElementChildList list = childrenAndMeta.get(fieldName);
			if (list != null)
			{
				if (list.getChildCount() == 0) return null;
				
				// single field, so just return the first entry
				return list.getChild(0);
			}
			else return null;
		}

		/**
		 * None of this class's children is a ZalrotroStringElement, so any registered key with at
		 * least one child fails the cast.
		 */
		private String getChildValue(String fieldName)
		{
			ZalrotroStringElement f = (ZalrotroStringElement) getChild(fieldName);
			if (f != null) return f.getZalrotroElementValue();
			else return null;
		}
	}
