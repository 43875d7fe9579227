/*
 * Cloud file-access panel. getZalrotroController creates a FileAccessCloudController on its first
 * call and returns that same instance on every later call.
 */
package au.com.zalrotro.cloud;

import au.com.zalrotro.ApplicationController;
import au.com.zalrotro.FileAccessVBox;
import au.com.zalrotro.widget.ZalrotroController;

public class FileAccessCloudVBox extends FileAccessVBox {

    public FileAccessCloudVBox(ApplicationController xbrlFileController) throws Exception {
        super(xbrlFileController);
    }
    @Override
    public ZalrotroController getZalrotroController(ApplicationController xbrlFileController)  {
        if (controller != null) {
            return controller;
        }
       controller = new FileAccessCloudController(xbrlFileController);
       return controller;
    }

}
