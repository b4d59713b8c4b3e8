/*
 * Makes a Usable tied to the DigProject passed to its constructor.
 */
package things.tools;

import project.DigProject;

import things.Usable;

public class Tool extends Usable {

  public Tool(DigProject p) 
            { 
                super();
                this.project = p;
            }

}
