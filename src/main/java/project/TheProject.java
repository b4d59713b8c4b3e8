/*
 * Holds the single shared DigProject, created lazily on first get.
 */
package project;

import java.util.Random;

public class TheProject
{
    private static DigProject instance = null;
    protected TheProject()
    {
    }
    public static Random rand =new Random (System.currentTimeMillis());
    public static synchronized DigProject get()
    {
         if (instance == null)
                instance = new DigProject();
            return instance;
    }
    /**
     * Drops the instance so the next get builds a fresh one; always returns null.
     */
    public static synchronized DigProject clear()
    {
         if (instance != null) {
               instance = null;  System.gc();
         }
            return instance;
    }
}
