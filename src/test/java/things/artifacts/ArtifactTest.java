/*
 * Tests for artifacts: parsing their text record into fields and per-skill comments, and painting
 * them so they fade in between their top and bottom depths and gain an outline once uncovered.
 */
package things.artifacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

import project.DigProject;

public class ArtifactTest {

    @Test
    public void initReadsItsRecordAndReturnsTheNextHeader() {
        Artifact a = new Artifact(new DigProject());
        // The # line is skipped. Spreads are stored one less than given, so 3 becomes 2 and 1
        // becomes 0. The found message keeps its = and :. measureDescription is filed under
        // MEASURE and comment_BONES under BONES.
        String record = String.join("\n", " name=Jar", "#  name=ignored", " realSerialNumber=A-7", " spreadX=3",
                " spreadY=1", " locationX=12.5", " topDepth=-150", " bottomDepth=-250",
                " foundMessage=A jar: a=b", " measureDescription=10 cm", " comment_BONES=None here.", "Feature",
                " name=Wall");
        BufferedReader br = new BufferedReader(new StringReader(record));
        assertEquals("Feature", a.init(br));
        assertEquals("Jar", a.name);
        assertEquals("A-7", a.realSerialNumber);
        assertEquals(2, a.spreadX);
        assertEquals(0, a.spreadY);
        assertEquals(12.5f, a.locationX, 0);
        assertEquals(-250f, a.bottomDepth, 0);
        assertEquals("A jar: a=b", a.foundMessage);
        assertEquals("10 cm", a.comments.get("MEASURE"));
        assertEquals("None here.", a.comments.get("BONES"));
        // The same reader resumes after the Feature header, so this init reads the Wall record to
        // its end and returns null.
        assertNull(new Artifact(new DigProject()).init(br));
    }

    /** The alpha of the middle of the find when painted at that depth. */
    static int alphaAt(Artifact a, float depth) {
        BufferedImage canvas = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = canvas.createGraphics();
        g.setClip(0, 0, 40, 40);
        a.paint(g, depth, false);
        // Shifts the alpha byte out of the ARGB pixel at the canvas centre.
        return canvas.getRGB(20, 20) >>> 24;
    }

    @Test
    public void paintFadesInWithDepthAndOutlinesWhenUncovered() {
        Artifact a = new Artifact(new DigProject());
        a.topDepth = -200;
        a.bottomDepth = -300;
        a.pitImage = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = a.pitImage.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 24, 24);
        // Opacity rises linearly from 0 at the top depth, to about half at -250, to full at the
        // bottom depth.
        assertEquals(0, alphaAt(a, -200));
        assertEquals(127, alphaAt(a, -250), 1);
        assertEquals(255, alphaAt(a, -300));

        BufferedImage canvas = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D outline = canvas.createGraphics();
        outline.setClip(0, 0, 40, 40);
        outline.setColor(Color.BLUE);
        a.paint(outline, -200, false);
        // Pixel 7,7 lies outside the faded image, and stays blank until the find is uncovered.
        assertEquals(0, canvas.getRGB(7, 7));
        a.isUncovered = true;
        a.paint(outline, -200, false);
        // Once uncovered, an outline is drawn in the graphics' current colour, even while the find
        // itself is invisible.
        assertEquals(Color.BLUE.getRGB(), canvas.getRGB(7, 7));
    }
}
