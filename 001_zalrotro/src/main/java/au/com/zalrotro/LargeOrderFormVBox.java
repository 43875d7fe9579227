/*
 * Loads largeOrderForm.fxml with this box as root and a LargeOrderFormController as controller,
 * then forwards profile and business data to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.ZalrotroTrnXBRL;
import au.com.zalrotro.trn.Profile;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class LargeOrderFormVBox extends ZalrotroNCVBox
{
  public LargeOrderFormVBox(ApplicationController applicationController) throws Exception
  {
    setFXMLLoader(applicationController);
  }

  public ZalrotroController getZalrotroController(ApplicationController applicationController)
  {
    // Once the controller has been created it is reused, and the argument is ignored.
    if(controller != null)
      return controller;
    return controller = new LargeOrderFormController(applicationController);
  }

  protected void setFXMLLoader(ApplicationController applicationController) throws Exception
  {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("largeOrderForm.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController(applicationController));
    fxmlLoader.load();
  }

  /**
   * Both setters cast the shared controller field, which getZalrotroController has already set by
   * the time the constructor returns.
   */
  public void setModel(Profile profileXBRL) throws Exception
  {
    ((LargeOrderFormController)controller).setModel(profileXBRL);
  }

  public void setBusiness(ZalrotroTrnXBRL zalrotroTrnXBRLBusinessMasterFile) throws Exception
  {
    ((LargeOrderFormController)controller).setBusiness(zalrotroTrnXBRLBusinessMasterFile);
  }

}
