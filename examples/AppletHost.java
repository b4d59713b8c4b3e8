import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * Does the browser's part for maindir.digapplet: constructs it, calls init() and start(), and
 * shows it in a window.
 */
public class AppletHost {
    public static void main(String[] args) {
        maindir.digapplet applet = new maindir.digapplet();
        JFrame frame = new JFrame("digapplet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet, BorderLayout.CENTER);
        frame.setSize(800, 624);
        applet.init();
        applet.start();
        frame.setVisible(true);
    }
}
