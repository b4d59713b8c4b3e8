/*
 * Stand-in for the browser Java plug-in's netscape.javascript.JSObject, which no JDK since 11
 * ships with getWindow(Applet). It is the window of the page that hosts an applet: there is no
 * browser here, so each request to the page is printed and answers null.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public class JSObject {

    private final Applet applet;

    private JSObject(Applet applet) {
        this.applet = applet;
    }

    /** The window of the page that holds the applet. */
    public static JSObject getWindow(Applet applet) {
        return new JSObject(applet);
    }

    /** Asks the page to run one of its window's methods. */
    public Object call(String methodName, Object[] args) {
        System.out.println("page of " + applet.getClass().getName() + ": " + methodName + Arrays.toString(args));
        return null;
    }

    /** Asks the page to evaluate a script. */
    public Object eval(String script) {
        System.out.println("page of " + applet.getClass().getName() + ": " + script);
        return null;
    }
}
