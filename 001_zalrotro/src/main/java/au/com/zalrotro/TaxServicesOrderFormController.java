/*
 * Shows a business's identity, business and postal addresses, electronic contact and ledger dates
 * on an order form, and sends the form to a remote service as an order. setBusiness copies values
 * from the business master file into the labels, and setModel loads the fields from a profile
 * document through the inherited loadZalrotroXBRL. Pressing the order button starts a background
 * thread that builds a new XML document with buildZalrotroXBRL, computes its SHA-1 digest and
 * sends it as an attachment. The thread then maps the returned result code to a warning, an error
 * or a thank-you message, making every UI change through Platform.runLater. The thread uses the
 * DocumentBuilder that initialize creates, so initialize must have run before an order is placed.
 */
package au.com.zalrotro;

import au.com.zalrotro.tr2018.ZalrotroLabelCountryLabel;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.BusinessMasterFile;
import au.com.zalrotro.trn.ElectronicContact;
import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.trn.TFND0004AddressDetailsBusiness;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelDateLabel;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.net.URL;
import java.security.MessageDigest;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The profile, the business document and the DocumentBuilder are held here so that the display
 * methods and the order thread can share them.
 */
public class TaxServicesOrderFormController extends ZalrotroBranchController {
	@FXML private Label error_message;
    @FXML private Label warning_message;
    /**
     * Receives status bar messages and supplies the public key, the digest and the sending of
     * orders.
     */
    private ApplicationController xbrlFileController = null;
    /**
     * Set by setModel; the button handler passes it to placeOrder(Profile).
     */
    private Profile profile = null;
    private ZalrotroTrnXBRL business = null;
    /**
     * Created once in initialize and later used on the order thread to create each attachment
     * document.
     */
    private DocumentBuilder dBuilder;

    /**
     * Filled directly from the Business object, even when it has no master file.
     */
    @FXML private ZalrotroLabelLabel businessABN;
    @FXML private ZalrotroLabelLabel businessLegalName;
    @FXML private ZalrotroLabelLabel businessTradingName;
    
    /**
     * Fields without a suffix show the business address; fields with the _POS suffix show the
     * postal address.
     */
    @FXML private ZalrotroLabelLabel Line1T;
    @FXML private ZalrotroLabelLabel Line2T;
    @FXML private ZalrotroLabelLabel LocalityNameT;
    @FXML private ZalrotroLabelLabel StateOrTerritoryC;
    @FXML private ZalrotroLabelLabel PostcodeT;
    @FXML private ZalrotroLabelCountryLabel CountryC;
    @FXML private ZalrotroLabelLabel Line1T_POS;
    @FXML private ZalrotroLabelLabel Line2T_POS;
    @FXML private ZalrotroLabelLabel LocalityNameT_POS;
    @FXML private ZalrotroLabelLabel StateOrTerritoryC_POS;
    @FXML private ZalrotroLabelLabel PostcodeT_POS;
    @FXML private ZalrotroLabelCountryLabel CountryC_POS;
    /**
     * These four fields show the master file's electronic contact.
     */
    @FXML private ZalrotroLabelLabel businessPersonUnstructuredNameFullNameT;
    @FXML private ZalrotroLabelLabel businessTelephoneAreaC;
    @FXML private ZalrotroLabelLabel businessTelephoneMinimalN;
    @FXML private ZalrotroLabelLabel businessElectronicMailAddressT;

    @FXML private ZalrotroLabelDateLabel ledgerStartDate;
    @FXML private ZalrotroLabelDateLabel ledgerEndDate;
    
