/*
 * Drives the whole game through its Swing components, with one test per job: starting as a program
 * or as an applet, buying tools, hiring people, approving overhead, the tab lock, digging,
 * finding, recording, the tent, the notebook, random events, the final conclusion, help, sounds
 * and the wait cursor. Most tests build a fresh TestGame, which makes a new TopPanel and project,
 * and then act only through clicks, hovers and table edits run on the event thread. Results are
 * read back from the project's fields, the static TopPanel components and the dialog log in
 * TestGame.dialogs. Several tests reset shared static state at their end, such as digapplet.jsroot
 * or the standard output, so that later tests start clean.
 */
package maindir;

import static maindir.TestGame.button;
import static maindir.TestGame.click;
import static maindir.TestGame.dialogs;
import static maindir.TestGame.get;
import static maindir.TestGame.hover;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.Vector;

import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

import people.Person;
import places.excavation.GridUnit;
import project.DigProject;
import project.RandEvent;
import project.TheProject;
import things.Usable;
import things.artifacts.Artifact;
import util.MakeNoise;
import util.ShoppingTableModel;
import util.SplashWindow;
import util.WaitCursor;
import util.WholeNumberField;

/** One test for each job the game offers, numbered as in the list of jobs. */
public class JobsTest {

    /** The newest splash window whose first image is the one named, once its images have loaded. */
    public static SplashWindow splashShowing(String firstImage) throws InterruptedException {
        SplashWindow splash = null;
        for (Window w : Window.getWindows()) {
            // Reads the private splashImageNames field by reflection. When more than one window
            // matches, the loop keeps the last one.
            if (w instanceof SplashWindow && ((Vector) get(w, "splashImageNames")).get(0).equals(firstImage)) {
                splash = (SplashWindow) w;
            }
        }
        // If no window matched, splash is still null and this call throws. Joining the splash's
        // thread is what makes the images loaded before the caller looks at the window.
        splash.thread.join();
        return splash;
    }

    /** Digs the cooking pot's unit down to the pot, which exposes it. */
    static GridUnit exposePot(TestGame g) {
        GridUnit unit = g.unit(1, 1);
        g.dig(unit, "Shovel", 1);
        g.dig(unit, "Trowel", 1);
        return unit;
    }

