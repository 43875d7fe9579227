/*
 * Checks that a ZalrotroFile saves a document encrypted under its password, copies the plain bytes
 * to a given stream while saving, and reads the document back when no other password is given. The
 * file is reopened before each read or write and closed afterwards, and this new file holds
 * neither a profile document nor a certificate list.
 */
package au.com.zalrotro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The encrypted file that profiles and business files are kept in.
 */
class ProfileFileTest {

	@Test
	void encryptedDocumentsReadBackOnlyUnderTheirPassword() throws Exception {
		File f = File.createTempFile("profile", ".fid");
		// Only the unused name is kept; the file itself is deleted before ZalrotroFile is built on
		// that path.
		f.delete();
		ZalrotroFile zf = new ZalrotroFile(f, "Good-Pass1".toCharArray());
		zf.reopenFile();
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		zf.saveAndEncryptStream("message_files/a.txt", new ByteArrayInputStream("secret text".getBytes()), log);
		zf.closeFile();
		assertEquals("secret text", log.toString());
		// Decoding as ISO-8859-1 maps each byte to one char, so any raw bytes can be searched for
		// the plain text without decoding errors.
		assertTrue(!new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").contains("secret text"));
		zf.reopenFile();
		assertArrayEquals("secret text".getBytes(), zf.readAndDecryptDataSource("message_files/a.txt", null, null).readAllBytes());
		assertEquals(1, zf.getFileList("message_files").size());
		assertThrows(Exception.class, () -> zf.readAndDecryptDataSource("message_files/a.txt", "other".toCharArray(), null).readAllBytes());
		assertNull(zf.getDocument("profile.xml"));
		zf.closeFile();
		assertTrue(!zf.hasZalrotroCertificateListFile());
	}
}
