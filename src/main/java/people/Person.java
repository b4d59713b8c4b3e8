/*
 * A usable thing bound to the dig project passed to its constructor.
 */
package people;

import project.DigProject;

import things.Usable;

public class Person extends Usable {
    public Person(DigProject proj) {
        project = proj;
    }
}
