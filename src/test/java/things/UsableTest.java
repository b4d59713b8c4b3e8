/*
 * Tests for usables: parsing their text records, spreading random event times over the schedule,
 * charging money and time when a tool, person or event is used, breaking tools by chance, and the
 * selection action with its tooltip rule. Records are fed to init through a BufferedReader over
 * joined lines. Each init returns the header line that ends its record, or null at the end of
 * input.
 */
package things;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.Action;

import org.junit.Test;

import maindir.TestGame;
import maindir.ThingAction;
import maindir.TopPanel;
import people.Person;
import project.DigProject;
import project.RandEvent;
import things.tools.Tool;

public class UsableTest {

    /**
     * Joins the lines with newlines into a reader, so each argument becomes one record line.
     */
    static BufferedReader lines(String... lines) {
        return new BufferedReader(new StringReader(String.join("\n", lines)));
    }

    @Test
    public void initReadsItsRecordAndReturnsTheNextHeader() {
        DigProject p = new DigProject();
        Tool tool = new Tool(p);
        // Only the first = splits a line, so the name keeps ' = axe'. Skills split on commas and
        // spaces, defQuant keeps its fraction, and the later indented cost of 1250 is the one
        // kept. Reading stops at the unindented Person header, which is returned.
        String next = tool.init(lines(" name=Pick = axe", "# a comment", "cost=99", " category=DIG",
                " skills=DIG, SIFT  MEASURE", " cost=1250", " defQuant=2.6", " digDepth=150", " useDuration=45",
                " useCost=300", " breakChance=0.25", " imageString=pick.jpg", " inUseMessage=Swing it.",
                "Person", " name=Someone"));
        assertEquals("Person", next);
        assertEquals("Pick = axe", tool.name);
        assertEquals(Arrays.asList("DIG", "SIFT", "MEASURE"), tool.skills);
        assertEquals(Arrays.asList(1250, 150, 45, 300), Arrays.asList(tool.cost, tool.digDepth, tool.useDuration, tool.useCost));
        assertEquals(2.6f, tool.defQuant, 0);
        assertEquals(0.25f, tool.breakChance, 0);
        assertEquals("pick.jpg", tool.imageString);
        assertEquals("Swing it.", tool.inUseMessage);
        assertSame(p, tool.project);

        Person person = new Person(p);
        // With no header after the record, init returns null.
        assertNull(person.init(lines(" name=Dr. Who", " skills=BONES", " description=Knows bones.")));
        assertEquals("Dr. Who", person.getName());
        assertEquals(Arrays.asList("BONES"), person.skills);
    }

    @Test
    public void eventTimesAreSortedFractionsOfTheSchedule() {
        RandEvent e = new RandEvent(new DigProject());
        assertEquals("Artifact", e.init(lines(" name=Flood", " frequency=5", "Artifact")));
        float last = 0;
        for (int i = 0; i < 5; i++) {
            float t = e.getNextTime();
            // A frequency of 5 yields five times, sorted, each a fraction in [0, 1) of the
            // schedule.
            assertTrue(t >= last && t < 1);
            last = t;
            ((Vector) TestGame.get(e, "times")).removeElementAt(0);
        }
        // Once the times are used up, getNextTime returns 2, beyond any fraction of the schedule.
        // A zero frequency gives this at once.
        assertEquals(2, e.getNextTime(), 0);
        RandEvent never = new RandEvent(new DigProject());
        never.init(lines(" frequency=0"));
        assertEquals(2, never.getNextTime(), 0);
    }

    @Test
    public void useChargesItsProjectAndBreaksByChance() {
        TestGame g = new TestGame();
        DigProject p = g.project;
        Tool trowel = (Tool) g.usable("Trowel");
        trowel.useCost = 200;
        // With none in stock the use fails and nothing is charged.
        assertFalse("none left", trowel.useThis());
        assertEquals(0, p.expenditures);

        trowel.quant = 2;
        assertTrue(trowel.useThis());
        assertEquals(200, p.expenditures);
        // A successful use charges useCost and advances time by 30, and with the default break
        // chance the trowel survives.
        assertEquals(30, p.elapsedTime);
        assertEquals("", trowel.tempBrokenMessage);
        assertEquals(2, trowel.quant);

        trowel.breakChance = 1;
        // A break chance of 1 forces a break: one trowel is lost, a message is set, the button
        // label shows the new count, and the use is still charged.
        assertTrue(trowel.useThis());
        assertEquals(1, trowel.quant);
        assertEquals("\nYour Trowel broke.", trowel.tempBrokenMessage);
        assertEquals("Trowel (1)", TestGame.button(TopPanel.currentToolChoicePanel, "Trowel").getText());
        assertEquals(400, p.expenditures);

        Person kiln = (Person) g.usable("Prof. Tomas Kiln");
        RandEvent storm = (RandEvent) g.usable("Thunderstorm");
        assertTrue(kiln.useThis());
        assertTrue(storm.useThis());
        // Only the person's useCost is added, while both the person and the storm advance the
        // clock.
        assertEquals(400 + kiln.useCost, p.expenditures);
        assertEquals(60 + kiln.useDuration + storm.useDuration, p.elapsedTime);
        assertEquals(p.expenditures, TopPanel.moneyProgressBar.getValue());
    }

    @Test
    public void selectionActionSelectsAndFollowsTheTooltipRule() {
        TestGame g = new TestGame();
        Usable shovel = g.usable("Shovel");
        ThingAction select = shovel.getSelectionAction();
        assertTrue(select.isEnabled());
        assertEquals(shovel.description, select.getValue(Action.SHORT_DESCRIPTION));
        shovel.quant = 4;
        // resetText puts the current quantity into the action's name.
        select.resetText();
        assertEquals("Shovel (4)", select.getValue(Action.NAME));
        select.actionPerformed(null);
        // Performing the action makes the shovel the current tool and shows its in-use message.
        assertSame(shovel, g.project.currentTool);
        assertEquals(shovel.inUseMessage, TopPanel.currentToolTextArea.getText());

        ThingAction inactive = new ThingAction(shovel, "Shovel", "use it", "not yet", false, 2) {
            public void act() {
                throw new IllegalStateException("printed, not thrown");
            }
        };
        // A disabled action takes the third text as its tooltip.
        assertFalse(inactive.isEnabled());
        assertEquals("not yet", inactive.getValue(Action.SHORT_DESCRIPTION));
        // actionPerformed must keep the exception from act from escaping, or this test fails.
        inactive.actionPerformed(null);
    }
}
