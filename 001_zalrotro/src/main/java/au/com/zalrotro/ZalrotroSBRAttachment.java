/*
 * Holds one SBR message attachment with its content ID, a message digest and descriptive fields
 * such as name, type, MIME type, schema and compression. Each constructor picks one content
 * source: a DOM document, a caller-supplied input stream, or bytes that are already compressed.
 * getInputStream turns whichever source is present into a stream. For a document it serializes on
 * a background thread into a pipe, so the caller reads while the writer produces.
 * getLogInputStream yields null here; the gzip subclass supplies its own.
 */
package au.com.zalrotro;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.security.MessageDigest;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

//methods common to zipped and unzipped SBR attachments

public class ZalrotroSBRAttachment {

  //can be null sometimes
  protected Document attachedDocument = null;
  /**
   * Set by the byte-array constructor; when non-null, getInputStream returns these bytes unchanged
   * and the transformer is never used.
   */
  protected byte[] zippedData = null;

  protected String attachmentCID;
  /**
   * This class only stores the caller's digest; the gzip subclass replaces it with a SHA-1 digest
   * of its compressed bytes.
   */
  protected MessageDigest attachmentDigest; 

  protected Transformer transformer = null; //serializes attachedDocument when the attachment is read

  protected String DocumentName = null;
  protected String DocumentType = null;
  protected String MimeType = "text/xml";
  protected String DocumentID = null;
  protected String RelatedDocumentID = null; //attachment with a parent
  protected String CompressionType = null;
  protected String Schema = null;

  protected String PartID = null;
  protected String filename = null;

  /**
   * Set by the stream constructor; getInputStream hands back this same object on every call, so a
   * second reader sees only what the first left unread.
   */
  protected InputStream inputStream = null;

  public ZalrotroSBRAttachment(Document attachedDocument, String attachmentCID, MessageDigest attachmentDigest) throws TransformerConfigurationException {

    this.attachedDocument=attachedDocument;

    this.attachmentCID=attachmentCID;
    this.attachmentDigest=attachmentDigest;

    // A transformer made without a stylesheet copies the DOM as UTF-8 text with no XML
    // declaration; only this constructor builds one, so only document-backed attachments can be
    // serialized.
    TransformerFactory tf = TransformerFactory.newInstance();
    transformer = tf.newTransformer();
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    transformer.setOutputProperty(OutputKeys.METHOD, "xml");
    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
  }

  public ZalrotroSBRAttachment(InputStream inputStream, String attachmentCID, MessageDigest attachmentDigest) {
    this.attachmentCID=attachmentCID;
    this.attachmentDigest=attachmentDigest;
    this.inputStream = inputStream;
  }

  //attachment whose content is already compressed
  public ZalrotroSBRAttachment(byte[] zippedData, String attachmentCID, MessageDigest attachmentDigest) {
    // The document stays null and no transformer is built, so content can only come from the
    // zippedData branch of getInputStream.
    this.attachedDocument = null;
    this.zippedData=zippedData;
    this.attachmentCID=attachmentCID;
    this.attachmentDigest=attachmentDigest;
  }

  public Document getAttachedDocument() {
    return this.attachedDocument;
  }

  public void setAttachedDocument(Document d) {
    this.attachedDocument = d;
  }

  public String getAttachmentCID() {
    return this.attachmentCID;
  }

  public void setAttachmentCID(String attachmentCID) {
    this.attachmentCID = attachmentCID;
  }

  public String getDocumentName() {
    return this.DocumentName;
  }

  public void setDocumentName(String DocumentName) {
    this.DocumentName = DocumentName;
  }

  public String getDocumentType() {
    return this.DocumentType;
  }

  public void setDocumentType(String DocumentType) {
    this.DocumentType = DocumentType;
  }

  public String getDocumentID() {
    return this.DocumentID;
  }

  public void setDocumentID(String DocumentID) {
    this.DocumentID = DocumentID;
  }

  public String getRelatedDocumentID() {
    return this.RelatedDocumentID;
  }

  public void setRelatedDocumentID(String RelatedDocumentID) {
    this.RelatedDocumentID = RelatedDocumentID;
  }

  public String getMimeType() {
    return this.MimeType;
  }

  public void setMimeType(String MimeType) {
    this.MimeType = MimeType;
  }

  public String getCompressionType() {
    return this.CompressionType;
  }

  public void setCompressionType(String CompressionType) {
    this.CompressionType = CompressionType;
  }

  public String getSchema() {
    return this.Schema;
  }

  public void setSchema(String Schema) {
    this.Schema = Schema;
  }

  public String getPartID() {
    return this.PartID;
  }

  public void setPartID(String PartID) {
    this.PartID = PartID;
  }

  public String getFilename() {
    return this.filename;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public MessageDigest getAttachmentDigest() {
    return this.attachmentDigest;
  }

  public void setAttachmentDigest(MessageDigest attachmentDigest) {
    this.attachmentDigest = attachmentDigest;
  }

  /**
   * Takes the first source present: the stored stream, then zippedData (a fresh
   * ByteArrayInputStream each call, so it can be re-read), then the document; an attachment built
   * from bytes never reaches the pipe.
   */
  public InputStream getInputStream() throws IOException {

    if ( this.inputStream != null ) {
      return this.inputStream;
    }

    //pre-compressed bytes are returned as they are
    if ( this.zippedData != null ) {
      return new ByteArrayInputStream(this.zippedData);
    }

    // The writer runs on its own thread because a pipe read and written on one thread stops once
    // its buffer fills.
    PipedInputStream attinpipe = new PipedInputStream();

    final PipedOutputStream attoutpipe = new PipedOutputStream(attinpipe);

    //serialize the document on a separate thread so the caller can read from the pipe
    Thread docConverterThread = new Thread(new Runnable() {
        public void run() {
          try {
            // Closing the write end after the transform is what gives the reader end of stream.
            transformer.transform(new DOMSource(attachedDocument), new StreamResult(new OutputStreamWriter(attoutpipe, "UTF-8")));
            attoutpipe.flush();
            attoutpipe.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });

    docConverterThread.start();

    return attinpipe;

  }

  /**
   * ZalrotroSBRAttachmentGzip overrides this to return the uncompressed bytes it kept.
   */
  public InputStream getLogInputStream() throws IOException {
    return null;
  }




}
