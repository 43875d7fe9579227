/*
 * Exercises ApplicationController's signing and lodging calls against a local MakerServer and
 * TaxOfficeServer that are started once for the class. program gives each caller a started
 * controller holding a newly generated key. The lodge test follows the order the controller needs:
 * pick a credential, unlock its private key, take its certificate, get a token, then lodge with
 * that token and parse the reply.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;


/**
 * The sending and signing members of ApplicationController against the stand-ins in stubs/.
 */
class ServicesTest {

	/**
	 * The servers, and the system properties that point at them, must be in place before any
	 * Zalrotro starts, so they are set up once per class.
	 */
	@BeforeAll
	static void startStandIns() throws Exception {
		StandIns.start();
	}

	@AfterAll
	static void stopStandIns() {
		StandIns.stop();
	}

	/** A started program with a profile key of the given name. */
	static ApplicationController program(String commonName) throws Exception {
		ApplicationController c = (ApplicationController) ((ApplicationBorderPane) Fx.start(new Zalrotro()).getRoot()).getZalrotroController(null, null);
		// The new key pair, made for the common name, replaces the key the started program held.
		ZalrotroAUSKey key = new ZalrotroAUSKey();
		key.generateKeyPair(commonName, "secret".toCharArray());
		c.setZalrotroKey(key);
		return c;
	}

	static Document xml(String text) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// With namespace awareness the parsed elements keep their namespace URI.
		dbf.setNamespaceAware(true);
		return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void signaturesVerifyOnlyForTheSignedBytesAndTheSignersCertificate() throws Exception {
		ApplicationController ann = program("Ann Lee");
		ApplicationController bob = program("Bob Roe");
		byte[] signed = "digests".getBytes(StandardCharsets.UTF_8);
		String signature = ann.createSignatureBase64OneLine(signed);
		String annCert = ann.getZalrotroKey().getBase64PublicKeyOneLine();
		// The check takes a SHA-1 DigestInfo of the bytes, not the bytes themselves, and gives
		// false for other bytes or another signer's certificate.
		assertTrue(ann.verifySignature(ApplicationController.sha1DigestInfo(signed), signature, annCert));
		assertFalse(ann.verifySignature(ApplicationController.sha1DigestInfo("other".getBytes(StandardCharsets.UTF_8)), signature, annCert));
		assertFalse(ann.verifySignature(ApplicationController.sha1DigestInfo(signed), signature, bob.getZalrotroKey().getBase64PublicKeyOneLine()));
	}

	@Test
	void aDocumentLodgedBehindTheCheckIsAnsweredByTheTaxOffice() throws Exception {
		ApplicationController c = program("Ann Lee");
		StandIns.credentialStore(c);
		Preferences preferences = Preferences.userNodeForPackage(Zalrotro.class);
		try {
			assertEquals(1, c.getAUSKeyCredentialList().size());
			c.loadAUSKeyCredential("ABN1");
			// A wrong password must not unlock the protected key; the right one is the pw that
			// StandIns.credentialStore wrote.
			assertThrows(Exception.class, () -> c.unprotectAUSKeyCredentialPrivateKey("wrong"));
			c.unprotectAUSKeyCredentialPrivateKey("pw");
			c.extractAUSKeyCredentialX509Certificate();
			org.w3c.dom.Node token = c.buildAndSendSTSDocument();
			assertNotNull(token);
			Document statement = xml("<as xmlns=\"http://sbr.gov.au/ato/as\"><T1>100</T1><T2>10</T2></as>");
			ArrayList<ZalrotroSBRAttachment> attachments = new ArrayList<ZalrotroSBRAttachment>();
			// The attachment carries a SHA-1 digest of the statement's root element, worked out
			// before sending.
			ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(statement, "Attachment01", c.calculateSHA1Digest(statement.getDocumentElement()));
			gatt.setDocumentName("AS");
			attachments.add(gatt);
			ZalrotroSBRResponse response = c.buildAndSendLodgeDocument(token, null, null, "12345678901", null, null,
					"http://sbr.gov.au/ato/as/2009", "Lodge.001.00", "l1@x", "2026-01-01T00:00:00Z", attachments, null);
			try {
				response.parseResponse();
				response.resetPartIterator();
				String href = response.nextPartHref();
				assertEquals("OverallEventMessage", response.getPartProperty(href, "filename"));
				HashMap<String, ZalrotroSBREventItem> events = new HashMap<String, ZalrotroSBREventItem>();
				response.process_EventMessage(response.getDocumentByHref(href), events);
				// The first part of the reply is the overall event message; the success event's
				// text counts the statement's facts, here T1 and T2, so 2.
				assertTrue(events.get("CMN.ATO.GEN.OK").getShortDescription().contains("as, 2 facts"));
			} finally {
				response.close();
			}
			// Once the key is protected again, asking for a token must throw.
			c.reprotectAUSKeyCredentialPrivateKey();
			assertThrows(Exception.class, c::buildAndSendSTSDocument);
		} finally {
			// The store path is a user preference, so it is removed here as well as in
			// StandIns.stop.
			preferences.remove("auskey_file");
		}
	}
}
