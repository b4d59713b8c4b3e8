/*
 * Hosts the program in an applet: jbInit creates a maindir.DigApp panel and records this applet in
 * maindir.DigApp.applet, and init adds that panel plus a TopPanel. Both start and stop discard the
 * current panel and rebuild it through jbInit and then init, so each call leaves a fresh panel.
 */
import java.applet.Applet;
import java.awt.BorderLayout;

import netscape.javascript.JSObject;

/**
 * Create applet root and put it in applet window.
 */

public class digapplet extends Applet {

	public static JSObject jsroot = null;

	public static digapplet appletmain = null;

	private maindir.DigApp digFrame = null;
	BorderLayout borderLayout2 = new BorderLayout();

	public void init() {
		add(digFrame);
		digFrame.initialize();
		synchronized(maindir.DigApp.lock)
		 {
		  digFrame.add(new maindir.TopPanel());
		 }
	}

	public void start() {
		appletmain = this;
		try {
			// If this throws, jsroot keeps its previous value.
			jsroot = JSObject.getWindow(this);
		} catch (Exception e) {
			// pass
		}

		removeAll();
		digFrame = null;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		init();
	}

	public void stop() {
		removeAll();
		digFrame = null;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		init();
	}

	public void destroy() {
		// pass
	}

	public String getAppletInfo() {
		return null;
	}

	public digapplet() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		digFrame = new maindir.DigApp();
		maindir.DigApp.applet = this;
		this.setLayout(borderLayout2);
	}
}
