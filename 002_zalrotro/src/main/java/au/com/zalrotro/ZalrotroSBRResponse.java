/*
 * Wraps one HTTP response whose body is a multipart message carrying a SOAP envelope and attached
 * parts. It exposes the envelope's message metadata, per-part properties, receipt and signalled
 * errors. The constructor hands the body to zalrotroFile to be stored, and every later read
 * reopens that stored copy from its start, whether it is the full parse or a part lookup.
 * parseResponse must run first: it takes the boundary, type, start and charset parameters from the
 * Content-Type header, splits the body into parts and passes the SOAP part to
 * process_start_document. That method fills the part tables that the ByHref, ByDocumentName and
 * ByFilename lookups then search. A lookup streams one matching part, gunzipping it when its
 * CompressionType property says so, and close() releases the stored copy once the caller is done.
 */
package au.com.zalrotro;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ZalrotroSBRResponse
{
   private int responseCode;
   /**
    * Header name to values map; parseResponse scans its keys for Content-Type ignoring case and
    * skips a null key.
    */
   private Map<String, List<String>> headerFields;
   /**
    * Response-level charset from the Content-Type header, UTF-8 until a charset parameter is seen;
    * per-part charsets live in locals and never overwrite it.
    */
   private String charset = "UTF-8";
   /**
    * start and type hold the Content-Type parameters of the same names exactly as written, quotes
    * included; start is compared with each part's Content-ID to choose a text/xml root part.
    */
   private String start = null;
   private String type = null;
   /**
    * Multipart boundary; null until parseResponse finds one, and getInputStreamByHref refuses to
    * run while it is null.
    */
   private String boundary = null;

   /**
    * Outer part reader over the stored response; each parseResponse or getInputStreamByHref call
    * replaces it with a fresh one, and close() closes whichever is current.
    */
   private ZalrotroMultiInputStream gmis = null;
   private ZalrotroFile zalrotroFile = null;
   private DocumentBuilder dBuilder = null;
   private Transformer transformer = null;

   /**
    * MessageInfo values from the SOAP header, filled by process_start_document; null when absent,
    * and when several MessageInfo blocks exist the last one read wins.
    */
   private String timestamp = null;
   private String messageid = null;
   private String reftomessageid = null;
   /**
    * href of the PartInfo most recently read; used as the key while that PartInfo's properties are
    * stored.
    */
   private String partinfohref = null;
   /**
    * Flattened text of a Receipt element under a SignalMessage; a later Receipt overwrites an
    * earlier one.
    */
   private String receipt = null;

   /**
    * Three tables keyed by PartInfo href, such as cid:part1, mirroring the MimeType, filename and
    * DocumentName properties; parseResponse looks them up with cid: plus a part's Content-ID.
    */
   private HashMap<String, String> cidMimeTypes = new HashMap<String, String>();
   private HashMap<String, String> cidFilenames = new HashMap<String, String> ();
   private HashMap<String, String> cidDocumentNames = new HashMap<String, String> ();
   /**
    * Every PartInfo by href with all its properties; a repeated href replaces the earlier entry.
    * It drives the name lookups, getPartProperty and the part iterator.
    */
   private HashMap<String, PartInfo> partInfoList = new HashMap<String, PartInfo>();

   /**
    * Text of MaximumSeverity.Code, set by process_EventMessage.
    */
   private String MaximumSeverity_Code = null;
   private HashMap <String, String> overallEvents = new HashMap<String, String>();

   /**
    * One entry per Error element found under a SignalMessage, in document order; read by position
    * through the getSignalMessage accessors.
    */
   private ArrayList <SignalMessageError> signalMessageErrorList = new ArrayList<SignalMessageError>();

   private String pemSignedPublicCertificate = null; 

   /**
    * All later reads come from the copy saved here rather than from responseInputStream. A parser
    * or transformer configuration failure, such as an unsupported feature name, throws from this
    * constructor before anything is saved.
    */
   public ZalrotroSBRResponse(int responseCode, Map<String, List<String>> headerFields, InputStream responseInputStream, OutputStream logFileOutputStream) throws IOException, ParserConfigurationException, SAXException, TransformerConfigurationException, TransformerException, Exception
   {
        this.responseCode = responseCode;
        this.headerFields = headerFields;

        // Intialise DocumentBuilder
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        dbFactory.setNamespaceAware(true); // needed so getNamespaceURI and getLocalName work
        // do not resolve external entities or DTDs from the response
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbFactory.setExpandEntityReferences(false);
        dBuilder = dbFactory.newDocumentBuilder();

        // Initialise Transformer
        TransformerFactory tf = TransformerFactory.newInstance();
        // Settings used by printDocument: output keeps the XML declaration, is encoded as UTF-8
        // and is marked standalone.
        transformer = tf.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");

        // Initialise storage for response
        zalrotroFile = new ZalrotroFile(null, null);
        // The temporary file is opened before saving. The name response is the key that
        // printResponse, parseResponse and getInputStreamByHref pass to readAndDecryptDataSource
        // to read the body back.
        zalrotroFile.openTempFile();
        zalrotroFile.saveAndEncryptStream("response", responseInputStream, logFileOutputStream);
   }

   /**
    * Prints the stored body to standard output in chunks of at most 2000 bytes, each prefixed with
    * READ: and decoded with the platform default charset. Any exception is printed and swallowed.
    */
   public void printResponse()
   {
        InputStream responseInputStream;
        try
        {
            responseInputStream = zalrotroFile.readAndDecryptDataSource("response", null, null);
            byte bytes[] = new byte[2000];
            int readlen = 0;
            // read returns -1 at the end of the stream; the > 0 test also stops on a zero-length
            // read.
            while ((readlen = responseInputStream.read(bytes)) > 0)
            {
                System.out.print("READ:"+new String(bytes, 0, readlen));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

   }

   /**
    * Works in two passes: it collects the multipart parameters from the headers, then walks the
    * stored body part by part, but only when a boundary was found. Without a boundary it reads
    * nothing and leaves boundary null, so later lookups throw. Part metadata gathered by
    * process_start_document is usable by the lookup methods once this returns.
    */
   public void parseResponse() throws Exception
   {
        Set keys = headerFields.keySet();
        Iterator<String> keystrit = keys.iterator();
        // Reset so that a boundary from an earlier call cannot survive a response whose headers
        // lack one.
        boundary = null;
        // grab boundary from headers
            while (keystrit.hasNext())
            {
                String keystr = keystrit.next();
                if (keystr != null && keystr.equalsIgnoreCase("Content-Type") )
                {
                    List<String> strlist = headerFields.get(keystr);
                    for (int i = 0 ; i < strlist.size() ; i++)
                    {
                        String headerval = strlist.get(i);
                        // The first ;-separated piece is the media type and is skipped because j
                        // starts at 1. For multipart/related; type="application/soap+xml";
                        // boundary=MIMEb1, type becomes the quoted value with its quotes kept, and
                        // boundary becomes MIMEb1. Splitting on = at most once keeps any = inside
                        // a value, and a repeated parameter overwrites the earlier one.
                        String parts[]= headerval.split(";");
                        for (int j = 1 ; j < parts.length ; j ++)
                        {
                            String pp[] = parts[j].trim().split("=", 2);
                            if (pp.length == 2 && pp[0] != null)
                            {
                                if (pp[0].equalsIgnoreCase("boundary"))
                                {
                                    boundary = pp[1];
                                }
                                else if (pp[0].equalsIgnoreCase("type"))
                                {
                                    type = pp[1];
                                }
                                else if (pp[0].equalsIgnoreCase("start"))
                                {
                                    start = pp[1];
                                }
                                else if (pp[0].equalsIgnoreCase("charset"))
                                {
                                    charset = pp[1];
                                }
                            }
                        }
                    }
                }
            }

            if (boundary != null)
            {
                InputStream responseInputStream = zalrotroFile.readAndDecryptDataSource("response", null, null);

                // Removes one double quote at each end, so a quoted "MIMEb1" becomes MIMEb1;
                // quotes elsewhere are kept.
                boundary =  boundary.replaceAll("^\"|\"$", "");

                byte boundarybytes[] = boundary.getBytes("UTF-8");
                // The delimiter searched for between parts is four fixed bytes, the boundary's
                // UTF-8 bytes, then two fixed bytes, so its length is the boundary length plus 6.
                // A 10-byte boundary gives a 16-byte delimiter. getInputStreamByHref builds the
                // same array, and the two must stay in step.
                byte boundaryplus[] = new byte[boundarybytes.length+6];
                boundaryplus[0] = 13; boundaryplus[1] = 10; boundaryplus[2] = 45; boundaryplus[3] = 45;
                System.arraycopy(boundarybytes, 0, boundaryplus, 4, boundarybytes.length);
                boundaryplus[boundarybytes.length+4] = 13;
                boundaryplus[boundarybytes.length+5] = 10;

                gmis = new ZalrotroMultiInputStream(responseInputStream, boundaryplus, -1, "MAIN", true);

		byte buf[] = new byte[1000];

                 // Each pass handles one part: a nested reader over gmis separates that part's
                 // headers from its body, then gmis.nextBoundary() moves on. The loop ends once
                 // gmis reports itself closed.
                 while (gmis.isClosed() == false)
                 {
                    // The headers end at the first \r\n\r\n. readln results before that are taken
                    // as header lines, and after nextBoundary() the same nested reader yields the
                    // body.
                    ZalrotroMultiInputStream gmishb = new ZalrotroMultiInputStream(gmis, "\r\n\r\n".getBytes("UTF-8"), 1, "HEADERBODY", false);

                    // Within bodypart now read document headers
                    String contentid = null;
                    // This local shadows the charset field, so a part's charset never changes the
                    // response-level value.
                    String charset = null;
                    String contentType = null;
                    int readlen;
                    // A line without : is ignored. Only Content-ID and Content-Type are kept, and
                    // a repeated header overwrites the earlier value.
                    while ((readlen = gmishb.readln(buf)) > 0)
                    {
                        // Header bytes are decoded with the platform default charset.
                        String headerval = new String(buf, 0, readlen);
                        String parts[]= headerval.split(":", 2);
                        if (parts.length == 2)
                        {
                            String headerfield = parts[0].trim();
                            if (headerfield.equalsIgnoreCase("Content-ID"))
                            {
                                // For Content-ID: <part1@host> the value becomes part1@host:
                                // surrounding quotes are stripped first, then one < at the start
                                // and one > at the end.
                                contentid = parts[1].trim().replaceAll("^\"|\"$", "");
                                contentid = contentid.replaceAll("^<|>$", "");
                            }
                            else if (headerfield.equalsIgnoreCase("Content-Type"))
                            {
                                // For application/soap+xml; charset="utf-8"; action=x, the piece
                                // without = becomes contentType and charset becomes utf-8; other
                                // parameters are dropped. contentType is not trimmed here, so the
                                // comparisons below call trim().
                                String tmp = parts[1].trim().replaceAll("^\"|\"$", "");
                                String tmpparts[] = tmp.split(";");
                                for (int i = 0 ; i < tmpparts.length ; i++)
                                {
                                    String nameeq[] =tmpparts[i].split("=", 2);
                                    if (nameeq.length == 1)
                                    {
                                        contentType = nameeq[0];
                                    }
                                    else if (nameeq.length == 2)
                                    {
                                      String nameeqname = nameeq[0].trim();
                                      if (nameeqname.equalsIgnoreCase("charset"))
                                      {
                                        charset = nameeq[1].trim().replaceAll("^\"|\"$", "");
                                      }
                                    }
                                }
                            }
                        }
                    }

                    gmishb.nextBoundary();
                    // Parts without a charset parameter are decoded as UTF-8.
                    if (charset == null) charset = "UTF-8";

                    Reader reader = new java.io.InputStreamReader(gmishb, charset);

                    // && binds tighter than ||, so any application/soap+xml part is parsed, while
                    // a text/xml part is parsed only when start is set and equals its Content-ID
                    // ignoring case. Example: with start stored as abc, a text/xml part with
                    // Content-ID <abc> is parsed and one with <def> is skipped.
                    if (contentType != null && ( contentType.trim().equalsIgnoreCase("application/soap+xml") || contentType.trim().equalsIgnoreCase("text/xml") && start != null && start.equalsIgnoreCase(contentid) ))
                    {
                        // Parse input stream into a Document
                        InputSource is = new InputSource(reader);
                        // With a character stream present, the parser reads characters from the
                        // reader, which already applies charset.
                        is.setEncoding(charset);
                        Document doc = dBuilder.parse(is);
                        // Fills the message fields and part tables; parts listed in this envelope
                        // can then be found by the lookup methods.
                        process_start_document(doc);
                    }
                    else if (contentType != null && contentType.trim().equalsIgnoreCase("application/gzip") )
                    {
                        // Gzip parts are not decompressed during the parse: the body is read to
                        // its end with the nested reader, so the outer reader is positioned for
                        // the next part. Decompression happens on request in getInputStreamByHref,
                        // where it depends on the part's CompressionType property rather than this
                        // Content-Type.
                        String documentName = cidDocumentNames.get("cid:"+contentid);
                        String mimeType = cidMimeTypes.get("cid:"+contentid);
                        String s = cidFilenames.get("cid:"+contentid);
                        // skip the rest of this bodypart
                        while ((readlen = gmishb.read(buf)) > 0) { }
                    }
                    else
                    {
                        // Any other part, including a text/xml part that is not the start part, is
                        // drained the same way and otherwise ignored.
                        String documentName = cidDocumentNames.get("cid:"+contentid);
                        String mimeType = cidMimeTypes.get("cid:"+contentid);
                        String s = cidFilenames.get("cid:"+contentid);
                        // skip the rest of this bodypart
                        while ((readlen = gmishb.read(buf)) > 0) { }
                    }


                    // Moves the outer reader past the delimiter that ended this part before the
                    // loop checks whether it is closed.
                    gmis.nextBoundary();
                }

            }
   }



   /**
    * Serialises doc with the transformer set up in the constructor, writing UTF-8 through an
    * OutputStreamWriter around out.
    */
   public void printDocument(Document doc, OutputStream out) throws IOException, TransformerException
   {
        transformer.transform(new DOMSource(doc), new StreamResult(new OutputStreamWriter(out, "UTF-8")));
   }


   /**
    * Reads an event document whose root is Event in the event namespace; any other root leaves
    * both the field and eventHash untouched. Only direct children are examined.
    * MaximumSeverity.Code text goes into MaximumSeverity_Code, the last one winning, and each
    * EventItem under EventItems becomes a ZalrotroSBREventItem stored in the caller's eventHash
    * under its error code. Items that share an error code overwrite one another, and an item whose
    * construction throws is printed and skipped without stopping the rest.
    */
   public void process_EventMessage(Document doc, HashMap<String, ZalrotroSBREventItem> eventHash)
   {
                        // Process the SBR processing result
                        Element root = doc.getDocumentElement();
                        if (root.getNodeType() == Node.ELEMENT_NODE && 
                            root.getNamespaceURI() != null &&
                            root.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data") &&
                            root.getLocalName() != null &&
                            root.getLocalName().equals("Event"))
                        {
                            NodeList eventnl = root.getChildNodes();
                            for (int eventi = 0 ; eventi < eventnl.getLength() ; eventi++)
                            {
                                Node event_child = eventnl.item(eventi);
                                if (event_child.getNodeType() == Node.ELEMENT_NODE && 
                                    event_child.getNamespaceURI() != null &&
                                    event_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data") &&
                                    event_child.getLocalName() != null &&
                                    event_child.getLocalName().equals("MaximumSeverity.Code"))
                                {
                                   MaximumSeverity_Code = event_child.getTextContent();
                                }
                                if (event_child.getNodeType() == Node.ELEMENT_NODE && 
                                    event_child.getNamespaceURI() != null &&
                                    event_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data") &&
                                    event_child.getLocalName() != null &&
                                    event_child.getLocalName().equals("EventItems"))
                                {
                                    NodeList eventitemsnl = event_child.getChildNodes();
                                    for (int eventitemsi = 0 ; eventitemsi < eventitemsnl.getLength() ; eventitemsi++)
                                    {
                                        Node eventitems_child = eventitemsnl.item(eventitemsi);
                                        if (eventitems_child.getNodeType() == Node.ELEMENT_NODE && 
                                            eventitems_child.getNamespaceURI() != null &&
                                            eventitems_child.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data") &&
                                            eventitems_child.getLocalName() != null &&
                                            eventitems_child.getLocalName().equals("EventItem"))
                                        {
                                           try
                                           {
                                               ZalrotroSBREventItem gei = new ZalrotroSBREventItem((Element) eventitems_child);
                                               eventHash.put(gei.getErrorCode(), gei);
                                           }
                                           catch (Exception e)
                                           {
                                               e.printStackTrace();
                                           }
                                        }
                                    }

                                }
                            }
                         }
   }

   /**
    * Walks a SOAP 1.2 envelope one level at a time along Envelope, Header, Messaging, then each
    * UserMessage or SignalMessage, checking namespace and local name at every level; the Body is
    * not read. From either message kind it takes MessageInfo's Timestamp, MessageId and
    * RefToMessageId. From UserMessage it takes the PayloadInfo parts, and from SignalMessage the
    * Receipt and Error elements. Single values are overwritten, so with several messages the last
    * one read wins, while parts and errors accumulate.
    */
   public void process_start_document(Document doc)
   {
                        // Process the SBR processing result
                        Element root = doc.getDocumentElement();
                        if (root.getNodeType() == Node.ELEMENT_NODE &&
                            root.getNamespaceURI() != null &&
                            root.getNamespaceURI().equals("http://www.w3.org/2003/05/soap-envelope") &&
                            root.getLocalName() != null &&
                            root.getLocalName().equals("Envelope"))
                        {
                            NodeList envelopenl = root.getChildNodes();
                            for (int envelopei = 0 ; envelopei < envelopenl.getLength() ; envelopei++)
                            {
                                Node envelope_child = envelopenl.item(envelopei);
                                // Only the header is used; the Body and any other envelope
                                // children fail this test and are skipped.
                                if (envelope_child.getNodeType() == Node.ELEMENT_NODE &&
                                    envelope_child.getNamespaceURI() != null &&
                                    envelope_child.getNamespaceURI().equals("http://www.w3.org/2003/05/soap-envelope") &&
                                    envelope_child.getLocalName() != null &&
                                    envelope_child.getLocalName().equals("Header"))
                                {
                                    NodeList headernl = envelope_child.getChildNodes();
                                    for (int headeri = 0 ; headeri < headernl.getLength() ; headeri++)
                                    {
                                        Node header_child = headernl.item(headeri);
                                        // Header blocks other than the ebMS Messaging element are
                                        // skipped.
                                        if (header_child.getNodeType() == Node.ELEMENT_NODE &&
                                            header_child.getNamespaceURI() != null &&
                                            header_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") &&
                                            header_child.getLocalName() != null &&
                                            header_child.getLocalName().equals("Messaging"))
                                        {
                                            NodeList messagingnl = header_child.getChildNodes();
                                            for (int messagingi = 0 ; messagingi < messagingnl.getLength() ; messagingi++)
                                            {
                                                Node messaging_child = messagingnl.item(messagingi);
                                                if (messaging_child.getNodeType() == Node.ELEMENT_NODE &&
                                                    messaging_child.getNamespaceURI() != null &&
                                                    messaging_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") &&
                                                    messaging_child.getLocalName() != null &&
                                                    ( messaging_child.getLocalName().equals("UserMessage") ||
                                                      messaging_child.getLocalName().equals("SignalMessage") ))
                                                {
                                                    // Both message kinds share this loop: each child is
                                                    // checked for MessageInfo first, then for the
                                                    // kind-specific elements below.
                                                    NodeList usermessagenl = messaging_child.getChildNodes();
                                                    for (int usermessagei = 0 ; usermessagei < usermessagenl.getLength() ; usermessagei++)
                                                    {
                                                        Node usermessage_child = usermessagenl.item(usermessagei);
                                                        if (usermessage_child.getNodeType() == Node.ELEMENT_NODE &&
                                                            usermessage_child.getNamespaceURI() != null &&
                                                            usermessage_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") &&
                                                            usermessage_child.getLocalName() != null &&
                                                            usermessage_child.getLocalName().equals("MessageInfo"))
                                                        {
                                                            NodeList messageinfonl = usermessage_child.getChildNodes();
                                                            for (int messageinfoi = 0 ; messageinfoi < messageinfonl.getLength() ; messageinfoi++)
                                                            {
                                                                Node messageinfo_child = messageinfonl.item(messageinfoi);
                                                                // A MessageInfo value that appears twice keeps the
                                                                // later text.
                                                                if (messageinfo_child.getNodeType() == Node.ELEMENT_NODE &&
                                                                    messageinfo_child.getNamespaceURI() != null &&
                                                                    messageinfo_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") 
                                                                   )
                                                                {
                                                                   if (messageinfo_child.getLocalName() != null && 
                                                                       messageinfo_child.getLocalName().equals("Timestamp"))
                                                                   {
                                                                       timestamp = messageinfo_child.getTextContent();
                                                                   }
                                                                   else if (messageinfo_child.getLocalName() != null && 
                                                                       messageinfo_child.getLocalName().equals("MessageId"))
                                                                   {
                                                                       messageid = messageinfo_child.getTextContent();
                                                                   }
                                                                   else if (messageinfo_child.getLocalName() != null && 
                                                                       messageinfo_child.getLocalName().equals("RefToMessageId"))
                                                                   {
                                                                       reftomessageid = messageinfo_child.getTextContent();
                                                                   }
                                                                }
                                                            }
                                                        }

                                                        // getLocalName is known to be non-null here because
                                                        // the enclosing test required it.
                                                        if (messaging_child.getLocalName().equals("UserMessage"))
                                                        {
                                                            if (usermessage_child.getNodeType() == Node.ELEMENT_NODE &&
                                                                usermessage_child.getNamespaceURI() != null &&
                                                                usermessage_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") &&
                                                                usermessage_child.getLocalName() != null &&
                                                                usermessage_child.getLocalName().equals("PayloadInfo"))
                                                            {
                                                                NodeList payloadinfonl = usermessage_child.getChildNodes();
                                                                for (int payloadinfoi = 0 ; payloadinfoi < payloadinfonl.getLength() ; payloadinfoi++)
                                                                {
                                                                    Node payloadinfo_child = payloadinfonl.item(payloadinfoi);
                                                                    if (payloadinfo_child.getNodeType() == Node.ELEMENT_NODE &&
                                                                        payloadinfo_child.getNamespaceURI() != null &&
                                                                        payloadinfo_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") &&
                                                                        payloadinfo_child.getLocalName() != null &&
                                                                        payloadinfo_child.getLocalName().equals("PartInfo"))
                                                                    {
                                                                        // The href is used as written, for example
                                                                        // cid:part1, as the key in partInfoList and in the
                                                                        // three cid tables. parseResponse and
                                                                        // getInputStreamByHref depend on that cid: prefix
                                                                        // when matching Content-IDs.
                                                                        partinfohref = ((Element)payloadinfo_child).getAttribute("href");
                                                                        PartInfo partInfo = new PartInfo(partinfohref);

                                                                        NodeList partinfonl = payloadinfo_child.getChildNodes();
                                                                        for (int partinfoi = 0 ; partinfoi < partinfonl.getLength() ; partinfoi++)
                                                                        {
                                                                            Node partinfo_child = partinfonl.item(partinfoi);
                                                                            if (partinfo_child.getNodeType() == Node.ELEMENT_NODE &&
                                                                                partinfo_child.getNamespaceURI() != null &&
                                                                                partinfo_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") &&
                                                                                partinfo_child.getLocalName() != null &&
                                                                                partinfo_child.getLocalName().equals("PartProperties"))
                                                                            {
                                                                                NodeList partpropertiesnl = partinfo_child.getChildNodes();
                                                                                for (int partpropertiesi = 0 ; partpropertiesi < partpropertiesnl.getLength() ; partpropertiesi++)
                                                                                {
                                                                                    Node partproperties_child = partpropertiesnl.item(partpropertiesi);
                                                                                    // Every Property is kept in partInfo under its exact
                                                                                    // name; three names, compared ignoring case, are
                                                                                    // also copied into the cid tables.
                                                                                    if (partproperties_child.getNodeType() == Node.ELEMENT_NODE &&
                                                                                        partproperties_child.getNamespaceURI() != null &&
                                                                                        partproperties_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") &&
                                                                                        partproperties_child.getLocalName() != null &&
                                                                                        partproperties_child.getLocalName().equals("Property"))
                                                                                    {
                                                                                       String name = ((Element)partproperties_child).getAttribute("name");
                                                                                       if (name != null)
                                                                                       {
                                                                                           String textContent = partproperties_child.getTextContent();
                                                                                           partInfo.setProperty(name, textContent);
                                                                                           if (name.equalsIgnoreCase("MimeType"))
                                                                                           {
                                                                                              cidMimeTypes.put(partinfohref, partproperties_child.getTextContent());
                                                                                           }
                                                                                           else if (name.equalsIgnoreCase("filename"))
                                                                                           {
                                                                                              cidFilenames.put(partinfohref, partproperties_child.getTextContent());
                                                                                           }
                                                                                           else if (name.equalsIgnoreCase("DocumentName"))
                                                                                           {
                                                                                              cidDocumentNames.put(partinfohref, partproperties_child.getTextContent());
                                                                                           }
                                                                                       }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // Stored after all its properties are read; a later
                                                                        // PartInfo with the same href replaces this one.
                                                                        partInfoList.put(partinfohref, partInfo);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        else if (messaging_child.getLocalName().equals("SignalMessage") )
                                                        {
                                                            if (usermessage_child.getNodeType() == Node.ELEMENT_NODE &&
                                                                usermessage_child.getNamespaceURI() != null &&
                                                                usermessage_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") &&
                                                                usermessage_child.getLocalName() != null)
                                                            {
                                                               // Receipt content is kept as flattened text, and
                                                               // only the last Receipt read survives.
                                                               if (usermessage_child.getLocalName().equals("Receipt") )
                                                               {
                                                                  receipt = usermessage_child.getTextContent();
                                                               }
                                                               else if (usermessage_child.getLocalName().equals("Error") )
                                                               {
                                                                  // The attributes come from getAttribute, and the
                                                                  // Description and ErrorDetail child texts fill the
                                                                  // rest. The entry is added even when those children
                                                                  // are missing, leaving those fields null.
                                                                  SignalMessageError sme = new SignalMessageError();

                                                                  sme.setCategory( ((Element)usermessage_child).getAttribute("category"));
                                                                  sme.setErrorCode( ((Element)usermessage_child).getAttribute("errorCode"));
                                                                  sme.setSeverity( ((Element)usermessage_child).getAttribute("severity"));
                                                                  NodeList errornl = usermessage_child.getChildNodes();
                                                                  for (int errori = 0 ; errori < errornl.getLength() ; errori++)
                                                                  {
                                                                      Node error_child = errornl.item(errori);
                                                                      if (error_child.getNodeType() == Node.ELEMENT_NODE &&
                                                                          error_child.getNamespaceURI() != null &&
                                                                          error_child.getNamespaceURI().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/"))
                                                                      {
                                                                          if (error_child.getLocalName() != null && 
                                                                              error_child.getLocalName().equals("Description"))
                                                                          {
                                                                              sme.setDescription(error_child.getTextContent());
                                                                          }
                                                                          else if (error_child.getLocalName() != null && 
                                                                              error_child.getLocalName().equals("ErrorDetail"))
                                                                          {
                                                                              sme.setErrorDetail(error_child.getTextContent());
                                                                          }
                                                                      }
                                                                  }
                                                                  signalMessageErrorList.add(sme);
                                                               }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                         }


   }

   /**
    * These accessors return values captured by process_start_document; all are null until
    * parseResponse has parsed a start part that carries them.
    */
   public String getTimestamp()
   {
     return timestamp;
   }

   public String getMessageId()
   {
     return messageid;
   }

   public String getRefToMessageId()
   {
     return reftomessageid;
   }

   public String getReceipt()
   {
     return receipt;
   }


   /**
    * One PartInfo entry: its href and a map from Property name to text. Names are matched exactly
    * here, so getProperty("DocumentName") finds only a property written in that exact case, unlike
    * the case-insensitive copies into the cid tables.
    */
   static class PartInfo
   {
       private String href = null;
       private HashMap<String, String> propertyNameValueList = new HashMap<String, String>();

       PartInfo(String href)
       {
           this.href = href;
       }
       void setProperty(String name, String value)
       {
           // A repeated property name keeps the last value.
           propertyNameValueList.put(name, value);
       }
       String getProperty(String name)
       {
           return propertyNameValueList.get(name);
       }
   }

   /**
    * A part's stream that stays open when a reader such as a parser closes it, until the caller
    * asks for closing with setDoClose(true).
    */
   public static class NoCloseInputStream extends java.io.FilterInputStream
   {
       private boolean doClose = false;

       NoCloseInputStream(InputStream in)
       {
           super(in);
       }

       public void setDoClose(boolean doClose)
       {
           this.doClose = doClose;
       }

       @Override
       public void close() throws IOException
       {
           // With doClose true, closing passes through to the wrapped stream, which is the part
           // reader or a GZIPInputStream over it.
           if (doClose) super.close();
       }
   }

   /**
    * Closes the stored response and deletes its temporary file.
    */
   public void close()
   {
        // Each step has its own try, so a failure while closing gmis still lets the file be closed
        // and deleted.
        try
        {
            if (gmis != null) gmis.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            zalrotroFile.closeFile();
            if (zalrotroFile.getFile() != null) zalrotroFile.getFile().delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
   }

   /**
    * Finds the part whose Content-ID equals href without a leading cid:, ignoring case, by
    * re-reading the stored body from its start. It returns a stream over that part's body,
    * positioned after its headers, or null when no part matches. The href must also be the exact
    * PartInfo key for its CompressionType property to be found; when that property is
    * application/gzip the stream decompresses. The returned stream ignores close() until
    * setDoClose(true).
    */
   public NoCloseInputStream getInputStreamByHref(String href) throws Exception
   {
        if (boundary == null) 
        {
           throw new Exception("getInputStreamByHref: Boundary not set parseResponse first");
        }
        // For href cid:part1 the Content-ID sought is part1; an href without the prefix is used
        // unchanged.
        String seekContentId = href.replaceFirst("^cid:", "");

        InputStream responseInputStream = zalrotroFile.readAndDecryptDataSource("response", null, null);

        // Same delimiter layout as in parseResponse; boundary already had its quotes removed
        // there.
        byte boundarybytes[] = boundary.getBytes("UTF-8");
        byte boundaryplus[] = new byte[boundarybytes.length+6];
        boundaryplus[0] = 13; boundaryplus[1] = 10; boundaryplus[2] = 45; boundaryplus[3] = 45;
        System.arraycopy(boundarybytes, 0, boundaryplus, 4, boundarybytes.length);
        boundaryplus[boundarybytes.length+4] = 13;
        boundaryplus[boundarybytes.length+5] = 10;

        // Replaces gmis, so close() on this response acts on the reader from the latest call.
        gmis = new ZalrotroMultiInputStream(responseInputStream, boundaryplus, -1, "MAIN", true);

	byte buf[] = new byte[1000];

        // Unlike parseResponse, the loop also continues while gmis still reports available bytes
        // after it has closed.
        while (gmis.isClosed() == false || gmis.available() > 0)
        {
           ZalrotroMultiInputStream gmishb = new ZalrotroMultiInputStream(gmis, "\r\n\r\n".getBytes("UTF-8"), 1, "HEBO", false);

           // Within bodypart now read document headers
           String contentid = null;
           String charset = null;
           String contentType = null;
           int readlen;
           // Header parsing matches parseResponse, and the two must stay in step.
           while ((readlen = gmishb.readln(buf)) > 0)
           {
               String headerval = new String(buf, 0, readlen);
               String parts[]= headerval.split(":", 2);
               if (parts.length == 2)
               {
                   String headerfield = parts[0].trim();
                   if (headerfield.equalsIgnoreCase("Content-ID"))
                   {
                       contentid = parts[1].trim().replaceAll("^\"|\"$", "");
                       contentid = contentid.replaceAll("^<|>$", "");
                   }
                   else if (headerfield.equalsIgnoreCase("Content-Type"))
                   {
                       String tmp = parts[1].trim().replaceAll("^\"|\"$", "");
                       String tmpparts[] = tmp.split(";");
                       for (int i = 0 ; i < tmpparts.length ; i++)
                       {
                           String nameeq[] =tmpparts[i].split("=", 2);
                           if (nameeq.length == 1)
                           {
                               contentType = nameeq[0];
                           }
                           else if (nameeq.length == 2)
                           {
                             String nameeqname = nameeq[0].trim();
                             if (nameeqname.equalsIgnoreCase("charset"))
                             {
                               charset = nameeq[1].trim().replaceAll("^\"|\"$", "");
                             }
                           }
                       }
                   }
               }
           }

           gmishb.nextBoundary();
           // Example: a part headed Content-ID: <PART1> matches href cid:part1, because the
           // comparison ignores case.
           if (contentid != null && contentid.equalsIgnoreCase(seekContentId) )
           {
               gmishb.setCloseMainOnClose(true);
               // CompressionType is looked up with the href as given, prefix included. With no
               // PartInfo or no such property, the body is returned as it is.
               String compressionType = getPartProperty(href, "CompressionType");
               if (compressionType != null && compressionType.equals("application/gzip"))
               {
                  GZIPInputStream gzis = new GZIPInputStream(gmishb);
                  return new NoCloseInputStream(gzis);
               }
               else
               {
                  return new NoCloseInputStream(gmishb);
               }
           }
           // A part that does not match is drained as characters through a reader in its charset,
           // 20000 chars at a time, before the loop moves to the next part.
           if (charset == null) charset = "UTF-8";
           Reader reader = new java.io.InputStreamReader(gmishb, charset);
           char tmpbuf[] = new char[20000]; 
           while ((readlen = reader.read(tmpbuf)) > 0)
           {
              // skip the rest of this bodypart
           }
           gmis.nextBoundary();
        }
        // Reached only when no part's Content-ID matched.
        return null;
   }

   /**
    * Parses the matching part with the shared namespace-aware parser; returns null when no part
    * matches. A gzip part is parsed after decompression, because the returned stream already wraps
    * it.
    */
   public Document getDocumentByHref(String href) throws Exception
   {
       InputStream is = getInputStreamByHref(href);
       if (is == null) return null;
       return dBuilder.parse(is);
   }


   /**
    * Scans partInfoList for a DocumentName property equal to documentName ignoring case; parts
    * without that property never match. With several matches, the one returned depends on HashMap
    * iteration order. The result is the PartInfo's href, in the form getInputStreamByHref expects.
    */
   public String getHrefByDocumentName(String documentName)
   {
        if (documentName == null) return null;
        Set keys = partInfoList.keySet();
        Iterator<String> keystrit = keys.iterator();
        while (keystrit.hasNext())
        {
            String keystr = keystrit.next();
            PartInfo partInfo = partInfoList.get(keystr);
            String piDocName = partInfo.getProperty("DocumentName");
            if (documentName.equalsIgnoreCase(piDocName))
            {
                return partInfo.href;
            }
        }
        return null;
   }

   /**
    * Returns null when no part carries that DocumentName; otherwise it behaves as
    * getInputStreamByHref, including returning null when the body holds no part with that
    * Content-ID.
    */
   public InputStream getInputStreamByDocumentName(String documentName) throws Exception
   {
        String href = getHrefByDocumentName(documentName);
        if (href == null) return null;
        return getInputStreamByHref(href);
   }

   /**
    * Goes from name to href to stream to DOM, returning null at the first step that finds nothing.
    */
   public Document getDocumentByDocumentName(String documentName) throws Exception
   {
       InputStream is = getInputStreamByDocumentName(documentName);
       if (is == null) return null;
       return dBuilder.parse(is);
   }



   /**
    * Same scan as getHrefByDocumentName, but on the property named filename in that exact case.
    */
   public String getHrefByFilename(String filename)
   {
        if (filename == null) return null;
        Set keys = partInfoList.keySet();
        Iterator<String> keystrit = keys.iterator();
        while (keystrit.hasNext())
        {
            String keystr = keystrit.next();
            PartInfo partInfo = partInfoList.get(keystr);
            String piFilename = partInfo.getProperty("filename");
            if (filename.equalsIgnoreCase(piFilename))
            {
                return partInfo.href;
            }
        }
        return null;
   }

   /**
    * Returns null when no part has that filename; otherwise it delegates to getInputStreamByHref.
    */
   public InputStream getInputStreamByFilename(String filename) throws Exception
   {
        String href = getHrefByFilename(filename);
        if (href == null) return null;
        return getInputStreamByHref(href);
   }

   /**
    * Parses the part found by filename, or returns null when the name or its part is not found.
    */
   public Document getDocumentByFilename(String filename) throws Exception
   {
       InputStream is = getInputStreamByFilename(filename);
       if (is == null) return null;
       return dBuilder.parse(is);
   }

   /**
    * Counts the distinct hrefs recorded by process_start_document; 0 before parseResponse has
    * parsed a start part.
    */
   public int getPartCount()
   {
       if (partInfoList == null )
       {
          return 0;
       }
       return partInfoList.size();
   }

   /**
    * Cursor shared by resetPartIterator, hasNextPart and nextPartHref; null until
    * resetPartIterator is called.
    */
   Iterator<String> partInfoIterator = null;

   /**
    * Must be called before iterating, and again after parseResponse adds parts, because a HashMap
    * key iterator throws ConcurrentModificationException once the map changes after it was
    * created. The order is the HashMap's.
    */
   public void resetPartIterator()
   {
        partInfoIterator = partInfoList.keySet().iterator();
   }

   public boolean hasNextPart()
   {
        if (partInfoIterator == null) return false;
        return partInfoIterator.hasNext();
   }

   /**
    * Returns the next href key; past the end the iterator throws NoSuchElementException.
    */
   public String nextPartHref()
   {
        if (partInfoIterator == null) return null;
        return partInfoIterator.next();
   }

   /**
    * Returns a part's property value, or null when the href or the property is unknown. href must
    * match the key exactly, for example cid:part1.
    */
   public String getPartProperty(String href, String propertyName)
   {
        if (partInfoList == null) return null;
        PartInfo partInfo = partInfoList.get(href);
        if (partInfo == null) return null;
        return partInfo.getProperty(propertyName);
   }

   /**
    * Holder for one signalled Error: the category, errorCode and severity attributes plus the
    * Description and ErrorDetail texts. It is an inner class, so instances are created through a
    * ZalrotroSBRResponse, as process_start_document does.
    */
   public class SignalMessageError
   {
         String category = null;
         String errorCode = null;
         String severity = null;
         String description = null;
         String errorDetail = null;

         public String getCategory()
         {
                return category;
         }

         public void setCategory(String value)
         {
                category = value;
         }

         public String getErrorCode()
         {
                return errorCode;
         }

         public void setErrorCode(String value)
         {
                errorCode = value;
         }

         public String getSeverity()
         {
                return severity;
         }

         public void setSeverity(String value)
         {
                severity = value;
         }

         public String getDescription()
         {
                return description;
         }

         public void setDescription(String value)
         {
                description = value;
         }
         public String getErrorDetail()
         {
                return errorDetail;
         }

         public void setErrorDetail(String value)
         {
                errorDetail = value;
         }
   }


   /**
    * The index accessors below read the list by position. Valid indexes run from 0 to
    * getSignalMessageErrorSize() minus 1, and any other index throws IndexOutOfBoundsException.
    */
   public int getSignalMessageErrorSize()
   {
        return signalMessageErrorList.size();
   }


   public String getSignalMessageCategory(int index)
   {
        return signalMessageErrorList.get(index).getCategory();
   }

   public String getSignalMessageErrorCode(int index)
   {
        return signalMessageErrorList.get(index).getErrorCode();
   }

   public String getSignalMessageSeverity(int index)
   {
        return signalMessageErrorList.get(index).getSeverity();
   }

   public String getSignalMessageDescription(int index)
   {
        return signalMessageErrorList.get(index).getDescription();
   }

   public String getSignalMessageErrorDetail(int index)
   {
        return signalMessageErrorList.get(index).getErrorDetail();
   }
}
