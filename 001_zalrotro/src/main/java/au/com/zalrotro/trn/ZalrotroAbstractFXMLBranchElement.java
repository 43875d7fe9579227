/*
 * Adds field-style access to a branch's single-child lists. getChild reads the first child without
 * creating one, and setChildValue gets or creates it and sets its string value. The children list
 * is JavaFX's default property, so nested FXML elements are collected into it.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.DefaultProperty;

@DefaultProperty( value = "children"  ) 
public abstract class ZalrotroAbstractFXMLBranchElement extends ZalrotroAbstractBranchElement {
	protected final List<ZalrotroElementChildList> children = new ArrayList<>();

	public List<ZalrotroElementChildList> getChildren() { return children; }

	protected ZalrotroElement getChild(String childName) {
		if (childName == null)
			return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	protected String getChildValue(String fieldName) {
		// Throws ClassCastException if the child is not a ZalrotroStringElement.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
		if (zalrotroStringElement != null)
			return zalrotroStringElement.getZalrotroElementValue();
		return null;
	}
	
	/**
	 * Throws when the name has no registered list, or when its child is not a
	 * ZalrotroStringElement.
	 */
	public void setChildValue(String fieldname, String value) throws Exception {
		ZalrotroElement ge = getOrAddChild(fieldname);
		if (ge == null)
			throw new Exception("Error, cannot set value for element as cannot create or get element for "+fieldname);
		if (!(ge instanceof ZalrotroStringElement))
			throw new Exception("Error, cannot set value for element as not an instance of ZalrotroStringElement");
		((ZalrotroStringElement)ge).setZalrotroElementValue(value);
		
		return;
	}
	
	/**
	 * A null operand counts as missing, not as zero: addInteger(null, 5) gives 5, and two nulls
	 * give null; addDouble follows the same rule.
	 */
	public Integer addInteger(Integer int1, Integer int2) {
		if (int1 == null)
			return int2;
		if (int2 == null)
			return int1;
		return int1 + int2;
	}
	
	public Double addDouble(Double d1, Double d2) {
		if (d1 == null)
			return d2;
		if (d2 == null)
			return d1;
		return d1 + d2;
	}
}
