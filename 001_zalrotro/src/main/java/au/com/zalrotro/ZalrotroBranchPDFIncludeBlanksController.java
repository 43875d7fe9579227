/*
 * Subclasses the branch controller so that PDF building ignores the caller's flag and always
 * passes true to the inherited buildPDF.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroPDFWrapper;

public class ZalrotroBranchPDFIncludeBlanksController extends ZalrotroBranchController {

	//always builds the PDF with blanks included
	@Override
	public ZalrotroPDFWrapper buildPDF(boolean printBlanks) throws Exception {
		return super.buildPDF(true);
	}
	
}
