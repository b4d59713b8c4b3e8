/*
 * Specialises Artifact for features, whose pit marker is a shared target picture instead of a
 * scaled copy of their own image. The target image loads on construction into a static field
 * reused by every Feature, and getImage swaps it in as pitImage after the normal loading, while
 * the button icon still comes from imageString.
 */
package things.artifacts;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.net.URL;

import project.DigProject;
import project.TheProject;

public class Feature extends Artifact {
    public static BufferedImage targetImage = null;

    public Feature(DigProject p) {
        super(p);
        getTargetImage();
    }

    /**
     * targetImage stays null if the resource is missing or loading fails; each later construction
     * then tries again, and features keep their own 24-pixel pit image.
     */
    private BufferedImage getTargetImage() {
        if (targetImage == null) {
            URL iconURL = TheProject.get().getResourceURL("images/targetImage.gif");
            if (iconURL != null) {
                try {
                    MediaTracker tracker = new MediaTracker(this);
                    Image img = getToolkit().getImage(iconURL);
                    tracker.addImage(img, 0);
                    tracker.waitForID(0);
                    targetImage = new BufferedImage(img.getWidth(this),
                            img.getHeight(this),
                            BufferedImage.TYPE_INT_ARGB);
                    targetImage.createGraphics().drawImage(img, 0, 0, this);
                    tracker.addImage(targetImage, 0);
                    tracker.waitForID(0);
                } catch (Exception ex) {
                    System.out.println("Error loading image from file " + imageString);
                    ex.printStackTrace();
                }
            }
        }
        return targetImage;
    }

    public String init(BufferedReader br) {
        return super.init(br);
    }

    public Image getImage() {
        Image im = super.getImage();
        if (targetImage != null) {
            pitImage = targetImage;
        }
        return im;
    }

    public void initGUI() {
        super.initGUI();
    }
}
