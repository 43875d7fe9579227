/*
 * Manages a business's certificate access list from the file-access screen. It turns stored
 * certificates into X.509 objects, builds access-level "delete" requests for the certificates the
 * user selects, and grants access to one embedded certificate. Stored entries may hold a
 * certificate as bare base64 DER or as PEM text, so getPublicKeyDerStr reduces either form to
 * base64 and readX509Certificate decodes it. Both changes are saved through xbrlFileController.
 * setModel then reloads the table from getFileAccess(). Errors are shown in error_message and the
 * status bar instead of being thrown.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.FileAccessController;
import au.com.zalrotro.trn.Business;
import au.com.zalrotro.trn.ZalrotroCertificate;
import au.com.zalrotro.trn.ZalrotroCertificateList;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;

public class FileAccessCloudController extends FileAccessController {

    public FileAccessCloudController(ApplicationController applicationController){
        super(applicationController);
    }

    /**
     * Returns the certificate as one base64 string, or null when the entry has neither form. The
     * DER field wins when it is non-empty. Otherwise the PEM armour lines and every CR and LF are
     * removed, so "-----BEGIN CERTIFICATE-----\nAB\nCD\n-----END CERTIFICATE-----" becomes "ABCD".
     */
    protected String getPublicKeyDerStr(ZalrotroCertificate gc) {
        // this might be an x509 der string in gc.getPublicCertificate or could be x509 pem encoded, in which case the first lines and last lines need stripping out.
        String publicKeyDer = gc.getPublicCertificate();
        if(publicKeyDer != null && !publicKeyDer.isEmpty()) {
            return publicKeyDer;
        }
        publicKeyDer = gc.getPemEncodedPublicCertificate();
        if(publicKeyDer != null && !publicKeyDer.isEmpty()) {
            publicKeyDer = publicKeyDer.replace("-----BEGIN CERTIFICATE-----", "");
            publicKeyDer = publicKeyDer.replace("-----END CERTIFICATE-----", "");
            publicKeyDer = publicKeyDer.replaceAll("\n", "");
            publicKeyDer = publicKeyDer.replaceAll("\r", "");
            publicKeyDer = publicKeyDer.trim();
            return publicKeyDer;
        }
        return null;
    }

    /**
     * Decodes a base64 certificate and returns the first X.509 certificate in it. Line breaks are
     * removed first because the basic Base64 decoder rejects them; any other invalid character
     * makes decode throw IllegalArgumentException. If the bytes hold several certificates, only
     * the first is returned. An empty collection throws, so this method does not return null.
     */
    protected X509Certificate readX509Certificate(String publicKeyStr) throws Exception {
        if (publicKeyStr == null || publicKeyStr.isEmpty()) {
            throw new Exception("Error, public key string is empty cannot read X509 cert.");
        }
        String tmpString = publicKeyStr.replaceAll("\n", "");
        tmpString = tmpString.replaceAll("\r", "");
        byte[] pubcertbytes = Base64.getDecoder().decode(tmpString);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        ByteArrayInputStream bis = new ByteArrayInputStream(pubcertbytes);
        Collection<X509Certificate> certCollection = (Collection<X509Certificate>) cf.generateCertificates(bis);
        Iterator<X509Certificate> certIterator = certCollection.iterator();
        if (certIterator.hasNext()) {
            X509Certificate firstCert = certIterator.next();
            return firstCert;
        }
        throw new Exception("Error, cannot extract X509 cert from provided string.");
    }

    /**
     * Delegates to readX509Certificate and returns the public key of that first certificate;
     * decoding failures propagate as exceptions.
     */
    protected PublicKey readPublicKey(String publicKeyStr) throws Exception {
        X509Certificate x509 = readX509Certificate(publicKeyStr);
        if (x509 == null) {
            return null;
        }
        return x509.getPublicKey();
    }

    @Override
    @FXML
    protected void deleteSelectedCertificates() {
        // Both the open file and its business are required, because selections are matched against
        // the business's own certificate list.
        if (zalrotroTrnXBRL == null) {
            error_message.setText("Error, file is not yet opened");
            xbrlFileController.setStatusBarMessage("Error, file is not yet opened");
            return;
        }
        Business b = zalrotroTrnXBRL.getBusiness();
        if (b == null) {
            error_message.setText("Error, file is not yet opened");
            xbrlFileController.setStatusBarMessage("Error, file is not yet opened");
            return;
        }
        try {
            ObservableList<X509Certificate> selectedCerts = certificate_table.getSelectionModel().getSelectedItems();
            if(selectedCerts == null || selectedCerts.size() == 0) {
                throw new Exception("Error, no certificates selected");
            }

            // This new list carries only the delete requests. It is passed whole to
            // saveZalrotroCertificateList after every selection has been matched.
            ZalrotroCertificateList gcl = new ZalrotroCertificateList();
            if (gcl == null) {
                throw new Exception("Error, unable to create certificate list");
            }

            // Each selected row adds one entry. The displayed certificate's full DER encoding is
            // compared with each business entry, and the matching entry's PEM and DER strings are
            // copied so that the request names the certificate exactly as stored. Business entries
            // with no certificate text are skipped.
            for (X509Certificate x509 : selectedCerts) {
                // we have to match the selected certificate in the displayed list to our business list.       
                boolean found = false;               
                ZalrotroCertificate gc = gcl.addZalrotroCertificate();
                gc.setAccessLevel("delete");
                gc.setAccessScope("delete");
                ZalrotroCertificateList bgcl = b.getZalrotroCertificateList();
                for(ZalrotroCertificate bgc : bgcl.getZalrotroCertificateList()) {
                    String bgcStr = getPublicKeyDerStr(bgc);
                    if (bgcStr == null || bgcStr.isEmpty()) {
                        continue;
                    }
                    X509Certificate bgcx509 = readX509(bgcStr);
                    if(bgcx509 != null && Arrays.equals(bgcx509.getEncoded(), x509.getEncoded())) {
                      
                        gc.setPemEncodedPublicCertificate(bgc.getPemEncodedPublicCertificate());
                        gc.setPublicCertificate(bgc.getPublicCertificate());
                        found = true;
                        break;
                    }
                }
                // One unmatched selection aborts the whole request before anything is saved. With
                // two rows selected and the second missing from the business list,
                // saveZalrotroCertificateList is never called.
                if(!found) {
                    throw new Exception("Error, the sleected certificate was not found in the access list");
                }
            }
            xbrlFileController.saveZalrotroCertificateList(gcl);
            // Reloads the table from the saved access data.
            setModel(xbrlFileController.getFileAccess());
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

    /**
     * Grants write access with admin scope to the certificate in the embedded PEM text. It is
     * stored both as PEM and as stripped base64 DER, so either branch of getPublicKeyDerStr finds
     * it.
     */
    @Override
    @FXML
    protected void addAccessForGlen() {
        String glenspublickey = "-----BEGIN CERTIFICATE-----\n" +
                "MIICzzCCAbegAwIBAgIVAKfAm94O9avK3jbrekrACPP3mDJwMA0GCSqGSIb3DQEB\n" +
                "CwUAMCExHzAdBgNVBAMMFkdsZW4gU3RlcGhlbiBIYXNzZWxtYW4wHhcNMTgwNzE3\n" +
                "MDAwMDAwWhcNMjMwNzE3MDAwMDAwWjAhMR8wHQYDVQQDDBZHbGVuIFN0ZXBoZW4g\n" +
                "SGFzc2VsbWFuMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsW38ftSe\n" +
                "/wY/3czkxdpj8P6QCrXtT4Iykwn6Cm7+oEKkcSBk8EtVWYcm/kS9lzhMK80cOLPs\n" +
                "agDy99t//LmVGkfWzB4vktXEKzhSI8O23yZfihix2cABx+4g4jKcogXZ0nwFs+5y\n" +
                "uOEiSJyji+1Uuq/cBK73Xk7A9H1iFeTrj6gFFFCvxAqwYza43Biu6l6RbsaKAgXE\n" +
                "NMYTF+MLp9CU7hR+fqAelpXA48xf0hRV/8W0y56kfumjpIisA157XgrGmmI/wVf0\n" +
                "bbneTfplFDJ+tf0hjlRHkVUSO7W3vHmBDqDQI/TtFXPVqeAXvIVmDfvA3YATma/L\n" +
                "yWCkgKuAnYIJKwIDAQABMA0GCSqGSIb3DQEBCwUAA4IBAQCteKRHWo6Ev4XMBfyJ\n" +
                "q7q1jiZNQqiazi/oi6ZsvcpdgMDP1Zr7YG4T3N71HNBjhzj9OVoN1Ne9Whgf6RNM\n" +
                "BF8y13vNoI71dqo87GicR4qCE0ICzUKCl00RLR0KG/gO2aIeXYWQ6Ro1qmFVgCcc\n" +
                "cYOCw1/ydlbpiHRIAD0+nKcXgsoGbbkMjZSS6IWahGSTsebkHfB46lirsH3znnu8\n" +
                "oY6yWwq3XtjbwmwYYBKVtPiCK3fV+5SoUTVFLWMt2VRwtywJ98sL2YFL6iX+CrMA\n" +
                "MDxdcgNl4sUjv1PHGXKK9vj4/yRMClqDDb+YPVzq8e3u5lB6lyag26LFXB1B2Ati\n" +
                "5Wm3\n" +
                "-----END CERTIFICATE-----";
        try {
            ZalrotroCertificate gc = new ZalrotroCertificate();
            gc.setPemEncodedPublicCertificate(glenspublickey);
            // The BEGIN marker is removed together with its trailing newline, then the END marker
            // and any remaining CR and LF, leaving only the base64 body.
            String publicKeyDer = glenspublickey.replace("-----BEGIN CERTIFICATE-----\n", "");
            publicKeyDer = publicKeyDer.replace("-----END CERTIFICATE-----", "");
            publicKeyDer = publicKeyDer.replaceAll("\n", "");
            publicKeyDer = publicKeyDer.replaceAll("\r", "");
            publicKeyDer = publicKeyDer.trim();
            gc.setPublicCertificate(publicKeyDer);
            gc.setAccessLevel("write");
            gc.setAccessScope("admin");
            xbrlFileController.saveZalrotroCertificate(gc);
            error_message.setText("Saved");
            xbrlFileController.setStatusBarMessage("Saved");
            // Refreshes the table so the new entry appears.
            setModel(xbrlFileController.getFileAccess());
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
            xbrlFileController.setStatusBarMessage(e.getMessage());
        }
    }

}
