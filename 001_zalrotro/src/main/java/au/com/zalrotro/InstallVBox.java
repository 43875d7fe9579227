/*
 * Hosts the install page by loading installPage.fxml with this box as root and one
 * InstallController as controller, and it forwards doVersionCheck to that controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class InstallVBox extends ZalrotroNCVBox
{
  public InstallVBox(ApplicationController xbrlFileController, String fas3DesktopDownloadURL) throws Exception
  {
    setFXMLLoader(xbrlFileController, fas3DesktopDownloadURL);
  }

  public ZalrotroController getZalrotroController(ApplicationController xbrlFileController, String fas3DesktopDownloadURL)
  {
    // Once the controller exists it is returned as is, so later calls ignore their arguments.
    if(controller != null)
      return controller;
    return controller = new InstallController(xbrlFileController, fas3DesktopDownloadURL);
  }

  protected void setFXMLLoader(ApplicationController xbrlFileController, String fas3DesktopDownloadURL) throws Exception
  {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("installPage.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(getZalrotroController(xbrlFileController, fas3DesktopDownloadURL));
    fxmlLoader.load();
  }
  
  public void doVersionCheck()
  {
    ((InstallController)controller).doVersionCheck();
  }
}
