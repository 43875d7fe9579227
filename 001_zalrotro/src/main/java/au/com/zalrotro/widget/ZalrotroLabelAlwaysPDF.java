/*
 * Label-only widget that always reports a PDF value, which is its element value. hasSearchText
 * matches when the lower-cased value or description contains searchText.
 */
package au.com.zalrotro.widget;

public class ZalrotroLabelAlwaysPDF extends ZalrotroLabelOnly {

    public ZalrotroLabelAlwaysPDF() throws Exception {
        super();
    }

    @Override
    public boolean hasPDFValue() {
        //always do a PDFValue check
        return true;
    }

    @Override
    public boolean hasSearchText(String searchText) {
        // Only the text is lower-cased, so searchText must already be lower case to match. Null or
        // empty text is skipped.
        String text = getZalrotroElementValue();
        if (text == null || text.isEmpty()) {
        } else if (text.toLowerCase().contains(searchText)) {
            return true;
        }

        text = getZalrotroElementValue();
        if (text == null || text.isEmpty()) {
        } else if (text.toLowerCase().contains(searchText)) {
            return true;
        }
        text = getZalrotroElementDescription();
        if (text == null || text.isEmpty()) {
        } else if (text.toLowerCase().contains(searchText)) {
            return true;
        }
        return false;
    }

    @Override
    public String getPDFValue() {
        return getZalrotroElementValue();
    }


}
