/*
 * Text label variant that is always printed in PDF output but has a null PDF value, and never
 * matches a search.
 */
package au.com.zalrotro.widget;

public class ZalrotroLabelSignatoryIdentifier extends ZalrotroLabelText {

	public ZalrotroLabelSignatoryIdentifier() throws Exception {
		super();
	}
	
	@Override
	public boolean hasPDFValue() {
		return true;  
	}

	@Override
	public boolean doPDFOutput(boolean printblanks) {
		return true;
	}
	
	@Override
	public boolean hasSearchText(String searchText) {
		return false;  
	}
	
	@Override
	public String getPDFValue() {
		return null;
	}
}
