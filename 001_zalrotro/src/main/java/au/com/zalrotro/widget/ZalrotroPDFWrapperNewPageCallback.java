/*
 * Callback given the wrapper after a new PDF page is added; may throw.
 */
package au.com.zalrotro.widget;

public interface ZalrotroPDFWrapperNewPageCallback {
    void newPDFPageAdded(ZalrotroPDFWrapper pdfWrapper) throws Exception;
}
