/*
 * Extends the CTR0009 controller to keep a typed CTR0010 reference: setModel stores it in ctr0010,
 * then passes the same object to the parent's setModel.
 */
package au.com.zalrotro.tr2019;

import au.com.zalrotro.tr2018.TaxReturnCTR0009Controller;
import au.com.zalrotro.trn.CTR0010;
import au.com.zalrotro.widget.ErrorDisplay;

public class TaxReturnCTR0010Controller extends TaxReturnCTR0009Controller {

	protected CTR0010 ctr0010;
	
	public TaxReturnCTR0010Controller(ErrorDisplay errorDisplay) {
		super(errorDisplay);
	}

	public void setModel(CTR0010 ctr0010) throws Exception {
		this.ctr0010 = ctr0010;
		super.setModel(ctr0010);
	}
}
