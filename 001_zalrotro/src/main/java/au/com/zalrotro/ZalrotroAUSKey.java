package au.com.zalrotro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.apache.xml.security.c14n.Canonicalizer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.EncryptionScheme;
import org.bouncycastle.asn1.pkcs.KeyDerivationFunc;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.w3c.dom.Element;

/**
 * The profile's key pair: an RSA private key kept encrypted under the user's password (PKCS#8,
 * PBES2 with PBKDF2 and AES-256) and a self-signed X.509 certificate that carries the public key
 * and the profile's name as its common name.
 */
@SuppressWarnings("deprecation")
public class ZalrotroAUSKey {

	/** Iterations used when the private key is protected again; fewer are re-protected on unlock. */
	public static final int ITERATIONS = 65536;

	private String protectedPrivateKey = null;

	private X509Certificate certificate = null;

	private PrivateKey privateKey = null;

	private int otherCredentialIterations = 0;

	/**
	 * Makes a new RSA key pair with a self-signed certificate named commonName, and protects the
	 * private key with the password.
	 */
	public void generateKeyPair(String commonName, char[] password) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048, new SecureRandom());
		KeyPair kp = kpg.generateKeyPair();
		privateKey = kp.getPrivate();
		certificate = createCertificate(commonName, kp.getPublic(), privateKey);
		generateProtectedPrivateKey(password);
	}

	private static X509Certificate createCertificate(String commonName, PublicKey publicKey, PrivateKey privateKey) throws Exception {
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		X500Principal name = new X500Principal("CN=" + escape(commonName));
		gen.setSerialNumber(new BigInteger(64, new SecureRandom()).abs().add(BigInteger.ONE));
		gen.setIssuerDN(name);
		gen.setSubjectDN(name);
		long now = System.currentTimeMillis();
		gen.setNotBefore(new Date(now - 86400000L));
		gen.setNotAfter(new Date(now + 20L * 365 * 86400000L));
		gen.setPublicKey(publicKey);
		gen.setSignatureAlgorithm("SHA256withRSA");
		return gen.generate(privateKey, new SecureRandom());
	}

	private static String escape(String value) {
		String v = value == null || value.isEmpty() ? "FAS identity" : value;
		return v.replaceAll("([,+\"\\\\<>;=#])", "\\\\$1");
	}

	/** The base64 PKCS#8 encrypted private key, as the profile stores it. */
	public void setProtectedPrivateKey(String base64) {
		protectedPrivateKey = base64 == null ? null : base64.replaceAll("\\s", "");
		privateKey = null;
	}

	/** The base64 DER certificate, as the profile stores it. */
	public void setPublicKeyBase64(String base64) throws Exception {
		byte[] der = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
		certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
	}

	/**
	 * Decrypts the protected private key with the password; a wrong password throws
	 * InvalidKeyException.
	 */
	public void loadOtherCredential(char[] password) throws Exception {
		if (protectedPrivateKey == null || protectedPrivateKey.isEmpty()) {
			throw new Exception("Error, the FAS identity has no private key");
		}
		EncryptedPrivateKeyInfo epki = EncryptedPrivateKeyInfo.getInstance(Base64.getDecoder().decode(protectedPrivateKey));
		PBES2Parameters pbes2 = PBES2Parameters.getInstance(epki.getEncryptionAlgorithm().getParameters());
		PBKDF2Params kdf = PBKDF2Params.getInstance(pbes2.getKeyDerivationFunc().getParameters());
		byte[] iv = ASN1OctetString.getInstance(pbes2.getEncryptionScheme().getParameters()).getOctets();
		int iterations = kdf.getIterationCount().intValue();
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, deriveKey(password, kdf.getSalt(), iterations), new IvParameterSpec(iv));
			byte[] pkcs8 = cipher.doFinal(epki.getEncryptedData());
			privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
		} catch (Exception e) {
			throw new InvalidKeyException("Incorrect password");
		}
		if (certificate != null && !matches(privateKey, certificate.getPublicKey())) {
			privateKey = null;
			throw new InvalidKeyException("Incorrect password");
		}
		otherCredentialIterations = iterations;
	}

	private static SecretKey deriveKey(char[] password, byte[] salt, int iterations) throws Exception {
		byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password, salt, iterations, 256)).getEncoded();
		return new SecretKeySpec(k, "AES");
	}

	private static boolean matches(PrivateKey priv, PublicKey pub) throws Exception {
		return ((java.security.interfaces.RSAPrivateKey) priv).getModulus().equals(((java.security.interfaces.RSAPublicKey) pub).getModulus());
	}

	/** The iteration count the loaded private key was protected with. */
	public int getOtherCredentialIterations() {
		return otherCredentialIterations;
	}

	/** Protects the loaded private key again under the password. */
	public void generateProtectedPrivateKey(char[] password) throws Exception {
		if (privateKey == null) {
			throw new Exception("Error, the FAS identity is not unlocked");
		}
		byte[] salt = new byte[16];
		byte[] iv = new byte[16];
		SecureRandom random = new SecureRandom();
		random.nextBytes(salt);
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, deriveKey(password, salt, ITERATIONS), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(privateKey.getEncoded());
		PBES2Parameters pbes2 = new PBES2Parameters(
				new KeyDerivationFunc(PKCSObjectIdentifiers.id_PBKDF2, new PBKDF2Params(salt, ITERATIONS, 32,
						new AlgorithmIdentifier(PKCSObjectIdentifiers.id_hmacWithSHA256, DERNull.INSTANCE))),
				new EncryptionScheme(NISTObjectIdentifiers.id_aes256_CBC, new DEROctetString(iv)));
		EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_PBES2, pbes2), encrypted);
		protectedPrivateKey = Base64.getEncoder().encodeToString(epki.getEncoded());
		otherCredentialIterations = ITERATIONS;
	}

	public String getBase64ProtectedPrivateKeyOneLine() {
		return protectedPrivateKey;
	}

	public String getProtectedPrivateKeyPEM() {
		return "-----BEGIN ENCRYPTED PRIVATE KEY-----\n"
				+ Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(Base64.getDecoder().decode(protectedPrivateKey))
				+ "\n-----END ENCRYPTED PRIVATE KEY-----\n";
	}

	/** The certificate (public key) as one line of base64 DER. */
	public String getBase64PublicKeyOneLine() throws Exception {
		return Base64.getEncoder().encodeToString(certificate.getEncoded());
	}

	public String getPublicCertificatePEM() throws Exception {
		return "-----BEGIN CERTIFICATE-----\n"
				+ Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(certificate.getEncoded())
				+ "\n-----END CERTIFICATE-----\n";
	}

	/** Hex SHA-1 of the public key, naming the key on the maker's server. */
	public String getPublicKeyIdentifier() throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate.getPublicKey().getEncoded());
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	public String getX509CertificateCommonName() {
		return commonName(certificate);
	}

	public static String commonName(X509Certificate x) {
		if (x == null) {
			return null;
		}
		try {
			for (javax.naming.ldap.Rdn rdn : new javax.naming.ldap.LdapName(x.getSubjectX500Principal().getName()).getRdns()) {
				if (rdn.getType().equalsIgnoreCase("CN")) {
					return rdn.getValue().toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Issues the certificate again under a new common name; the private key must be loaded. */
	public void setCommonName(String commonName) throws Exception {
		if (privateKey == null) {
			throw new Exception("Error, the FAS identity is not unlocked");
		}
		certificate = createCertificate(commonName, certificate.getPublicKey(), privateKey);
	}

	/** A digest of the element's exclusive canonical form. */
	public MessageDigest calcDigest(Element element, String algorithm) throws Exception {
		MessageDigest md = MessageDigest.getInstance(algorithm);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS).canonicalizeSubtree(element, out);
		md.update(out.toByteArray());
		return md;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public X509Certificate getX509Certificate() {
		return certificate;
	}
}