    public TaxServicesOrderFormController(ApplicationController xbrlFileController) {
		this.xbrlFileController = xbrlFileController;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
		try {
	        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	        // Namespace awareness is needed because buildZalrotroXBRL creates elements with
	        // createElementNS and a gx prefix.
	        dbFactory.setNamespaceAware(true);
			dBuilder = dbFactory.newDocumentBuilder();	        
		} catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
		}
    }
    
    /**
     * With a null profile, or a profile whose buildDocument returns null, the labels keep their
     * current values; otherwise the document and its root element go to loadZalrotroXBRL.
     */
    public void setModel(Profile profileXBRL) throws Exception {
    	profile = profileXBRL;
    	if (profile != null) {      
	        Document doc = profile.buildDocument();
	        if (doc != null) {
	        	loadZalrotroXBRL(doc, doc.getDocumentElement());
	        }    		
    	}
    }
    
    /** Clears the labels that come from the business master file: addresses, contact and ledger dates. */
    private void clearMasterFileLabels() {
		Line1T.setZalrotroElementValue(null);
		Line2T.setZalrotroElementValue(null);
		LocalityNameT.setZalrotroElementValue(null);
		PostcodeT.setZalrotroElementValue(null);
		StateOrTerritoryC.setZalrotroElementValue(null);
		CountryC.setZalrotroElementValue(null);
		Line1T_POS.setZalrotroElementValue(null);
		Line2T_POS.setZalrotroElementValue(null);
		LocalityNameT_POS.setZalrotroElementValue(null);
		PostcodeT_POS.setZalrotroElementValue(null);
		StateOrTerritoryC_POS.setZalrotroElementValue(null);
		CountryC_POS.setZalrotroElementValue(null);
		
		businessPersonUnstructuredNameFullNameT.setZalrotroElementValue(null);
		businessTelephoneAreaC.setZalrotroElementValue(null);
		businessTelephoneMinimalN.setZalrotroElementValue(null);
		businessElectronicMailAddressT.setZalrotroElementValue(null);

		ledgerStartDate.setZalrotroElementValue(null);
		ledgerEndDate.setZalrotroElementValue(null);
    }

    /**
     * Null values are handled at each level. With no document or no Business, every label is
     * cleared. A Business without a master file fills only the ABN and the two names. Each address
     * and the contact are filled or cleared independently, so a master file with only a postal
     * address leaves the business-address labels empty and fills the _POS labels.
     */
    public void setBusiness(ZalrotroTrnXBRL businessMasterFile) throws Exception {
    	business = businessMasterFile;
    	Business b = null;
		if (business != null) {
			b = business.getBusiness();
		}
		if (b == null) {
			businessABN.setZalrotroElementValue(null);
			businessLegalName.setZalrotroElementValue(null);
			businessTradingName.setZalrotroElementValue(null);
			clearMasterFileLabels();
		} else {
			businessABN.setZalrotroElementValue(b.getBusinessABN());
			businessLegalName.setZalrotroElementValue(b.getBusinessLegalName());
			businessTradingName.setZalrotroElementValue(b.getBusinessTradingName());
			
			BusinessMasterFile bmf = b.getBusinessMasterFile();
			// With no master file the address, contact and ledger labels are cleared.
			if (bmf == null) {
				clearMasterFileLabels();
			} else {
				ledgerStartDate.setZalrotroElementValue(bmf.getLedgerStartDate());
				ledgerEndDate.setZalrotroElementValue(bmf.getLedgerEndDate());
				
		        // addr is reused for the postal address below; each branch sets all six labels so
		        // that values from an earlier business never remain.
		        TFND0004AddressDetailsBusiness addr = bmf.getBusinessBusinessAddress();
		        if (addr != null) {
					Line1T.setZalrotroElementValue(addr.getLine1T());
					Line2T.setZalrotroElementValue(addr.getLine2T());
					LocalityNameT.setZalrotroElementValue(addr.getLocalityNameT());
					PostcodeT.setZalrotroElementValue(addr.getPostcodeT());
					StateOrTerritoryC.setZalrotroElementValue(addr.getStateOrTerritoryC());
					CountryC.setZalrotroElementValue(addr.getCountryC());
		        } else {
					Line1T.setZalrotroElementValue(null);
					Line2T.setZalrotroElementValue(null);
					LocalityNameT.setZalrotroElementValue(null);
					PostcodeT.setZalrotroElementValue(null);
					StateOrTerritoryC.setZalrotroElementValue(null);
					CountryC.setZalrotroElementValue(null);
		        }
		        addr = bmf.getBusinessPostalAddress();
		        if (addr != null) {
					Line1T_POS.setZalrotroElementValue(addr.getLine1T());
					Line2T_POS.setZalrotroElementValue(addr.getLine2T());
					LocalityNameT_POS.setZalrotroElementValue(addr.getLocalityNameT());
					PostcodeT_POS.setZalrotroElementValue(addr.getPostcodeT());
					StateOrTerritoryC_POS.setZalrotroElementValue(addr.getStateOrTerritoryC());
					CountryC_POS.setZalrotroElementValue(addr.getCountryC());
		        } else {
					Line1T_POS.setZalrotroElementValue(null);
					Line2T_POS.setZalrotroElementValue(null);
					LocalityNameT_POS.setZalrotroElementValue(null);
					PostcodeT_POS.setZalrotroElementValue(null);
					StateOrTerritoryC_POS.setZalrotroElementValue(null);
					CountryC_POS.setZalrotroElementValue(null);
		        }
		        
		        ElectronicContact ec = bmf.getBusinessElectronicContact();
		        if (ec != null) {
					businessPersonUnstructuredNameFullNameT.setZalrotroElementValue(ec.getPersonUnstructuredNameFullNameT());
					businessTelephoneAreaC.setZalrotroElementValue(ec.getTelephoneAreaC());
					businessTelephoneMinimalN.setZalrotroElementValue(ec.getTelephoneMinimalN());
					businessElectronicMailAddressT.setZalrotroElementValue(ec.getElectronicMailAddressT());
		        } else {
					businessPersonUnstructuredNameFullNameT.setZalrotroElementValue(null);
					businessTelephoneAreaC.setZalrotroElementValue(null);
					businessTelephoneMinimalN.setZalrotroElementValue(null);
					businessElectronicMailAddressT.setZalrotroElementValue(null);
		        }
		        
			}
		}
    }
    
    @FXML
    public void placeOrder() {
    	try {
    		placeOrder(profile);
    	} catch (Exception e) {
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
    	}
    }
    
    @Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception {
		Element el = resultDoc.createElementNS("http://www.vendor.example/", "gx:zalrotro");
		el.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:gx", "http://www.vendor.example/");
		// A null parent means the gx:zalrotro element becomes the document root; placeOrder relies
		// on this when it passes null.
		if (resultElement == null) {
			resultDoc.appendChild(el);
		} else {
			resultElement.appendChild(el);
		}
		Element profileEl = resultDoc.createElementNS("http://www.vendor.example/", "gx:profile");
		el.appendChild(profileEl);
		// If getPublicKeyDer throws, keyPairEl has not yet been attached, so the profile is sent
		// without a key pair and the order continues.
		try {
	        String pkStr  =  xbrlFileController.getPublicKeyDer();
	        Element pkiEl = resultDoc.createElementNS("http://www.vendor.example/", "gx:publicKey");
	        pkiEl.setTextContent(pkStr);
	        Element keyPairEl = resultDoc.createElementNS("http://www.vendor.example/", "gx:keyPair");
	        profileEl.appendChild(keyPairEl);
	        keyPairEl.appendChild(pkiEl);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The form's field values are written from getPane into gx:profile, after the key pair.
		buildZalrotroXBRLSub(getPane(), resultDoc, profileEl);
	}
    
    /**
     * The service name passed with each order; subclasses can override it to send to another
     * service.
     */
    protected String getOrderService() {
    	return "ORDERBUSINESS";
    }
    
    protected String getOrderSuccessMessage() {
    	return "Thankyou for your order form we will be in touch soon";
    }

	/**
	 * Sends the order to the server on a background thread and reports the result on the UI thread.
	 */
	public void placeOrder(Profile profile) {
		// Copied into a local so the thread and its lambdas read the reference that was set when
		// the order started.
		ApplicationController xbrlFileController = this.xbrlFileController;
		new Thread(new Runnable() { 
	        public void run() {
	        	try {
		    		// run executes off the JavaFX thread, so label changes are posted back; making
		    		// the warning unmanaged also removes the space it takes in the layout.
		    		Platform.runLater( () -> {
						xbrlFileController.setStatusBarMessage("Begin place order...");
			    		warning_message.setText(null);
			    		warning_message.setVisible(false);
			    		warning_message.setManaged(false);
		    		});
					// Passing null as the parent makes gx:zalrotro the document root, so the
					// digest below covers the whole order.
					Document attachdoc = dBuilder.newDocument();
					buildZalrotroXBRL(attachdoc,null);
					
					MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
					
					// The document, its digest and the name Attachment01 together form the payload
					// for the send call.
					ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment01", md);
					
					String service = getOrderService();
					// Blocks this background thread until the service replies; the UI thread stays
					// free.
					ZalrotroResult zalrotroResult = xbrlFileController.sendDocumentToFASResult("http://www.ledger-vendor.example/soap/register_profile", service, gatt);
		    		Platform.runLater( () -> xbrlFileController.setStatusBarMessage("Interpreting response from FAS..."));
					String resultCode = null;
	    	        if (zalrotroResult != null) {
	    	        	resultCode = zalrotroResult.getResultCode();
	    	        }
	    	        // A null result or a null code throws. OK falls through to success.
	    	        // WARNVERSION and WARNING show a warning and still fall through, so a WARNING
	    	        // with description X shows "Warning: X" and then the thank-you text.
	    	        // ERRORVERSION, ERROR and any other code throw.
	    	        if (resultCode == null) {
	    	        	throw new Exception("Error, unable to place order");
	    	        } else if (!resultCode.equals("OK")) { 
	    	        	if (resultCode.equals("WARNVERSION")) {
			    	        Platform.runLater( () -> {
			    	    		warning_message.setText("Warning: There is a new version of this software available please go to www.ledger-vendor.example to download the latest version.");
			    	    		warning_message.setVisible(true);
			    	    		warning_message.setManaged(true);
			    	        });
	    	        	} else if (resultCode.equals("WARNING")) {
			    	        Platform.runLater( () -> {
			    	    		// zalrotroResult is effectively final and known to be non-null here,
			    	    		// so the lambda can read it.
			    	    		warning_message.setText("Warning: " + zalrotroResult.getResultDescription());
			    	    		warning_message.setVisible(true);
			    	    		warning_message.setManaged(true);
			    	        });
	    	        	} else if (resultCode.equals("ERRORVERSION")) {
	    	        		throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.ledger-vendor.example to download the latest version.");
	    	        	} else if (resultCode.equals("ERROR")) {
	    		        	throw new Exception("Error, unable to check version or license information, error code " + resultCode + ", description " + zalrotroResult.getResultDescription()); 		        	
	    	        	} else {
	    	        		throw new Exception("Error, error code " + resultCode + ", description " + zalrotroResult.getResultDescription());
	    	        	}
	    	        }
					// The success text is written to the error_message label as well as the status
					// bar.
					Platform.runLater( () -> {
				        try {
					        error_message.setText("Thankyou for your order form we will be in touch soon.");
					        xbrlFileController.setStatusBarMessage("Thankyou for your order form we will be in touch soon.");
				        		        	
				        } catch (Exception e1) {
				            e1.printStackTrace();
				            error_message.setText(e1.getMessage());
				            xbrlFileController.setStatusBarMessage(e1.getMessage());
				        }
				    });

	        	} catch (Exception e) {
	        		 e.printStackTrace();
				        Platform.runLater(() -> {
                            e.printStackTrace();
				            error_message.setText(e.getMessage());
				            xbrlFileController.setStatusBarMessage(e.getMessage());
				        });
	        	}
	        }
		}).start();
	}
}
