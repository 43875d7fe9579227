/*
 * Drives a wrapping text area that grows to fit its content instead of scrolling. A hidden Text
 * node mirrors the area's text through a binding. When the Text's measured layout changes,
 * setTextAreaHeight resizes the area, and changes to the area's width feed back into the Text's
 * wrapping width. The controller also loads the value and the visibility and editability flags
 * from a matching XML element, and shows an error style through setErrorDisplay.
 */
package au.com.zalrotro.widget;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.TextArea;
import javafx.scene.text.Text;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroLabelTextAreaController extends ZalrotroLabelAbstractController {
    @FXML
    protected TextArea zalrotroTextArea;
    /**
     * Measuring node: it is bound to the area's text and wrapped near the area's width, so its
     * layout height estimates how tall the wrapped text is.
     */
    @FXML
    private Text textForHeight;
    /**
     * Last width and height seen by setTextAreaHeight, kept so that work is skipped when nothing
     * changed.
     */
    Double oldHeight = 0.0D;
    Double oldWidth = 0.0D;

    /**
     * Held so setSingleChangeListener can remove the previous listener before adding a new one.
     */
    protected ChangeListener<String> changeListener = null;

    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);

        this.zalrotroTextArea.setWrapText(true);

        // When lookup finds no scroll bar node, nothing is hidden.
        Node node = this.zalrotroTextArea.lookup(".scroll-bar");
        if (node != null) {
            node.setManaged(false);
            node.setVisible(false);
        }
        this.textForHeight.setWrappingWidth(300.0D);
        this.textForHeight.textProperty().bind(this.zalrotroTextArea.textProperty());
        this.textForHeight.layoutBoundsProperty().addListener(new ChangeListener<Bounds>() {
            public void changed(ObservableValue<? extends Bounds> observable, Bounds oldValue, Bounds newValue) {
                ZalrotroLabelTextAreaController.this.setTextAreaHeight(newValue);
            }
        });
        this.zalrotroTextArea.layoutBoundsProperty().addListener(new ChangeListener<Bounds>() {
            public void changed(ObservableValue<? extends Bounds> observable, Bounds oldValue, Bounds newValue) {
                ZalrotroLabelTextAreaController.this.textForHeight.setWrappingWidth(newValue.getWidth() - 40.0D);
            }
        });
    }

    private void setTextAreaHeight(Bounds newValue) {
        Double useWidth = this.zalrotroTextArea.getWidth();
        // Before layout the area width is 0, so 300 is used, which matches the starting wrapping
        // width set in initialize.
        if (useWidth <= 0.0D) {
            useWidth = 300.0D;
        }
        if (useWidth != this.oldWidth) {
            this.oldWidth = useWidth;
            this.textForHeight.setWrappingWidth(this.oldWidth - 16.0D);
        }
        Double setHeight = this.textForHeight.getLayoutBounds().getHeight();
        // The area is resized only when the passed height differs from the last one seen. Example:
        // a measured text height of 100 sets a preferred height of 100 * 1.1 + 20 = 130.
        if (this.oldHeight != newValue.getHeight()) {
            this.oldHeight = newValue.getHeight();
            this.zalrotroTextArea.setPrefHeight(setHeight * 1.1D + 20.0D);
        }
    }

    public String getText() {
        return this.zalrotroTextArea.getText();
    }

    public void setText(String value) {
        this.zalrotroTextArea.setText(value);
        // Sizes the area at once from its current bounds rather than waiting for the measuring
        // node's bounds listener.
        Bounds b = this.zalrotroTextArea.getLayoutBounds();

        setTextAreaHeight(b);
    }

    public StringProperty textProperty() {
        return this.zalrotroTextArea.textProperty();
    }

    public String getZalrotroElementValue() {
        return getText();
    }

    public void setZalrotroElementValue(String zalrotroElementValue) {
        String im = getZalrotroElementImmutableValue();
        if (im != null) {
            return;
        }
        setText(zalrotroElementValue);
    }

    public void addTextChangeListener(ChangeListener changeListener) {
        this.zalrotroTextArea.textProperty().addListener(changeListener);
    }

    /**
     * Replaces the one listener kept in changeListener, and passing null only removes the old one;
     * listeners added through addTextChangeListener are not touched.
     */
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
        if (this.changeListener != null) {
            this.zalrotroTextArea.textProperty().removeListener(this.changeListener);
        }
        this.changeListener = changeListener;
        if (changeListener != null) {
            this.zalrotroTextArea.textProperty().addListener(changeListener);
        }
    }

    public boolean zalrotroTextIsFocused() {
        return this.zalrotroTextArea.isFocused();
    }

    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) {
        if ((loadElement.getNamespaceURI() == null) || (!loadElement.getNamespaceURI().equals(getZalrotroElementNamespace())) || (loadElement.getLocalName() == null) || (!loadElement.getLocalName().equals(getZalrotroElementName()))) {
            return;
        }

        setZalrotroElementValue(loadElement.getTextContent());

        // Only the exact strings false and true change state; any other value or a missing
        // attribute leaves visibility and editability as they were. Making the area read-only also
        // disables it, and true enables it again.
        String isVisible = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isVisible");
        if ((isVisible != null) && (isVisible.equals("false"))) {
            this.pane.setManaged(false);
            this.pane.setVisible(false);
        } else if ((isVisible != null) && (isVisible.equals("true"))) {
            this.pane.setManaged(true);
            this.pane.setVisible(true);
        }
        String isEditable = loadElement.getAttributeNS("http://www.zalrotro.com.au/", "isEditable");
        if ((isEditable != null) && (isEditable.equals("false"))) {
            this.zalrotroTextArea.setEditable(false);
            this.zalrotroTextArea.setDisable(true);
        } else if ((isEditable != null) && (isEditable.equals("true"))) {
            this.zalrotroTextArea.setEditable(true);
            this.zalrotroTextArea.setDisable(false);
        }
    }

    public void disableZalrotroXBRL() {
        this.zalrotroTextArea.disableProperty().set(true);
    }


    public void enableZalrotroXBRL() {
        this.zalrotroTextArea.disableProperty().set(false);
    }

    /**
     * null or ok clears the error style, and any other status adds it; removeAll drops every copy,
     * so repeated error calls are all cleared at once.
     */
    public void setErrorDisplay(String status) {
        if ((status == null) || (status.equals("ok"))) {
            this.zalrotroTextArea.getStyleClass().removeAll(new String[]{"error_background"});
        } else {
            this.zalrotroTextArea.getStyleClass().add("error_background");
        }
    }
}
