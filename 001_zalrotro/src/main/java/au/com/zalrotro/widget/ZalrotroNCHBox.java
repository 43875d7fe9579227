/*
 * Horizontal box that creates one ZalrotroBranchController on first request and reuses it, with
 * PDF font size 13 and value width ratio 0.25.
 */
package au.com.zalrotro.widget;

public class ZalrotroNCHBox extends ZalrotroAbstractHBox {

    public ZalrotroNCHBox() throws Exception {
        super();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        if (controller != null) return controller;
        controller = new ZalrotroBranchController();
        return controller;
    }

    @Override
    public Double getPDFFontSize() { return 13.0; }

    @Override
    public Double getPDFValueWidthRatio() { return .25; }
}
