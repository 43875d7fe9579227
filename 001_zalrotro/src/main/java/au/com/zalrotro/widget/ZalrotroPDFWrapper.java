/*
 * Builds a multi-page A4 PDF with PDFBox and lays text out in side-by-side columns. Callers queue
 * text per column through prepareString, which word-wraps it into PreparedString runs. drawStrings
 * then draws every column at once and moves all column tops down by the tallest column, adding a
 * page first when that block would cross the bottom margin. Each page's top and right edge, in PDF
 * units, are kept in pageTops and pageWidths by page index, and ColumnInfo.resetCurrentTop reads
 * them. New pages get the registered images stamped on them and can run a callback while queued
 * text is parked. The column list must be set up before any column call, and addFooter runs once
 * all pages exist.
 */
package au.com.zalrotro.widget;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDTrueTypeFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.encoding.WinAnsiEncoding;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class ZalrotroPDFWrapper {
    
    /**
     * One PDF unit is 1/72 inch, so one unit is 25.4/72 ≈ 0.3528 mm and one millimetre is 72/25.4
     * ≈ 2.8346 units. Every mm value here is multiplied by MM_TO_UNITS before it reaches PDFBox.
     */
    static float UNITS_TO_MM = 0.35277778f;
    static float MM_TO_UNITS = 2.8346457f;
    
    /**
     * The spacing default is added straight to heights measured in PDF units by ruleOff(int[]).
     * The bottom margin is both the lowest y that drawStrings lets a block reach and the y of
     * bottom-anchored images.
     */
    private Double RULE_OFF_SPACING_MM = 2d;
    private Double MARGIN_BOTTOM_MM = 20d;
    private Double FOOTER_POSITION_MM_Y = 10d;
    
    /**
     * Owns the embedded fonts and images as well as the pages, so it must stay open until the file
     * is saved.
     */
    private PDDocument document;
    /**
     * Each font is null if loading failed in the constructor. PreparedString then falls back to
     * Helvetica.
     */
    public PDFont muliLightFont;
    public PDFont muliRegularFont;
    public PDFont muliBoldFont;
    /**
     * Stays null until setColumns runs, and almost every column method dereferences it.
     */
    private ArrayList<ColumnInfo> columnInfoList = null;

    /**
     * Each entry is the first of five consecutive column indices forming one group. Offset 0 is
     * the heading, 1 full-width text, 2 label, 3 letter and 4 value. currentTPHeadingColumnIndex
     * picks the active group and nextTP cycles it.
     */
    private int[] tpHeadingColumns = null;
    private int currentTPHeadingColumnIndex = 0;
    private ZalrotroPDFWrapperNewPageCallback zalrotroPDFWrapperNewPageCallback;

    /**
     * addPDPage walks this whole list for each page it creates, so an image only appears on pages
     * added after it was registered.
     */
    private ArrayList<PDFWrapperImage> images = new ArrayList<PDFWrapperImage>();
    
    /**
     * Loads three TrueType fonts from the classpath and embeds them in the new document. Any
     * failure is printed and swallowed, which leaves the remaining font fields null.
     */
    public ZalrotroPDFWrapper() {
        document = new PDDocument();
        try {
            muliLightFont = PDTrueTypeFont.loadTTF(document, this.getClass().getResourceAsStream("/muli/Muli-Light.ttf"));
            muliRegularFont = PDTrueTypeFont.loadTTF(document, this.getClass().getResourceAsStream("/muli/Muli-Regular.ttf"));
            muliBoldFont = PDTrueTypeFont.loadTTF(document, this.getClass().getResourceAsStream("/muli/Muli-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setAddPageCallback(ZalrotroPDFWrapperNewPageCallback cb) {
        zalrotroPDFWrapperNewPageCallback = cb;
    }

    /**
     * Decodes the bytes into an image object owned by the document. Width and height are in
     * millimetres and may be null, in which case PDFWrapperImage derives them. imageLocation must
     * be one of the strings tested in addPDPage, or the image is never drawn.
     */
    public void addImage(byte[] byteArray, String fileName, String imageLocation, Double width, Double height) throws IOException {
        PDImageXObject pdImage = PDImageXObject.createFromByteArray(document, byteArray, fileName);
        PDFWrapperImage pwi = new PDFWrapperImage(pdImage);
        images.add(pwi);
        pwi.setImageLocation(imageLocation);
        pwi.setWidth(width);
        pwi.setHeight(height);
    }
    
    /**
     * Stamps the fixed footer text and "Page n of total" on every existing page, so pages added
     * afterwards miss it. It reads columnInfoList.size(), so setColumns must have run first.
     */
    public void addFooter() throws Exception {
        int pageCount = document.getNumberOfPages();
        for (int i = 0; i < pageCount; i++) {
            PDPage aPage = document.getPage(i);
            // Opens the stream in append mode with compression on, so the footer is drawn over the
            // page's existing content instead of replacing it.
            PDPageContentStream contentStream = new PDPageContentStream(document, aPage, true, true);
            try {
                contentStream.beginText();
                // Starts the text 20 mm from the left edge (≈ 56.7 units) on a baseline 10 mm up
                // (≈ 28.3 units).
                contentStream.moveTextPositionByAmount(new Float(20d * ZalrotroPDFWrapper.MM_TO_UNITS), new Float(FOOTER_POSITION_MM_Y * ZalrotroPDFWrapper.MM_TO_UNITS));

                PDFont footerfont = null;
                
                // Takes the font of column 2 when there are at least three columns, otherwise the
                // highest column that exists. A column without a set font returns null here, which
                // leads to Helvetica.
                if (columnInfoList.size() >= 3) {
                    footerfont = this.getColumnFont(2);
                } else if (columnInfoList.size() >= 2) {
                    footerfont = this.getColumnFont(1);
                } else if (columnInfoList.size() >= 1) {
                    footerfont = this.getColumnFont(0);
                }
                
                if (footerfont == null)
                    footerfont = PDType1Font.HELVETICA;

                contentStream.setFont(footerfont, 9);
                contentStream.setNonStrokingColor(Color.GRAY);

                contentStream.drawString("printed by www.ledger-suite.example - desktop");

                contentStream.endText();

                contentStream.beginText();
                String pagenumberingtext = "Page " + (i + 1) + " of " + pageCount;

                // getStringWidth is in glyph units of 1/1000 em, so multiplying by 9/1000 gives
                // the width at 9 pt. For example, 20000 glyph units becomes 180 PDF units.
                Float strWidth = footerfont.getStringWidth(pagenumberingtext) * 9 / 1000;

                contentStream.setNonStrokingColor(Color.BLACK);
                // Right-aligns the page number against this page's own horizontal end. The
                // offset is relative to the line start, which was reset by the new beginText.
                contentStream.moveTextPositionByAmount(new Float(getPageWidth(i) - strWidth), new Float(FOOTER_POSITION_MM_Y * ZalrotroPDFWrapper.MM_TO_UNITS));
                contentStream.drawString(pagenumberingtext);
                contentStream.endText();

            } finally {
                contentStream.close();
            }
        }
    }
    
    /**
     * Holds one registered image and its requested size in millimetres. The getters fill in a
     * missing dimension so that callers always get a size.
     */
    private class PDFWrapperImage {
        Double x;
        Double y;
        Double width;
        Double height;
        PDImageXObject pdImage;
        String imageLocation;
        
        public PDFWrapperImage(PDImageXObject pdImage) {
            this.pdImage = pdImage;
        }
        
        public void setX(Double x) {
            this.x = x;
        }
        
        public void setY(Double y) {
            this.y = y;
        }
        
        public Double getX() {
            return x;
        }
        
        public Double getY() {
            return y;
        }
        
        public void setWidth(Double width) {
            this.width = width;
        }
        
        public void setHeight(Double height) {
            this.height = height;
        }
        
        /**
         * With only a height set, the width keeps the pixel aspect ratio: 20 mm high for 600×300
         * px gives 20·600/300 = 40 mm. With neither set, it uses the pixel width printed at 300
         * dpi: 1200 px gives 1200·25.4/300 = 101.6 mm.
         */
        public Double getWidth() {
            if (this.height != null && width == null) {
                int pixelWidth = this.pdImage.getWidth();
                int pixelHeight = this.pdImage.getHeight();
                return (this.height * pixelWidth / pixelHeight);
            } else if (this.height == null && width == null) {
                // pixels at 300 dpi to mm
                return new Double(pdImage.getWidth() * 25.4 / 300); 
            } else
                return width;
        }
        
        /**
         * Mirrors getWidth. With only a width set, 40 mm wide for 600×300 px gives 40·300/600 = 20
         * mm. With neither set, the pixel height is taken at 300 dpi.
         */
        public Double getHeight() {
            if (this.height == null && this.width != null) {
                int pixelWidth = this.pdImage.getWidth();
                int pixelHeight = this.pdImage.getHeight();
                return (this.width * pixelHeight / pixelWidth);
            } else if (this.height == null && this.width == null) {
                // pixels at 300 dpi to mm
                return new Double(pdImage.getHeight() * 25.4 / 300); 
            } else
                return height;
        }

        public PDImageXObject getPDImage() {
            return pdImage;
        }

        public void setImageLocation(String imageLocation) {
            this.imageLocation = imageLocation;
        }

        public String getImageLocation() {
            return imageLocation;
        }
    }

    /**
     * Saves without closing, so further edits and a later save are still possible. close or
     * savePdfReport releases the document.
     */
    public void writeToFile(File file) throws Exception {
        document.save(file);
    }

    public void close() throws Exception {
        document.close();
    }
    
    /**
     * Replaces any earlier column list with fresh columns that have default geometry.
     * resetCurrentTop returns early until a page exists, so columns created before the first page
     * keep the 286 mm default top.
     */
    public void setColumns(int columns) throws Exception {
        columnInfoList = new ArrayList<ColumnInfo>();
        for (int i = 0; i < columns; i++) {
            ColumnInfo ci = new ColumnInfo();
            ci.resetCurrentTop();
            columnInfoList.add(ci);
        }
    }
    
    /**
     * Left position and width are in raw PDF units. The MM variant below converts from
     * millimetres.
     */
    public void setColumnLeftPosAndWidth(int index, Double left, Double width) throws Exception {
        ColumnInfo columnInfo = columnInfoList.get(index);
        columnInfo.setLeftPosAndWidth(left,width);
    }
    
    public void setColumnLeftPosAndWidthMM(int index, double left, double width) throws Exception {
        ColumnInfo columnInfo = columnInfoList.get(index);
        columnInfo.setLeftPosAndWidthMM(left,width);
    }
    
    /**
     * Places the label, letter and value columns (offsets 2, 3 and 4) of the active group. Each is
     * moved right by the distance between this group's heading column and the first group's
     * heading column. With groups {0, 5}, column 0 at 10 mm and column 5 at 105 mm, group 1 gets
     * an offset of 95, so labelLeft 12 lands at 107 mm. The heading columns must already be
     * positioned.
     */
    public void setTPColumnLeftPosAndWidthMM(
            Double labelLeft, Double labelWidth,
            Double letterLeft, Double letterWidth,
            Double valueLeft, Double valueWidth
            ) throws Exception {
        if (tpHeadingColumns == null)
            throw new Exception("Error, trying to set titled pane column widths but no titled pane columns set");
        if (currentTPHeadingColumnIndex >= tpHeadingColumns.length)
            throw new Exception("Error, trying to set titled pane column widths but titled pane index out of bounds");

        ColumnInfo columnInfo;
        
        // get base left pos from first column
        columnInfo = columnInfoList.get(tpHeadingColumns[0]);
        // The first group's heading column is the reference that every other group is measured
        // against.
        Double baseLeft = columnInfo.getLeftPosMM();
        
        // get current left pos
        columnInfo = columnInfoList.get(tpHeadingColumns[currentTPHeadingColumnIndex]);
        Double currentLeft = columnInfo.getLeftPosMM();
        
        Double incLeft = currentLeft - baseLeft;
        
        columnInfo = columnInfoList.get(tpHeadingColumns[currentTPHeadingColumnIndex] + 2);
        columnInfo.setLeftPosAndWidthMM(labelLeft + incLeft, labelWidth);

        columnInfo = columnInfoList.get(tpHeadingColumns[currentTPHeadingColumnIndex] + 3);
        columnInfo.setLeftPosAndWidthMM(letterLeft + incLeft, letterWidth);

        columnInfo = columnInfoList.get(tpHeadingColumns[currentTPHeadingColumnIndex] + 4);
        columnInfo.setLeftPosAndWidthMM(valueLeft + incLeft, valueWidth);

    }
    
    /**
     * Is -1 before the first page. addPDPage and nextPDPage increment it, while gotoPage and
     * gotoPageLocation leave it alone.
     */
    int currentPageIndex = -1;
    /**
     * Both lists are indexed by page index and hold that page's top y and right edge in PDF units,
     * as passed to addPDPage.
     */
    private ArrayList<Double> pageTops = new ArrayList<Double>();
    private ArrayList<Double> pageWidths = new ArrayList<Double>();

    
    /**
     * Records which of the two A4 helpers ran last, so nextPDPage can add a page of the same kind.
     * A null value means portrait.
     */
    private String orientation = null;
    
    /**
     * Throws IndexOutOfBoundsException for a page index that addPDPage has not recorded.
     */
    public Double getPageTop(int index) {
        return pageTops.get(index);
    }
    
    public Double getCurrentPageTop() {
        return getPageTop(this.currentPageIndex);
    }
    
    public Double getPageWidth(int index) {
        return pageWidths.get(index);
    }
    
    public Double getCurrentPageWidth() {
        return getPageWidth(this.currentPageIndex);
    }
    
    /**
     * Swaps the A4 dimensions (about 842 × 595 units). The right edge is at 286 mm ≈ 810.7 units
     * and the top at 200 mm ≈ 566.9 units.
     */
    public void addPDPageLandscape() throws Exception{
    	this.orientation = "landscape";
        addPDPage(new Double(PDRectangle.A4.getHeight()), new Double(PDRectangle.A4.getWidth()),  286d * ZalrotroPDFWrapper.MM_TO_UNITS, 200d * ZalrotroPDFWrapper.MM_TO_UNITS);
    }

    /**
     * Portrait A4 is about 595 × 842 units. Its right edge is at 200 mm ≈ 566.9 units and its top
     * at 286 mm ≈ 810.7 units.
     */
    public void addPDPage() throws Exception {
    	this.orientation = "portrait";
        addPDPage(new Double(PDRectangle.A4.getWidth()), new Double(PDRectangle.A4.getHeight()), 200d * ZalrotroPDFWrapper.MM_TO_UNITS, 286d * ZalrotroPDFWrapper.MM_TO_UNITS);
    }
    
    
    
    /**
     * Appends a page of the given size in PDF units and makes it both the drawing target and the
     * current index. It records horizontalEnd and topEnd for that index, then stamps every
     * registered image. Finally it moves all column tops to topEnd and, if a callback is set, lets
     * it draw on the fresh page.
     */
    public void addPDPage(Double pageWidth, Double pageHeight, Double horizontalEnd, Double topEnd) throws Exception {
        page = new PDPage(new PDRectangle(pageWidth.floatValue(),pageHeight.floatValue()));
        document.addPage(page);
        currentPageIndex++;
        // The list position equals the new currentPageIndex, which getPageTop and
        // ColumnInfo.resetCurrentTop use to look the values up.
        this.pageTops.add(currentPageIndex, topEnd);
        this.pageWidths.add(currentPageIndex, horizontalEnd);
        // draw images
        
        PDPageContentStream contentStream = new PDPageContentStream(document, page);
        // The stream opened just above is created without append, so it becomes the new page's
        // first content. The finally block closes it even when an image draw throws.
        try {
            // Each location picks an anchor. Right puts x at horizontalEnd − width and left at 20
            // mm. Top puts the lower edge at topEnd − height, bottom sits on the 20 mm margin, and
            // mid centres between that margin and topEnd. Null or unmatched locations draw
            // nothing.
            for (PDFWrapperImage pwi : images) {
                PDImageXObject pdImage = pwi.getPDImage();
                String imageLocation = pwi.getImageLocation();
                if (imageLocation != null) {
                    if (imageLocation.equals("all_top_right")) {
                        Double width = pwi.getWidth();
                        if (width == null)
                            width = 100d;
                        width = width * MM_TO_UNITS;
                        Double height = pwi.getHeight();
                        if (height == null)
                            height = 40d;
                        height = height * MM_TO_UNITS;
                        // drawImage takes the lower-left corner. In portrait a 50×20 mm image
                        // gives x = 566.9 − 141.7 = 425.2 and y = 810.7 − 56.7 = 754.0.
                        Double x = horizontalEnd - width;
                        Double y = topEnd - height;
                        contentStream.drawImage(pdImage, x.floatValue(), y.floatValue(), width.floatValue(), height.floatValue());
                    } else if (imageLocation.equals("all_top_left")) {
                        Double width = pwi.getWidth();
                        if (width == null)
                            width = 100d;
                        width = width * MM_TO_UNITS;
                        Double height = pwi.getHeight();
                        if (height == null)
                            height = 40d;
                        height = height * MM_TO_UNITS;
                        Double x = 20d * MM_TO_UNITS;
                        Double y = topEnd - height;
                        contentStream.drawImage(pdImage, x.floatValue(), y.floatValue(), width.floatValue(), height.floatValue());
                    } else if (imageLocation.equals("all_bottom_right")) {
                        Double width = pwi.getWidth();
                        if (width == null)
                            width = 100d;
                        width = width * MM_TO_UNITS;
                        Double height = pwi.getHeight();
                        if (height == null)
                            height = 40d;
                        height = height * MM_TO_UNITS;
                        Double x = horizontalEnd - width;
                        Double y = MARGIN_BOTTOM_MM * MM_TO_UNITS;
                        contentStream.drawImage(pdImage, x.floatValue(), y.floatValue(), width.floatValue(), height.floatValue());
                    } else if (imageLocation.equals("all_bottom_left")) {
                        Double width = pwi.getWidth();
                        if (width == null)
                            width = 100d;
                        width = width * MM_TO_UNITS;
                        Double height = pwi.getHeight();
                        if (height == null)
                            height = 40d;
                        height = height * MM_TO_UNITS;
                        Double x = 20d * MM_TO_UNITS;
                        Double y = MARGIN_BOTTOM_MM * MM_TO_UNITS;
                        contentStream.drawImage(pdImage, x.floatValue(), y.floatValue(), width.floatValue(), height.floatValue());
                    } else if (imageLocation.equals("all_mid_right")) {
                        Double width = pwi.getWidth();
                        if (width == null)
                            width = 100d;
                        width = width * MM_TO_UNITS;
                        Double height = pwi.getHeight();
                        if (height == null)
                            height = 40d;
                        height = height * MM_TO_UNITS;
                        Double x = horizontalEnd - width;
                        // Centres the image between the bottom margin and topEnd. In portrait with
                        // a 20 mm image, y = 56.7 + ((810.7 − 56.7) − 56.7)/2 ≈ 405.3.
                        Double y = (MARGIN_BOTTOM_MM * MM_TO_UNITS) + (((topEnd - (MARGIN_BOTTOM_MM * MM_TO_UNITS)) - height) / 2d);
                        contentStream.drawImage(pdImage, x.floatValue(), y.floatValue(), width.floatValue(), height.floatValue());
                    } else if (imageLocation.equals("all_mid_left")) {
                        Double width = pwi.getWidth();
                        if (width == null)
                            width = 100d;
                        width = width * MM_TO_UNITS;
                        Double height = pwi.getHeight();
                        if (height == null)
                            height = 40d;
                        height = height * MM_TO_UNITS;
                        Double x = 20d * MM_TO_UNITS;
                        Double y = (MARGIN_BOTTOM_MM * MM_TO_UNITS) + (((topEnd - (MARGIN_BOTTOM_MM * MM_TO_UNITS)) - height) / 2d);
                        contentStream.drawImage(pdImage, x.floatValue(), y.floatValue(), width.floatValue(), height.floatValue());
                    } else if (imageLocation.equals("all_top_centre")) {
                        Double width = pwi.getWidth();
                        if (width == null)
                            width = 100d;
                        width = width * MM_TO_UNITS;
                        Double height = pwi.getHeight();
                        if (height == null)
                            height = 40d;
                        height = height * MM_TO_UNITS;
                        // Computed as written with 20 added directly to unit values. In portrait
                        // with a 50 mm wide image, x = 20 + (566.9 − 20 − 141.7)/2 ≈ 222.6.
                        Double x = (20d + ((horizontalEnd - 20d - width) / 2d));
                        Double y = topEnd - height;
                        contentStream.drawImage(pdImage, x.floatValue(), y.floatValue(), width.floatValue(), height.floatValue());
                    } else if (imageLocation.equals("all_bottom_centre")) {
                        Double width = pwi.getWidth();
                        if (width == null)
                            width = 100d;
                        width = width * MM_TO_UNITS;
                        Double height = pwi.getHeight();
                        if (height == null)
                            height = 40d;
                        height = height * MM_TO_UNITS;
                        Double x = (20d + ((horizontalEnd - 20d - width) / 2d));
                        Double y = MARGIN_BOTTOM_MM * MM_TO_UNITS;
                        contentStream.drawImage(pdImage, x.floatValue(), y.floatValue(), width.floatValue(), height.floatValue());
                    } else if (imageLocation.equals("all_mid_centre")) {
                        Double width = pwi.getWidth();
                        if (width == null)
                            width = 100d;
                        width = width * MM_TO_UNITS;
                        Double height = pwi.getHeight();
                        if (height == null)
                            height = 40d;
                        height = height * MM_TO_UNITS;

                        Double x = (20d + ((horizontalEnd - 20d - width) / 2d));
                        Double y = (MARGIN_BOTTOM_MM * MM_TO_UNITS) + (((topEnd - (MARGIN_BOTTOM_MM * MM_TO_UNITS)) - height) / 2d);
                        contentStream.drawImage(pdImage, x.floatValue(), y.floatValue(), width.floatValue(), height.floatValue());
                    }
                }
            }
            
            // Moves every column to the new page's top so the next drawStrings starts there rather
            // than at the old page's position.
            if (columnInfoList != null) {
                for (ColumnInfo ci : columnInfoList) {
                    ci.resetCurrentTop();
                }
            }
            
            // Each column's queued runs are pushed onto its stack so the callback can prepare and
            // draw its own lines without mixing them in. When drawStrings triggers a page add
            // mid-flush, the pending block is restored afterwards and drawn below whatever the
            // callback drew. This branch expects the columns to be set.
            if (zalrotroPDFWrapperNewPageCallback != null) {
                for (ColumnInfo ci : columnInfoList) {
                    ci.parkPreparedStrings();
                }
                zalrotroPDFWrapperNewPageCallback.newPDFPageAdded(this);
                for (ColumnInfo ci : columnInfoList) {
                    ci.unparkPreparedStrings();
                }
            }
            
        } finally {
            contentStream.close();
        }

    }
    
    /**
     * The page that ColumnInfo.drawStrings and drawHorizontalRule append to. addPDPage, gotoPage
     * and gotoPageLocation change it.
     */
    private PDPage page;
    
    /**
     * If a later page already exists, it steps onto it and moves the column tops to that page's
     * recorded top. Otherwise it adds a page in the last used orientation. With three pages and
     * index 1 it moves to index 2; at index 2 it adds a fourth page.
     */
    public void nextPDPage() throws Exception {
        if (currentPageIndex + 1 < getNumberOfPages()) {
            currentPageIndex++;
            this.gotoPage(currentPageIndex);
            for (ColumnInfo ci : columnInfoList) {
                ci.resetCurrentTop();
            }
            
        } else { // no following page exists yet, so add one in the current orientation
        	if(this.orientation!=null && this.orientation.equals("landscape")){
        		this.addPDPageLandscape();
        	}else{
        		this.addPDPage();
        	}
            
        }
    }
    
    public int getNumberOfPages() {
        return document.getNumberOfPages();
    }
    
    /**
     * Only retargets drawing. currentPageIndex and the column tops stay as they were.
     */
    public void gotoPage(int pageIndex) throws Exception {
        page = document.getPage(pageIndex);
    }
    
    /**
     * Ignores an out-of-range index silently. Otherwise it retargets drawing and sets every
     * column's top to the given y in PDF units. currentPageIndex is not changed, so a later
     * nextPDPage counts from the old index.
     */
    public void gotoPageLocation(int pageIndex, Double top) throws Exception {
        if ((pageIndex >= 0) && (pageIndex < getNumberOfPages())) {
            page = document.getPage(pageIndex);
            for (ColumnInfo ci : columnInfoList) {
                ci.setTop(top);
            }
        }
    }
    
    public Double getCurrentTop(int comunIndex) {
        ColumnInfo ci = columnInfoList.get(comunIndex);
        return ci.getCurrentTop();
    }
    
    public int getCurrentPageIndex() {
        return currentPageIndex;
    }
    
    /**
     * The document is closed afterwards, so nothing more can be added or saved.
     */
    public void savePdfReport(File file) throws Exception {
        document.save(file);
        document.close();
    }
    
    /**
     * Only queues and wraps the text. Nothing reaches the page until drawStrings. The shorter
     * overloads default joinToLast to false, the size to null (which keeps 10 pt) and the
     * alignment to "left".
     */
    public void prepareString(int columnIndex, String text, boolean newLine, boolean joinToLast, Double fontSize, String align) throws Exception {
        ColumnInfo columnInfo = columnInfoList.get(columnIndex);
        columnInfo.prepareString(text, newLine, joinToLast, fontSize, align);
    }
    
    public void prepareString(int columnIndex, String text, boolean newLine, boolean joinToLast, Double fontSize) throws Exception {
        prepareString(columnIndex, text, newLine, joinToLast, fontSize, "left");
    }
    
    public void prepareString(int columnIndex, String text, boolean newLine, String align) throws Exception {
        prepareString(columnIndex, text, newLine, false, null, align);
    }
    
    public void prepareString(int columnIndex, String text, boolean newLine) throws Exception {
        prepareString(columnIndex, text, newLine, false, null, "left");
    }
    
    public void prepareString(int columnIndex, String text, boolean newLine, Double fontSize, String align) throws Exception {
        prepareString(columnIndex, text, newLine, false, fontSize, align);
    }
    
    public void prepareString(int columnIndex, String text, boolean newLine, Double fontSize) throws Exception {
        prepareString(columnIndex, text, newLine, false, fontSize, "left");
    }
    
    /**
     * The font is applied when a string is prepared, so runs already queued keep the font they
     * had. Null is stored as Helvetica.
     */
    public void setColumnFont(int columnIndex, PDFont font) {
        ColumnInfo columnInfo = columnInfoList.get(columnIndex);
        if (font == null)
            columnInfo.setColumnFont(PDType1Font.HELVETICA);
        else
            columnInfo.setColumnFont(font);
    }
    
    public PDFont getColumnFont(int columnIndex) {
        ColumnInfo columnInfo = columnInfoList.get(columnIndex);
        return columnInfo.getColumnFont();
    }
    
    /**
     * The spacing is in PDF units and is added to the height of every line in this column, which
     * shifts the lines and grows the block height.
     */
    public void setColumnSpacingAbove(int columnIndex, Double spacing) {
        ColumnInfo columnInfo = columnInfoList.get(columnIndex);
        columnInfo.setSpacingAbove(spacing);
    }
    
    /**
     * The value "TRLABEL" makes ColumnInfo.drawStrings trace a rectangle around each drawn line.
     */
    public void setColumnType(int columnIndex, String columnType) {
        ColumnInfo columnInfo = columnInfoList.get(columnIndex);
        columnInfo.setColumnType(columnType);
    }

    /**
     * The array is kept by reference. Every entry plus 4 must be a valid column index for the
     * titled pane helpers.
     */
    public void setTPHeadingColumns(int[] tpHeadingColumns) {
        this.tpHeadingColumns = tpHeadingColumns;
    }
    
    /**
     * Sends the text to the active group's heading column. Both guards throw when no groups are
     * set or the active index has run past them.
     */
    public void prepareTPStringHeading(String text, boolean newLine, boolean joinToLast, Double fontSize, String align) throws Exception {
        if (tpHeadingColumns == null)
            throw new Exception("Error, trying to write titled pane heading to pdf but no titled pane columns set");
        if (currentTPHeadingColumnIndex >= tpHeadingColumns.length)
            throw new Exception("Error, trying to write titled pane heading to pdf but no titled pane index out of bounds");
        
        prepareString(tpHeadingColumns[currentTPHeadingColumnIndex], text, newLine, joinToLast, fontSize, align);
    }
    
    public void prepareTPStringHeading(String text, boolean newLine, boolean joinToLast, Double fontSize) throws Exception {
        prepareTPStringHeading(text, newLine, joinToLast, fontSize, "left");
    }
    
    public void prepareTPStringHeading(String text, boolean newLine, String align) throws Exception {
        prepareTPStringHeading(text, newLine, false, null, align);
    }
    
    public void prepareTPStringHeading(String text, boolean newLine) throws Exception {
        prepareTPStringHeading(text, newLine, false, null, "left");
    }
    
    public void prepareTPStringHeading(String text, boolean newLine, Double fontSize, String align) throws Exception {
        prepareTPStringHeading(text, newLine, false, fontSize, align);
    }
    
    public void prepareTPStringHeading(String text, boolean newLine, Double fontSize) throws Exception {
        prepareTPStringHeading(text, newLine, false, fontSize, "left");
    }
    
    /**
     * Sends the text to the column one after the active group's heading.
     */
    public void prepareTPStringFullWidthText(String text, boolean newLine, boolean joinToLast, Double fontSize, String align) throws Exception {
        if (tpHeadingColumns == null)
            throw new Exception("Error, trying to write titled pane full width text to pdf but no titled pane columns set");
        if (currentTPHeadingColumnIndex >= tpHeadingColumns.length)
            throw new Exception("Error, trying to write titled pane full width text to pdf but no titled pane index out of bounds");
        
        prepareString(tpHeadingColumns[currentTPHeadingColumnIndex] + 1, text, newLine, joinToLast, fontSize, align);
    }
    
    public void prepareTPStringFullWidthText(String text, boolean newLine, boolean joinToLast, Double fontSize) throws Exception {
        prepareTPStringFullWidthText(text, newLine, joinToLast, fontSize, "left");
    }
    
    public void prepareTPStringFullWidthText(String text, boolean newLine, String align) throws Exception {
        prepareTPStringFullWidthText(text, newLine, false, null, align);
    }
    
    public void prepareTPStringFullWidthText(String text, boolean newLine) throws Exception {
        prepareTPStringFullWidthText(text, newLine, false, null, "left");
    }
    
    public void prepareTPStringFullWidthText(String text, boolean newLine, Double fontSize, String align) throws Exception {
        prepareTPStringFullWidthText(text, newLine, false, fontSize, align);
    }
    
    public void prepareTPStringFullWidthText(String text, boolean newLine, Double fontSize) throws Exception {
        prepareTPStringFullWidthText(text, newLine, false, fontSize, "left");
    }
    
    /**
     * Sends the text to the label column, two after the active group's heading.
     */
    public void prepareTPStringLabel(String text, boolean newLine, boolean joinToLast, Double fontSize, String align) throws Exception {
        if (tpHeadingColumns == null)
            throw new Exception("Error, trying to write titled pane label to pdf but no titled pane columns set");
        if (currentTPHeadingColumnIndex >= tpHeadingColumns.length)
            throw new Exception("Error, trying to write titled pane label to pdf but no titled pane index out of bounds");
        
        prepareString(tpHeadingColumns[currentTPHeadingColumnIndex] + 2, text, newLine, joinToLast, fontSize, align);
    }
    
    public void prepareTPStringLabel(String text, boolean newLine, boolean joinToLast, Double fontSize) throws Exception {
        prepareTPStringLabel(text, newLine, joinToLast, fontSize, "left");
    }
    
    public void prepareTPStringLabel(String text, boolean newLine, String align) throws Exception {
        prepareTPStringLabel(text, newLine, false, null, align);
    }
    
    public void prepareTPStringLabel(String text, boolean newLine) throws Exception {
        prepareTPStringLabel(text, newLine, false, null, "left");
    }
    
    public void prepareTPStringLabel(String text, boolean newLine, Double fontSize, String align) throws Exception {
        prepareTPStringLabel(text, newLine, false, fontSize, align);
    }
    
    public void prepareTPStringLabel(String text, boolean newLine, Double fontSize) throws Exception {
        prepareTPStringLabel(text, newLine, false, fontSize, "left");
    }

    /**
     * Sends the text to the letter column, three after the active group's heading.
     */
    public void prepareTPStringLetter(String text, boolean newLine, boolean joinToLast, Double fontSize, String align) throws Exception {
        if (tpHeadingColumns == null)
            throw new Exception("Error, trying to write titled pane label to pdf but no titled pane columns set");
        if (currentTPHeadingColumnIndex >= tpHeadingColumns.length)
            throw new Exception("Error, trying to write titled pane label to pdf but no titled pane index out of bounds");
        
        prepareString(tpHeadingColumns[currentTPHeadingColumnIndex] + 3, text, newLine, joinToLast, fontSize, align);
    }
    
    public void prepareTPStringLetter(String text, boolean newLine, boolean joinToLast, Double fontSize) throws Exception {
        prepareTPStringLetter(text, newLine, joinToLast, fontSize, "left");
    }
    
    public void prepareTPStringLetter(String text, boolean newLine, String align) throws Exception {
        prepareTPStringLetter(text, newLine, false, null, align);
    }
    
    public void prepareTPStringLetter(String text, boolean newLine) throws Exception {
        prepareTPStringLetter(text, newLine, false, null, "left");
    }
    
    public void prepareTPStringLetter(String text, boolean newLine, Double fontSize, String align) throws Exception {
        prepareTPStringLetter(text, newLine, false, fontSize, align);
    }
    
    public void prepareTPStringLetter(String text, boolean newLine, Double fontSize) throws Exception {
        prepareTPStringLetter(text, newLine, false, fontSize, "left");
    }

    /**
     * Sends the text to the value column, four after the active group's heading.
     */
    public void prepareTPStringValue(String text, boolean newLine, boolean joinToLast, Double fontSize, String align) throws Exception {
        if (tpHeadingColumns == null)
            throw new Exception("Error, trying to write titled pane value to pdf but no titled pane columns set");
        if (currentTPHeadingColumnIndex >= tpHeadingColumns.length)
            throw new Exception("Error, trying to write titled pane value to pdf but no titled pane index out of bounds");
        
        prepareString(tpHeadingColumns[currentTPHeadingColumnIndex] + 4, text, newLine, joinToLast, fontSize, align);
    }
    
    public void prepareTPStringValue(String text, boolean newLine, boolean joinToLast, Double fontSize) throws Exception {
        prepareTPStringValue(text, newLine, joinToLast, fontSize, "left");
    }
    
    public void prepareTPStringValue(String text, boolean newLine, String align) throws Exception {
        prepareTPStringValue(text, newLine, false, null, align);
    }
    
    public void prepareTPStringValue(String text, boolean newLine) throws Exception {
        prepareTPStringValue(text, newLine, false, null, "left");
    }
    
    public void prepareTPStringValue(String text, boolean newLine, Double fontSize, String align) throws Exception {
        prepareTPStringValue(text, newLine, false, fontSize, align);
    }
    
    public void prepareTPStringValue(String text, boolean newLine, Double fontSize) throws Exception {
        prepareTPStringValue(text, newLine, false, fontSize, "left");
    }

    /**
     * Moves to the next group. Stepping past the last group wraps to 0 and, if drawOnWrap is set,
     * draws all columns and rules under column 0. It returns true only in that case. With three
     * groups and index 2, the index becomes 0 and the row is drawn.
     */
    public boolean nextTP(boolean drawOnWrap, Double additionalSpace) throws Exception {
        if (tpHeadingColumns == null)
            throw new Exception("Error, nextTP not possible no titled pane columns set");
        if (currentTPHeadingColumnIndex >= tpHeadingColumns.length)
            throw new Exception("Error, nextTP not possible no titled pane index out of bounds");
        
        currentTPHeadingColumnIndex++;
        if (currentTPHeadingColumnIndex >= tpHeadingColumns.length) {
            currentTPHeadingColumnIndex = 0;
            if (drawOnWrap) {
                drawStrings(additionalSpace);
                // rule off bottom
                drawHorizontalRule(0);
                return true;
            }
        }
        return false;
    }
    
    public void nextTP() throws Exception {
        nextTP(true, 0d);
    } 
    
    /**
     * Pads the five columns of the active group to a common height, plus additionalSpace in PDF
     * units. Text queued next in those columns then starts on the same line.
     */
    public void ruleOffTP(Double additionalSpace) throws Exception {
       if (tpHeadingColumns == null)
           throw new Exception("Error, ruleOffTP not possible no titled pane columns set");
       if (currentTPHeadingColumnIndex >= tpHeadingColumns.length)
           throw new Exception("Error, ruleOffTP not possible no titled pane index out of bounds");
       
       int[] cols = new int[5];
       cols[0] = tpHeadingColumns[currentTPHeadingColumnIndex];
       cols[1] = cols[0] + 1;
       cols[2] = cols[0] + 2;
       cols[3] = cols[0] + 3;
       cols[4] = cols[0] + 4;
       ruleOff(cols, additionalSpace);
    }
    
    public void ruleOffTP() throws Exception {
        ruleOffTP(0d);
    }

    /**
     * Finds the tallest queued column and checks it against the room between column 0's top and
     * the bottom margin (≈ 56.7 units). For example, a top of 100 and a height of 60 gives 60 >
     * 43.3, so a new page comes first. Each column then draws at its own top and empties its
     * queue.
     */
    public void drawStrings(Double additionalSpace) throws Exception {
        Double maxHeight = 0d;
        int cindex = 0;
        for (ColumnInfo ci : columnInfoList) {
            Double thisHeight = ci.getHeightOfPreparedStrings();
            if (thisHeight > maxHeight)
                maxHeight = thisHeight;
            cindex++;
        }
        Double currentTop = columnInfoList.get(0).getCurrentTop();
        if (maxHeight > currentTop - ((MARGIN_BOTTOM_MM * MM_TO_UNITS)))
            nextPDPage();
        
        for (ColumnInfo ci : columnInfoList) {
            ci.drawStrings();
        }

        for (ColumnInfo ci : columnInfoList) {
            // The tops decrease because PDF y grows upward. Moving every column by the same amount
            // keeps the columns aligned for the next row.
            ci.moveCurrentTop(-(maxHeight + additionalSpace));
        }
    }
    
    public void drawStrings() throws Exception {
        drawStrings(0d);
    }
    
    
    /**
     * Adds blank spacer lines so each listed column's queue reaches the tallest height plus
     * additionalSpace. For heights 30 and 12 with 5 extra, the target is 35, so spacers of 5 and
     * 23 are added. Nothing is added when the target is zero.
     */
    public void ruleOff(int[] columns, Double additionalSpace) throws Exception {
        Double maxHeight = 0d;
        for (int i = 0; i < columns.length; i++) {
            ColumnInfo ci = columnInfoList.get(columns[i]); 
            Double thisHeight = ci.getHeightOfPreparedStrings();
            if (thisHeight > maxHeight)
                maxHeight = thisHeight;
        }
        maxHeight = maxHeight + additionalSpace;
        if (maxHeight > 0) {
            for (int i = 0; i < columns.length; i++) {
                ColumnInfo ci = columnInfoList.get(columns[i]); 
                Double thisHeight = ci.getHeightOfPreparedStrings();
                if (maxHeight > thisHeight)
                    ci.addNullStringWithHeight(maxHeight - thisHeight);
            } 
        }
    }
    
    public void ruleOff(int[] columns) throws Exception {
        ruleOff(columns, RULE_OFF_SPACING_MM);
    }
    
    /**
     * Applies the padding to every column, indices 0 to size − 1.
     */
    public void ruleOff(Double additionalSpacing) throws Exception {
        int[] cols = new int[columnInfoList.size()];
        for (int i = 0; i < cols.length; i++) {
            cols[i] = i;
        }
        ruleOff(cols, additionalSpacing);
    }
    
    
    
    /**
     * Draws across the column's full width at its current top.
     */
    public void drawHorizontalRule(int column) throws Exception {
        columnInfoList.get(column).drawHorizontalRule();
    }
    

    /**
     * One run of text that is drawn without a break. startOnNewLine marks the first run of a line.
     * Its width is kept in PDF units at its own font and size, and a setHeight above zero
     * overrides the measured height, as spacer runs do.
     */
    private class PreparedString {
        String theString = null;
        Double theStringWidth = 0d;
        boolean startOnNewLine = false;
        Double fontSize = 10d;
        Double setHeight = -1d;
        /**
         * The field initialiser reads the outer light font before the constructor body runs, so
         * the first width is measured in that font at 10 pt, or in Helvetica if that font is null.
         */
        PDFont font = muliLightFont;
        String align = "left";
        
        /**
         * Measures the width at once with the default font and size. setFont and setFontSize
         * correct it later.
         */
        public PreparedString(String theString, boolean startOnNewLine) throws Exception {
            this.theString = theString;
            this.startOnNewLine = startOnNewLine;
            
            if (font == null)
                font = PDType1Font.HELVETICA;
            
            if (theString == null)
                theStringWidth = 0d;
            else
                theStringWidth = calculateWidth();
        }
        
        

        public PreparedString(String theString, boolean startOnNewLine, String align) throws Exception {
            this(theString, startOnNewLine);
            this.align = align;
        }
        
        public void setAlign(String align) {
            this.align = align;
        }
        
        public String getAlign() {
            return this.align;
        }

        
        /**
         * Re-measures the whole string in the new font at the current size, treating null as
         * Helvetica.
         */
        public void setFont(PDFont font) throws Exception {
            
            if (font == null)
                font = PDType1Font.HELVETICA;
 
            this.font = font;
            theStringWidth = 0d;
            if (theString == null)
                theStringWidth = 0d;
            else
                theStringWidth = calculateWidth();
        }
        
        public PDFont getFont() {
            if (font == null)
                font = PDType1Font.HELVETICA;
            return font;
        }
        
        /**
         * Width is linear in size, so it rescales instead of re-measuring: 50 units at 10 pt
         * becomes 75 at 15 pt. A null size cannot be passed, and the callers check for it.
         */
        public void setFontSize(Double fontSize) throws Exception {
            if (theString == null)
                theStringWidth = 0d;
            else
                theStringWidth = (theStringWidth * fontSize) / this.fontSize;
            
            this.fontSize = fontSize;            
        }
        
        public Double getFontSize() {
            return fontSize;
        }
        
        public void setHeight(Double height) {
            setHeight = height;
        }

        
        /**
         * Uses the font bounding-box height in glyph units, times the size, divided by 1000. For
         * the three embedded fonts, 2000 is subtracted first, which is 2 units less at any size. A
         * box of 1300 at 10 pt gives 13 generally and 11 for those fonts.
         */
        public Double getHeight() throws Exception {
            if (setHeight > 0)
                return setHeight;
            
            // height is font.getBoundingBox().getHeight() * fontSize / 1000
            if (font == null) {
                font = PDType1Font.HELVETICA;
            }
            
            // muli fonts get a reduced height
            if (font == muliLightFont || font == muliRegularFont || font == muliBoldFont) {
                return (((font.getBoundingBox().getHeight() * fontSize) - 2000d) / 1000d);
            }
            
            return (font.getBoundingBox().getHeight() * fontSize / 1000d);
        }
        
        /**
         * Adds font.getWidth(code) × size / 1000 for each byte of the platform-encoded string that
         * WinAnsiEncoding contains. Other bytes add nothing, and a byte whose lookup throws is
         * printed and skipped.
         */
        private Double calculateWidth() {
            byte[] theBytes = theString.getBytes();
            
            Double totalWidth = 0d;
            for (int pos = 0; pos < theBytes.length; pos++) {
                
                if (WinAnsiEncoding.INSTANCE.contains(theBytes[pos])) {
                    
                    try {
                        totalWidth = totalWidth + (font.getWidth(theBytes[pos]) * fontSize / 1000d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            
            return totalWidth;
        }
        
        private boolean contains(int[] ints, int theint) {
            for (int i = 0; i < ints.length; i++) {
                if (ints[i] == theint)
                    return true;
            }
            return false;
        }
        
        // return the next line, or null if complete
        public String popNextLine(Double width, Double ifNoBreakWidth) throws Exception {
            
            // Keeps the part of the string that fits in width and returns the rest, which starts a
            // new line, or returns null when nothing is cut off. ifNoBreakWidth is the width to
            // retry with when an overlong part has no break point. This may set startOnNewLine so
            // the run moves to a fresh line.
            if (theString == null)
                return null;
            
            byte[] theBytes = theString.getBytes();
            
            Double totalWidth = 0d;
            
            if (font == null)
                font = PDType1Font.HELVETICA;
            // When the whole string fits, the only split is at the first newline. That newline is
            // dropped and the text after it is returned.
            if (theStringWidth <= width) {
                for (int pos = 0; pos < theBytes.length; pos++) {
                    
                    if (WinAnsiEncoding.INSTANCE.contains(theBytes[pos])) {
                        totalWidth = totalWidth + (font.getWidth(theBytes[pos]) * fontSize / 1000d);
                    }

                    if (theBytes[pos] == '\n') {
                        // new lines
                        if (pos + 1 == theBytes.length) {
                            // newline at end of string, nothing remains, cut tail
                            theString = new String(theBytes, 0, pos);
                            return null;
                        }
                        String result = new String(theBytes, pos + 1, theBytes.length - pos - 1);
                        theString = new String(theBytes, 0, pos);
                        theStringWidth = totalWidth;
                        return result;
                    }
                }
                return null;
            }
            
            // lastBreakable holds the byte index of the latest break character and
            // lastBreakableWidth the line width up to and including it. An index of 0 counts as
            // having no break point.
            int lastBreakable = 0;
            Double lastTotalWidth = 0d;
            Double lastBreakableWidth = 0d;
            // These characters stay at the end of the line that is cut after them.
            int[] lineBreakable = {' ','!','?', '/'};
            
            for (int pos = 0; pos < theBytes.length; pos++) {
                // Holds the width before the current byte, which becomes the line width when a
                // hard break falls just before it.
                lastTotalWidth = totalWidth;
                if (WinAnsiEncoding.INSTANCE.contains(theBytes[pos])) {
                    totalWidth = totalWidth + (font.getWidth(theBytes[pos]) * fontSize / 1000d);
                }
                if (totalWidth > width) {
                    // if a space and total width is over in this situation cut tail off here
                    if ((theBytes[pos] == ' ') || (theBytes[pos] == '\n')) {
                        if (pos + 1 == theBytes.length) {
                            // at the end of the string, nothing remains
                            if (theBytes[pos] == ('\n'))
                                theString = new String(theBytes, 0, pos);
                            return null;
                        }
                        String result = new String(theBytes, pos + 1, theBytes.length - pos - 1);
                        if (theBytes[pos] == ('\n'))
                            theString = new String(theBytes, 0, pos);
                        else
                            theString = new String(theBytes, 0, pos + 1);
                        theStringWidth = totalWidth;
                        return result;
                    // if we have a previous lineBreakable then cut tail here
                    } else if (lastBreakable > 0) {
                        String result = new String(theBytes, lastBreakable + 1, theBytes.length - lastBreakable - 1);
                        theString = new String(theBytes, 0, lastBreakable + 1);
                        theStringWidth = lastBreakableWidth;
                        return result;
                    // if ifNoBreakWidth > width then use that width for line
                    } else if (ifNoBreakWidth > width) {
                        width = ifNoBreakWidth;
                        startOnNewLine = true;
                    } else {
                        // break at last position, but if at position 0, then break at position 1
                        if (pos == 0) {
                            String result = new String(theBytes, 1, theBytes.length - 1);
                            theString = new String(theBytes, 0, 1);
                            theStringWidth = totalWidth;
                            return result;
                        } else {
                            String result = new String(theBytes, pos, theBytes.length - pos);
                            theString = new String(theBytes, 0, pos);
                            theStringWidth = lastTotalWidth;
                            return result;
                        }
                    }
                } else {
                    // A newline within the limit ends the line there. The newline is dropped and
                    // the text after it is returned.
                    if (theBytes[pos] == '\n') {
                        // new lines
                        if (pos + 1 == theBytes.length) {
                            // newline at end of string, nothing remains, cut tail
                            theString = new String(theBytes, 0, pos);
                            return null;
                        }
                        String result = new String(theBytes, pos + 1, theBytes.length - pos - 1);
                        theString = new String(theBytes, 0, pos);
                        theStringWidth = totalWidth;
                        return result;
                    }
                }
                // A break character is recorded only after the overflow test, so it can only serve
                // later overflows.
                if (contains(lineBreakable, theBytes[pos])) {
                    lastBreakable = pos;
                    lastBreakableWidth = totalWidth;
                }
            }
            // Reached after the limit was widened and the rest fitted.
            return null;
        }
        
       
        public Double getTheStringWidth() {
            return theStringWidth;
        }
        
    }
    
    
    
    /**
     * One column's position, width and current top in PDF units, plus its queued runs and drawing
     * settings. The default is 10 mm from the left, 190 mm wide, with the top at 286 mm.
     */
    private class ColumnInfo {
        Double leftPos = MM_TO_UNITS * 10d;
        Double width = MM_TO_UNITS * 190d;
        /**
         * Width already taken on the line being built. The next prepareString wraps against width
         * − usedWidth.
         */
        Double usedWidth = 0d;
        Double currentTop = MM_TO_UNITS * 286d;
        /**
         * Cached result of getHeightOfPreparedStrings, where −1 means it must be recomputed.
         * prepareString and drawStrings reset it.
         */
        Double totalHeight = -1d;
        private PDPageContentStream contentStream = null;
        boolean hasBegun = false;
        ArrayList<PreparedString> preparedStrings = new ArrayList<PreparedString>();
        boolean isOnNewLine = true;
        PDFont defaultFont = null;
        Double spacingAbove = null;
        String columnType = null;
        
        /**
         * Each page-add callback pushes the current queue, so nested page adds stack up and pop in
         * reverse order. An unbalanced pop throws EmptyStackException.
         */
        Stack<ArrayList<PreparedString>> parkedPreparedStrings = new Stack<ArrayList<PreparedString>>();
        
        public ColumnInfo() throws Exception {
        }
        
        public void setColumnType(String columnType) {
            this.columnType = columnType;
        }
        
        public void setLeftPosAndWidth(Double leftPos, Double width) throws Exception {
            this.leftPos = leftPos;
            this.width = width;
        }
        
        public void parkPreparedStrings() {
            parkedPreparedStrings.push(preparedStrings);
            preparedStrings = new ArrayList<PreparedString>();
        }
        
        public void unparkPreparedStrings() {
            preparedStrings = parkedPreparedStrings.pop();
        }
        
        public Double getLeftPos() {
            return leftPos;
        }
        
        public Double getWidth() {
            return width;
        }
        
        public Double getLeftPosMM() {
            return leftPos / MM_TO_UNITS;
        }
        
        public Double getWidthMM() {
            return width / MM_TO_UNITS;
        }
        
        public void setLeftPosAndWidthMM(Double leftMM, Double widthMM) throws Exception {
            this.leftPos = leftMM * MM_TO_UNITS;
            this.width = widthMM * MM_TO_UNITS;
        }
        
        public void setTop(Double top) throws Exception {
            this.currentTop = top;
        }
        
        public void setTopMM(Double topMM) throws Exception {
            this.currentTop = topMM * MM_TO_UNITS;
        }
        
        public Double getCurrentTop() {
            return currentTop;
        }
        
        public void setSpacingAbove(Double spacingAbove) {
            this.spacingAbove = spacingAbove;
        }
        
        public void setColumnFont(PDFont font) {
            defaultFont = font;
        }
        
        public PDFont getColumnFont() {
            return defaultFont;
        }
        
        
        
        /**
         * Replaces tabs with four spaces and queues the text as one or more runs. The first run is
         * cut to fit the space left on the current line, and each leftover becomes a new run that
         * starts a new line. A null string is queued as an empty run of zero width.
         */
        public void prepareString(String theString, boolean startOnNewLine, boolean joinToLast, Double fontSize, String align) throws Exception {
            // strip tab characters - replace them with 4 spaces
            if (theString != null) {
                char[] tabarr = {'\t'};
                String tabstr = new String(tabarr);
                theString = theString.replace(tabstr,"    ");
            }
            
            // if theString is null let it be passed in just the same
            
            totalHeight = -1d;
            PreparedString aNewPreparedString = new PreparedString(theString, startOnNewLine, align);
            
            if (defaultFont != null)
                aNewPreparedString.setFont(defaultFont);
            
            // A null size keeps the 10 pt default.
            if (fontSize != null)
                aNewPreparedString.setFontSize(fontSize);
            
            preparedStrings.add(aNewPreparedString);
            
            // A forced new line gives the run the full column width.
            if (startOnNewLine)
                usedWidth = 0d;
            
            String popString = null;
            // With the full width as the fallback, an unbreakable word that overflows moves whole
            // to the next line. joinToLast passes 0, so the word is hard-split to fill the current
            // line.
            Double ifNoBreakWidth = width;
            if (joinToLast)
                ifNoBreakWidth = 0d;
                
            while ((popString = aNewPreparedString.popNextLine(width - usedWidth, ifNoBreakWidth)) != null) {
                // popString is what remains after the line was cut, so it starts a new line
                usedWidth = 0d;
                aNewPreparedString = new PreparedString(popString, true, align);
                
                if (defaultFont != null)
                    aNewPreparedString.setFont(defaultFont);
              
                if (fontSize != null)
                    aNewPreparedString.setFontSize(fontSize);

                preparedStrings.add(aNewPreparedString);
            }
            // After the loop this is the last line's run, so its width is what the following
            // prepareString continues from.
            usedWidth = usedWidth + aNewPreparedString.getTheStringWidth();
        }
        
        /**
         * Starts at a line's first run and takes the tallest run until the next run that begins a
         * line. Spacing above is then added, so a line of 10 and 12 pt runs with 3 units of
         * spacing is about 12-pt height + 3.
         */
        public Double lineMaxHeight(int index) throws Exception {
            Double maxHeight = 0d;
            boolean first = true;
            while (index < preparedStrings.size()) {
                PreparedString ps = preparedStrings.get(index);
                if (!first && ps.startOnNewLine) {
                    break;
                }
                Double height = ps.getHeight();
                if (height > maxHeight) {
                    maxHeight = height;
                }
                index++;
                first = false;
            }
            if (spacingAbove != null && spacingAbove != 0d)
                return maxHeight + spacingAbove;
            else
                return maxHeight;
        }
        
        /**
         * Sums the run widths of one line. It drives right and centre alignment and the width of
         * the TRLABEL boxes.
         */
        public Double lineWidth(int index) throws Exception {
            Double width = 0d;
            boolean first = true;
            while (index < preparedStrings.size()) {
                PreparedString ps = preparedStrings.get(index);
                if (!first && ps.startOnNewLine) {
                    break;
                }
                width = width + ps.getTheStringWidth();
                index++;
                first = false;
            }
            return width;
        }
        
        
        /**
         * Adds one lineMaxHeight per line start. Run 0 counts as a start even when it continues
         * the previous line, so every queued run is covered.
         */
        public Double getHeightOfPreparedStrings() throws Exception {
            // just go through prepared strings and lookup heights
            if (totalHeight < 0) {
                totalHeight = 0d;
                for (int i = 0; i < preparedStrings.size(); i++) { 
                    PreparedString ps = preparedStrings.get(i);
                    if (i == 0 || ps.startOnNewLine) {
                        totalHeight = totalHeight + lineMaxHeight(i);
                    }
                }
            }
            return totalHeight;
        }
        
        /**
         * Appends one text object to the current page, starting at (leftPos, currentTop). At each
         * line start it moves down by that line's height and sideways for the alignment. Runs on
         * the same line follow each other because drawString advances the text position. The queue
         * is emptied at the end.
         */
        public void drawStrings() throws Exception {
            if (preparedStrings.size() == 0)
                return;
            
            contentStream = new PDPageContentStream(document, page, true, true);
            
            PDPageContentStream letterCS = null;
            isOnNewLine = true;
            contentStream.beginText();
            contentStream.moveTextPositionByAmount(this.leftPos.floatValue(), currentTop.floatValue());
            
            Double thisCurrentTop = currentTop;
            Double lastThisCurrentTop = currentTop;
            Double lastLeft = null;
            Double lastWidth = null;
            Double lastHeight = null;
            boolean lastIsNotNull = false;
            
            // Text moves are relative to the previous line start, so the earlier indent has to be
            // undone. A right-aligned line indented 40 followed by a left line moves −40.
            float lastIndent = 0f;
            
            for (int i = 0; i < preparedStrings.size(); i++) {
                
                PreparedString ps = preparedStrings.get(i);
                if (ps.startOnNewLine) {
                    
                    Double height = lineMaxHeight(i);
                    
                    // When a new line starts, the previous non-empty line gets a box. The width is
                    // rounded to a multiple of 6 with some padding: floor((20 + 7)/6)·6 = 24,
                    // centred 2 units to the left. The box spans from 1.1 to 0.2 line heights
                    // below the previous line's top.
                    if (columnType != null) {
                        if (columnType.equals("TRLABEL")) {
                            
                            // draw a box around the previous line
                            if (lastIsNotNull && lastWidth != null && lastWidth > 0d && lastHeight != null && lastHeight > 0d && lastLeft != null) {
                                if (letterCS == null)
                                    letterCS = new PDPageContentStream(document, page, true, true);
                                letterCS.setStrokingColor(Color.LIGHT_GRAY);
                                letterCS.setLineWidth(1f);
                                
                                Double boxWidth = Math.floor((lastWidth+7d)/6d)*6d;
                                Double leftPos = lastLeft - ((boxWidth - lastWidth)/2d);
                                
                                
                                letterCS.addRect(leftPos.floatValue(), lastThisCurrentTop.floatValue() - (lastHeight.floatValue() * 1.1f), boxWidth.floatValue(), lastHeight.floatValue() * 0.9f);
                                
                                lastIsNotNull = false;

                            }
                            // These tops are tracked only in TRLABEL mode, where they place the
                            // boxes.
                            lastThisCurrentTop = thisCurrentTop;
                            thisCurrentTop = thisCurrentTop - height;
                            lastWidth = lineWidth(i);
                            lastHeight = height;
                            
                        }
                    }
                    
                    String align = ps.getAlign();
                    // The indent is the free width, so with width 100 and a line of 60 the line
                    // starts 40 units in.
                    if (align != null && align.equals("right")) {
                        Double lineWidth = lineWidth(i);
                        float thisIndent = (float) (width-lineWidth);
                        lastLeft = this.leftPos + thisIndent;
                        contentStream.moveTextPositionByAmount(thisIndent - lastIndent, -height.floatValue());
                        lastIndent = thisIndent;
                    } else if (align != null && align.equals("centre")) {
                        Double lineWidth = lineWidth(i);
                        float thisIndent = (float) ((width-lineWidth)/2d);
                        lastLeft = this.leftPos + thisIndent;
                        contentStream.moveTextPositionByAmount(thisIndent - lastIndent, -height.floatValue());
                        lastIndent = thisIndent;
                    } else {
                        lastLeft = this.leftPos;
                        contentStream.moveTextPositionByAmount(-lastIndent, -height.floatValue());
                        lastIndent = 0f;
                    }
                }
                // The font is set per run, so fonts and sizes may mix within one line.
                contentStream.setFont( ps.getFont(), ps.getFontSize().floatValue());
                // Spacer and empty runs only move the position and never mark a line for a box.
                if (ps.theString != null) {
                    contentStream.drawString(ps.theString);
                    lastIsNotNull = true;
                }
            }
            // The loop only boxes a line when the next one starts, so the last line is handled
            // here.
            if (columnType != null) {
                if (columnType.equals("TRLABEL")) {
                    // draw a box around the final line
                    if (lastIsNotNull && lastWidth != null && lastWidth > 0d && lastHeight != null && lastHeight > 0d && lastLeft != null) {
                        if (letterCS == null)
                            letterCS = new PDPageContentStream(document, page, true, true);
                        letterCS.setStrokingColor(Color.LIGHT_GRAY);
                        letterCS.setLineWidth(1f);
                        
                        Double boxWidth = Math.floor((lastWidth+7d)/6d)*6d;
                        Double leftPos = lastLeft - ((boxWidth - lastWidth)/2d);
                        
                        
                        letterCS.addRect(leftPos.floatValue(), lastThisCurrentTop.floatValue() - (lastHeight.floatValue() * 1.1f), boxWidth.floatValue(), lastHeight.floatValue() * 0.9f);
                    }
                }
            }
            if (letterCS != null)
                letterCS.close();

            contentStream.endText();
            contentStream.close();
            
            
            
            // Emptying the queue and invalidating the height lets the next prepared block be
            // measured on its own.
            preparedStrings = new ArrayList<PreparedString>();
            totalHeight = -1d;
        }
        
        public void moveCurrentTop(Double moveQuantity) {
            currentTop = currentTop + moveQuantity;
        }
        
        /**
         * Does nothing before the first page exists. A null recorded top falls back to 286 mm.
         */
        public void resetCurrentTop() {
            // use global list and page index
            if (currentPageIndex < 0 || currentPageIndex >= pageTops.size())
                return;
            
            Double currentPageTop = pageTops.get(currentPageIndex);
            if (currentPageTop != null) {
                this.currentTop = currentPageTop;
            } else {
                this.currentTop = 286d * MM_TO_UNITS;
            }
        }
        
        /**
         * Queues an empty run that starts a new line with a fixed height. A valid cached total is
         * updated in place; otherwise the next height query includes the run.
         */
        public void addNullStringWithHeight(Double height) throws Exception {
            PreparedString aNewPreparedString = new PreparedString(null, true);
            aNewPreparedString.setHeight(height);
            preparedStrings.add(aNewPreparedString);
            if (totalHeight >= 0)
                totalHeight = totalHeight + height;
        }
        
        public void drawHorizontalRule() throws Exception {
            contentStream = new PDPageContentStream(document, page, true, true);
            contentStream.setStrokingColor(Color.LIGHT_GRAY);
            contentStream.setLineWidth(1f);
            contentStream.drawLine(leftPos.floatValue(), currentTop.floatValue(), (leftPos.floatValue() + width.floatValue()), currentTop.floatValue());
            contentStream.close();
        }
        
    }

}
