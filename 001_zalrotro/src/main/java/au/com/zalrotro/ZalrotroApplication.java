package au.com.zalrotro;

import javafx.application.HostServices;

/**
 * 
 * This allows the head of the JavaFX file hierarchy to access standard services.
 * 
 * Namely -> getHostServices();
 * 
 * The services are typically functional hooks like opening a URL in a web browser or a document in another application.
 *
 */
public interface ZalrotroApplication {
	
	/**
	 * Implemented by the JavaFX Application, which already provides getHostServices().
	 */
	HostServices getHostServices();

}
