package maindir;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import places.excavation.GridUnit;
import project.DigProject;
import project.TheProject;
import things.Usable;
import things.artifacts.Artifact;
import util.ShoppingTableModel;

/**
 * A real game over the shipped data, driven as a player would. Every option dialog is answered
 * as soon as it opens, with {@link #answer}, and its title and message are kept in {@link #dialogs}.
 */
public class TestGame {
    public static final List<String> dialogs = new ArrayList<String>();
    public static int answer = JOptionPane.YES_OPTION;

    static {
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
                JDialog d = (JDialog) e.getSource();
                JOptionPane p = (JOptionPane) find(d.getContentPane(), JOptionPane.class);
                if (p != null) {
                    dialogs.add(d.getTitle() + ": " + p.getMessage());
                    p.setValue(answer);
                }
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    public final TopPanel panel;
    public final DigProject project;
    /** The shipped random events, taken out of the game. */
    public final Vector events;

    /**
     * A new game. Its random events and the trowel's chance of breaking are taken out, unless a
     * test puts them back.
     */
    public TestGame() {
        digapplet.jsroot = null;
        answer = JOptionPane.YES_OPTION;
        dialogs.clear();
        TopPanel[] made = new TopPanel[1];
        onEdt(() -> made[0] = new TopPanel());
        panel = made[0];
        project = TheProject.get();
        events = new Vector(project.events);
        project.events.clear();
        usable("Trowel").breakChance = 0;
    }

    /** A field of the object, private or inherited ones too. */
    public static Object get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }
        throw new IllegalArgumentException(name);
    }

    public Object get(String name) {
        return get(panel, name);
    }

    public ShoppingTableModel model(String table) {
        return (ShoppingTableModel) ((JTable) get(table)).getModel();
    }

    /**
     * Runs the code on the event thread and waits for it. A dialog it opens is then shown from the
     * event thread, the only way in which it can be answered as soon as it opens.
     */
    public static void onEdt(Runnable code) {
        try {
            SwingUtilities.invokeAndWait(code);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex.getCause());
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void click(Component c) {
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    public static void hover(Component c) {
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false)));
    }

    /** Buys each tool in the Outfitter's order, hires everyone and approves the overhead. */
    public TestGame outfit(int... quantities) {
        ShoppingTableModel tools = model("toolShoppingTable");
        for (int i = 0; i < quantities.length; i++) {
            tools.setValueAt(quantities[i], i, 2);
        }
        click((Component) get("purchaseNowButton"));
        ShoppingTableModel people = model("personShoppingTable");
        for (int i = 0; i < project.availablePeople.size(); i++) {
            people.setValueAt(Boolean.TRUE, i, 2);
        }
        click((Component) get("personPurchaseButton"));
        click((Component) get("overheadPurchaseButton"));
        return this;
    }

    /** Chooses the tool (or action) whose button label starts with the name. */
    public void choose(String name) {
        button(TopPanel.currentToolChoicePanel, name).doClick();
    }

    public static JRadioButton button(Container panel, String name) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JRadioButton && ((JRadioButton) c).getText().startsWith(name)) {
                return (JRadioButton) c;
            }
        }
        return null;
    }

    /** The find (artifact or feature) of that name. */
    public Artifact find(String name) {
        for (Object o : project.artifacts) if (((Artifact) o).name.equals(name)) return (Artifact) o;
        for (Object o : project.features) if (((Artifact) o).name.equals(name)) return (Artifact) o;
        return null;
    }

    /** The tool, action, expense, person or event of that name. */
    public Usable usable(String name) {
        for (Vector v : new Vector[] {project.availableTools, project.applicationTools, project.availableOverhead,
                project.availablePeople, events}) {
            for (Object o : v) if (((Usable) o).name.equals(name)) return (Usable) o;
        }
        return null;
    }

    public GridUnit unit(int x, int y) {
        return ((GridUnit[][]) get(get("digimage"), "gridUnits"))[x][y];
    }

    /**
     * Points at the unit, which enables the actions on what it exposes, chooses the named tool and
     * clicks the unit the given number of times.
     */
    public void dig(GridUnit unit, String tool, int times) {
        hover(unit);
        choose(tool);
        for (int i = 0; i < times; i++) {
            click(unit);
        }
    }

    public static Component find(Container c, Class<?> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return child;
            if (child instanceof Container) {
                Component found = find((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
