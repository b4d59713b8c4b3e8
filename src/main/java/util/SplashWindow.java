/*
 * Shows a sequence of splash images in an undecorated window placed over its parent frame or
 * applet. A thread started by the full constructor loads each named image in order, adds it to
 * splashes and makes the window visible. A click, or Esc, Tab or Space, steps to the next loaded
 * image. Reaching the last name either shows the main application window and sets isDone, or exits
 * the program. The splashes Vector doubles as the lock for the image list, the current index and
 * isDone.
 */
package util;

import java.applet.Applet;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JWindow;

import project.DigProject;
import project.TheProject;

public class SplashWindow extends JWindow implements Runnable {

  Vector splashes = new Vector();
  Vector splashImageNames = null;
  boolean stickOnLast = true;

  int currentSplashIndex = 0;

  public SplashWindow(Frame parent) {
    super(parent);
    initGUI();
  }


  public SplashWindow() {
    super();
    initGUI();
  }

  boolean isDone = false;
  public boolean isDone() {
    synchronized (splashes) {
      return isDone;
    }
  }
  public Thread thread = null;

  public SplashWindow(Frame parent, Applet applet, Vector splashImageNames, boolean stick) {
      super(parent);

      stickOnLast = stick;
      this.splashImageNames = splashImageNames;

      if (parent != null) {
        setLocation(parent.getLocation());
        setSize(parent.getSize());
      } else {
        setLocation(applet.getLocation());
        setSize(applet.getSize());

      }

      thread = new Thread(this);
      thread.start();

      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent e) {
            thisMouseClicked(e);
         }
      });

      addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          switch (e.getKeyCode()) {
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_TAB:
            case KeyEvent.VK_SPACE:
              thisMouseClicked(null);
          }

        } // keyReleased
      }); // KeyAdapter()

  }


  private void initGUI() {
  }

  @Override
public void paint(Graphics g) {

    synchronized (splashes) {
    // The window becomes visible only after the first image is added to splashes, so an image
    // exists by the time painting starts.
    g.drawImage((Image)splashes.get(currentSplashIndex), 0, 0, this);
    }
  }


  public void thisMouseClicked(MouseEvent e) {
    synchronized (splashes) {

    // Advances only when a later image is already loaded. With three names all loaded, clicks move
    // the index from 0 to 1 and then from 1 to 2; the second click also meets the finish check
    // below, because 2 + 1 equals three.
    if (currentSplashIndex+1 < splashes.size()) {

      currentSplashIndex++;
      if (currentSplashIndex+1 == splashes.size())
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      paint(getGraphics());

      try {

         // Holds a wait cursor for two seconds after each step, then restores the cursor set just
         // before, which is the wait cursor once the last image shows.
         final Cursor cCursor = getCursor();
         setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         Thread.sleep(2000);
         setCursor(cCursor);

      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
    }

    if (currentSplashIndex+1 == splashImageNames.size()) {

      // Both six-second pauses run inside the splashes lock, so the loader thread cannot add
      // images meanwhile.
      if (stickOnLast) {

        try {
           Thread.sleep(6000);
        }
        catch (Exception ex) {
           ex.printStackTrace();
        }

        synchronized (maindir.DigApp.lock) {
           maindir.DigApp.showit(); // show the main app window
           dispose();
        }
        isDone = true;

      } else {

        try {
           Thread.sleep(6000);
        }
        catch (Exception ex) {
           ex.printStackTrace();
        }

        dispose();
        System.exit(0);
      }

    } // end if (currentSplashIndex+1 == splashImageNames.size())
  } // synchronized (splashes)

  }// thisMouseClicked(MouseEvent e)

  @Override
  public void run() {
    try {

    // Images load one at a time, and each is waited for with the MediaTracker before it is added,
    // which keeps splashes in name order.
    final MediaTracker mt = new MediaTracker(getParent());
    for (int i=0; i<splashImageNames.size(); i++) {

          final Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
          DigProject project = TheProject.get();
          java.net.URL resourceURL = project.getResourceURL((String)splashImageNames.get(i));
          final Image si = defaultToolkit.getImage(resourceURL);

          if (si != null) {
              mt.addImage(si, 0);
              try {
                  mt.waitForID(0);
                } catch (InterruptedException ie) {}

          synchronized (splashes) {
            splashes.add(si);
          }

          setVisible (true);

          // Switches to the default cursor once an image beyond the current one exists, signalling
          // that a click can advance.
          if (currentSplashIndex+1 < splashes.size())
             setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        }// for (int i=0; i<splashImageNames.size(); i++)
    }catch (Throwable ex) {
        ex.printStackTrace();
    }
  } // run()

}// SplashWindow
