/*
 * Shows a busy cursor over one shared frame and counts nested begin and off calls in static state.
 * The constructor records the frame and gives its glass pane a wait cursor and a beep on mouse
 * press. begin shows that pane, so clicks are swallowed, and off hides it once the count is back
 * to zero.
 */
package util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

public class WaitCursor {
	
  private static JFrame frame = null;
  private static int count = 0;

  public WaitCursor(JFrame frame) 
  {  
	if (frame == null)
		return;
	
    WaitCursor.frame = frame;

    Component component = frame.getGlassPane();
    component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    component.addMouseListener( new MouseAdapter() {
       public void mousePressed( MouseEvent e ) 
       {
          Toolkit.getDefaultToolkit().beep();
       }
    });
    
    
  }
  
  public static void begin() 
  { 
   
	if (frame == null)
		return;
	
   count++;
   frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
   Toolkit.getDefaultToolkit().sync();
   frame.getGlassPane().setVisible(true);

  }
 
  public static void off() 
  {
	  
	if (frame == null)
		return;
	  
    // The sequence begin, begin, off keeps the wait cursor, and the second off clears it.
    if (--count == 0) 
    {
       frame.getGlassPane().setVisible(false);
       frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
       Toolkit.getDefaultToolkit().sync();
    }
  }
}
