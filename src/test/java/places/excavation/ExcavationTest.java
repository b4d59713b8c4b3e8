/*
 * Tests for grid units, the dirt pile and the main pit. They cover how removing dirt moves a
 * unit's depth and its blend between two integer levels, how digging exposes and fades in finds
 * and moves dug-past finds onto the pile, and how the pit maps artifact and feature locations to
 * grid cells and paint offsets. Private fields are read through TestGame.get. Tests that reach the
 * shared TopPanel.dirtPile or the current project build a TestGame first.
 */
package places.excavation;

import static maindir.TestGame.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import maindir.TestGame;
import maindir.TopPanel;
import project.DigProject;
import project.TheProject;
import things.artifacts.Artifact;
import things.artifacts.Feature;

public class ExcavationTest {

    /**
     * Checks the private currentDepth, the fractional currentLevel within a small tolerance, and
     * the pair of integer levels being blended. The pair is compared as one list so a failure
     * shows both values.
     */
    static void assertLevels(GridUnit unit, int depth, float level, int digging, int under) {
        assertEquals(depth, get(unit, "currentDepth"));
        assertEquals(level, unit.currentLevel, 0.0001f);
        assertEquals(Arrays.asList(digging, under), Arrays.asList(unit.diggingLevel, unit.underLevel));
    }

    @Test
    public void removeDirtSetsTheLevelsToBlend() {
        GridUnit unit = new GridUnit(null, 0, 0, 2);
        unit.removeDirt(500);
        // Digging 500 leaves depth -500 and a level of 1.5, blended between level 2 above and
        // level 1 under.
        assertLevels(unit, -500, 1.5f, 2, 1);
        // An oversized removal is capped: depth stops at -2000 and the level bottoms out at 0,
        // while underLevel stays 1.
        unit.removeDirt(99999);
        assertLevels(unit, -2000, 0, 0, 1);

        DirtPile pile = new DirtPile(null, -1, -1, 4);
        // A negative removal heaps dirt onto the pile, so its depth rises. The fraction is
        // dropped, so -750.9 gives 750, not 751.
        pile.removeDirt(-750.9f);
        assertLevels(pile, 750, 1.5f, 2, 1);
        pile.removeDirt(-1500);
        // A further 1500 brings the pile to 2250, and its level climbs to 2.5, between 3 and 2.
        assertLevels(pile, 2250, 2.5f, 3, 2);
        pile.removeDirt(5000);
        // Removing more than the pile holds empties it to depth 0 rather than going negative.
        assertLevels(pile, 0, 0, 0, 1);
    }

    /**
     * Depths below the surface are negative, so top is the larger of the two values.
     */
    static Artifact find(float top, float bottom) {
        Artifact a = new Artifact(new DigProject());
        a.topDepth = top;
        a.bottomDepth = bottom;
        return a;
    }

    @Test
    public void processArtifactsExposesFadesInAndThrowsDugPastFindsOnThePile() {
        // The TestGame is needed because processArtifacts moves finds onto the shared
        // TopPanel.dirtPile.
        new TestGame();
        GridUnit unit = new GridUnit(null, 0, 0, 3);
        Artifact first = find(-250, -300);
        Artifact second = find(-250, -300);
        Artifact deeper = find(-300, -400);
        Artifact shallow = find(-50, -100);
        for (Artifact a : new Artifact[] {first, second, deeper, shallow}) unit.placeArtifact(a);
        // Gives the pile a height of 400, so a find thrown onto it has a depth to land at.
        TopPanel.dirtPile.removeDirt(-400);

        unit.removeDirt(300);
        unit.processArtifacts();
        // After digging to -300, finds whose top reaches that depth are visible, including deeper
        // with its top at exactly -300. Only those whose bottom is reached are active.
        assertEquals(Arrays.asList(first, second, deeper), get(unit, "visibleArtifacts"));
        assertEquals(Arrays.asList(first, second), get(unit, "activeArtifacts"));
        assertTrue(first.isUncovered);
        // Of two finds with identical depths, only the first is marked uncovered.
        assertFalse(second.isUncovered);
        // The shallow find was dug past, so it is re-based onto the pile's height of 400: bottom
        // 200 and top 250, keeping its 50 span.
        assertEquals(400 - 200, shallow.bottomDepth, 0);
        assertEquals(400 - 150, shallow.topDepth, 0);
        assertEquals(Arrays.asList(shallow), get(TopPanel.dirtPile, "artifactsV"));
        assertFalse(((Vector) get(unit, "artifactsV")).contains(shallow));

        // Lowering the pile to depth 200 reaches the thrown find's bottom, so it becomes active
        // and stays listed on the pile.
        TopPanel.dirtPile.removeDirt(200);
        TopPanel.dirtPile.processArtifacts();
        assertEquals(Arrays.asList(shallow), get(TopPanel.dirtPile, "activeArtifacts"));
        assertEquals(Arrays.asList(shallow), get(TopPanel.dirtPile, "artifactsV"));
    }

