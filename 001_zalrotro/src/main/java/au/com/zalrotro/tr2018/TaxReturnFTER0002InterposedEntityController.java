/*
 * Controller for one interposed entity pane: initialize prepares a namespace-aware XML builder,
 * and setModel then loads the entity's data through loadZalrotroXBRL.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.trn.FTER0002InterposedEntity;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class TaxReturnFTER0002InterposedEntityController
                    extends ZalrotroBranchController
{
    private DocumentBuilder           dBuilder;

    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        // initialize must run before setModel, since setModel needs dBuilder; a failure here is
        // only printed and leaves dBuilder null.
        try
        {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch(Exception e)
          {
              e.printStackTrace();
          }
    }
    
    public void setModel(FTER0002InterposedEntity entity)
                throws Exception
    {
        // A null entity skips the load and leaves the pane as it was.
        if  (entity != null)
        {
            // The entity is wrapped in its own document so that its element becomes the root
            // passed to loadZalrotroXBRL.
            Document doc = dBuilder.newDocument();
            entity.appendToElement(doc);
            loadZalrotroXBRL(doc, doc.getDocumentElement());
        }
    }

}
