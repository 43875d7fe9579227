/*
 * Drives the tax agent order form: setModel fills the form from a Profile's XML, and placeOrder
 * turns the form back into XML, sends it as a digested attachment and shows the service's verdict.
 * initialize must run first, because the order thread builds its document with the DocumentBuilder
 * created there. The service call runs on a separate thread, and every change to labels or the
 * status bar is handed back to the JavaFX thread through Platform.runLater. Errors appear in
 * error_message and the status bar, and warnings appear in warning_message, which is cleared at
 * the start of each order.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.net.URL;
import java.security.MessageDigest;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaxAgentOrderFormController extends ZalrotroBranchController
{
    @FXML
    private ZalrotroLabelLabel firstName;
    @FXML
    private ZalrotroLabelLabel otherGivenNames;
    @FXML
    private ZalrotroLabelLabel lastName;
    @FXML
    private ZalrotroLabelLabel password;
    
    @FXML
    private ZalrotroLabelLabel registered_agent_number;
    @FXML
    private ZalrotroLabelLabel agent_ABN;
    @FXML
    private ZalrotroLabelLabel agent_ABN_branch_code;
    
    @FXML
    private Label error_message;
    @FXML
    private Label warning_message;
    
    /**
     * Supplies status bar messages, the public key, the SHA-1 digest and the service call. It is
     * set in the constructor, and every path here uses it without a null check.
     */
    private ApplicationController xbrlFileController = null;
    private Profile profile = null;
    /**
     * Created in initialize and stays null if the factory fails; the order thread uses it to start
     * a fresh document for each order.
     */
    private DocumentBuilder dBuilder;
    
    public TaxAgentOrderFormController(ApplicationController xbrlFileController)
    {
    	this.xbrlFileController = xbrlFileController;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
    		xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }
    
    /**
     * A null profile, or one whose buildDocument returns null, leaves the form as it was;
     * otherwise the inherited loader copies the document root into the form fields.
     */
    public void setModel(Profile profileXBRL) throws Exception
    {
    	profile = profileXBRL;
    	if (profile != null)
    	{
    		Document doc = profile.buildDocument();
    		if (doc != null)
    			loadZalrotroXBRL(doc, doc.getDocumentElement());
    	}
    }
    
    @FXML
    public void placeOrder()
    {
        try {
        	placeOrder(profile);
        } catch (Exception e) {
            error_message.setText(e.getMessage());
    		xbrlFileController.setStatusBarMessage(e.getMessage());
            e.printStackTrace();
        }				
    }
    
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception
    {
        Element el = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        el.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");

        if (resultElement == null)
        	resultDoc.appendChild(el);
        else
        	resultElement.appendChild(el);
        
        Element profileEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:profile");
        el.appendChild(profileEl);

        // If the key cannot be read, the exception is only printed and the profile is written
        // without a keyPair element, because keyPair is appended only after the key text has been
        // obtained.
        try
        {
	        // Get the default keypair
	        String pkStr = xbrlFileController.getPublicKeyDer();
	        Element pkiEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:publicKey");
	        pkiEl.setTextContent(pkStr);
	
	        Element keyPairEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:keyPair");
	        profileEl.appendChild(keyPairEl);
	        keyPairEl.appendChild(pkiEl);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        
    	buildZalrotroXBRLSub(getPane(), resultDoc, profileEl);    	
    }
    
    public void placeOrder(final Profile profile)
    {
    	// Local copy that the Runnable and each runLater lambda capture.
    	final ApplicationController xbrlFileController = this.xbrlFileController;
    	
    	Thread t = new Thread(new Runnable()
    	{
			@Override
			public void run()
			{
				try
				{
			    	Platform.runLater(() ->
			    	{
			    		xbrlFileController.setStatusBarMessage("Begin place order...");
			    		warning_message.setText(null);
			    		warning_message.setVisible(false);
			    		warning_message.setManaged(false);
			    	});

			    	Document attachdoc = dBuilder.newDocument();
			    	// A null parent makes gx:zalrotro the document root, which calculateSHA1Digest
			    	// then reads.
			    	buildZalrotroXBRL(attachdoc, null);

					// The digest covers the gx:zalrotro root just built, and it travels together
					// with the document inside the attachment.
					MessageDigest md = xbrlFileController.calculateSHA1Digest(attachdoc.getDocumentElement());
					
					ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(attachdoc, "Attachment01", md);

			    	// Blocking call made off the JavaFX thread under the ORDERTAXAGENT action; a
			    	// null result is treated the same as a missing result code.
			    	ZalrotroResult zalrotroResult = xbrlFileController.sendDocumentToFASResult(Zalrotro.soap_service_register_profile, "ORDERTAXAGENT", gatt);
			    	
			    	Platform.runLater(() -> { xbrlFileController.setStatusBarMessage("Interpreting response from Acme Ledger...");  });
			    	
			    	String resultCode = null;
			    	if (zalrotroResult != null)
			    		resultCode = zalrotroResult.getResultCode();
			    	if (resultCode == null)
			    	{
			    		throw new Exception("Error, unable to place order");
			    	}
			    	// Codes other than OK split two ways: the three WARN codes only show
			    	// warning_message and then fall through to the acceptance message below, while
			    	// ERRORLICENSE, ERRORVERSION, ERROR and any unknown code throw, so the catch
			    	// shows the message and acceptance is never reported. For example, WARNING
			    	// with description X shows "Warning: X" and then the acceptance text.
			    	if (!resultCode.equals("OK"))
			    	{
				    	if (resultCode.equals("WARNVERSION"))
				    	{
					    	Platform.runLater(() ->
					    	{
					    		warning_message.setText("Warning: There is a new version of this software available please go to www.acmeledger.example to download the latest version.");
					    		warning_message.setVisible(true);
					    		warning_message.setManaged(true);
					    	});			    		
				    	}
				    	else if (resultCode.equals("WARNLICENSE"))
				    	{
				    		Platform.runLater(() ->
				    		{
				    			// The description comes from the server; the lambda reads
				    			// zalrotroResult after this thread has moved on, which holds because
				    			// it is effectively final.
				    			warning_message.setText("Warning: "+zalrotroResult.getResultDescription());
				    			warning_message.setVisible(true);
				    			warning_message.setManaged(true);
				    		});
				    	}
				    	else if (resultCode.equals("WARNING"))
				    	{
				    		Platform.runLater(() ->
				    		{
				    			warning_message.setText("Warning: "+zalrotroResult.getResultDescription());
				    			warning_message.setVisible(true);
				    			warning_message.setManaged(true);
				    		});
				    	}
				    	else if (resultCode.equals("ERRORLICENSE"))
				    	{
			    			throw new Exception("Error, you do not have the required license to perform this action. You may need to contact Acme Ledger on 1300 000 000.");
			    		}
				    	else if (resultCode.equals("ERRORVERSION"))
				    	{
				    		throw new Exception("Error, the version of the software you are using is out of date. You need to upgrade first please go to www.acmeledger.example to download the latest version.");
			    		}
				    	else if (resultCode.equals("ERROR"))
				    	{
			    			throw new Exception("Error, error code "+resultCode+", description "+zalrotroResult.getResultDescription());
			    		}
			    		else
			    		{
			    			throw new Exception("Error, error code "+resultCode+", description "+zalrotroResult.getResultDescription());
			    		}
			    	}				
			    	
			    	// Reached for OK and for each WARN code.
			    	Platform.runLater(() ->
			    	{
			    		try
			    		{
				    		error_message.setText("Order accepted, you may now lodge tax returns.");
				    		xbrlFileController.setStatusBarMessage("Order accepted, you may now lodge tax returns.");
			    		}
			    		catch (Exception e1)
			    		{
				    		e1.printStackTrace();
				            error_message.setText(e1.getMessage());
				    		xbrlFileController.setStatusBarMessage(e1.getMessage());
			    		}
			    	});			    	
				}
				catch (Exception e)
				{
					e.printStackTrace();
			    	Platform.runLater(() ->
			    	{
						e.printStackTrace();
			            error_message.setText(e.getMessage());
			    		xbrlFileController.setStatusBarMessage(e.getMessage());
			    	});
				}
			}
    	});
    	t.start();
    }
}
