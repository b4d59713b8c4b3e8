/*
 * Random event whose firing times are random fractions of the schedule, sorted so
 * DigProject.isOver can use them from the front.
 */
package project;

import java.io.BufferedReader;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import things.Usable;

/** a Random Event, fired at random times spread over the schedule
 */

public class RandEvent extends Usable {
   Vector times =new Vector();
   static Random r;

   static {
      r =new Random(System.currentTimeMillis());
   }

   public RandEvent (DigProject p)
   {
      this.project =p;
   }

   public String init (BufferedReader br)
   {
      String nextLine = super.init (br);
      // One uniform draw in [0,1) per frequency, sorted ascending.
      for (int i=0; i<frequency; i++) {
         times.add(new Float(RandEvent.r.nextFloat ()));
      }
      Collections.sort (this.times);
      return nextLine;
   }

   public float getNextTime ()
   {
       // 2 exceeds any drawn fraction, marking an exhausted event.
       float retval = 2;
       if (this.times.size() > 0) {
         retval = ((Float)(this.times.firstElement())).floatValue();
       }
       return retval;

   }

}
