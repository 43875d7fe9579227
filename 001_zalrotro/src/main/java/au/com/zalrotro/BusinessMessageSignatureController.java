/*
 * Fills a read-only view of one message signature. setModel shows the signature time and a
 * certificate name. setVerified separately sets the indicator label's text and its success or
 * error style class. The two calls are independent, so the indicator keeps its last state until
 * setVerified runs again.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.BusinessMessageSignature;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDateTimeLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

public class BusinessMessageSignatureController
        extends ZalrotroBranchController
{
    @FXML
    private ZalrotroLabelDateTimeLabel messageSignatureDateTime;

    @FXML
    private ZalrotroLabelLabel messageSignatureCertificateName;

    private BusinessMessageSignature businessMessageSignature;

    @FXML
    private Label signatureVerifiedIndicator;

    public BusinessMessageSignatureController()
    {
    }

    public void
    setModel(BusinessMessageSignature businessMessageSignature, String signName)
    throws Exception
    {
        this.businessMessageSignature = businessMessageSignature;
        // A null signature clears the time field, and the certificate name below is set from
        // signName either way.
        if (businessMessageSignature == null)
            messageSignatureDateTime.setZalrotroElementValue(null);
        else
            messageSignatureDateTime.setZalrotroElementValue(businessMessageSignature.getMessageSignatureDateTime());
        messageSignatureCertificateName.setZalrotroElementValue(signName);
    }

    public void
    setVerified(boolean signatureVerified, boolean identityVerified)
    {
        // There are three outcomes. When both flags are true the label gets the success style. A
        // valid signature with an unverified identity gets the error style, and so does an invalid
        // signature. identityVerified is ignored when signatureVerified is false.
        if (signatureVerified && identityVerified)
        {
            signatureVerifiedIndicator.setText("Signature valid, identity verified");
            // removeAll drops every copy of the opposite class before the new one is added, so
            // after each call the label never carries both success and error.
            signatureVerifiedIndicator.getStyleClass().removeAll("error");
            signatureVerifiedIndicator.getStyleClass().add("success");
        }
        else if (signatureVerified)
        {
            signatureVerifiedIndicator.setText("Signature valid but identity NOT verified");
            signatureVerifiedIndicator.getStyleClass().removeAll("success");
            signatureVerifiedIndicator.getStyleClass().add("error");
        }
        else
        {
            signatureVerifiedIndicator.setText("Error, this signature is invalid");
            signatureVerifiedIndicator.getStyleClass().removeAll("success");
            signatureVerifiedIndicator.getStyleClass().add("error");
        }
    }
}
