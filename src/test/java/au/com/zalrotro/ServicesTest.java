package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import au.com.zalrotro.trn.ZalrotroResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;


/**
 * The sending and signing members of ApplicationController against the stand-ins in stubs/.
 */
class ServicesTest {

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
		ZalrotroAUSKey key = new ZalrotroAUSKey();
		key.generateKeyPair(commonName, "secret".toCharArray());
		c.setZalrotroKey(key);
		return c;
	}

	static Document xml(String text) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	static ZalrotroResult result(ZalrotroSBRResponse response) throws Exception {
		Document doc = response.getDocumentByHref("res.xml");
		ZalrotroResult r = new ZalrotroResult();
		r.loadDocumentElement(doc, doc.getDocumentElement());
		return r;
	}

	@Test
	void theLicenceCheckRefusesAndTheVersionCheckAnswersFromTheVersion() throws Exception {
		ApplicationController c = program("Ann Lee");
		ZalrotroResult usage = c.doUsageCheck(null, null, "12345678901", null, "http://sbr.gov.au/ato/as/2009", "Lodge.001.00", "u1@x", null, null, -1);
		assertEquals("ERRORLICENSE", usage.getResultCode());
		assertEquals("OK", c.doVersionCheck("v1@x").getResultCode());
	}

	@Test
	void registeringAProfileGetsItsAnswer() throws Exception {
		ApplicationController c = program("Ann Lee");
		ZalrotroAUSKey key = c.getZalrotroKey();
		Document profile = xml("<gx:zalrotro xmlns:gx=\"http://www.zalrotro.com.au/\"><gx:profile/></gx:zalrotro>");
		ZalrotroSBRAttachment gatt = new ZalrotroSBRAttachment(profile, "profile", key.calcDigest(profile.getDocumentElement(), "SHA-1"));
		gatt.setDocumentName("profile.xml");
		ZalrotroSBRResponse response = c.sendRegisterProfile(key, "Ann Lee", "m1@x", gatt);
		try {
			response.parseResponse();
			assertEquals("OK", result(response).getResultCode());
		} finally {
			response.close();
		}
		String page = new String(new URL(ApplicationController.serviceURL(Zalrotro.fas_identity_check_url + key.getPublicKeyIdentifier()))
				.openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page.contains("Ann Lee"));
	}

	@Test
	void aBusinessFileSentFromOneProfileReachesTheOther() throws Exception {
		ApplicationController ann = program("Ann Lee");
		ApplicationController bob = program("Bob Roe");
		Document recipients = xml("<gx:zalrotro xmlns:gx=\"http://www.zalrotro.com.au/\"><gx:business><gx:zalrotroCertificateList><gx:zalrotroCertificate><gx:publicCertificate>"
				+ bob.getZalrotroKey().getBase64PublicKeyOneLine() + "</gx:publicCertificate></gx:zalrotroCertificate></gx:zalrotroCertificateList></gx:business></gx:zalrotro>");
		byte[] file = "the business file".getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
			out.write(file);
		}
		MessageDetails submit = new MessageDetails();
		submit.setService(Zalrotro.soap_service_business_files);
		submit.setAction("Submit");
		submit.setPropBusinessIdentifier("B-1");
		submit.setPropBusinessFileName("Ann.fas");
		submit.addAttachment(new ZalrotroSBRAttachment(recipients, "Attachment01", ann.calculateSHA1Digest(recipients.getDocumentElement())));
		ZalrotroSBRAttachment bytes = new ZalrotroSBRAttachment(gz.toByteArray(), "Attachment02", ann.calculateSHA1DigestBytes(gz.toByteArray()));
		bytes.setCompressionType("application/gzip");
		submit.addAttachment(bytes);
		assertEquals("OK", ann.readResult(ann.sendDocumentToFAS(submit)).getResultCode());

		ZalrotroSBRResponse list = bob.sendDocumentToFAS(Zalrotro.soap_service_business_files, "List", null);
		try {
			list.parseResponse();
			assertEquals("OK", result(list).getResultCode());
			assertEquals("Ann.fas", list.getDocumentByHref("data.xml").getElementsByTagNameNS("http://www.zalrotro.com.au/", "businessFileName").item(0).getTextContent());
		} finally {
			list.close();
		}
		MessageDetails get = new MessageDetails();
		get.setService(Zalrotro.soap_service_business_files);
		get.setAction("Get");
		get.setPropBusinessIdentifier("B-1");
		get.setPropBusinessFileName("Ann.fas");
		ZalrotroSBRResponse got = bob.sendDocumentToFAS(get);
		try {
			got.parseResponse();
			ZalrotroSBRResponse.NoCloseInputStream in = got.getInputStreamByHref("MyBusiness-download.fas");
			in.setDoClose(true);
			try {
				assertArrayEquals(file, in.readAllBytes());
			} finally {
				in.close();
			}
		} finally {
			got.close();
		}
	}

	@Test
	void signaturesVerifyOnlyForTheSignedBytesAndTheSignersCertificate() throws Exception {
		ApplicationController ann = program("Ann Lee");
		ApplicationController bob = program("Bob Roe");
		byte[] signed = "digests".getBytes(StandardCharsets.UTF_8);
		String signature = ann.createSignatureBase64OneLine(signed);
		String annCert = ann.getZalrotroKey().getBase64PublicKeyOneLine();
		assertTrue(ann.verifySignature(ApplicationController.sha1DigestInfo(signed), signature, annCert));
		assertFalse(ann.verifySignature(ApplicationController.sha1DigestInfo("other".getBytes(StandardCharsets.UTF_8)), signature, annCert));
		assertFalse(ann.verifySignature(ApplicationController.sha1DigestInfo(signed), signature, bob.getZalrotroKey().getBase64PublicKeyOneLine()));
	}

	@Test
	void settingsPointTheEndpointsAtThisMachineKeepingTheirPaths() {
		assertEquals("http://localhost:" + StandIns.taxOffice.port() + "/services/Single-sync", ApplicationController.serviceURL(Zalrotro.SingleSyncURL));
		assertEquals("http://localhost:" + StandIns.maker.port() + "/soap", ApplicationController.serviceURL(Zalrotro.fasSoapURL));
		System.clearProperty("zalrotro.tax_office");
		try {
			assertEquals(Zalrotro.SingleSyncURL, ApplicationController.serviceURL(Zalrotro.SingleSyncURL));
		} finally {
			System.setProperty("zalrotro.tax_office", "http://localhost:" + StandIns.taxOffice.port());
		}
	}

	@Test
	void aDocumentLodgedBehindTheCheckIsAnsweredByTheTaxOffice() throws Exception {
		ApplicationController c = program("Ann Lee");
		StandIns.credentialStore(c);
		Preferences preferences = Preferences.userNodeForPackage(Zalrotro.class);
		try {
			assertEquals(1, c.getAUSKeyCredentialList().size());
			c.loadAUSKeyCredential("ABN1");
			assertThrows(Exception.class, () -> c.unprotectAUSKeyCredentialPrivateKey("wrong"));
			c.unprotectAUSKeyCredentialPrivateKey("pw");
			c.extractAUSKeyCredentialX509Certificate();
			org.w3c.dom.Node token = c.buildAndSendSTSDocument();
			assertNotNull(token);
			Document statement = xml("<as xmlns=\"http://sbr.gov.au/ato/as\"><T1>100</T1><T2>10</T2></as>");
			ArrayList<ZalrotroSBRAttachment> attachments = new ArrayList<ZalrotroSBRAttachment>();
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
				assertTrue(events.get("CMN.ATO.GEN.OK").getShortDescription().contains("as, 2 facts"));
			} finally {
				response.close();
			}
			c.reprotectAUSKeyCredentialPrivateKey();
			assertThrows(Exception.class, c::buildAndSendSTSDocument);
		} finally {
			preferences.remove("auskey_file");
		}
	}
}
