/*
 * Represents one find in a dig as a Swing button that sits in the tent panel and is also drawn as
 * a small fading picture inside the pit. init fills the fields from "key=value" lines, and reading
 * imageString there triggers getImage. getImage loads the picture once and derives both the
 * 24-pixel pit image used by paint and the 64-pixel button icon. paint receives the current dig
 * depth and fades the pit image between topDepth and bottomDepth. A click gathers per-skill
 * comments for the project's current person into expertComments, and both mouse handlers show the
 * collected text in the tent's shared data area.
 */
package things.artifacts;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.BufferedReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import maindir.NoteBookPage;
import maindir.TopPanel;

import people.Person;

import project.DigProject;
import project.TheProject;

import util.MakeNoise;

public class Artifact extends JButton {
    public DigProject project = null;

    public String name = "Artifact Name";
    public String realSerialNumber = "serial number";
    public String logSerialNumber = "log serial number";
    public String description = "This is an artifact";
    public String date = "late polystyrene era";
    public String purpose = "Probably used for something";
    public String imageString = "";

    /**
     * init stores each spread as the file value minus one, so spreadX=3 in the file leaves 2 here.
     */
    public int spreadX = 2;
    public int spreadY = 2;
    public int spreadZ = 0;

    public float locationX = 0.5f;
    public float locationY = 0.5f;
    /**
     * Depth range used by paint: with the defaults (top 1.25 above bottom 1.0) the pit image is
     * invisible at topDepth and above, opaque at bottomDepth and below, and partly faded between;
     * equal values give a fixed half fade.
     */
    public float topDepth = 1.25f;
    public float bottomDepth = 1.0f;

    /**
     * image holds the picture scaled to 300 by 300 pixels and pitImage the 24 by 24 copy drawn in
     * the pit; getImage fills both on first load.
     */
    public Image image = null;
    public BufferedImage pitImage = null;

    public float robustness = 1.0f;
    public String foundMessage = "You have found what appears to be something";
    public String destroyedMessage = "You have inadvertantly destroyed what might have been something important.";

    public String photoString = "";

    public float importance = 1.0f;

    public NoteBookPage noteBookPage = null;
    public String logEntryString = "";

    /**
     * expertComments collects "name: comment" lines added on each click; comments maps a skill
     * name, or MEASURE, to the text an expert with that skill gives.
     */
    public Vector expertComments = new Vector();
    public Hashtable comments = new Hashtable();

    /**
     * Centre point of the pit image within the graphics given to paint, which clamps the drawn
     * position to the clip.
     */
    public int paintOffsetX = 20;
    public int paintOffsetY = 20;

    /**
     * When true, paint outlines the pit image with a rectangle one pixel larger on each side.
     */
    public boolean isUncovered = false;

    public Cursor cursor = null;

    public Artifact(DigProject p) {
        project = p;
    }

    /**
     * Sizes the button to 64 by 64 pixels, the same size as the icon getImage sets, with no margin
     * and an unpainted etched border.
     */
    public void initGUI() {
        setLayout(new FlowLayout());
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
        setBorderPainted(false);
        setPreferredSize(new Dimension(64, 64));
        setMaximumSize(new Dimension(64, 64));
        setMargin(new Insets(0, 0, 0, 0));
    }

    /**
     * Each call adds the button to the shared tent panel and registers another listener, so
     * calling it twice makes every click run twice.
     */
    public void addToTent() {
        TopPanel.tentArtifactPanel.add(this);
        addMouseListener(new java.awt.event.MouseAdapter() {
            // Both handlers route the event through its source back to that artifact's own
            // methods.
            public void mouseClicked(java.awt.event.MouseEvent e) {
                ((Artifact) e.getSource()).thisMouseClicked(e);
            }

            public void mouseEntered(java.awt.event.MouseEvent e) {
                ((Artifact) e.getSource()).thisMouseEntered(e);
            }
        });
    }

    private Artifact getThis() {
        return this;
    }

