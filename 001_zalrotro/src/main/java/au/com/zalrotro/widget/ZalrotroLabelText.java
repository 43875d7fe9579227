/*
 * Builds a pane holding one text field and an indicator region, and the pane also acts as its own
 * controller. Validation runs through overridable hooks. Every text change goes to validateEdit,
 * which checks getEditRegexPattern, reverts rejected edits and notifies changeListener. Losing
 * focus calls validateFinal, which flags text that fails getFinalRegexPattern. loadZalrotroXBRL
 * fills the field from a matching XML element and applies its visibility and editability
 * attributes.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Control;
import javafx.scene.control.TextField;
import javafx.scene.layout.Region;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelText extends ZalrotroLabelAbstractPane {
    protected TextField zalrotroText = new TextField();
    protected Region indicatorSymbol;

    public ZalrotroLabelText() {
        this.zalrotroText.getStyleClass().add("zalrotroPaneText");
        getChildren().add(this.zalrotroText);

        // Registered in the constructor, so subclass overrides of validateEdit and validateFinal
        // apply without any initialize call, which does nothing here.
        this.zalrotroText.textProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // validateEdit notifies changeListener when an edit pattern is set; otherwise the
                // call below notifies, so a listener receives each change once.
                ZalrotroLabelText.this.validateEdit(observable, oldValue, newValue);
                String editPattern = ZalrotroLabelText.this.getEditRegexPattern();
                if ((ZalrotroLabelText.this.changeListener != null) && ((editPattern == null) || (editPattern.isEmpty()))) {
                    ZalrotroLabelText.this.changeListener.changed(observable, oldValue, newValue);
                }
            }
        });
        this.zalrotroText.focusedProperty().addListener(new ChangeListener<Boolean>() {
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                ZalrotroLabelText.this.validateFinal(observable, oldValue, newValue);
            }
        });

        // Added after the text field, so the field comes first among the pane's children.
        this.indicatorSymbol = new Region();
        this.indicatorSymbol.getStyleClass().add("indicatorSymbol");
        getChildren().add(this.indicatorSymbol);
    }

    public Control getControl() {
        return this.zalrotroText;
    }

    protected Region getIndicatorSymbol() {
        return this.indicatorSymbol;
    }

    public void initialize(URL url, ResourceBundle rb) {
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getSpacing() {
        return this.spacing;
    }

    public void setTextWidth(int textWidth) {
        super.setTextWidth(textWidth);
        String name = getZalrotroElementDescription();
        // The prompt text shows the description only at a width of 100;
        // setZalrotroElementDescription applies the same rule, so the result does not depend on
        // which setter runs first.
        if ((textWidth == 100) && (name != null) && (!name.isEmpty())) {
            this.zalrotroText.setPromptText(name);
        }
    }

    public int getTextWidth() {
        return super.getTextWidth();
    }

    /**
     * Returns the pane itself, so callers that ask for a controller work with this same object.
     */
    public ZalrotroController getZalrotroController() {
        return this;
    }

    public void setZalrotroElementDescription(String zalrotroElementDescription) {
        super.setZalrotroElementDescription(zalrotroElementDescription);
        if ((getTextWidth() == 100) && ((zalrotroElementDescription != null) && (!zalrotroElementDescription.isEmpty()))) {
            this.zalrotroText.setPromptText(zalrotroElementDescription);
        }
    }

    public String getText() {
        return this.zalrotroText.getText();
    }

    /**
     * Goes straight to the field, so the value passes through validateEdit and may be reverted if
     * it breaks the edit pattern.
     */
    public void setText(String value) {
        this.zalrotroText.setText(value);
    }

    public StringProperty textProperty() {
        return this.zalrotroText.textProperty();
    }

    public String getZalrotroElementValue() {
        return getText();
    }

    public void setZalrotroElementValue(String zalrotroElementValue) {
        // Once an immutable value is present the text is never replaced, whatever is passed in;
        // this also blocks values coming from loadZalrotroXBRL.
        String im = getZalrotroElementImmutableValue();
        if (im != null) {
            return;
        }
        setText(zalrotroElementValue);
    }

    /**
     * These listeners skip the lastValidatedValue filter, so they also see changes that
     * validateEdit rejects and reverts.
     */
    public void addTextChangeListener(ChangeListener<String> changeListener) {
        this.zalrotroText.textProperty().addListener(changeListener);
    }

    public boolean zalrotroTextIsFocused() {
        return this.zalrotroText.isFocused();
    }

    /**
     * A null or empty edit pattern turns checking off and leaves notification to the constructor's
     * text listener. Otherwise rejected text is replaced by oldValue, which re-enters this method.
     * A change is forwarded only when it differs from lastValidatedValue, so the revert is not
     * reported again.
     */
    protected void validateEdit(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        String pattern = getEditRegexPattern();
        if ((pattern == null) || (pattern.isEmpty())) {
            return;
        }
        if ((newValue != null) && (!newValue.matches(pattern))) {
            this.zalrotroText.setText(oldValue);
        } else if (((this.lastValidatedValue == null) && (newValue != null)) || ((this.lastValidatedValue != null) && (!this.lastValidatedValue.equals(newValue)))) {
            this.lastValidatedValue = newValue;
            if (this.changeListener != null) {
                this.changeListener.changed(observable, oldValue, newValue);
            }
        }
    }

    protected void validateFinal(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        // Acts only on focus loss and never alters the text: a mismatch sets the error display,
        // while empty text or a match clears it. Example: with a final pattern requiring one to
        // six decimals, 12. is flagged.
        if (!newValue.booleanValue()) {
            String pattern = getFinalRegexPattern();
            if ((pattern == null) || (pattern.isEmpty())) {
                return;
            }
            String textValue = this.zalrotroText.getText();
            if ((textValue == null) || (textValue.isEmpty())) {
                setErrorDisplay(null);
            } else if (!textValue.matches(pattern)) {
                setErrorDisplay("error");
            } else {
                setErrorDisplay(null);
            }
        }
    }

    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception {
        // Elements with a different namespace or local name, or with no namespace information, are
        // ignored.
        if ((loadElement.getNamespaceURI() == null) || (!loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())) || (loadElement.getLocalName() == null) || (!loadElement.getLocalName().equals(getZalrotroElementName()))) {
            return;
        }

        setZalrotroElementValue(loadElement.getTextContent());
        String isVisible = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isVisible");
        // A missing or empty isVisible keeps the current state; any value other than false shows
        // the pane and puts it back into layout.
        if ((isVisible != null) && (!isVisible.isEmpty())) {
            if (isVisible.equals("false")) {
                setManaged(false);
                setVisible(false);
            } else {
                setManaged(true);
                setVisible(true);
            }
        }
        String isEditable = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isEditable");
        // Without an isEditable attribute, editability is left as it is; only the exact text false
        // makes the field read-only.
        if ((isEditable == null) || (isEditable.isEmpty())) {
            return;
        }
        if ((isEditable != null) && (isEditable.equals("false"))) {
            this.zalrotroText.setEditable(false);
        } else {
            this.zalrotroText.setEditable(true);
        }
    }
}
