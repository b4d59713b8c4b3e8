/*
 * Tests for the shopping tables, the whole-number field and the splash window. The tables are
 * checked for rows, columns, editing, the totals row and the automatic default quantities. The
 * field filters to digits, steps on + and -, and writes through to its table cell. The splash
 * window steps through its images on clicks but not on other keys. Tables come from a TestGame by
 * field name, and input that shows a notice runs through onEdt so the dialog text can be checked.
 */
package util;

import static maindir.TestGame.dialogs;
import static maindir.TestGame.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.Test;

import maindir.TestGame;
import maindir.TopPanel;

public class UtilTest {

    @Test
    public void shoppingTableRowsTotalsAndEditing() {
        TestGame g = new TestGame();
        ShoppingTableModel tools = g.model("toolShoppingTable");
        ShoppingTableModel people = g.model("personShoppingTable");
        ShoppingTableModel overhead = g.model("overheadShoppingTable");
        // Six tools plus a totals row.
        assertEquals(7, tools.getRowCount());
        assertEquals(Arrays.asList("Tool name", "Unit price", "How many", "Total price", "Expense type", "Name",
                "Cost", "Select", "Total cost", Integer.class, Boolean.class),
                Arrays.asList(tools.getColumnName(0), tools.getColumnName(1), tools.getColumnName(2),
                        tools.getColumnName(3), overhead.getColumnName(0), people.getColumnName(0),
                        people.getColumnName(1), people.getColumnName(2), people.getColumnName(3),
                        tools.getColumnClass(2), people.getColumnClass(2)));
        assertTrue(tools.isCellEditable(0, 2));
        assertFalse(tools.isCellEditable(0, 1));
        assertFalse(overhead.isCellEditable(0, 2));

        tools.setValueAt(3, 0, 2);
        // Row 6 is the totals row, so editing it changes nothing. The total stays the trowel's 3 ×
        // $15.00.
        tools.setValueAt(9, 6, 2);
        assertEquals("$45.00", tools.getValueAt(0, 3));
        assertEquals(Arrays.asList("Total", "", "", "$45.00"),
                Arrays.asList(tools.getValueAt(6, 0), tools.getValueAt(6, 1), tools.getValueAt(6, 2), tools.getValueAt(6, 3)));
        // Column -1 returns the row's usable. The totals row and row -1 have none.
        assertSame(g.usable("Trowel"), tools.getValueAt(0, -1));
        assertNull(tools.getValueAt(6, -1));
        assertNull(tools.getValueAt(-1, 0));
        onEdt(() -> tools.setValueAt("three", 1, 2));
        // Non-numeric input is rejected with a notice.
        assertEquals("Notice: Enter a valid number.", dialogs.get(0));

        people.setValueAt(Boolean.TRUE, 2, 2);
        assertEquals(Boolean.TRUE, people.getValueAt(2, 2));
        // Row 3 is the people totals row. Its select cell reads true once any person is selected,
        // and its total shows the selected person's cost.
        assertEquals(Boolean.TRUE, people.getValueAt(3, 2));
        assertEquals("$900.00", people.getValueAt(3, 3));

        String shown = TopPanel.purchaseSelectionTextArea.getText();
        tools.selectRow(6);
        // Selecting the totals row leaves the description text unchanged.
        assertEquals(shown, TopPanel.purchaseSelectionTextArea.getText());

        g.project.isAutoQuant = true;
        g.usable("Shovel").defQuant = 2.7f;
        tools.resetTally();
        // With automatic quantities, a default of 2.7 is truncated to 2, and the trowel's default
        // gives 0.
        assertEquals(2, tools.getValueAt(1, 2));
        assertEquals(0, tools.getValueAt(0, 2));
    }

    @Test
    public void wholeNumberFieldTakesDigitsAndSteps() {
        TestGame g = new TestGame();
        ShoppingTableModel tools = g.model("toolShoppingTable");
        WholeNumberField field = new WholeNumberField(0, 5);
        // A value of 0 shows as an empty field.
        assertEquals("", field.getText());
        field.table = tools;
        field.trow = 1;
        field.tcolumn = 2;
        field.setText("1a2");
        // Non-digits are dropped, and the remaining number is written into the bound table cell.
        assertEquals("12", field.getText());
        assertEquals(12, tools.getValueAt(1, 2));
        field.replaceSelection("+");
        // Typing + steps the value up by one, and - steps it down.
        assertEquals(13, tools.getValueAt(1, 2));
        field.replaceSelection("-");
        field.replaceSelection("-");
        assertEquals("11", field.getText());
        field.setText("");
        assertEquals(0, field.getValue());
        // Clearing the field reads as 0 but does not write 0 to the table, which keeps 11.
        assertEquals(11, tools.getValueAt(1, 2));
        field.setValue(1234);
        assertEquals("1234", field.getText());
    }

    @Test
    public void splashWindowStepsOnClicksAndItsKeys() throws Exception {
        Vector names = new Vector(Arrays.asList("images/splash1.jpg", "images/done1.jpg", "images/final1.jpg"));
        SplashWindow splash = new SplashWindow(new JFrame(), null, names, true);
        // Joins the loader thread so all three images are loaded before checking.
        splash.thread.join();
        assertEquals(3, splash.splashes.size());
        splash.getKeyListeners()[0].keyReleased(
                new KeyEvent(splash, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        // A key other than the window's own keys does not advance.
        assertEquals(0, splash.currentSplashIndex);
        splash.getMouseListeners()[0].mouseClicked(null);
        // A click advances one image, and with images left the window is not done.
        assertEquals(1, splash.currentSplashIndex);
        assertFalse(splash.isDone());
        splash.dispose();
    }
}
