/*
 * Holds one other-deduction pair, a text string and an amount. Both are registered under .JAUS
 * keys with the fixed RP_JAUS context rather than the constructor's sbrContext. The constructor
 * records the caller's names before registering children, and getChild returns the first child
 * under a key or null.
 */
package au.com.zalrotro.trn;

public class TRT0007OtherDeductions extends ZalrotroAbstractBranchElement
	{

		public TRT0007OtherDeductions (	String ns, 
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

			// The SBR names drop the .JAUS suffix, so the two fields are recorded as
			// tns:Expense.DeductibleOther.Text and tns:Expense.DeductibleOther.Amount. They share
			// the context RP_JAUS.
			childrenAndMeta.put("Expense.DeductibleOther.Text.JAUS", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Expense.DeductibleOther.Text.JAUS", sbrNs, "tns:Expense.DeductibleOther.Text", "RP_JAUS", 1, true));
      			
      				childrenAndMeta.put("Expense.DeductibleOther.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Expense.DeductibleOther.Amount.JAUS", sbrNs, "tns:Expense.DeductibleOther.Amount", "RP_JAUS", 1, true));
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
		 * Valid only for Expense.DeductibleOther.Text.JAUS. The amount field is not a
		 * ZalrotroStringElement and fails the cast.
		 */
		private String getChildValue(String fieldName)
		{
			ZalrotroStringElement f = (ZalrotroStringElement) getChild(fieldName);
			if (f != null) return f.getZalrotroElementValue();
			else return null;
		}
	}
