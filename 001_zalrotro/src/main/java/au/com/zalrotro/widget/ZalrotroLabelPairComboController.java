/*
 * Drives a combo box whose items are key/display pairs: the list cells and the button cell show
 * each pair's value, while the element value read and written is the pair's key. Items passed to
 * setItems before initialize are kept in itemKeyValues and applied when initialize runs; after
 * that they reach the combo at once. Value changes go to one optional listener, and an immutable
 * value blocks setZalrotroElementValue. getDisplayValue maps a key to its display text using the
 * same stored list.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.Pair;

public class ZalrotroLabelPairComboController extends ZalrotroLabelComboAbstractController {
	private ChangeListener<Pair<String, String>> changeListener = null;
	private ObservableList<Pair<String, String>> itemKeyValues = null;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		super.initialize(url, rb);

		Callback<ListView<Pair<String, String>>, ListCell<Pair<String, String>>> cellFactory = new Callback<ListView<Pair<String, String>>, ListCell<Pair<String, String>>>() {
			@Override
			public ListCell<Pair<String, String>> call(
					ListView<Pair<String, String>> p) {

				final ListCell<Pair<String, String>> cell = new ListCell<Pair<String, String>>() {

					@Override
					protected void updateItem(Pair<String, String> t,
							boolean bln) {
						super.updateItem(t, bln);
						if (t != null) {
							// Only the display half of the pair is shown; the key never appears on
							// screen.
							setText(t.getValue());
						} else {
							setText(null);
						}
					}

				};

				return cell;
			}
		};

		// The button cell comes from the same factory, so the selected item shows its display text
		// too; passing null is harmless because call ignores its argument.
		zalrotroCombo.setButtonCell((ListCell) cellFactory.call(null));
		zalrotroCombo.setCellFactory(cellFactory);

		// Applies items that setItems stored before the combo was injected.
		if (itemKeyValues != null)
			zalrotroCombo.setItems(itemKeyValues);

		zalrotroCombo.valueProperty().addListener(
				new ChangeListener<Pair<String, String>>() {
					@Override
					public void changed(
							ObservableValue<? extends Pair<String, String>> observable,
							 Pair<String, String> oldValue,
							 Pair<String, String> newValue) {
						// Read on each change, so a listener set later still takes effect.
						if (changeListener != null)
							changeListener.changed(observable, oldValue,
									newValue);
					}

				});

	}

	public void setSingleChangeListener(
			ChangeListener<Pair<String, String>> changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public void setComboId(String id) {
		// A null id clears the value.
		if (id == null)
			zalrotroCombo.valueProperty().set(null);
		else {
			ObservableList ol = zalrotroCombo.getItems();
			// The loop does not stop at a match, so with duplicate keys the last one wins, e.g.
			// keys A, B, A and id A select index 2. No match leaves the current selection
			// unchanged.
			for (int i = 0; i < ol.size(); i++) {
				Object o = ol.get(i);
				if (o == null || (!(o instanceof Pair))) 
					continue; 
				Pair<String, String> t = (Pair<String, String>)o;
				if (id.equals(t.getKey()))
					zalrotroCombo.getSelectionModel().clearAndSelect(i);
			}
		}
	}

	@Override
	public String getZalrotroElementValue() {
		int index = zalrotroCombo.getSelectionModel().getSelectedIndex();
		// Nothing selected gives index -1 and so null.
		if (index >= 0) {
			Pair<String, String> t = (Pair<String, String>) zalrotroCombo.getItems().get(index);
			if (t != null)
				return t.getKey();
		}
		return null;
	}

	@Override
	public void setZalrotroElementValue(String zalrotroElementValue) {
		String im = getZalrotroElementImmutableValue();
		// Ignored while an immutable value is set.
		if (im == null)
			setComboId(zalrotroElementValue);
	}

	public void setItems(ObservableList<Pair<String, String>> ol) {
		itemKeyValues = ol;
		if (zalrotroCombo != null)
			zalrotroCombo.setItems(ol);
	}

	public String getDisplayValue(String key) {
		// The lookup uses itemKeyValues, not the combo's items, so it returns null when items were
		// never given through setItems.
		if (itemKeyValues == null || key == null)
			return null;
		for (Pair<String, String> p:itemKeyValues) {
			if (key.equals(p.getKey()))
				return p.getValue();
		}
		return null;
		
	}

	public void addValueChangeListener(ChangeListener changeListener) {
		zalrotroCombo.valueProperty().addListener(changeListener);
	}
	
	public void setErrorDisplay(String status) {
		// Any status other than null or "ok" marks an error. removeAll strips every copy of the
		// class, since repeated errors add it more than once.
		if(status != null && !status.equals("ok")) {
			zalrotroCombo.getStyleClass().add("error_background");
		} else {
			zalrotroCombo.getStyleClass().removeAll("error_background");
		}

	}
}
