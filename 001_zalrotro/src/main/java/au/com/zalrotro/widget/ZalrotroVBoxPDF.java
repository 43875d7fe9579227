/*
 * A ZalrotroVBox that always reports a PDF value, so doPDFOutput always includes it.
 */
package au.com.zalrotro.widget;

public class ZalrotroVBoxPDF extends ZalrotroVBox  {

    public ZalrotroVBoxPDF() throws Exception
    {
        super();
    }

    @Override
    public boolean hasPDFValue() {
        return true;
    }
  
}
