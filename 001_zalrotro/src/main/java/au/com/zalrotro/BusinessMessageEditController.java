/*
 * Backs a titled pane for a business message that has a message text area and a declaration text
 * area. setBusinessMessageElement copies both texts from the model into the widgets, or clears
 * both when given null. clearBusinessMessage clears the whole enclosing pane when one is found and
 * otherwise clears only the message text. The caller supplies the save button's handler.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMessage;
import au.com.zalrotro.widget.ZalrotroLabelTextAreaVertical;
import au.com.zalrotro.widget.ZalrotroPane;
import au.com.zalrotro.widget.ZalrotroTitledPaneController;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

public class BusinessMessageEditController extends ZalrotroTitledPaneController {
	
    @FXML
    private ZalrotroLabelTextAreaVertical messageText;
	
    @FXML
    private ZalrotroLabelTextAreaVertical declarationText;
    
    @FXML
    private VBox files_section;
    
    @FXML
    private Button saveButton;
    
    @FXML
    private Button addFileButton;
    
	public void setBusinessMessageElement(BusinessMessage businessMessage) {
    	if ( businessMessage == null ) {
    		messageText.setZalrotroElementValue(null);
    		declarationText.setZalrotroElementValue(null);
    	} else {
    		messageText.setZalrotroElementValue(businessMessage.getMessageText());
    		declarationText.setZalrotroElementValue(businessMessage.getDeclarationText());
    	}

	}
	
	public void clearBusinessMessage() {
    	ZalrotroPane gp = this.getZalrotroPane();
    	if ( gp != null ) {
    		gp.clearZalrotroXBRL();
    	} else {
    		messageText.setZalrotroElementValue(null);
    	}
	}	
	
	public void addSaveButtonListener(EventHandler eventHandler) {
		// setOnAction replaces any earlier handler, so only the last one registered runs.
		saveButton.setOnAction(eventHandler);
	}

}
