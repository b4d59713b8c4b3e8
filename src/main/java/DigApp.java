/*
 * Starts the program as a desktop window: main sizes a frame, gathers splash image names, opens a
 * splash window, then puts a maindir.TopPanel inside a DigApp panel placed in the frame. The
 * static frame, applet and lock fields are shared across the class, and the frame is only shown
 * once showit is called.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

import project.TheProject;

import util.SplashWindow;

public class DigApp extends JPanel {
	public static JFrame appFrame = null;

	public static Applet applet = null;

	public static Object lock = new Object();

	public DigApp() {
		initGUI();
	}

	public static void showit() {
		if (appFrame != null) {
			appFrame.setVisible(true);
			appFrame.show();
		}
	}

	/**
	 * Clears the field even when no frame existed, so showit afterwards does nothing.
	 */
	public static void dispose() {
		if (appFrame != null) appFrame.dispose();
		appFrame = null;
	}

	public void initGUI() {
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	}

	public void initialize() {
	}

	public static void main(String[] argv) {
		try {
			appFrame = new JFrame();
			appFrame.setSize(800, 600);
			DigApp dapp = new DigApp();

			dapp.initialize();

			// splash images
			Vector imageNames = new Vector();
			// Probes splash1.jpg, splash2.jpg and so on until a lookup returns null; if only the
			// first two exist, the list holds exactly those two names.
			int i = 1;
			for (;; i++) {
				URL nextURL = TheProject.get().getResourceURL("images/splash" + i + ".jpg");
				if (nextURL == null) break;
				imageNames.add("images/splash" + i + ".jpg");
			}
			new SplashWindow(appFrame, applet, imageNames, true);

			synchronized (lock) {
				dapp.add(new maindir.TopPanel());
				appFrame.getContentPane().add(dapp, BorderLayout.CENTER);
				appFrame.setTitle(TheProject.get().title);
				appFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			}

			System.gc();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
}
