/*
 * Tests for the project: loading the shipped data, hiring and buying against the budget,
 * rebuilding purchases from shopping tallies, ending the game on budget or time, firing random
 * events, tallying finds, colouring the progress bars and judging the final conclusion. Most tests
 * start from a TestGame whose project and TopPanel widgets are shared static state. Code that may
 * show dialogs runs through onEdt, so the recorded dialog texts in dialogs can be checked
 * afterwards.
 */
package project;

import static maindir.TestGame.dialogs;
import static maindir.TestGame.get;
import static maindir.TestGame.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JSeparator;

import org.junit.Test;

import maindir.DigApp;
import maindir.JobsTest;
import maindir.TestGame;
import maindir.TopPanel;
import people.Person;
import things.Usable;
import things.artifacts.Artifact;
import things.artifacts.Feature;
import things.tools.Tool;
import util.SplashWindow;

public class DigProjectTest {

    @Test
    public void shippedDataLoads() {
        DigProject p = new DigProject();
        assertTrue(p.load());
        assertEquals("Excavation at Site 14", p.title);
        // Money values are in cents, as the refresh test shows: the budget of 2500000 is shown as
        // $25000.
        assertEquals(Arrays.asList(6, 3, 44000, 22000, 4000, 4500, 3, 2500000, 50),
                Arrays.asList(p.numGridsX, p.numGridsY, p.imageScaleX, p.imageScaleY, p.offsetX, p.offsetY,
                        DigProject.pitLevels, p.budget, p.minDigDepth));
        // 43200 time units make the 90-day schedule shown by refresh, so one day is 480 units.
        assertEquals(43200, p.totalTime);
        assertFalse(p.isAutoQuant);
        assertEquals(Arrays.asList(6, 3, 3, 3, 2, 4, 1),
                Arrays.asList(p.availableTools.size(), p.applicationTools.size(), p.availableOverhead.size(),
                        p.availablePeople.size(), p.events.size(), p.artifacts.size(), p.features.size()));
        assertTrue(p.features.get(0) instanceof Feature);

        assertFalse("a second load looks for the title's own data file", p.load());
    }

    @Test
    public void addUsableHiresOnceAndChargesTools() {
        TestGame g = new TestGame();
        DigProject p = g.project;
        Person ashby = (Person) g.usable("Dr. Ruth Ashby");
        // A quantity of 0 hires no one.
        p.addUsable(ashby, 0);
        assertFalse(p.people.contains(ashby));
        p.addUsable(ashby, 2);
        p.addUsable(ashby, 1);
        // Asking for 2 and then 1 still leaves one hire, charged once.
        assertEquals(1, ashby.quant);
        assertEquals(ashby.cost, p.expenditures);
        assertEquals(1, TopPanel.expertsInTentPanel.getComponentCount());
        assertEquals(1, TopPanel.currentPersonChoicePanel.getComponentCount());

        int buttons = TopPanel.currentToolChoicePanel.getComponentCount();
        Usable permit = g.usable("Excavation permit");
        p.addUsable(permit, 1);
        // A null usable is ignored without a charge.
        p.addUsable(null, 1);
        assertEquals(ashby.cost + permit.cost, p.expenditures);
        // Overhead such as the permit is charged but adds no tool button.
        assertEquals(buttons, TopPanel.currentToolChoicePanel.getComponentCount());

        Tool trowel = (Tool) g.usable("Trowel");
        // Clearing the tools makes the trowel new, so buying it adds one button.
        p.tools.clear();
        p.addUsable(trowel, 3);
        assertEquals(3, trowel.quant);
        assertEquals(ashby.cost + permit.cost + 3 * trowel.cost, p.expenditures);
        assertEquals(buttons + 1, TopPanel.currentToolChoicePanel.getComponentCount());
        p.addUsable(trowel, 100000);
        // An order beyond the budget stops with expenditures at exactly the budget.
        assertEquals(p.budget, p.expenditures);
    }

    @Test
    public void resetToolsRebuildsFromTheTally() {
        TestGame g = new TestGame();
        DigProject p = g.project;
        int[] hires = {0, 1, 0};
        // Hires the second available person, and the tally entry is zeroed once acted on.
        p.resetTools(p.availablePeople, hires);
        assertEquals(Arrays.asList(g.usable("Prof. Tomas Kiln")), p.people);
        assertEquals(0, hires[1]);

        int[] overhead = {1, 2, 0};
        p.resetTools(p.availableOverhead, overhead);
        p.resetTools(p.availableOverhead, new int[] {1, 0, 0});
        // Tallies add across calls, so the permit ends with 2 after the two resets.
        assertEquals(2, g.usable("Excavation permit").quant);

        p.resetTools(p.availableTools, new int[] {0, 2, 0, 0, 0, 0});
        p.resetTools(p.availableTools, new int[] {0, 1, 0, 0, 0, 0});
        assertEquals(3, g.usable("Shovel").quant);
        // The tool panel holds 6 tool buttons, a separator at index 6, then the 3 application
        // tools, each bought once: 10 components.
        assertTrue(TopPanel.currentToolChoicePanel.getComponent(6) instanceof JSeparator);
        assertEquals(10, TopPanel.currentToolChoicePanel.getComponentCount());
        for (Object tool : p.applicationTools) {
            assertEquals(1, ((Usable) tool).quant);
        }

        // With the schedule used up, the later order for 5 trowels is not filled.
        p.elapsedTime = p.totalTime + 1;
        onEdt(() -> p.resetTools(p.availableTools, new int[] {5, 0, 0, 0, 0, 0}));
        assertEquals(0, g.usable("Trowel").quant);
    }