    static MainPit pit() {
        MainPit pit = new MainPit();
        // Uses the shipped data's 44000 by 22000 scale, 6 by 3 grid and 3 levels.
        pit.resetGrid(44000, 22000, 6, 3, 3);
        return pit;
    }

    static Vector placed(MainPit pit, int x, int y) {
        // Reads one cell's artifact list through the private gridUnits array.
        return (Vector) get(((GridUnit[][]) get(pit, "gridUnits"))[x][y], "artifactsV");
    }

    @Test
    public void placeArtifactsOffsetsJittersAndClampsLocations() {
        DigProject p = new TestGame().project;
        MainPit pit = pit();
        Artifact located = find(0, -50);
        located.locationX = 7000;
        located.locationY = 6500;
        located.spreadX = 0;
        located.spreadY = 0;
        located.spreadZ = 120;
        Artifact outside = find(0, -50);
        outside.locationX = 99000;
        outside.locationY = -99000;
        outside.spreadX = 0;
        outside.spreadY = 0;
        Artifact unlocated = find(0, -50);
        unlocated.locationX = -1;
        pit.placeArtifacts(new Vector(Arrays.asList(located, outside, unlocated)));

        // The project offset is added to the location: 7000 + 4000 = 11000 with the shipped data.
        assertEquals(7000 + p.offsetX, located.locationX, 0);
        // The unlocated find may fall in any cell, these two included.
        assertTrue(placed(pit, 1, 1).contains(located));
        // 11000 is half way through the second 7333-wide column, so the paint offset is about 50.
        assertEquals(50, located.paintOffsetX, 1);
        // Vertical jitter from spreadZ keeps the bottom on a multiple of minDigDepth, within one
        // step of 0, and keeps the 50 span.
        assertEquals(0, located.bottomDepth % p.minDigDepth, 0);
        assertTrue(located.bottomDepth >= -50 && located.bottomDepth <= 50);
        assertEquals(located.topDepth - 50, located.bottomDepth, 0);
        // A location far beyond the right edge and above the top is clamped into the last column,
        // first row.
        assertTrue(placed(pit, 5, 0).contains(outside));
        // A find with locationX -1 is spread over the whole pit and placed at random within it.
        assertEquals(44000, unlocated.spreadX);
        assertEquals(22000, unlocated.spreadY);
        assertTrue(unlocated.locationX >= 0 && unlocated.locationX <= 44000);
    }

    @Test
    public void placeFeaturesMapsPitPixelsToUnits() {
        new TestGame();
        MainPit pit = pit();
        Feature wall = new Feature(TheProject.get());
        wall.locationX = 420;
        wall.locationY = 150;
        pit.placeFeatures(new Vector(Arrays.asList(wall)));
        // Pixel 420,150 falls in cell 4,1 with paint offsets 20 and 50, so each cell spans 100
        // pixels here.
        assertEquals(Arrays.asList(wall), placed(pit, 4, 1));
        assertEquals(20, wall.paintOffsetX);
        assertEquals(50, wall.paintOffsetY);
    }
}
