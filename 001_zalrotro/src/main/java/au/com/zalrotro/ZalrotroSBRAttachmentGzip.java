/*
 * Builds a gzip-compressed attachment eagerly. Each constructor hands its source to the base
 * class, marks the compression type, compresses the whole source into memory and then takes a
 * SHA-1 digest of the compressed bytes. Both byte arrays are kept, so getInputStream serves the
 * compressed form and getLogInputStream the original. Each call returns a fresh stream that can be
 * read any number of times.
 */
package au.com.zalrotro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.xml.transform.TransformerConfigurationException;

import org.w3c.dom.Document;

/*
 this is actually a gzip'd ZalrotroSBRAttachment which iterates the bytes in the input stream and zips it up with a digest
*/

public class ZalrotroSBRAttachmentGzip extends ZalrotroSBRAttachment {

  protected byte[] zippedBytes = null;
  protected byte[] unzippedBytes = null;

  protected OutputStream ungzippedLogFileOS;

  public ZalrotroSBRAttachmentGzip(Document attachedDocument, String attachmentCID) throws TransformerConfigurationException, IOException, NoSuchAlgorithmException {

    super(attachedDocument, attachmentCID, null);

    this.setCompressionType("application/gzip");

    // Must come before calcDigestBytes, which reads zippedBytes; in the other order the digest
    // would be fed null.
    this.prepareGzipBytes();

    this.calcDigestBytes();

  }

  public ZalrotroSBRAttachmentGzip(InputStream inputStream, String attachmentCID) throws IOException, NoSuchAlgorithmException {

    super(inputStream, attachmentCID, null);

    this.setCompressionType("application/gzip");

    this.prepareGzipBytes();

    this.calcDigestBytes();

  }

  public void calcDigestBytes() throws NoSuchAlgorithmException {

    // A new SHA-1 instance replaces any digest held; it is only updated here, so whoever needs the
    // hash value calls digest() on it.
    this.attachmentDigest = MessageDigest.getInstance("SHA-1");

    this.attachmentDigest.reset();
    this.attachmentDigest.update(this.zippedBytes);

  }

  public void prepareGzipBytes() throws IOException {

    ByteArrayOutputStream output = new ByteArrayOutputStream();
    ByteArrayOutputStream outputLog = new ByteArrayOutputStream();
    GZIPOutputStream gzipOs = new GZIPOutputStream(output);

    //the uncompressed bytes are kept as well for logging

    byte[] buffer = new byte[1024];
    int readLength = 0;

    // Calls the base method explicitly because this class overrides getInputStream to return
    // zippedBytes, still null at this point; for a document source this reads from the piped
    // serializer.
    InputStream attachmentInput = super.getInputStream();

    while((readLength = attachmentInput.read(buffer)) >= 0) {
      //log attachment
      gzipOs.write(buffer, 0, readLength);
      outputLog.write(buffer, 0, readLength);

    }

    gzipOs.flush();
    // Closing the gzip stream writes its trailer; calling toByteArray before this would give
    // incomplete gzip data.
    gzipOs.close();

    outputLog.flush();
    outputLog.close();

    this.zippedBytes = output.toByteArray();
    this.unzippedBytes = outputLog.toByteArray();

  }

  @Override
  public InputStream getInputStream() throws IOException {

    return new ByteArrayInputStream(zippedBytes);

  }

  @Override
  public InputStream getLogInputStream() throws IOException {

    return new ByteArrayInputStream(unzippedBytes);

  }

}
