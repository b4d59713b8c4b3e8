/*
 * Each cell of the excavation grid is a Swing panel that tracks how deep its surface has been dug,
 * blends two level images by that depth, and holds the artifacts buried in it. A click takes the
 * project's current tool and either acts on the first artifact whose bottom lies exactly at the
 * surface, or digs. Digging moves the dirt, and any artifact dug past, into the shared
 * TopPanel.dirtPile, which is itself a GridUnit whose depth rises as dirt arrives.
 * processArtifacts must run after every depth change to rebuild the visible and exposed lists, and
 * setBufferedImage must be called before paint because it creates the offscreen buffer.
 */
package places.excavation;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import maindir.NoteBookPage;
import maindir.TopPanel;

import project.TheProject;

import things.artifacts.Artifact;
import things.artifacts.Feature;
import things.tools.Tool;

import util.MakeNoise;

public class GridUnit extends JPanel {
    private MainPit mainPit = null;
    /**
     * Surface depth, divided by 10 for the cm readout; digging makes it more negative, and dirt
     * added to the pile makes it positive.
     */
    private int currentDepth = 0;
    /**
     * removeDirt never lets currentDepth go below this floor.
     */
    protected int totalDepth = -2000;
    private Point coords = new Point(0, 0);
    private JTextPane jTextPane1 = new JTextPane();
    private BufferedImage []images = null;
    private BufferedImage osi = null;
    private boolean mouseIsIn = false;
    private int levels = 2;
    /**
     * Fractional image level, equal to levels at the untouched surface and falling toward 0 at
     * totalDepth; paint blends images[underLevel] and images[diggingLevel] by its fraction.
     */
    protected float currentLevel = 2;
    /**
     * visibleArtifacts holds those with currentDepth between their bottom and top, and
     * activeArtifacts those whose bottom equals currentDepth; clicks act on the first active one.
     */
    private Vector artifactsV = new Vector();
    private Vector visibleArtifacts = new Vector();
    private Vector activeArtifacts = new Vector();
    protected int diggingLevel = 0, underLevel = 0;
    private String tempNotifyMessage = "";

    public GridUnit() { 
	initGUI(); 
    }
    public GridUnit(MainPit pit, int x, int y, int numLevels) {
	mainPit = pit;
	levels = numLevels;
	// Starting at the top level means that with 2 levels, diggingLevel is 2 and underLevel is 1.
	currentLevel = levels;
	diggingLevel = (int) Math.ceil(currentLevel);
	underLevel = Math.max(diggingLevel-1, 1);
	coords.setLocation(x, y);
	// Slot 0 is a scratch target for the alpha-rescaled top image, so the level images occupy
	// slots 1 to levels.
	images = new BufferedImage[levels+1];
	initGUI();
    }
    private void initGUI() {
	addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    thisMouseClicked(e);
		}
		
		public void mouseEntered(MouseEvent e) {
		    thisMouseEntered(e);
		}

		public void mouseExited(MouseEvent e) {
		    thisMouseExited(e);
		}

		public void mousePressed(MouseEvent e) {
		    thisMousePressed(e);
		}

