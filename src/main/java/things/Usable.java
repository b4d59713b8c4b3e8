package things;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.BufferedReader;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComponent;

import maindir.ThingAction;

import project.DigProject;
import project.TheProject;

import things.tools.Tool;

/**
 * Something the project can buy, hire or suffer: a tool, a person or a random event. Money is in
 * cents, durations in minutes (480 make a day) and depths in tenths of a cm. As a component it
 * paints its own picture, which is how the shopping tables show it.
 */
public class Usable extends JComponent {
    public DigProject project = null;

    public String name = "";
    public String description = "";
    public String category = "";
    public String imageString = "";
    public String inUseMessage = "";
    public String tempBrokenMessage = "";

    public int cost = 0;
    public int quant = 0;
    public float defQuant = 0;
    public int digDepth = 0;
    public int useDuration = 0;
    public int useCost = 0;
    public int frequency = 0;
    /**
     * Chance, from 0 to 1, that one use breaks one of these.
     */
    public float breakChance = 0;

    public Vector skills = new Vector();
    public Cursor cursor = null;
    public Image image = null;

    public Usable() {
        setPreferredSize(new Dimension(140, 140));
    }

    /**
     * Reads the record's " key=value" lines (leading space required) and returns the header line of
     * the next record, or null at the end of input or after an error. skills holds words parted by
     * spaces or commas.
     */
    public String init(BufferedReader br) {
        try {
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                if (line.startsWith("Tool") || line.startsWith("Artifact") || line.startsWith("Feature")
                        || line.startsWith("Person") || line.startsWith("Event")) {
                    return line;
                }
                int eq = line.indexOf("=");
                if (!line.startsWith(" ") || eq < 0) {
                    continue;
                }
                String key = line.substring(1, eq);
                String value = line.substring(eq + 1);
                if (key.equals("name")) name = value;
                else if (key.equals("description")) description = value;
                else if (key.equals("category")) category = value;
                else if (key.equals("imageString")) imageString = value;
                else if (key.equals("inUseMessage")) inUseMessage = value;
                else if (key.equals("cost")) cost = Integer.parseInt(value);
                else if (key.equals("quant")) quant = Integer.parseInt(value);
                else if (key.equals("defQuant")) defQuant = Float.parseFloat(value);
                else if (key.equals("digDepth")) digDepth = Integer.parseInt(value);
                else if (key.equals("useDuration")) useDuration = Integer.parseInt(value);
                else if (key.equals("useCost")) useCost = Integer.parseInt(value);
                else if (key.equals("frequency")) frequency = Integer.parseInt(value);
                else if (key.equals("breakChance")) breakChance = Float.parseFloat(value);
                else if (key.equals("skills")) {
                    for (String skill : value.trim().split("[ ,]+")) {
                        if (skill.length() > 0) skills.add(skill);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * One use: its cost and time go to the project. A tool with none left is refused. A use may
     * break one, by breakChance.
     */
    public boolean useThis() {
        if (this instanceof Tool && quant <= 0) {
            return false;
        }
        project.expenditures += useCost;
        project.elapsedTime += useDuration;
        tempBrokenMessage = "";
        if (TheProject.rand.nextFloat() < breakChance) {
            quant--;
            tempBrokenMessage = "\nYour " + name + " broke.";
        }
        project.refresh();
        project.refreshToolChoicePanel();
        return true;
    }

    /**
     * The action behind this thing's button: it selects this thing in the project.
     */
    public ThingAction getSelectionAction() {
        return new ThingAction(this, getName(), description, null, false, 0) {
            public void act() {
                project.selectUsable(usable);
            }
        };
    }

    /**
     * The button label; a tool's shows how many are left.
     */
    public String getName() {
        return (this instanceof Tool) ? name + " (" + quant + ")" : name;
    }

    /**
     * Loads the picture once from images/, waiting until it has loaded. Null without a picture.
     */
    public Image getImage() {
        if (image == null && imageString.length() > 0) {
            URL url = DigProject.getResourceURL("images/" + imageString);
            if (url != null) {
                try {
                    MediaTracker tracker = new MediaTracker(this);
                    image = getToolkit().getImage(url);
                    tracker.addImage(image, 0);
                    tracker.waitForID(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return image;
    }

    protected void paintComponent(Graphics g) {
        if (getImage() != null) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