    @Test
    public void isOverChecksBudgetBeforeTimeAndFiresOneTimeAnEventACall() {
        TestGame g = new TestGame();
        DigProject p = g.project;
        p.expenditures = p.budget;
        p.elapsedTime = p.totalTime + 1;
        // With both limits exceeded, only one dialog appears and it is the budget one, so budget
        // is checked before time.
        onEdt(() -> assertTrue(p.isOver()));
        assertEquals(1, dialogs.size());
        assertTrue(dialogs.get(0).startsWith("Budget overrun!"));

        p.expenditures = 0;
        p.elapsedTime = p.totalTime / 2;
        RandEvent storm = (RandEvent) g.usable("Thunderstorm");
        storm.times.clear();
        storm.times.addAll(Arrays.asList(0.1f, 0.2f, 0.9f));
        p.events.add(storm);
        dialogs.clear();
        onEdt(() -> assertFalse(p.isOver()));
        // Each call fires at most one event time. At half the schedule, 0.1 fires first and is
        // removed.
        assertEquals(Arrays.asList(0.2f, 0.9f), storm.times);
        onEdt(() -> assertFalse(p.isOver()));
        onEdt(() -> assertFalse(p.isOver()));
        // The third call finds 0.9 still ahead, so only two storms fired, and each advanced the
        // clock by its useDuration.
        assertEquals(Arrays.asList(0.9f), storm.times);
        assertEquals(2, dialogs.size());
        assertEquals(p.totalTime / 2 + 2 * storm.useDuration, p.elapsedTime);
    }

    @Test
    public void tallyArtifactKeepsFeaturesApartAndCountsEachOnce() {
        TestGame g = new TestGame();
        Artifact pot = g.find("Cooking pot");
        Artifact hearth = g.find("Hearth");
        for (Artifact a : new Artifact[] {pot, hearth, pot, hearth}) {
            g.project.tallyArtifact(a);
        }
        // Each find is recorded once, however often it is tallied, and features are kept in their
        // own list.
        assertEquals(Arrays.asList(pot), g.project.discoveredArtifacts);
        assertEquals(Arrays.asList(hearth), g.project.uncoveredFeatures);
    }

    @Test
    public void refreshColoursAndLabels() {
        DigProject p = new TestGame().project;
        p.expenditures = 1000000;
        // Spending 40% of the budget keeps the money bar green, while 7/8 of the schedule turns
        // the time bar orange.
        p.elapsedTime = p.totalTime * 7 / 8;
        p.refresh();
        assertEquals(new Color(0f, 1f, 0f), TopPanel.moneyProgressBar.getForeground());
        assertEquals(new Color(1f, 0.5f, 0f), TopPanel.timeProgressBar.getForeground());
        assertEquals("Budget = $25000   Expenditures = $10000   Remaining = $15000",
                TopPanel.moneyProgressLabel.getText());
        // Elapsed 37800 units is 78.75 days, shown truncated as 78, leaving 12.
        assertEquals("Schedule = 90 days   Elapsed = 78 days   Remaining = 12 days",
                TopPanel.timeProgressLabel.getText());

        p.expenditures = p.budget;
        p.elapsedTime = p.totalTime * 2;
        p.refresh();
        // Reaching the budget or passing the schedule turns each bar red.
        assertEquals(Color.RED, TopPanel.moneyProgressBar.getForeground());
        assertEquals(Color.RED, TopPanel.timeProgressBar.getForeground());
        assertEquals(p.budget, TopPanel.moneyProgressBar.getValue());
    }

    /** The screens that the program shows at the end, for the conclusion given. */
    static Vector endScreens(String conclusion) throws InterruptedException {
        new TestGame();
        // submitFinalConclusion needs an application frame to show its splash screens on.
        DigApp.appFrame = new JFrame();
        TheProject.get().submitFinalConclusion(conclusion);
        // Waits for the end splash to appear; its image list is the sequence of end screens, the
        // second being the verdict.
        SplashWindow end = JobsTest.splashShowing("images/done1.jpg");
        end.dispose();
        return (Vector) get(end, "splashImageNames");
    }

    @Test
    public void conclusionIsJudgedByItsWords() throws Exception {
        for (String right : new String[] {"kitchen", "food", "a meal", "the chef's", "a cookbook"}) {
            // Any of these words in the conclusion gives the correct screen.
            assertEquals(right, "images/correct1.jpg", endScreens("It was " + right + ".").get(1));
        }
        // Matching is case-sensitive, so a capitalised Kitchen is judged wrong.
        assertEquals("images/wrong1.jpg", endScreens("A Kitchen.").get(1));
        assertEquals("images/wrong1.jpg", endScreens("A temple.").get(1));
    }
}
