/*
 * Border pane that creates one ZalrotroBranchController on first request and reuses it afterwards,
 * and reports PDF font size 13 and value width ratio 0.25.
 */
package au.com.zalrotro.widget;

public class ZalrotroNCBorderPane extends ZalrotroAbstractBorderPane{

    public ZalrotroNCBorderPane() throws Exception {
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
