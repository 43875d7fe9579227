/*
 * Links an account by posting credentials, one-time codes and the application's public key to a
 * remote service as multipart form data, then shows the service's XML result in error_message.
 * initialize prepares the parser that submitLinkV2 reuses for each response. setModel loads a
 * profile document into the view and builds a login link carrying a token signed with the
 * application's key. Failures are printed and shown both in the label and in the application
 * status bar.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroResult;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelPassword;
import au.com.zalrotro.widget.ZalrotroLabelText;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;
import java.util.UUID;

import javafx.fxml.FXML;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class LinkV2Controller extends ZalrotroBranchController {
	/**
	 * Static and non-final, so a change affects every instance; the put-key address goes through
	 * ApplicationController.serviceURL before use, while the login link uses its value as it
	 * stands.
	 */
	public static String v2putpublickeyurl = "https://accounts.example/login/putpk";
	public static String v2putloginurl = "https://accounts.example/login";
    @FXML private ZalrotroLabelPassword password;
    @FXML private ZalrotroLabelText username;
    @FXML private ZalrotroLabelText otp;
    @FXML private ZalrotroLabelText email_login_code;
    @FXML protected Hyperlink resultlink;
    @FXML protected TextField resulttext;
    @FXML private Label error_message;

    private Profile profile = null;
    private ZalrotroFile profileFile = null;
    protected DocumentBuilderFactory docFactory;
    protected DocumentBuilder docBuilder;

    private ApplicationController xbrlFileController	= null;

    public LinkV2Controller (ApplicationController xbrlFileController)
    {
        super ();
        this.xbrlFileController	= xbrlFileController;
    }

    /**
     * Initializes the controller class.
     */
    @Override
	public void initialize(URL url, ResourceBundle rb)
	{
		// Namespace awareness and the doctype ban must be set before newDocumentBuilder, since the
		// builder takes the factory's settings when it is created. If this block fails, docBuilder
		// stays null and later submits fail when they reach parse.
		try {
            docFactory = DocumentBuilderFactory.newInstance();
            docFactory.setNamespaceAware(true);
            // the response comes from the network, so refuse DTDs and external entities
            docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            docBuilder = docFactory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
            error_message.setText (e.getMessage ());
            xbrlFileController.setStatusBarMessage (e.getMessage ());
		}
    }

    /**
     * Writes one multipart part: a Content-Disposition header naming the field, a blank line, the
     * URL-encoded value and a closing CRLF. For example, name otp with value 12 34 gives the
     * header, an empty line, then 12+34. The caller writes the boundary line before each part.
     */
    private void sendField (OutputStream out, String name, String field) throws Exception
    {
        final String LINE_FEED = "\r\n";
        String o = "Content-Disposition: form-data; name=\"" + URLEncoder.encode(name, "UTF-8") + "\"" + LINE_FEED + LINE_FEED;
        out.write (o.getBytes (StandardCharsets.UTF_8));
        out.write (URLEncoder.encode(field, "UTF-8").getBytes (StandardCharsets.UTF_8));
        out.write (LINE_FEED.getBytes (StandardCharsets.UTF_8));
    }

    @FXML
    public void submitLinkV2 ()
    {
        try {
			error_message.setText (null);
            xbrlFileController.setStatusBarMessage (null);
            URL url = new URL(ApplicationController.serviceURL(v2putpublickeyurl));
            URLConnection con = url.openConnection();
            HttpURLConnection conn = (HttpURLConnection) con; 
            conn.setRequestMethod ("POST");
            conn.setDoOutput (true);

            // Each part is preceded by --boundary plus CRLF and the body ends with --boundary--; a
            // random UUID makes the boundary very unlikely to appear inside the encoded values.
            String boundary = UUID.randomUUID().toString ();
            final String LINE_FEED = "\r\n";
            byte [] boundaryBytes = ("--"+boundary+LINE_FEED).getBytes (StandardCharsets.UTF_8);
            byte [] finishBoundaryBytes = ("--"+boundary+"--").getBytes (StandardCharsets.UTF_8);
            conn.setRequestProperty ("Content-Type", "multipart/form-data; charset=UTF-8; boundary=" + boundary);
            // A chunk length of 0 selects the default chunk size; streaming mode has to be set
            // before getOutputStream opens the connection.
            conn.setChunkedStreamingMode(0);

            OutputStream out = conn.getOutputStream ();
            out.write (boundaryBytes);
            sendField (out, "putpk_email", username.getZalrotroElementValue ());
            out.write (boundaryBytes);
            sendField (out, "putpk_password", password.getZalrotroElementValue ());
            out.write (boundaryBytes);
            sendField (out, "putpk_public_key", xbrlFileController.getPublicKeyDer ());
            out.write (boundaryBytes);
            sendField (out, "putpk_public_key_identifier", xbrlFileController.getPublicKeyIdentifier ());
            out.write (boundaryBytes);
            sendField (out, "otp", otp.getZalrotroElementValue ());
            out.write (boundaryBytes);
            sendField (out, "email_login_code", email_login_code.getZalrotroElementValue ());
            out.write (finishBoundaryBytes);
            out.flush ();
            conn.getResponseCode ();
            conn.getHeaderFields ();

            // Stream the response
            InputStream is = conn.getInputStream ();
            if (is == null) is = conn.getErrorStream ();
				
            Document doc = docBuilder.parse (is);
            ZalrotroResult gr	= new ZalrotroResult ();
            gr.loadDocumentElement(doc, doc.getDocumentElement ());
            String code	= gr.getResultCode ();
            // An OK code shows the service's description when it has one, otherwise a success
            // line; any other code, null included, shows the description or an error line with the
            // code, so a missing code gives Error, an error occurred (null).
            if (code != null && code.equals ("OK")) {
                String desc = gr.getResultDescription ();
                if (desc != null && !desc.isEmpty ()) {
                    error_message.setText (desc);
                } else {
                    error_message.setText ("OK, your account is now linked");
                }
            } else {
                String desc = gr.getResultDescription ();
                if (desc != null && !desc.isEmpty ()) {
                    error_message.setText (desc);
                } else {
                    error_message.setText ("Error, an error occurred (" + code + ")");
                }
            }
            
            
            out.close ();
            conn.disconnect ();
        } catch (Exception e) {
			e.printStackTrace();
            error_message.setText (e.getMessage ());
            xbrlFileController.setStatusBarMessage (e.getMessage ());
        }
    }

    /**
     * Set a model object.
     * Set a the model ZalrotroFileInterface object.
     * @param profileFile - the model ZalrotroFileInterface object.
     */
    public void setModel (ZalrotroFile profileFile, Profile profileXBRL)
            throws Exception
    {
		this.profile = profileXBRL;
        this.profileFile = profileFile;
        // With no profile, or a profile whose buildDocument returns null, nothing is loaded, but
        // the login link below is still built.
        if (profile != null) {
            org.w3c.dom.Document doc = profile.buildDocument ();
            if (doc != null) {
                loadZalrotroXBRL(doc, doc.getDocumentElement ());
            }
        }
        // signed login token: identifier:seconds:signature
        String signdata = xbrlFileController.getPublicKeyIdentifier ();
        signdata += ":" + (System.currentTimeMillis()/1000);
        // The compound assignment calls signString on the value built so far, so only
        // identifier:seconds is signed; for identifier K at 1234567 ms the signed text is K:1234,
        // and :signature is then appended.
        signdata += ":" + xbrlFileController.signString (signdata);
        // The whole token is URL-encoded as the pkd query value, and the same link goes into both
        // the hyperlink and the copyable text field.
        String link = v2putloginurl + "?pkd=" + URLEncoder.encode (signdata, "UTF-8");
        resultlink.setText (link);
        resulttext.setText (link);
    }
}
