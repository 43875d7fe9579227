package au.com.zalrotro.widget;

import javafx.scene.control.Label;

/**
 * Custom label that extends a default label, but turns off truncation and ellipses to ensure we know how big it really is
 */
public class ZalrotroLabelNoTruncate extends Label  {

    public ZalrotroLabelNoTruncate() {
        // A negative-infinity minimum height uses the preferred height as the minimum, so the
        // label is never squeezed and its wrapped text stays whole.
        setMinHeight(Double.NEGATIVE_INFINITY);
    }

}
