/*
 * Holds one other-income pair, a description string and an amount, both in the RP_JAUS context and
 * keyed with a .JAUS suffix. The constructor records the caller's names, then registers both
 * children, and getChild and getChildValue look them up by key.
 */
package au.com.zalrotro.trn;

public class TRT0007OtherAustralianIncome extends ZalrotroAbstractBranchElement
	{

		public TRT0007OtherAustralianIncome (	String ns, 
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

			childrenAndMeta.put("Income.Other.Description.JAUS", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Income.Other.Description.JAUS", sbrNs, "tns:Income.Other.Description", "RP_JAUS", 1, true));
      			
      				childrenAndMeta.put("Income.Other.Amount.JAUS", new ZalrotroElementChildList(ZalrotroAmountElement.class, "http://www.vendor.example/", "Income.Other.Amount.JAUS", sbrNs, "tns:Income.Other.Amount", "RP_JAUS", 1, true));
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
		 * The cast assumes a string child, and only Income.Other.Description.JAUS is registered
		 * with ZalrotroStringElement.class. A null child returns null without the cast being
		 * tested.
		 */
		private String getChildValue(String fieldName)
		{
			ZalrotroStringElement f = (ZalrotroStringElement) getChild(fieldName);
			if (f != null) return f.getZalrotroElementValue();
			else return null;
		}
	}
