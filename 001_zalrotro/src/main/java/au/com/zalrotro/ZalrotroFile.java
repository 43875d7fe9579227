package au.com.zalrotro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * A profile (.fid) or business file: a zip archive of named documents, opened as a file system
 * between reopenFile and closeFile. Documents saved plainly (saveFile, saveBytes) sit beside
 * documents encrypted under the user's password (saveAndEncrypt…): each of those holds a salt and
 * an IV before its AES-GCM cipher text, its key derived from the password with PBKDF2. A file
 * made without a password (a temp file) encrypts under a random key kept only in memory.
 */
public class ZalrotroFile {

	/** The PEM certificates allowed to read the file. */
	public static final String CERTIFICATE_LIST_FILE = "certificates.pem";

	private static final byte[] MAGIC = { 'Z', 'G', 'E', '1' };

	private static final int ITERATIONS = 65536;

	private File file;

	private final char[] password;

	private FileSystem fileSystem = null;

	private final byte[] salt = new byte[16];

	private final Map<String, SecretKey> keys = new HashMap<>();

	private final SecureRandom random = new SecureRandom();

	/**
	 * @param file the archive, made on first open when it doesn't exist; null for openTempFile
	 * @param password the password its documents are encrypted under; null for a random key
	 */
	public ZalrotroFile(File file, char[] password) {
		this.file = file;
		this.password = password == null ? null : password.clone();
		random.nextBytes(salt);
		if (password == null) {
			byte[] k = new byte[32];
			random.nextBytes(k);
			keys.put(Base64.getEncoder().encodeToString(salt), new SecretKeySpec(k, "AES"));
		}
	}

	public File getFile() {
		return file;
	}

	public String getFileName() {
		return file == null ? null : file.getName();
	}

	public boolean isOpen() {
		return fileSystem != null && fileSystem.isOpen();
	}

	/** Opens the archive (making it when it doesn't exist); nothing happens when already open. */
	public void reopenFile() throws IOException {
		if (isOpen()) {
			return;
		}
		Map<String, Object> env = new HashMap<>();
		env.put("create", Boolean.toString(!file.exists() || file.length() == 0));
		if (file.exists() && file.length() == 0) {
			file.delete();
		}
		fileSystem = FileSystems.newFileSystem(URI.create("jar:" + file.toURI()), env);
	}

	/** Writes the archive out and closes it. */
	public void closeFile() throws IOException {
		if (fileSystem != null) {
			FileSystem fs = fileSystem;
			fileSystem = null;
			fs.close();
		}
	}

	/** Makes and opens a new archive in the temp directory, deleted when the program exits. */
	public void openTempFile() throws IOException {
		file = File.createTempFile("zalrotro", ".tmp");
		file.delete();
		file.deleteOnExit();
		reopenFile();
	}

	public Path getPath(String name) throws IOException {
		if (!isOpen()) {
			throw new IOException("Error, the file " + getFileName() + " is not open");
		}
		return fileSystem.getPath(name);
	}

	public boolean exists(String name) throws IOException {
		return Files.exists(getPath(name));
	}

	private void makeParent(Path path) throws IOException {
		if (path.getParent() != null) {
			Files.createDirectories(path.getParent());
		}
	}

	public void makeDirectory(String name) throws IOException {
		Files.createDirectories(getPath(name));
	}

	public void deleteFile(String name) throws IOException {
		Files.deleteIfExists(getPath(name));
	}

	/** The documents directly in the directory ("" or null for the top). */
	public ArrayList<Path> getFileList(String directory) throws IOException {
		Path dir = getPath(directory == null || directory.isEmpty() ? "/" : directory);
		ArrayList<Path> list = new ArrayList<>();
		if (Files.isDirectory(dir)) {
			try (Stream<Path> s = Files.list(dir)) {
				s.sorted().forEach(list::add);
			}
		}
		return list;
	}

	public void saveBytes(String name, byte[] bytes, int offset, int length) throws IOException {
		Path path = getPath(name);
		makeParent(path);
		try (OutputStream out = Files.newOutputStream(path)) {
			out.write(bytes, offset, length);
		}
	}

	/** The plain bytes of a document, or null when there is none. */
	public byte[] readBytes(String name) throws IOException {
		Path path = getPath(name);
		return Files.exists(path) ? Files.readAllBytes(path) : null;
	}

	public void saveFile(String name, Document document) throws Exception {
		byte[] bytes = toBytes(document);
		saveBytes(name, bytes, 0, bytes.length);
	}

