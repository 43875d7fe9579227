/*
 * Time-widget contract for views that hand time getting and setting, seconds-based setting,
 * emptiness checks and text listeners on to a controller.
 */
package au.com.zalrotro.widget;

import java.time.LocalTime;

import javafx.beans.value.ChangeListener;

public interface ZalrotroLabelTimeInterface {
	
	public void setSingleChangeListener(ChangeListener<String> changeListener);
	
    public LocalTime getLocalTime();
    
    public void setLocalTime(LocalTime date);
    
    public void addTextChangeListener(ChangeListener<String> changeListener);
    
    public void setText(String text);
    
    public void setTimeBySeconds(Integer seconds);
    
    public boolean zalrotroTextIsEmpty();

}
