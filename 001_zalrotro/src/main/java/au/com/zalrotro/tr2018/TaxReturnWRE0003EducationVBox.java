/*
 * Builds one education sub-form from FXML around a lazily created
 * TaxReturnWRE0003EducationController. Its change listener and gross amount are passed through to
 * that controller by casting the inherited controller field.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.beans.value.ChangeListener;
import javafx.fxml.FXMLLoader;

public class TaxReturnWRE0003EducationVBox extends ZalrotroNCVBox
{
    public TaxReturnWRE0003EducationVBox() throws Exception
    {
        super();
        setFXMLLoader();
    }

    /**
     * The controller is created once, on the first call during construction, so the casts below
     * find this controller type.
     */
    public ZalrotroController getZalrotroController() {
        if ( controller != null) {
            return controller;
        }

        controller = new TaxReturnWRE0003EducationController();
        return controller;

    }

    protected void setFXMLLoader() throws Exception {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("taxReturnWRE0003Education.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());

        fxmlLoader.load();

    }

    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        ((TaxReturnWRE0003EducationController) controller).setSingleChangeListener(changeListener);
    }

    public Double getGross()  { return ((TaxReturnWRE0003EducationController) controller).getGross(); }
}
