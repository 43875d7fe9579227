/*
 * Replaces the inherited initialize with only the deferred setup of description, guidance and TR
 * label.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

public class ZalrotroLabelPasswordController extends ZalrotroLabelTextController {
	
	
	
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// The inited flags stop each one being applied twice.
		if (descriptionInited==false && zalrotroElementDescription != null)
			setLabel(zalrotroElementDescription);
		if (guidanceInited==false && zalrotroElementGuidance != null)
			initializeZalrotroElementGuidance();
		if (trLabelInited==false && zalrotroElementTRLabel != null)
			initializeZalrotroElementTRLabel();
	}

}