    /**
     * Reads property lines until it meets a line starting with Tool, Feature, Person, Artifact or
     * Event, and returns that header line so the caller can start the next record; it returns null
     * at end of stream or after any exception, leaving the fields read so far in place.
     */
    public String init(BufferedReader br) {
        try {
            String line = br.readLine();
            while (line != null) {
                // Blank lines and lines starting with # are skipped; keys must begin with one
                // leading space, and lines matching no key are ignored.
                if ((line.length() > 0) && (!line.startsWith("#"))) {
                    if (line.startsWith(" name=")) {
                        // The value is everything after the first =, so it may contain further =
                        // signs.
                        name = line.substring(line.indexOf("=") + 1);
                    } else if (line.startsWith(" realSerialNumber=")) {
                        realSerialNumber = line.substring(line.indexOf("=") + 1);
                    } else if (line.startsWith(" description=")) {
                        description = line.substring(line.indexOf("=") + 1);
                    } else if (line.startsWith(" date=")) {
                        date = line.substring(line.indexOf("=") + 1);
                    } else if (line.startsWith(" purpose=")) {
                        purpose = line.substring(line.indexOf("=") + 1);
                    } else if (line.startsWith(" imageString=")) {
                        imageString = line.substring(line.indexOf("=") + 1);
                        // The image loads as soon as its name is read, so the pit image and icon
                        // exist before the record ends.
                        getImage();
                    } else if (line.startsWith(" spreadX=")) {
                        spreadX = Integer.parseInt(line.substring(line.indexOf("=") + 1)) - 1;
                    } else if (line.startsWith(" spreadY=")) {
                        spreadY = Integer.parseInt(line.substring(line.indexOf("=") + 1)) - 1;
                    } else if (line.startsWith(" spreadZ=")) {
                        spreadZ = Integer.parseInt(line.substring(line.indexOf("=") + 1)) - 1;
                    } else if (line.startsWith(" locationX=")) {
                        locationX = Float.parseFloat(line.substring(line.indexOf("=") + 1));
                    } else if (line.startsWith(" locationY=")) {
                        locationY = Float.parseFloat(line.substring(line.indexOf("=") + 1));
                    } else if (line.startsWith(" topDepth=")) {
                        topDepth = Float.parseFloat(line.substring(line.indexOf("=") + 1));
                    } else if (line.startsWith(" bottomDepth=")) {
                        bottomDepth = Float.parseFloat(line.substring(line.indexOf("=") + 1));
                    } else if (line.startsWith(" robustness=")) {
                        robustness = Float.parseFloat(line.substring(line.indexOf("=") + 1));
                    } else if (line.startsWith(" importance=")) {
                        importance = Float.parseFloat(line.substring(line.indexOf("=") + 1));
                    } else if (line.startsWith(" foundMessage=")) {
                        foundMessage = line.substring(line.indexOf("=") + 1);
                    } else if (line.startsWith(" destroyedMessage=")) {
                        destroyedMessage = line.substring(line.indexOf("=") + 1);
                    } else if (line.startsWith(" photoString=")) {
                        photoString = line.substring(line.indexOf("=") + 1);
                    } else if (line.startsWith(" measureDescription=")) {
                        comments.put("MEASURE", line.substring(line.indexOf("=") + 1));
                    } else if (line.startsWith(" comment_")) {
                        // A line such as " comment_GEOLOGY=text" stores text under GEOLOGY, the
                        // part between the first underscore and the first =, which is the form
                        // matched against skills on click.
                        comments.put(line.substring(line.indexOf("_") + 1, line.indexOf("=")), line.substring(line.indexOf("=") + 1));
                    } // TOOL
                    else if (line.startsWith("Tool")) {
                        return line;
                    } // FEATURE
                    else if (line.startsWith("Feature")) {
                        return line;
                    } // PERSON
                    else if (line.startsWith("Person")) {
                        return line;
                    } // ARTIFACT
                    else if (line.startsWith("Artifact")) {
                        return line;
                    } // EVENT
                    else if (line.startsWith("Event")) {
                        return line;
                    }
                }

                // read the next line
                line = br.readLine();
            }
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Draws the pit image centred on the paint offsets, faded by where currentDepth lies between
     * bottomDepth and topDepth, and brightened when highlighted.
     */
    public void paint(Graphics g, float currentDepth, boolean highlight) {
        if (highlight) {
            // Highlighting is dropped for features while the current tool's category is IMAGE and
            // for other artifacts while it is SKETCH.
            if (this instanceof Feature) {
                if (TheProject.get().currentTool.category.equals("IMAGE")) {
                    highlight = false;
                }
            } else {
                if (TheProject.get().currentTool.category.equals("SKETCH")) {
                    highlight = false;
                }
            }
        }

        // 24 by 24 matches the pit image size and is what the outline uses when no image is drawn.
        int w = 24;
        int h = 24;
        int offX = paintOffsetX - w / 2;
        int offY = paintOffsetY - h / 2;
        // Calling getImage here loads the picture on the first paint if init did not.
        if (getImage() != null || pitImage != null) {
            float transp = 0.5f;
            if (topDepth - bottomDepth != 0.0f) {
                // With top 1.25, bottom 1.0 and current 1.125, transp is 0.125 / 0.25 = 0.5, so
                // alpha is halved; at current 1.25 it is 1 and the image vanishes.
                transp = (currentDepth - bottomDepth) / (topDepth - bottomDepth);
            }
            transp = Math.min(transp, 1.0f);
            transp = Math.max(transp, 0.0f);

            // Only alpha is scaled, by 1 - transp, while highlighting adds 20 to each colour
            // channel.
            float scaleFactors[] = new float[]{1.0f, 1.0f, 1.0f, 1.0f - transp};
            float bright = highlight ? 20.0f : 0.0f;
            float offsets[] = new float[]{bright, bright, bright, 0.0f};
            RescaleOp rop = new RescaleOp(scaleFactors, offsets, null);
            // A fresh ARGB copy is filtered on every call, so pitImage itself is not altered by
            // fading.
            BufferedImage faded = new BufferedImage(pitImage.getWidth(this),
                    pitImage.getHeight(this),
                    BufferedImage.TYPE_INT_ARGB);
            rop.filter(pitImage, faded);

            offX = paintOffsetX - faded.getWidth() / 2;
            offY = paintOffsetY - faded.getHeight() / 2;
            Rectangle clip = g.getClipBounds();
            w = pitImage.getWidth(this);
            h = pitImage.getHeight(this);
            // With a 400-pixel-wide clip and a 24-pixel image, a paint offset of 395 centres at
            // 383 and is pulled back to 376; negative positions become 0.
            offX = Math.min(clip.width - w, Math.max(0, offX));
            offY = Math.min(clip.height - h, Math.max(0, offY));
            g.drawImage(faded, offX, offY, this);
        }

        if (isUncovered) {
            g.drawRect(offX - 1, offY - 1, w + 1, h + 1);
        }
    }

    /**
     * Loads images/<imageString> once through the project's resource lookup and caches it; returns
     * null when imageString is empty or the resource is not found.
     */
    public Image getImage() {
        if (imageString.length() == 0) {
            System.out.println("No image file name for artifact " + name);
            return null;
        }
        if (image == null) {
            URL iconURL = TheProject.get().getResourceURL("images/" + imageString);
            if (iconURL != null) {
                try {
                    // Each waitForID blocks until that image is loaded, so its width and height
                    // are known before the next scaling step.
                    MediaTracker tracker = new MediaTracker(this);
                    image = getToolkit().getImage(iconURL);
                    tracker.addImage(image, 0);
                    tracker.waitForID(0);

                    // check image size
                    if (image.getWidth(this) != 300 || image.getHeight(this) != 300) {
                        image = image.getScaledInstance(300, 300, Image.SCALE_SMOOTH);
                        tracker.addImage(image, 1);
                        tracker.waitForID(1);
                    }

                    // The pit copy is drawn into a BufferedImage because paint's RescaleOp works
                    // on buffered images.
                    pitImage = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
                    Image scaled = image.getScaledInstance(24, 24, Image.SCALE_SMOOTH);
                    tracker.addImage(scaled, 2);
                    tracker.waitForID(2);
                    pitImage.createGraphics().drawImage(scaled, 0, 0, this);
                    tracker.addImage(pitImage, 3);
                    tracker.waitForID(3);

                    // The 64-pixel icon matches the button size set in initGUI.
                    scaled = image.getScaledInstance(64, 64, Image.SCALE_SMOOTH);
                    tracker.addImage(scaled, 4);
                    tracker.waitForID(4);

                    setIcon(new ImageIcon(scaled));
                } catch (Exception ex) {
                    System.out.println("Error loading image from file " + imageString);
                    ex.printStackTrace();
                }
            }
        }
        return image;
    }

    /**
     * Joins the log entry, as it stands, with every expert comment, each followed by a newline.
     */
    public String getDataString() {
        String s = "";
        s += logEntryString;
        for (int i = 0; i < expertComments.size(); i++) {
            s += (String) expertComments.get(i) + "\n";
        }
        return s;
    }

    public void thisMouseClicked(java.awt.event.MouseEvent e) {
        new MakeNoise("sounds/clicksound.wav", 1);

        Person currentPerson = TheProject.get().currentPerson;

        // Without a current person the click only plays the sound.
        if (currentPerson == null) {
            return;
        }

        for (int i = 0; i < currentPerson.skills.size(); i++) {
            String skill = (String) currentPerson.skills.get(i);
            String comment = (String) comments.get(skill);
            if (comment == null) {
                comment = "I have no comment";
            }
            expertComments.add(currentPerson.name + ": " + comment);
        }

        currentPerson.useThis();

        // The tent area is always refreshed, and the notebook page's panel only when this artifact
        // has one.
        TopPanel.tentDataTextArea.setText(getDataString());
        if (noteBookPage != null) {
            noteBookPage.dataTextPanel.setText(getDataString());
        }

    }

    /**
     * Requires the tent data area's border to be a TitledBorder, or the cast fails.
     */
    public void thisMouseEntered(java.awt.event.MouseEvent e) {
        TopPanel.tentDataTextArea.setText(getDataString());
        ((TitledBorder) TopPanel.tentDataTextArea.getBorder()).setTitle("Data for artifact " + realSerialNumber + ":");
    }

}