		public void mouseReleased(MouseEvent e) {
		    thisMouseReleased(e);
		}
	    });
    }
    public void setBufferedImage(int level, BufferedImage bi) {
	images[level+1] = bi;
	// The first image sets the panel size and allocates the scratch image and the offscreen buffer
	// that paint draws into; later images do not resize them.
	if(images[0] == null) {
	    setPreferredSize(new Dimension(bi.getWidth(), bi.getHeight()));
	    images[0] = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_ARGB);
	    osi = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_ARGB);
	}
    }
    public void thisMouseClicked(MouseEvent e) {
	tempNotifyMessage = "";
	// Once the project is over, clicks do nothing.
	if(TheProject.get().isOver()) {
	   return;
	}
	Tool currentTool = TheProject.get().currentTool;

	if(currentTool == null) {
	    tempNotifyMessage = "\nAre you trying to dig with your hands?  Select a tool first.";
	    updateDigInfoText();
	    return;
	}

	// An exposed artifact takes the click, and only the first one is acted on; any tool outside
	// the four handled categories just plays a sound, so digging is blocked while an artifact
	// stays exposed.
	if(activeArtifacts.size() > 0) {
	    Artifact a = (Artifact) activeArtifacts.firstElement();
	    if(currentTool.category.equals("APPLICATION")) {
		// The skill checks are independent, so a tool with several skills performs each of them in
		// turn on the same artifact.
		if(currentTool.skills.contains("MOVETOTENT")) {
		    TheProject.get().tallyArtifact(a);
		    a.addToTent();
		    artifactsV.remove(a);
		    activeArtifacts.removeElementAt(0);
		    processArtifacts();
		}
		if(currentTool.skills.contains("TRASHCAN")) {
		    if(a instanceof Feature) {
			return; // can't trash features
		    }
		    artifactsV.remove(a);
		    activeArtifacts.removeElementAt(0);
		    processArtifacts();
		}
		if(currentTool.skills.contains("NOTEBOOK")) {
		    TheProject.get().tallyArtifact(a);
		    if(this != TopPanel.dirtPile) {
			// Grid coordinates are shown one-based, and the depth is logged in cm.
			a.logEntryString += "Found on grid " + (int)(coords.getX() + 1) + "," + (int)(coords.getY() + 1) + 
			    " at a depth of " + (currentDepth/10) + "cm.\n";
		    } else {
			a.logEntryString += "Found in dirt pile, no location information available.\n";
		    }
		    // A notebook page is made once per artifact, registered under its serial number, and
		    // reused afterwards.
		    if(a.noteBookPage == null) {
			a.noteBookPage = new NoteBookPage(a.realSerialNumber);
			TopPanel.noteBookPagePanel.add(a.realSerialNumber, a.noteBookPage);
		    }
		    a.noteBookPage.dataTextPanel.setText(a.getDataString());
		    TopPanel.noteBookPagePanel.setSelectedComponent(a.noteBookPage);
		}
	    } 
	    else if(currentTool.category.equals("MEASURE")) {
		TheProject.get().tallyArtifact(a);
		String comment = (String) a.comments.get("MEASURE");
		// A missing MEASURE comment gets a fallback text before the prefix is added and the result
		// is stored.
		if(comment == null) {
		    comment = "There is no measurement associeated with this artifact.";
		}
		comment = "Measurement data: " + comment;
		a.expertComments.add(comment);
		if(a.noteBookPage == null) {
		    a.noteBookPage = new NoteBookPage(a.realSerialNumber);
		    TopPanel.noteBookPagePanel.add(a.realSerialNumber, a.noteBookPage);
		}
		a.noteBookPage.dataTextPanel.setText(a.getDataString());
		TopPanel.noteBookPagePanel.setSelectedComponent(a.noteBookPage);
	    }
	    else if(currentTool.category.equals("IMAGE") || currentTool.category.equals("SKETCH")) {
		TheProject.get().tallyArtifact(a);
		// The camera is for artifacts and the sketchbook for features; using the wrong one shows a
		// hint and skips useThis, although the artifact has already been tallied.
		if(currentTool.category.equals("IMAGE") && a instanceof Feature) {
		    tempNotifyMessage = "\nUse the sketchbook for features.";
		    updateDigInfoText();
		    return;
		} 
		if(currentTool.category.equals("SKETCH") && !(a instanceof Feature)) {
		    tempNotifyMessage = "\nUse the camera for images of Artifacts.";
		    updateDigInfoText();
		    return;
		}

		///********* POSSIBLE FLAW  doesn't check for features when creating notebook
		if(a.noteBookPage == null) {
		    a.noteBookPage = new NoteBookPage(a.realSerialNumber);
		    TopPanel.noteBookPagePanel.add(a.realSerialNumber, a.noteBookPage);
		}
		// Only the first image or sketch adds a picture button; later ones just reselect the page.
		if(a.noteBookPage.photoPanel.getComponentCount() == 0) {
		    JButton jb = new JButton(new ImageIcon(a.getImage()));
		    jb.setMargin(new Insets(0,0,0,0));
		    a.noteBookPage.photoPanel.add(jb);
		}
		TopPanel.noteBookPagePanel.setSelectedComponent(a.noteBookPage);
	    } else {
		new MakeNoise("sounds/foundSomething.wav", 1);
		return;
	    }
	    currentTool.useThis();
	    updateDigInfoText();
	    repaint();
	    TopPanel.dirtPile.repaint();
	    return;
	}
	// With nothing exposed, these non-digging categories have nothing to act on.
	if(currentTool.category.equals("APPLICATION") || 
	   currentTool.category.equals("MEASURE") ||
	   currentTool.category.equals("IMAGE") ||
	   currentTool.category.equals("SKETCH")) {
	    tempNotifyMessage = "\nThere is no exposed artifact here.";
	    updateDigInfoText();
	    return;
	}
	// The sieve and the pile go together: a FILTER tool is refused on a pit cell, and every other
	// tool is refused on the pile.
	if((currentTool.category.equals("FILTER")&&!(this instanceof DirtPile)) ||
	   (!currentTool.category.equals("FILTER")&&this instanceof DirtPile)) {
	    tempNotifyMessage = "\nYou may only use the sieve in the dirt pile." ;
	    updateDigInfoText();
	    return;
	}
	// Dirt moves only when useThis returns true; otherwise only the text and images refresh.
	if(currentTool.useThis()) {
	    if(currentDepth <= totalDepth) {
		tempNotifyMessage = "\nYou have reached undisturbed earth.";
	    } else {
		if(this instanceof DirtPile) {
		    // sift in small steps, stopping as soon as an artifact's bottom is reached
		    dirtLoop:
		    for(int dirtCount = 0; dirtCount < currentTool.digDepth; dirtCount += TheProject.get().minDigDepth) {
			// For example, a digDepth of 100 and a minDigDepth of 20 allow up to five steps,
			// stopping early at the floor or when the depth equals an artifact's bottomDepth, so
			// that artifact becomes exposed instead of being sifted past.
			removeDirt(TheProject.get().minDigDepth);
			if(currentDepth <= totalDepth) {
			    break;
			}
			for(int i = 0; i < artifactsV.size(); i++) {
			    if(currentDepth == ((Artifact)artifactsV.get(i)).bottomDepth) {
				break dirtLoop;
			    }
			} 
		    }
		} else {
		    int depthBefore = currentDepth;
		    removeDirt(currentTool.digDepth);
		    // Dirt taken from this cell piles up, because a negative height raises the pile's
		    // depth; near the floor that is less than the tool's dig depth. This runs before
		    // processArtifacts below, so artifacts dug past land relative to the raised pile surface.
		    TopPanel.dirtPile.removeDirt(currentDepth - depthBefore);
		    TopPanel.dirtPile.processArtifacts();
		}
	    }
	    processArtifacts();
	} 
	updateDigInfoText();
	repaint();
	TopPanel.dirtPile.repaint();
    }
    public void processArtifacts()  {
	visibleArtifacts.clear();
	activeArtifacts.clear();
	for(int i = 0; i < artifactsV.size(); i++) {
	    Artifact a = (Artifact) artifactsV.get(i);
	    // Only pit cells hand artifacts over; the pile keeps what it holds.
	    if(currentDepth < a.bottomDepth && this != TopPanel.dirtPile) {
		// dug past this artifact: move it into the dirt pile at the matching relative depth
		float height = a.topDepth - a.bottomDepth;
		float newDepth = a.bottomDepth - currentDepth;
		
		// For example, top -300, bottom -400 and currentDepth -450 give a height of 100 and a
		// newDepth of 50; with the pile at 200, the artifact's bottom becomes 150 and its top 250.
		a.bottomDepth = TopPanel.dirtPile.currentDepth - newDepth;
		a.topDepth = a.bottomDepth + height;
		TopPanel.dirtPile.placeArtifact(a);
		TopPanel.dirtPile.repaint();
		// The i-- stops the loop from skipping the element that shifts into slot i.
		artifactsV.remove(i--);
	    }
	    if(currentDepth <= a.topDepth && currentDepth >= a.bottomDepth) {
		visibleArtifacts.add(a);
	    }
	    if(a.bottomDepth == currentDepth) {
		activeArtifacts.add(a);
	    }
	}
	// Only the first exposed artifact is flagged as uncovered.
	if(activeArtifacts.size() > 0) {
	    ((Artifact)activeArtifacts.firstElement()).isUncovered = true;
	}
    }
    public void removeDirt(float height) {
	// A negative height raises the depth, which is how dirt reaches the pile.
	currentDepth = Math.max(currentDepth - (int)height, totalDepth);
	if(totalDepth != 0) {
	    // For example, totalDepth -2000, 2 levels and currentDepth -500 give (1500/2000)*2 = 1.5,
	    // so diggingLevel 2 and underLevel 1 are blended half and half.
	    currentLevel = currentDepth - totalDepth;
	    currentLevel /= -totalDepth;
	    currentLevel *= levels;
	} else {
	    // With a zero floor, as the pile has, each 500 of depth is one level.
	    currentLevel = currentDepth/500f;
	}
	// Past the top, the level wraps back into the range 1 to levels: with 4 levels, 5.0 becomes 5
	// % 3 + 1 = 3.
	if(currentLevel > levels) {
	    currentLevel %= (levels - 1);
	    currentLevel += 1;
	}
	diggingLevel = (int) Math.ceil(currentLevel);
	// underLevel is kept at 1 or more because slot 0 is the scratch image.
	underLevel = Math.max(diggingLevel-1, 1);
    }
    public void thisMouseReleased(MouseEvent e) { }
    public void thisMouseEntered(MouseEvent e) {
	mouseIsIn = true;
	// Entering clears any notice left from an earlier click.
	tempNotifyMessage = "";
	repaint();
	updateDigInfoText();
    }
    public void updateDigInfoText() {
	Tool currentTool = TheProject.get().currentTool;
	if(currentTool != null && currentTool.cursor != null) {
	    setCursor(currentTool.cursor);
	} else {
	    setCursor(null);
	}
	// The first exposed artifact's own message is preferred; when it is empty, a generic artifact
	// or feature line is shown instead.
	String foundMessage = activeArtifacts.size() > 0 ? 
	    ((Artifact)activeArtifacts.firstElement()).foundMessage : "";
	TopPanel.setCurrentArtifact(activeArtifacts.size() > 0 ? (Artifact)activeArtifacts.firstElement() : null);
	// Depths are divided by 10 for cm and cost by 100 for dollars, using integer division, so a
	// depth of -455 shows as -45 cm.
	TopPanel.digInfoTextArea.setText("Grid unit " + (int)(coords.getX() + 1) + "," + 
					 (int)(coords.getY() + 1) + "\n" + 
					 "Current depth: " + currentDepth/10 + " cm\n" + 
					 "Current " + 
					 ((currentTool != null && currentTool.category.equals("APPLICATION")) ? "action" : "tool") + 
					 " is " + 
					 ((currentTool == null) ? "none" : currentTool.name) + "\n" + 
					 "   Tool will dig down an additional " + 
					 ((currentTool == null) ? 0 : currentTool.digDepth/10) + " cm\n" + 
					 "   Elapsed time per use will be " +
					 ((currentTool == null) ? 0 : currentTool.useDuration) + " minutes\n" +
					 "   Each use will cost an additional " + 
					 ((currentTool == null) ? 0 : currentTool.useCost/100) + " dollars" +
					 ((currentTool == null) ? "" : currentTool.tempBrokenMessage) +
					 (activeArtifacts.size() > 0 ? (foundMessage == null || foundMessage.length() <= 0 ? 
									"\nThere is an uncovered " + 
									((activeArtifacts.firstElement() instanceof Feature) ? 
									 "feature" : "artifact") + " here" : 
									("\n" + foundMessage)) : "") + 
					 tempNotifyMessage);
    }
    public void thisMouseExited(MouseEvent e) {
	mouseIsIn = false;
	repaint();
    }
    public void thisMousePressed(MouseEvent e) { }
    
    public void placeArtifact(Artifact a) {
	artifactsV.add(a);

	// Only the visible list is updated here; activeArtifacts waits for processArtifacts.
	if(currentDepth <= a.topDepth && currentDepth >= a.bottomDepth) {
	    visibleArtifacts.add(a);
	}
    }
    public void paint(Graphics graphics) {
	super.paint(graphics);
	// The frame is composed offscreen in this order: the underLevel image opaque, the diggingLevel
	// image with its alpha scaled by the level fraction, the artifacts, and the hover border; the
	// result is then copied to the screen.
	Graphics osg = osi.getGraphics();
	osg.setClip(0,0,osi.getWidth(),osi.getHeight());
	osg.drawImage(images[underLevel],0,0,this);
	// For example, currentLevel 1.5 over underLevel 1 gives a transp of 0.5, a half-faded top
	// image.
	final float transp = currentLevel - underLevel;
	float bright = 0;
	// Hovering with the matching tool (FILTER on the pile, DIG elsewhere) adds 15 to each colour
	// channel as a highlight.
	if(TheProject.get().currentTool != null) {
	  if(this instanceof DirtPile) {
	    bright = mouseIsIn && TheProject.get().currentTool.category.equals("FILTER")?15f:0;
	  } else {
	    bright = mouseIsIn && TheProject.get().currentTool.category.equals("DIG")?15f:0;
	  }
	}
	// The four factors match the R, G, B and alpha bands of the ARGB images, so only alpha is
	// scaled.
	float[] scaleFactors = { 1.0f, 1.0f, 1.0f, transp };
	float[] offsets = {bright, bright, bright, 0};
	RescaleOp rop = new RescaleOp(scaleFactors, offsets, null);
	try {
	    rop.filter(images[diggingLevel], images[0]);
	} catch(Exception ex) {
	    ex.printStackTrace();
	}
	osg.drawImage(images[0],0,0,this);
	for(int i = 0; i < visibleArtifacts.size(); i++) {
	    Artifact a = (Artifact) visibleArtifacts.get(i);
	    // The highlight flag is true only for the first visible artifact, and only while hovering
	    // with a tool that neither digs, sifts nor carries.
	    a.paint(osg, currentDepth, 
		    (i == 0) && mouseIsIn && TheProject.get().currentTool != null &&
		    !TheProject.get().currentTool.skills.contains("DIG") && 
		    !TheProject.get().currentTool.category.equals("FILTER") && 
		    !TheProject.get().currentTool.category.equals("CARRY"));
	}

	if(mouseIsIn) {
	    osg.drawRect(0,0,images[0].getWidth()-1,images[0].getHeight()-1);
	}
	osg.dispose();
	graphics.drawImage(osi, 0,0,this);
    }
}
