/*
 * Describes a mail recipient as a branch that can hold a person name, an organisation name, an ABN
 * string and a telephone contact, each registered under its own key. Unlike the branches with
 * fixed context strings, every child here takes the sbrContext passed to the constructor. Lookups
 * use getChild for the first child under a key and getChildValue to read it as a string.
 */
package au.com.zalrotro.trn;

public class TRT0007MailRecipient extends ZalrotroAbstractBranchElement
	{

		public TRT0007MailRecipient (	String ns, 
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

			// The three branch children register with false as the last argument, and the ABN
			// string registers with true. Each passes sbrContext, so the recipient's context flows
			// down to its children.
			childrenAndMeta.put("PersonNameDetails", new ZalrotroElementChildList(CTR0009PersonNameDetails.class, "http://www.vendor.example/", "PersonNameDetails", sbrNs, "tns:PersonNameDetails", sbrContext, 1, false));
      			
      				childrenAndMeta.put("OrganisationNameDetails", new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.vendor.example/", "OrganisationNameDetails", sbrNs, "tns:OrganisationNameDetails", sbrContext, 1, false));
      			
      				childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "Identifiers.AustralianBusinessNumber.Identifier", sbrNs, "tns:Identifiers.AustralianBusinessNumber.Identifier", sbrContext, 1, true));
      			
      				childrenAndMeta.put("ElectronicContactTelephone", new ZalrotroElementChildList(CTR0009ElectronicContactTelephone.class, "http://www.vendor.example/", "ElectronicContactTelephone", sbrNs, "tns:ElectronicContactTelephone", sbrContext, 1, false));
			}


		
		/**
		 * Returns null for a null or unknown key or an empty list, and otherwise returns the child
		 * at index 0.
		 */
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
		 * Only the ABN identifier is a ZalrotroStringElement. Casting any of the branch children to
		 * it would throw ClassCastException.
		 */
		private String getChildValue(String fieldName)
		{
			ZalrotroStringElement f = (ZalrotroStringElement) getChild(fieldName);
			if (f != null) return f.getZalrotroElementValue();
			else return null;
		}
	}