    /**
     * The splash must show first with the main frame hidden; only after Escape ends it does the
     * frame appear at 800 by 624 with its four tabs and the starting budget and schedule.
     */
    @Test
    public void job01_startAsProgram() throws Exception {
        DigApp.main(new String[0]);
        SplashWindow splash = splashShowing("images/splash1.jpg");
        assertTrue(splash.isVisible());
        assertFalse(DigApp.appFrame.isVisible());
        // On the event thread, as a real key is: there dispose does not wait for a paint that
        // waits for the splash's lock.
        TestGame.onEdt(() -> splash.getKeyListeners()[0].keyReleased(
                new KeyEvent(splash, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        // isDone is checked before the frame, since showing the frame follows from the splash
        // ending.
        assertTrue(splash.isDone());
        JFrame frame = DigApp.appFrame;
        assertTrue(frame.isVisible());
        assertEquals("Excavation at Site 14", frame.getTitle());
        assertEquals(new Dimension(800, 624), frame.getSize());
        JTabbedPane tabs = (JTabbedPane) get(TestGame.find(frame.getContentPane(), TopPanel.class), "mainTabPane");
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++) titles += tabs.getTitleAt(i) + " ";
        assertEquals("Planning Excavation Tent NoteBook Help ", titles);
        assertTrue(TopPanel.moneyProgressLabel.getText().startsWith("Budget = $25000"));
        assertTrue(TopPanel.timeProgressLabel.getText().startsWith("Schedule = 90 days"));
        // Disposes the program's frame so that later tests don't see it among the open windows.
        DigApp.dispose();
    }

    /**
     * Checks the applet's life cycle: init makes one project, start makes another, and stop leaves
     * a third with no spending, so a restarted applet never carries over the old game.
     */
    @Test
    public void job02_startAsApplet() throws Exception {
        digapplet applet = new digapplet();
        TestGame.onEdt(applet::init);
        DigProject first = TheProject.get();
        TestGame.onEdt(applet::start);
        DigProject game = TheProject.get();
        assertNotSame(first, game);
        // start leaves digapplet.jsroot set; it is cleared again at the end of the test, as
        // TestGame's constructor also does.
        assertNotNull(digapplet.jsroot);
        assertEquals(6, game.availableTools.size());
        assertEquals(3, game.availablePeople.size());
        assertEquals(3, game.availableOverhead.size());
        Artifact pot = (Artifact) game.artifacts.get(0);
        // The pot's x must lie within 500 of 7000 plus the project's offset, so the offset is
        // added to the shipped position.
        assertEquals(7000 + game.offsetX, pot.locationX, 500);

        TopPanel panel = (TopPanel) TestGame.find(applet, TopPanel.class);
        // assertSame proves the table shows the project's own tool list, so changes to
        // availableTools show up in the table.
        assertSame(game.availableTools, ((ShoppingTableModel) ((JTable) get(panel, "toolShoppingTable")).getModel()).availableThings);
        assertSame(applet, panel.getParent().getParent());
        applet.setSize(800, 624);
        applet.doLayout();
        // Both layouts are needed: the applet sizes the panel's parent, and the parent then sizes
        // the panel.
        panel.getParent().doLayout();
        assertEquals(new Dimension(800, 624), panel.getSize());

        // A nonzero value marks this project, so the zero after stop shows that a new project
        // replaced it.
        game.expenditures = 100;
        TestGame.onEdt(applet::stop);
        assertNotSame(game, TheProject.get());
        assertEquals(0, TheProject.get().expenditures);
        digapplet.jsroot = null;

        // Loads the class named digapplet in the default package by name, and checks that it nests
        // its TopPanel the same way.
        Applet copy = (Applet) Class.forName("digapplet").getConstructor().newInstance();
        TestGame.onEdt(copy::init);
        assertSame(copy, TestGame.find(copy, TopPanel.class).getParent().getParent());
    }

    /**
     * Tool rows run Trowel, Shovel, Sieve, Measuring tape, Camera, Sketchbook, with the grand
     * total in row 6; column 2 is the quantity and column 3 the cost.
     */
    @Test
    public void job03_outfitter() {
        TestGame g = new TestGame();
        ShoppingTableModel m = g.model("toolShoppingTable");
        JTable table = (JTable) g.get("toolShoppingTable");
        Usable camera = g.usable("Camera");
        m.selectRow(4);
        assertEquals(camera.description, TopPanel.purchaseSelectionTextArea.getText());
        assertSame(camera, ((Container) g.get("toolPurchaseImagePanel")).getComponent(0));

        table.editCellAt(0, 2);
        WholeNumberField howMany = (WholeNumberField) table.getEditorComponent();
        // The quantity editor must drop a minus sign and any non-digit, so "-" leaves it empty and
        // "2x" leaves "2".
        howMany.replaceSelection("-");
        assertEquals("", howMany.getText());
        howMany.replaceSelection("2x");
        assertEquals("2", howMany.getText());
        howMany.replaceSelection("+");
        table.getCellEditor().stopCellEditing();
        m.setValueAt(1, 4, 2);
        assertEquals(3, m.getValueAt(0, 2));
        // With 3 trowels at 1500 cents and one camera at 25000 cents the total is 4500 + 25000 =
        // 29500 cents, shown as $295.00.
        assertEquals("$295.00", m.getValueAt(6, 3));
        g.usable("Sketchbook").cost = 650;
        m.setValueAt(3, 5, 2);
        // Three sketchbooks at the new 650 cents cost 1950 cents, $19.50, and the total rises from
        // $295.00 to $314.50, so the table reads costs live from the Usable.
        assertEquals("$19.50", m.getValueAt(5, 3));
        assertEquals("$314.50", m.getValueAt(6, 3));

        click((Component) g.get("resetPurchaseButton"));
        assertEquals("$0.00", m.getValueAt(6, 3));
        m.setValueAt(3, 0, 2);
        m.setValueAt(1, 4, 2);
        click((Component) g.get("purchaseNowButton"));
        // Only after the purchase button is clicked are the chosen amounts charged to the project,
        // here 3 × 1500 + 25000 cents.
        assertEquals(3 * 1500 + 25000, g.project.expenditures);

        Component[] choices = TopPanel.currentToolChoicePanel.getComponents();
        String labels = "";
        for (Component c : choices) {
            labels += c instanceof JRadioButton ? ((JRadioButton) c).getText() + (c.isEnabled() ? "" : " off") + ", " : "| ";
        }
        // Tools bought in zero quantity stay in the list but are disabled; a separator divides the
        // six tools from the three actions.
        assertEquals("Trowel (3), Shovel (0) off, Sieve (0) off, Measuring tape (0) off, Camera (1), Sketchbook (0) off, | "
                + "Move to tent (1), Trashcan (1), Notebook (1), ", labels);
        assertTrue(choices[6] instanceof JSeparator);
    }

    /**
     * Person rows are the three people and row 3 the total; column 2 is the hire box.
     */
    @Test
    public void job04_expertsAndStaff() {
        TestGame g = new TestGame();
        ShoppingTableModel m = g.model("personShoppingTable");
        Usable kiln = g.usable("Prof. Tomas Kiln");
        m.selectRow(1);
        assertEquals(kiln.description, TopPanel.personSelectionTextArea.getText());
        assertSame(kiln, ((Container) g.get("personSelectionImagePanel")).getComponent(0));

        m.setValueAt(Boolean.TRUE, 1, 2);
        click((Component) g.get("personResetButton"));
        assertEquals(Boolean.FALSE, m.getValueAt(1, 2));
        m.setValueAt(Boolean.TRUE, 0, 2);
        m.setValueAt(Boolean.TRUE, 2, 2);
        // Rows 0 and 2 together cost 150000 + 90000 cents, the $2,400.00 shown in the total row.
        assertEquals("$2,400.00", m.getValueAt(3, 3));

        JButton hire = (JButton) g.get("personPurchaseButton");
        // The second click must change nothing: only one dialog is logged, the charge stays at the
        // two hires and the button ends disabled.
        click(hire);
        click(hire);
        assertEquals(1, dialogs.size());
        assertEquals(150000 + 90000, g.project.expenditures);
        assertFalse(hire.isEnabled());
        // Each hired person appears once in the tent panel and once among the person choices.
        assertEquals(2, TopPanel.expertsInTentPanel.getComponentCount());
        assertEquals(2, TopPanel.currentPersonChoicePanel.getComponentCount());
        assertNotNull(button(TopPanel.expertsInTentPanel, "Dr. Lena Stone"));
        assertNotNull(button(TopPanel.currentPersonChoicePanel, "Dr. Ruth Ashby"));
    }

    /**
     * Overhead can't be edited or reset: its total stays at $3,500.00 either way.
     */
    @Test
    public void job05_overheadCosts() {
        TestGame g = new TestGame();
        ShoppingTableModel m = g.model("overheadShoppingTable");
        assertFalse(m.isCellEditable(1, 2));
        assertEquals("$3,500.00", m.getValueAt(3, 3));
        click((Component) g.get("resetOverheadButton"));
        assertEquals("$3,500.00", m.getValueAt(3, 3));

        JButton approve = (JButton) g.get("overheadPurchaseButton");
        click(approve);
        // Approving twice charges 350000 cents only once.
        click(approve);
        assertEquals(350000, g.project.expenditures);
        assertTrue(g.project.isOverheadApproved);
        assertFalse(approve.isEnabled());
    }

    /**
     * Before overhead is approved, choosing the Excavation tab bounces back to Planning with a
     * warning and no time passes.
     */
    @Test
    public void job06_tabLockClockAndBars() {
        TestGame g = new TestGame();
        JTabbedPane tabs = (JTabbedPane) g.get("mainTabPane");
        TestGame.onEdt(() -> tabs.setSelectedComponent((Component) g.get("workPanel")));
        assertSame(g.get("planningPanel"), tabs.getSelectedComponent());
        assertTrue(dialogs.get(0).startsWith("Overead Expences not approved"));
        assertEquals(0, g.project.elapsedTime);

        click((Component) g.get("overheadPurchaseButton"));
        // After approval, going to the Excavation tab costs 480 minutes, one day, shown on the
        // time bar and label.
        tabs.setSelectedComponent((Component) g.get("tentPanel"));
        tabs.setSelectedComponent((Component) g.get("workPanel"));
        assertEquals(1, dialogs.size());
        assertEquals(480, g.project.elapsedTime);
        assertEquals(480, TopPanel.timeProgressBar.getValue());
        assertTrue(TopPanel.timeProgressLabel.getText().contains("Elapsed = 1 days"));
        JProgressBar money = TopPanel.moneyProgressBar;
        assertEquals(350000, money.getValue());
        // The money bar's maximum is the $25000 budget in cents.
        assertEquals(2500000, money.getMaximum());
        assertTrue(TopPanel.moneyProgressLabel.getText().contains("Expenditures = $3500"));
    }

    /**
     * outfit(2, 1, 1, 0, 0, 0) buys 2 trowels, a shovel and a sieve, then hires everyone and
     * approves overhead.
     */
    @Test
    public void job07_dig() {
        TestGame g = new TestGame().outfit(2, 1, 1, 0, 0, 0);
        GridUnit unit = g.unit(0, 0);
        // Clicking with no tool chosen only gives a hint.
        click(unit);
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Are you trying to dig with your hands?"));

        g.choose("Trowel");
        assertEquals(g.usable("Trowel").inUseMessage, TopPanel.currentToolTextArea.getText());
        hover(unit);
        String info = TopPanel.digInfoTextArea.getText();
        // Hovering before digging tells what one trowel use will add: 5 cm, 30 minutes and no
        // money.
        assertTrue(info, info.contains("Current depth: 0 cm\n") && info.contains("additional 5 cm")
                && info.contains("30 minutes") && info.contains("additional 0 dollars"));
        long time = g.project.elapsedTime;
        click(unit);
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Current depth: -5 cm"));
        assertEquals(time + 30, g.project.elapsedTime);
        // Pins the unit's private currentLevel after one trowel use.
        assertEquals(2.925f, (Float) get(unit, "currentLevel"), 0.001f);
        hover(TopPanel.dirtPile);
        // Dug earth goes to the dirt pile, which reports its height as a positive depth.
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Current depth: 5 cm"));

        int money = g.project.expenditures;
        g.dig(unit, "Shovel", 9);
        assertEquals(money + 9 * 500, g.project.expenditures);
        // Each shovel use digs 20 cm and costs 500 cents: 5 + 9 × 20 gives -185 cm.
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Current depth: -185 cm"));
        click(unit);
        // The next shovel use stops at -200 cm instead of -205; one more click only reports
        // undisturbed earth.
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Current depth: -200 cm"));
        click(unit);
        assertTrue(TopPanel.digInfoTextArea.getText().contains("You have reached undisturbed earth."));
        click(TopPanel.dirtPile);
        // The sieve works only on the dirt pile, not on a grid unit.
        assertTrue(TopPanel.digInfoTextArea.getText().contains("You may only use the sieve in the dirt pile."));
        g.dig(g.unit(5, 0), "Sieve", 1);
        assertTrue(TopPanel.digInfoTextArea.getText().contains("You may only use the sieve in the dirt pile."));

        Usable trowel = g.usable("Trowel");
        // A break chance of 1 makes every use break a trowel, so two uses take the 2 trowels to 0.
        trowel.breakChance = 1;
        GridUnit other = g.unit(5, 0);
        g.dig(other, "Trowel", 2);
        assertEquals(0, trowel.quant);
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Your Trowel broke."));
        assertFalse(button(TopPanel.currentToolChoicePanel, "Trowel").isEnabled());
        click(other);
        // With the trowel disabled its choice stays in force; the click still digs, to -10 cm.
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Current depth: -10 cm"));
    }

    /**
     * The pot is under unit (1,1); after a shovel it is visible but not uncovered, and the find
     * actions stay off until a trowel uncovers it.
     */
    @Test
    public void job08_find() {
        TestGame g = new TestGame().outfit(1, 1, 1, 0, 0, 0);
        Artifact pot = g.find("Cooking pot");
        GridUnit unit = g.unit(1, 1);
        g.dig(unit, "Shovel", 1);
        assertTrue(((Vector) get(unit, "visibleArtifacts")).contains(pot));
        assertFalse(pot.isUncovered);
        assertFalse(button(TopPanel.currentToolChoicePanel, "Move to tent").isEnabled());
        g.dig(unit, "Trowel", 1);
        assertTrue(pot.isUncovered);
        assertTrue(TopPanel.digInfoTextArea.getText().endsWith(pot.foundMessage));
        for (String action : new String[] {"Move to tent", "Camera", "Trashcan", "Notebook"}) {
            assertTrue(action, button(TopPanel.currentToolChoicePanel, action).isEnabled());
        }
        g.dig(unit, "Shovel", 1);
        // Digging again over the uncovered pot leaves the depth at -25 cm.
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Current depth: -25 cm"));
        hover(g.unit(0, 0));
        // The actions follow the unit pointed at: on an empty unit the notebook is disabled again.
        assertFalse(button(TopPanel.currentToolChoicePanel, "Notebook").isEnabled());

        Artifact ladle = g.find("Bronze ladle");
        g.dig(g.unit(3, 2), "Shovel", 1);
        // After one shovel use at (3,2) the ladle's bottom depth reads 350, that is 450 less 100.
        assertEquals(450 - 100, ladle.bottomDepth, 0);
        // The ladle turns up in the dirt pile only when it is sieved there.
        g.dig(TopPanel.dirtPile, "Sieve", 1);
        assertTrue(ladle.isUncovered);
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Current depth: 35 cm\n"));
        assertTrue(TopPanel.digInfoTextArea.getText().endsWith(ladle.foundMessage));
    }

    /**
     * Quantities 1, 2, 1, 1, 1, 1 buy two shovels and one of each other tool, so every recording
     * tool can be used.
     */
    @Test
    public void job09_recordAFind() {
        TestGame g = new TestGame().outfit(1, 2, 1, 1, 1, 1);
        Artifact pot = g.find("Cooking pot");
        Artifact hearth = g.find("Hearth");
        Artifact bones = g.find("Animal bones");
        GridUnit potUnit = exposePot(g);
        GridUnit hearthUnit = g.unit(1, 2);
        g.dig(hearthUnit, "Shovel", 2);
        g.dig(g.unit(2, 1), "Shovel", 2);

        g.dig(potUnit, "Measuring tape", 1);
        // The measuring tape adds its measurements as the pot's first comment.
        assertEquals("Measurement data: Rim diameter 32 cm; walls 8 mm thick.", pot.expertComments.get(0));
        int money = g.project.expenditures;
        g.dig(potUnit, "Camera", 1);
        assertEquals(1, pot.noteBookPage.photoPanel.getComponentCount());
        // A photo costs 300 cents and adds one picture to the pot's notebook page.
        assertEquals(money + 300, g.project.expenditures);
        click(hearthUnit);
        // The camera is refused on a feature and the sketchbook on an artifact; the hearth has no
        // page until a sketch is made.
        assertTrue(TopPanel.digInfoTextArea.getText().endsWith("Use the sketchbook for features."));
        assertEquals(null, hearth.noteBookPage);
        g.dig(potUnit, "Sketchbook", 1);
        assertTrue(TopPanel.digInfoTextArea.getText().endsWith("Use the camera for images of Artifacts."));
        click(hearthUnit);
        assertEquals(1, hearth.noteBookPage.photoPanel.getComponentCount());

        g.dig(potUnit, "Notebook", 1);
        // Unit (1,1) is logged as grid 2,2, so grid numbers in the log count from one; the depth
        // is the 25 cm of exposePot.
        assertEquals("Found on grid 2,2 at a depth of -25cm.\n", pot.logEntryString);
        assertTrue(pot.noteBookPage.dataTextPanel.getText().startsWith(pot.logEntryString));

        g.dig(hearthUnit, "Trashcan", 1);
        g.dig(g.unit(2, 1), "Trashcan", 1);
        hover(hearthUnit);
        // The trashcan leaves the hearth in place, but it discards the animal bones so they are
        // never counted as discovered.
        assertTrue(TopPanel.digInfoTextArea.getText().endsWith(hearth.foundMessage));
        hover(g.unit(2, 1));
        assertFalse(TopPanel.digInfoTextArea.getText().contains(bones.foundMessage));
        assertFalse(g.project.discoveredArtifacts.contains(bones));

        g.dig(potUnit, "Move to tent", 1);
        assertTrue(g.project.discoveredArtifacts.contains(pot));
        assertSame(TopPanel.tentArtifactPanel, pot.getParent());
        // Moving the pot to the tent reparents it to the tent panel and counts it as discovered.
        assertFalse(TopPanel.digInfoTextArea.getText().contains(pot.foundMessage));

        Artifact ladle = g.find("Bronze ladle");
        g.dig(g.unit(3, 2), "Shovel", 1);
        g.dig(TopPanel.dirtPile, "Sieve", 1);
        g.dig(TopPanel.dirtPile, "Notebook", 1);
        // A find sieved from the dirt pile is logged without a location.
        assertEquals("Found in dirt pile, no location information available.\n", ladle.logEntryString);
    }

    /**
     * A tent expert is chosen by button; clicking the pot then adds that expert's comments and
     * charges the expert's useCost and useDuration.
     */
    @Test
    public void job10_tent() {
        TestGame g = new TestGame().outfit(1, 1, 0, 0, 0, 0);
        Artifact pot = g.find("Cooking pot");
        g.dig(exposePot(g), "Move to tent", 1);

        Person kiln = (Person) g.usable("Prof. Tomas Kiln");
        button(TopPanel.expertsInTentPanel, kiln.name).doClick();
        assertEquals(kiln.inUseMessage, TopPanel.currentPersonSelectedTextArea.getText());
        assertEquals(1, TopPanel.expertTentImagePanel.getComponentCount());
        int money = g.project.expenditures;
        long time = g.project.elapsedTime;
        click(pot);
        assertEquals(Arrays.asList(
                "Prof. Tomas Kiln: A coarse cooking ware. The soot on the outside says it stood over a fire many times.",
                "Prof. Tomas Kiln: The rim style is about 300 years old."), pot.expertComments);
        assertEquals(money + kiln.useCost, g.project.expenditures);
        assertEquals(time + kiln.useDuration, g.project.elapsedTime);

        button(TopPanel.expertsInTentPanel, "Dr. Ruth Ashby").doClick();
        click(pot);
        // An expert with nothing to say still leaves a comment.
        assertEquals("Dr. Ruth Ashby: I have no comment", pot.expertComments.lastElement());

        hover(pot);
        // Hovering the pot in the tent shows its data under its catalogue number.
        assertEquals("Data for artifact S14-001:", ((TitledBorder) TopPanel.tentDataTextArea.getBorder()).getTitle());
        assertEquals(pot.getDataString(), TopPanel.tentDataTextArea.getText());
    }

    /**
     * The notebook opens with two fixed pages; recording a find adds its page after them and
     * selects it.
     */
    @Test
    public void job11_noteBook() {
        TestGame g = new TestGame().outfit(1, 1, 0, 0, 0, 0);
        JTabbedPane pages = TopPanel.noteBookPagePanel;
        assertEquals("General", pages.getTitleAt(0));
        assertEquals("Conclusion", pages.getTitleAt(1));
        Artifact pot = g.find("Cooking pot");
        GridUnit unit = exposePot(g);
        g.dig(unit, "Notebook", 1);
        assertEquals(3, pages.getTabCount());
        assertEquals("S14-001", pages.getTitleAt(2));
        assertSame(pot.noteBookPage, pages.getSelectedComponent());
        assertEquals(pot.getDataString(), pot.noteBookPage.dataTextPanel.getText());
        pages.setSelectedIndex(0);
        click(unit);
        // Recording the same find again adds no page but selects its page.
        assertEquals(3, pages.getTabCount());
        assertSame(pot.noteBookPage, pages.getSelectedComponent());
    }

    /**
     * The storm's times are set to one entry of 0.0 and it is put back among the project's events.
     */
    @Test
    public void job12_randomEventsAndOverruns() {
        TestGame g = new TestGame().outfit(1, 0, 0, 0, 0, 0);
        RandEvent storm = (RandEvent) g.usable("Thunderstorm");
        Vector times = (Vector) get(storm, "times");
        times.clear();
        times.add(0.0f);
        g.project.events.add(storm);
        dialogs.clear();
        GridUnit unit = g.unit(0, 0);
        g.dig(unit, "Trowel", 1);
        // The first dig brings no storm dialog; the storm comes with the next click.
        assertEquals(0, dialogs.size());
        long time = g.project.elapsedTime;
        click(unit);
        assertEquals("Thunderstorm: " + storm.description, dialogs.get(0));
        // The storm adds 960 minutes, two days, on top of the 30 minutes of the trowel use.
        assertEquals(time + 960 + 30, g.project.elapsedTime);

        // Spending equal to the budget is already an overrun; for the schedule, elapsed time must
        // pass totalTime.
        g.project.expenditures = g.project.budget;
        click(unit);
        assertTrue(dialogs.get(1).startsWith("Budget overrun!"));
        g.project.expenditures = 0;
        g.project.elapsedTime = g.project.totalTime + 1;
        click(unit);
        assertTrue(dialogs.get(2).startsWith("Schedule overrun!"));
        // Neither overrun click digs: the depth stays at the -10 cm of the first two trowel uses.
        assertTrue(TopPanel.digInfoTextArea.getText().contains("Current depth: -10 cm"));
    }

    @Test
    public void job13_submitFinalConclusion() throws Exception {
        TestGame g = new TestGame();
        // A bare frame stands in as the program's frame so that ending the game has one to close;
        // the test then expects the field to be null.
        DigApp.appFrame = new JFrame();
        ((JTextArea) g.get("jTextArea3")).setText("It was a kitchen.");
        click((Component) g.get("jButton1"));
        assertTrue(dialogs.get(0).contains("You have discovered 0 artifacts."));
        // Submitting shows a summary dialog, then a splash of three images that does not stay on
        // the last.
        SplashWindow end = splashShowing("images/done1.jpg");
        assertEquals(Arrays.asList("images/done1.jpg", "images/correct1.jpg", "images/final1.jpg"),
                get(end, "splashImageNames"));
        assertEquals(false, get(end, "stickOnLast"));
        assertEquals(null, DigApp.appFrame);
        end.dispose();

        digapplet applet = new digapplet();
        TestGame.onEdt(applet::init);
        TestGame.onEdt(applet::start);
        DigProject game = TheProject.get();
        PrintStream out = System.out;
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        // The applet's page calls are read from standard output, which is captured here and
        // restored in finally even if the call fails.
        System.setOut(new PrintStream(page, true));
        try {
            TestGame.onEdt(() -> game.submitFinalConclusion("a temple"));
        } finally {
            System.setOut(out);
        }
        // A wrong conclusion opens wrong1.html and then closes the game, and a new project
        // replaces the old one.
        assertTrue(page.toString(), page.toString().contains(": open[wrong1.html,"));
        assertTrue(page.toString().contains(": close()"));
        assertNotSame(game, TheProject.get());
        digapplet.jsroot = null;
    }

    @Test
    public void job14_help() throws Exception {
        new TestGame();
        JEditorPane help = TopPanel.helpTextPanel;
        // The help panel must load help.html from resources/html.
        URL page = help.getPage();
        assertTrue(page.toString().endsWith("resources/html/help.html"));
        URL tent = new URL(page, "#tent");
        help.fireHyperlinkUpdate(new HyperlinkEvent(help, HyperlinkEvent.EventType.ENTERED, tent));
        // Pointing at a link must not follow it; only activating it does.
        assertEquals(page, help.getPage());
        help.fireHyperlinkUpdate(new HyperlinkEvent(help, HyperlinkEvent.EventType.ACTIVATED, tent));
        assertEquals(tent, help.getPage());

        // A help page that can't be read leaves the rest of the game set up, in both copies.
        URL[] path = {DigApp.class.getProtectionDomain().getCodeSource().getLocation(),
                javax.jnlp.ServiceManager.class.getProtectionDomain().getCodeSource().getLocation()};
        // With the platform loader as parent, the game classes load again from the path with their
        // own static state; the jar of javax.jnlp goes on the path too, since that parent cannot
        // supply it either.
        ClassLoader unreadableHelp = new URLClassLoader(path, ClassLoader.getPlatformClassLoader()) {
            @Override
            public URL getResource(String name) {
                // Only help.html is replaced, by a URL whose connection always throws, so every
                // other resource loads normally.
                if (!name.endsWith("help.html")) return super.getResource(name);
                try {
                    return new URL(null, "unreadable:" + name, new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL u) throws IOException {
                            throw new IOException(u + " can't be read");
                        }
                    });
                } catch (MalformedURLException ex) {
                    throw new RuntimeException(ex);
                }
            }
        };
        // Builds both TopPanel classes, the default-package one and maindir's, each under the
        // failing help page.
        for (String name : new String[] {"TopPanel", "maindir.TopPanel"}) {
            Class<?> top = unreadableHelp.loadClass(name);
            Object[] made = new Object[1];
            TestGame.onEdt(() -> {
                try {
                    made[0] = top.getConstructor().newInstance();
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException(ex);
                }
            });
            Object game = unreadableHelp.loadClass("project.TheProject").getMethod("get").invoke(null);
            // Even with no help page, the tool table is still bound to the new project's tools.
            assertSame(name, get(game, "availableTools"), get(((JTable) get(made[0], "toolShoppingTable")).getModel(), "availableThings"));
        }
    }

    @Test
    public void job15_sounds() throws Exception {
        // Each sound must be found and be readable as audio, and MakeNoise must accept it without
        // throwing.
        for (String sound : new String[] {"clicksound", "purchasesound", "foundSomething", "pageturnSound",
                "outofmoney", "outoftime"}) {
            String name = "sounds/" + sound + ".wav";
            assertNotNull(name, AudioSystem.getAudioInputStream(DigProject.getResourceURL(name)));
            new MakeNoise(name, 1);
        }
    }

    @Test
    public void job16_waitCursor() {
        JFrame frame = new JFrame();
        new WaitCursor(frame);
        Component glass = frame.getGlassPane();
        // begin nests: after two begins and one off the wait cursor and glass pane stay on, and
        // the glass pane has only one mouse listener.
        WaitCursor.begin();
        WaitCursor.begin();
        WaitCursor.off();
        assertTrue(glass.isVisible());
        assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
        assertEquals(1, glass.getMouseListeners().length);
        // The second off matches the second begin and restores the default cursor.
        WaitCursor.off();
        assertFalse(glass.isVisible());
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        frame.dispose();
    }
}
