/*
 * Represents a structured person name with eight text children: three codes (name type, usage,
 * currency) and five name parts (title, suffix, family name, given name, other given name). The
 * activity statement build reads the five name parts through getChildValue. It hands off to the
 * base class when at least one part has text, so a branch carrying only codes is dropped.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CTR0009PersonNameDetails extends ZalrotroAbstractBranchElement {

	/**
	 * Every list is a ZalrotroStringElement list that shares the parent's sbrNamespace and
	 * sbrContext and takes the same trailing 1 and true arguments.
	 */
	public CTR0009PersonNameDetails(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext){
        this.namespace       = namespace;
        this.name            = name;
        this.sbrNamespace    = sbrNamespace;
        this.sbrName         = sbrName;
        this.sbrContext      = sbrContext;
		childrenAndMeta.put("PersonNameDetails.PersonNameType.Code", 
				            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonNameDetails.PersonNameType.Code", 
                                                       sbrNamespace, "PersonNameDetails.PersonNameType.Code", sbrContext, 1, true));
		childrenAndMeta.put("PersonNameDetails.Usage.Code", 
			                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonNameDetails.Usage.Code", 
	                                               sbrNamespace, "PersonNameDetails.Usage.Code", sbrContext, 1, true));
		childrenAndMeta.put("PersonNameDetails.Currency.Code", 
			                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonNameDetails.Currency.Code", 
	                                               sbrNamespace, "PersonNameDetails.Currency.Code", sbrContext, 1, true));
		childrenAndMeta.put("PersonNameDetails.Title.Text", 
			                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonNameDetails.Title.Text", 
	                                               sbrNamespace, "PersonNameDetails.Title.Text", sbrContext, 1, true));
		childrenAndMeta.put("PersonNameDetails.NameSuffix.Text", 
			                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonNameDetails.NameSuffix.Text", 
	                                               sbrNamespace, "PersonNameDetails.NameSuffix.Text", sbrContext, 1, true));
		childrenAndMeta.put("PersonNameDetails.FamilyName.Text", 
			                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonNameDetails.FamilyName.Text", 
	                                               sbrNamespace, "PersonNameDetails.FamilyName.Text", sbrContext, 1, true));
		childrenAndMeta.put("PersonNameDetails.GivenName.Text", 
			                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonNameDetails.GivenName.Text", 
	                                               sbrNamespace, "PersonNameDetails.GivenName.Text", sbrContext, 1, true));
		childrenAndMeta.put("PersonNameDetails.OtherGivenName.Text", 
			                new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/", "PersonNameDetails.OtherGivenName.Text", 
	                                               sbrNamespace, "PersonNameDetails.OtherGivenName.Text", sbrContext, 1, true));
	}
	
	/**
	 * Returns the first child, or null when the name is null, has no registered list, or the list
	 * has no children.
	 */
	private ZalrotroElement getChild(String childName) {
		if(childName==null) {
			return null;
		}
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if(zalrotroElementChildList!=null) {
			if (zalrotroElementChildList.getChildCount()==0) {
				return null;
			}
			else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	/**
	 * The cast relies on all eight lists holding ZalrotroStringElement. Null comes back for any
	 * absent child.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
	    if(zalrotroStringElement!=null) {
	    	return zalrotroStringElement.getZalrotroElementValue();
	    }
	    return null;
	}
	
	/**
	 * Any null or empty part counts as blank. For example, a branch with only its type code set
	 * and all five parts null returns early, while given name "J" with the rest null reaches the
	 * base build.
	 */
	@Override
	public void buildActivityStatementElement(Document doc, Element parentElement, boolean documentNSAware) {
        String v1 = getChildValue("PersonNameDetails.Title.Text");
        String v2 = getChildValue("PersonNameDetails.NameSuffix.Text");
        String v3 = getChildValue("PersonNameDetails.FamilyName.Text");
        String v4 = getChildValue("PersonNameDetails.GivenName.Text");
        String v5 = getChildValue("PersonNameDetails.OtherGivenName.Text");
        // All five checks must hold to skip. A single non-empty part, even a title alone, is
        // enough to emit the element.
        if((v1==null||v1.isEmpty())&&(v2==null||v2.isEmpty())&&(v3==null||v3.isEmpty())
         &&(v4==null||v4.isEmpty())&&(v5==null||v5.isEmpty())) {
            return;
        }

        // The base class writes the element once the check passes.
        super.buildActivityStatementElement(doc, parentElement, documentNSAware);
	}
	
}
