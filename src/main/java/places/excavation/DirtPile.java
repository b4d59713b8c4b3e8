/*
 * Grid unit for the dirt pile that starts with its depth, floor and image level all at zero.
 */
package places.excavation;

public class DirtPile extends GridUnit {
    public DirtPile(MainPit pit, int x, int y, int numLevels) {
        super(pit, x, y, numLevels);
        totalDepth = 0;
	currentLevel = 0;
	diggingLevel = 0;
	underLevel = 1;
    }
    public DirtPile() { 
    }
}
