package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;

import java.net.URL;
import java.util.ResourceBundle;

/**
 * Controller for earnings lines, which have no start, end or break time.
 */
public class PaySlipEarningsLineEditController extends TransactionLineEditController {

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		super.initialize(url, rb);
	}
	
	// Earnings lines don't derive the quantity from start and end times
	@Override
	protected void startEndDateTimeSetQuantity(Double quantityDouble) { }

	@Override
	public ZalrotroController getZalrotroControllerByNameNS(String namespace, String name) {
		
		// Earnings lines have no start, end or break time controls
		if (name != null) {
			if (name.equals("startDateTime")) {
				return null;
			}
			if (name.equals("endDateTime")) {
				return null;
			}
			if (name.equals("breakTime")) {
				return null;
			}
		}
		
		return super.getZalrotroControllerByNameNS(namespace, name);
	}
	
	@Override
	public boolean getSelectValue() {
		// Returns false when the FXML defines no select control, instead of throwing.
		if (select == null) return false;
		return select.isSelected();
	}
}
