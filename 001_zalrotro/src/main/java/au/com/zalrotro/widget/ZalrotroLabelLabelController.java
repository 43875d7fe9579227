/*
 * Controller for an FXML-injected text label. initialize relays every text change to the one
 * listener held by setSingleChangeListener, while addTextChangeListener attaches further listeners
 * straight to the text. Element values turn escaped line breaks into real ones, and
 * loadZalrotroXBRL fills the label from a matching XBRL element and applies its visibility flag.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelLabelController extends ZalrotroLabelAbstractController
{
	/**
	 * Injected by the FXML loader, so it is only usable from initialize onward.
	 */
	@FXML
	protected Label zalrotroText;
	protected ChangeListener<String> changeListener = null;
	
	@Override
	public void initialize(URL location, ResourceBundle resources)
	{
		// Every change is forwarded unfiltered, including programmatic ones.
		zalrotroText.textProperty().addListener(new ChangeListener<String>()
		{
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue)
			{
				if (changeListener != null)
					changeListener.changed(observable, oldValue, newValue);
			}
		});
	}
	
	public String getText()
	{
		return zalrotroText.getText();
	}

	public void setText(String value)
	{
		zalrotroText.setText(value);
	}
	
	public StringProperty textProperty()
	{
		return zalrotroText.textProperty();
	}

	@Override
	public String getZalrotroElementValue()
	{
		return getText();
	}

	@Override
	public void setZalrotroElementValue(String zalrotroElementValue)
	{
    	// immutable option
    	String im = getZalrotroElementImmutableValue();
    	if (im != null)
    		return;
		// Null goes straight to setText; otherwise each backslash followed by n becomes a line
		// break.
		if (zalrotroElementValue == null)
			setText(null);
		else
			setText(zalrotroElementValue.replace("\\n", "\n"));
	}
	
	public void addTextChangeListener(ChangeListener changeListener)
	{
		zalrotroText.textProperty().addListener(changeListener);
	}
	
	public void setSingleChangeListener(ChangeListener<String> changeListener)
	{
		this.changeListener = changeListener;
	}

	public boolean zalrotroTextIsFocused()
	{
		return zalrotroText.isFocused();
	}

	@Override
	public void disableZalrotroXBRL()
	{
		// do nothing
	}

	@Override
	public void enableZalrotroXBRL()
	{
		// do nothing
	}
	
	@Override
	public void loadZalrotroXBRL(Document loadDoc, Element loadElement)
	{
		// Only an element matching both this field's namespace and name is applied.
		if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals(getZalrotroElementNamespace()))
			if (loadElement.getLocalName() != null && loadElement.getLocalName().equals(getZalrotroElementName()))
			{
				setZalrotroElementValue(loadElement.getTextContent());
				// check for visibility
				String isVisible = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isVisible");
				// Only the exact text "false" hides the field and drops it from layout; anything
				// else, including a missing attribute, shows it.
				if (isVisible != null && isVisible.equals("false"))
				{
					pane.setManaged(false);
					pane.setVisible(false);
				}
				else
				{
					pane.setManaged(true);
					pane.setVisible(true);
				}
			}
	}

}