	/** The plain XML document, or null when there is none. */
	public Document getDocument(String name) throws Exception {
		byte[] bytes = readBytes(name);
		return bytes == null ? null : parse(new ByteArrayInputStream(bytes));
	}

	private static byte[] toBytes(Document document) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(document), new StreamResult(out));
		return out.toByteArray();
	}

	private static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://xml.org/sax/features/external-general-entities", false);
		f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		f.setXIncludeAware(false);
		f.setExpandEntityReferences(false);
		try (InputStream is = in) {
			return f.newDocumentBuilder().parse(is);
		}
	}

	private SecretKey keyFor(byte[] keySalt, char[] pass) throws Exception {
		String id = Base64.getEncoder().encodeToString(keySalt);
		if (pass == null) {
			SecretKey k = keys.get(id);
			if (k != null) {
				return k;
			}
			pass = password;
		}
		if (pass == null) {
			throw new Exception("Error, no password to decrypt " + getFileName());
		}
		SecretKey derived = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
				.generateSecret(new PBEKeySpec(pass, keySalt, ITERATIONS, 256)).getEncoded(), "AES");
		if (pass == password) {
			keys.put(id, derived);
		}
		return derived;
	}

	/**
	 * Encrypts everything read from the stream into the named document; copy, when not null, gets
	 * the plain bytes as they pass (a log).
	 */
	public void saveAndEncryptStream(String name, InputStream in, OutputStream copy) throws Exception {
		Path path = getPath(name);
		makeParent(path);
		byte[] iv = new byte[12];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, keyFor(salt, null), new GCMParameterSpec(128, iv));
		try (OutputStream raw = Files.newOutputStream(path)) {
			raw.write(MAGIC);
			raw.write(salt);
			raw.write(iv);
			try (OutputStream out = new CipherOutputStream(raw, cipher)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					if (copy != null) {
						copy.write(buffer, 0, n);
					}
				}
			}
		}
	}

	public void saveAndEncryptDocument(String name, Document document) throws Exception {
		saveAndEncryptStream(name, new ByteArrayInputStream(toBytes(document)), null);
	}

	/**
	 * The decrypted named document as a stream.
	 * @param pass the password to use, null for the file's own
	 * @param copy when not null, gets the plain bytes as they are read
	 */
	public InputStream readAndDecryptDataSource(String name, char[] pass, OutputStream copy) throws Exception {
		Path path = getPath(name);
		DataInputStream raw = new DataInputStream(Files.newInputStream(path));
		byte[] magic = new byte[4];
		byte[] keySalt = new byte[16];
		byte[] iv = new byte[12];
		try {
			raw.readFully(magic);
			if (!Arrays.equals(magic, MAGIC)) {
				throw new IOException("Error, " + name + " is not an encrypted document");
			}
			raw.readFully(keySalt);
			raw.readFully(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, keyFor(keySalt, pass), new GCMParameterSpec(128, iv));
			InputStream in = new CipherInputStream(raw, cipher);
			if (copy == null) {
				return in;
			}
			return new java.io.FilterInputStream(in) {
				@Override
				public int read() throws IOException {
					int b = super.read();
					if (b >= 0) {
						copy.write(b);
					}
					return b;
				}

				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					int n = super.read(b, off, len);
					if (n > 0) {
						copy.write(b, off, n);
					}
					return n;
				}
			};
		} catch (Exception e) {
			raw.close();
			throw e;
		}
	}

	/** The decrypted XML document, or null when there is none. */
	public Document getDecryptedDocument(String name) throws Exception {
		if (!exists(name)) {
			return null;
		}
		return parse(readAndDecryptDataSource(name, null, null));
	}

	public boolean hasZalrotroCertificateListFile() throws IOException {
		boolean open = isOpen();
		try {
			reopenFile();
			return exists(CERTIFICATE_LIST_FILE);
		} finally {
			if (!open) {
				closeFile();
			}
		}
	}

	/** Starts the certificate list with one PEM certificate. */
	public void createZalrotroCertificateList(byte[] pem) throws IOException {
		saveBytes(CERTIFICATE_LIST_FILE, pem, 0, pem.length);
	}

	/** The PEM certificates of the list, or null when there is none. */
	public byte[] getZalrotroCertificateList() throws IOException {
		return readBytes(CERTIFICATE_LIST_FILE);
	}
}
