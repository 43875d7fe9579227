/*
 * Defines a small branch holding two superannuation amount fields, both in the RP_JAUS context,
 * registered under keys that end in .JAUS. The constructor stores the caller's names and context,
 * then registers the two children. getChild returns the first child under a key or null, and
 * getChildValue reads that child as a string.
 */
package au.com.zalrotro.trn;

public class TRT0007LumpSumInArrears extends ZalrotroAbstractBranchElement
	{

		public TRT0007LumpSumInArrears (	String ns, 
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

			// Both keys drop the .JAUS suffix from their SBR names and carry it in the fixed
			// RP_JAUS context instead of the sbrContext argument.
			childrenAndMeta.put("IncomeTax.Superannuation.TaxableComponentTaxedElement.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.Superannuation.TaxableComponentTaxedElement.Amount.JAUS", sbrNs, "tns:IncomeTax.Superannuation.TaxableComponentTaxedElement.Amount", "RP_JAUS", 1, true));
      			
      				childrenAndMeta.put("IncomeTax.Superannuation.TaxableComponentUntaxedElement.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "IncomeTax.Superannuation.TaxableComponentUntaxedElement.Amount.JAUS", sbrNs, "tns:IncomeTax.Superannuation.TaxableComponentUntaxedElement.Amount", "RP_JAUS", 1, true));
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
		 * Casts to ZalrotroStringElement, so calling this with either of the amount fields would
		 * throw ClassCastException.
		 */
		private String getChildValue(String fieldName)
		{
			ZalrotroStringElement f = (ZalrotroStringElement) getChild(fieldName);
			if (f != null) return f.getZalrotroElementValue();
			else return null;
		}
	}
