/*
 * Runs a MakerServer and a TaxOfficeServer on free ports for a test class and sets the system
 * properties that point the program at them; stop undoes both and removes the credential store
 * preference. credentialStore writes a one-credential XML store around the unlocked profile's key
 * and records its path in preferences.
 */
package au.com.zalrotro;

import java.io.File;
import java.nio.file.Files;
import java.security.AlgorithmParameters;
import java.util.Base64;
import java.util.prefs.Preferences;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import stubs.MakerServer;
import stubs.TaxOfficeServer;

/**
 * Test support: the maker's server and tax office stand-ins on free ports, with the settings that
 * point the program at them, and an AUSkey credential store for the unlocked profile's key.
 */
final class StandIns {

	static MakerServer maker;

	static TaxOfficeServer taxOffice;

	private StandIns() {
	}

	static void start() throws Exception {
		// Port 0 asks for any free port, and port() then reports the one bound.
		maker = new MakerServer(0);
		taxOffice = new TaxOfficeServer(0);
		System.setProperty("zalrotro.maker_server", "http://localhost:" + maker.port());
		System.setProperty("zalrotro.tax_office", "http://localhost:" + taxOffice.port());
	}

	static void stop() {
		maker.stop();
		taxOffice.stop();
		System.clearProperty("zalrotro.maker_server");
		System.clearProperty("zalrotro.tax_office");
		Preferences.userNodeForPackage(Zalrotro.class).remove("auskey_file");
	}

	/** An AUSkey credential store of one credential "ABN1" (password "pw") for the profile key, chosen on the settings page. */
	static void credentialStore(ApplicationController c) throws Exception {
		ZalrotroAUSKey auskey = c.getZalrotroKey();
		// The private key is wrapped as a password-based EncryptedPrivateKeyInfo under pw, with a
		// fixed salt and 1024 iterations, in the form the protectedPrivateKey element holds.
		PBEParameterSpec pbe = new PBEParameterSpec(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, 1024);
		Cipher cipher = Cipher.getInstance("PBEWithSHA1AndDESede");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("PBEWithSHA1AndDESede").generateSecret(new PBEKeySpec("pw".toCharArray())), pbe);
		AlgorithmParameters parameters = AlgorithmParameters.getInstance("PBEWithSHA1AndDESede");
		parameters.init(pbe);
		String key = Base64.getEncoder().encodeToString(new EncryptedPrivateKeyInfo(parameters, cipher.doFinal(auskey.getPrivateKey().getEncoded())).getEncoded());
		File store = File.createTempFile("keystore", ".xml");
		store.deleteOnExit();
		// The certificate and the wrapped key are both Base64 DER, so the credential pairs with
		// the key the program already holds.
		Files.writeString(store.toPath(), "<credentialStore xmlns=\"http://auth.abr.gov.au/credential/xsd/SBRCredentialStore\"><salt>x</salt><credentials>"
				+ "<credential id=\"ABN1\" credentialType=\"D\"><name1>Ann</name1><abn>12345678901</abn><notAfter>2099-01-01T00:00:00Z</notAfter>"
				+ "<publicCertificate>" + Base64.getEncoder().encodeToString(auskey.getX509Certificate().getEncoded()) + "</publicCertificate>"
				+ "<protectedPrivateKey>" + key + "</protectedPrivateKey></credential></credentials></credentialStore>");
		Preferences.userNodeForPackage(Zalrotro.class).put("auskey_file", store.getPath());
		// The controller's loaded credential data is cleared once the new path is in preferences.
		c.unLoadAUSKey();
	}
}
