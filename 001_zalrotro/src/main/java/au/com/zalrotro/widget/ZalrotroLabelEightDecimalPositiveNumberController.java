package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class ZalrotroLabelEightDecimalPositiveNumberController extends ZalrotroLabelEightDecimalNumberController
{
	/**
	 * This shadows the parent's field, so the parent's listener and this one each track their own
	 * last value.
	 */
	private String lastValidatedValue = null;

	@Override
	public String getEditRegexPattern()
	{
		return "^[0-9]*(\\.[0-9]{0,8})?$";
	}

	@Override
	public String getFinalRegexPattern()
	{
		return "^[0-9]*(\\.[0-9]{1,8})?$";
	}
	
	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		// The parent's listeners are not added because super.initialize is not called. Only these
		// unsigned-pattern listeners run.
		zalrotroText.textProperty().addListener(new ChangeListener<String>()
		{
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue)
			{
				// compare the property value against the regex pattern
				if (newValue != null && !newValue.matches("^[0-9]*(\\.[0-9]{0,8})?$"))
				{
					// if the new value doesn't match, set back to previous
					// value
					zalrotroText.setText(oldValue);
				}
				else
				{
					// check if the value is really a new value
					if ((lastValidatedValue == null && newValue != null) || (lastValidatedValue != null && !lastValidatedValue.equals(newValue)))
					{
						lastValidatedValue = newValue;
						if (changeListener != null)
							changeListener.changed(observable, oldValue, newValue);
					}
				}
			}
		});

		// add new listener
		zalrotroText.focusedProperty().addListener(new ChangeListener<Boolean>()
		{
			@Override
			public void changed(final ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean newValue)
			{
				// check if losing focus
				if (!newValue)
				{
					String textValue = zalrotroText.getText();
					// strip decimal point if no decimals exist
					if (textValue != null && !textValue.matches("^[0-9]*(\\.[0-9]{1,8})?$"))
						zalrotroText.setText(textValue.replace(".", ""));
				}
			}
		});
	}
}
