/*
 * Lays out the excavation as a grid of GridUnit cells, cutting each depth-level image into one
 * tile per cell, and loads four dirt pile images into the shared TopPanel.dirtPile. Artifacts and
 * features are then assigned to cells from their locations, with random jitter applied to
 * artifacts. resetGrid is what builds the cells, so it must run before placeArtifacts or
 * placeFeatures, which index into gridUnits.
 */
package places.excavation;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Random;
import java.util.Vector;

import javax.swing.JPanel;

import maindir.TopPanel;

import project.DigProject;
import project.TheProject;

import things.artifacts.Artifact;
import things.artifacts.Feature;

public class MainPit extends JPanel {
    /**
     * Pit size in location units; artifact locations are mapped to cells against these values.
     */
    public float pitImgDimX = 20f, pitImgDimY = 3.5f;
    private int numGridsX = 2;
    private int numGridsY = 2;
    private int levels = 2;
    private GridUnit[][] gridUnits = new GridUnit[numGridsX][numGridsY];
    public MainPit() {
    }
    public void resetGrid(float x, float y, int dimX, int dimY, int numLevels) {
        levels = numLevels;
        pitImgDimX = x;
        pitImgDimY = y;
        numGridsX = dimX;
        numGridsY = dimY;
        gridUnits = new GridUnit[numGridsX][numGridsY];
        initGUI();
    }
    private int imgDimX = 0, imgDimY = 0;
    private void initGUI() {
        removeAll();
        setLayout(new GridLayout(numGridsY, numGridsX));
        setSize(new Dimension(600, 300));
        BufferedImage []bi = new BufferedImage[levels];
        // Images are fetched as mainImageLevel1 up to the level count; a missing one leaves a null
        // slot, so that level's tiles fail and are skipped with a stack trace.
        for(int i = 0; i < levels; i++) {
            URL iconURL = DigProject.getResourceURL("images/mainImageLevel" + (i+1) + ".jpg");
            if(iconURL != null) {
                try {
                    Image img = getToolkit().getImage(iconURL);
                    try {
                        // Waiting on MediaTracker lets getWidth and getHeight return the loaded
                        // size instead of -1.
                        MediaTracker tracker = new MediaTracker(this);
                        tracker.addImage(img, 0);
                        tracker.waitForID(0);
                    } catch(Exception e) {}
                    int iw = img.getWidth(this);
                    int ih = img.getHeight(this);
                    if(i == 0) {
			imgDimX = Math.min(iw, 600);
			double arX = ((double)imgDimX)/iw;
			imgDimY = Math.min(ih, 300);
			double arY = ((double)imgDimY)/ih;
			if(arX < arY) {
			    imgDimY = (int)(imgDimY*arX);
			} else {
			    imgDimX = (int)(imgDimX*arY);
			}
			// The canvas is fixed at 600 by 300, and each level image is drawn unscaled at its
			// top-left, so the tiles line up across levels.
			imgDimX = 600;
			imgDimY = 300;
                        setPreferredSize(new Dimension(imgDimX, imgDimY));
		    }
		    bi[i] = new BufferedImage(imgDimX, imgDimY, BufferedImage.TYPE_INT_ARGB);
		    Graphics2D big = bi[i].createGraphics();
		    big.drawImage(img, 0, 0, this);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

	// Rows outer and columns inner matches GridLayout's left-to-right, top-to-bottom fill, so unit
	// (i, j) lands in column i, row j.
	for(int j = 0; j < numGridsY; j++) {
	    for(int i = 0; i < numGridsX; i++) {
		GridUnit gu = new GridUnit(this, i, j, levels);
		for(int ii = 0; ii < levels; ii++) {
		    try {
			// For example, 600 pixels over 3 columns gives tiles 200 wide, with column 2 starting
			// at x 400; level ii goes into the unit's slot ii+1.
			gu.setBufferedImage(ii, bi[ii].getSubimage(i*imgDimX/numGridsX, j*imgDimY/numGridsY, 
								   imgDimX/numGridsX, imgDimY/numGridsY));
		    }catch(Exception e) { e.printStackTrace(); }
		}
		
		gridUnits[i][j] = gu;
		add(gu);
	    }
	}
	BufferedImage []pbi = new BufferedImage[4];
	for(int i = 0; i < 4; i++) {
	    URL dirtURL = DigProject.getResourceURL("images/dirtPile0" + (i+1) + ".jpg");
	    if(dirtURL != null) {
		try {
		    Image dirtimg = getToolkit().getImage(dirtURL);
		    try {
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(dirtimg, 0);
			tracker.waitForID(0);
		    } catch(Exception e) {}
		    int iw = dirtimg.getWidth(this);
		    int ih = dirtimg.getHeight(this);
		    int dirtimgDimX = 200;
		    int dirtimgDimY = 100;
		    if(iw != dirtimgDimX || ih != dirtimgDimY) {
			// Pile images are forced to 200 by 100; getScaledInstance produces its image lazily,
			// hence the second wait.
			dirtimg = dirtimg.getScaledInstance(dirtimgDimX, dirtimgDimY, Image.SCALE_SMOOTH);
		    }
		    try {
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(dirtimg, 0);
			tracker.waitForID(0);
		    } catch(Exception e) {}
		    
                    pbi[i] = new BufferedImage(dirtimgDimX, dirtimgDimY, BufferedImage.TYPE_INT_ARGB);
		    Graphics2D dirtbig = pbi[i].createGraphics();
		    dirtbig.drawImage(dirtimg, 0, 0, this);
		    TopPanel.dirtPile.setBufferedImage(i,pbi[i]);
		}catch(Exception ex) { ex.printStackTrace(); }
	    }
	}
    }
    public void placeArtifacts(Vector artifacts) {
	Random r = new Random(System.currentTimeMillis());
	for(int i = 0; i < artifacts.size(); i++) {
	    Artifact a = (Artifact) artifacts.get(i);

	    // A locationX of -1 means no given site: the artifact is centred and its spread covers the
	    // whole pit.
	    if(a.locationX == -1) {
		a.locationX = pitImgDimX / 2;
		a.locationY = pitImgDimY / 2;
		a.spreadX = (int) pitImgDimX;
		a.spreadY = (int) pitImgDimY;
	    }
	    else {
		a.locationX += TheProject.get().offsetX;
		a.locationY += TheProject.get().offsetY;
	    }
	    // Each axis is jittered by up to half the spread in either direction.
	    a.locationX += (r.nextBoolean()?1:-1)*r.nextFloat()*a.spreadX * 0.5f;
	    a.locationY += (r.nextBoolean()?1:-1)*r.nextFloat()*a.spreadY * 0.5f;
	    if(a.spreadZ > 0) {
		// The depth shift is a whole multiple of minDigDepth below spreadZ: spreadZ 100,
		// minDigDepth 20 and a draw of 0.6 give 3 steps, which is 60.
		int n = (int)(((float)a.spreadZ/TheProject.get().minDigDepth)*r.nextFloat())*TheProject.get().minDigDepth;
		a.topDepth += n;
		a.bottomDepth += n;
	    }

	    // For example, pitImgDimX 20, 4 columns and locationX 13.2 give floor(2.64), column 2; the
	    // index is clamped to the grid.
	    int iX = Math.min(numGridsX-1, Math.max(0,(int)Math.floor(numGridsX*a.locationX/pitImgDimX)));
	    int iY = Math.min(numGridsY-1, Math.max(0,(int)Math.floor(numGridsY*a.locationY/pitImgDimY)));
	    // The offset is the scaled location minus the cell's left edge, both as fractions of the
	    // canvas, times its pixel size.
	    a.paintOffsetX = (int)((a.locationX/(TheProject.get().imageScaleX) - (float)iX/numGridsX)*imgDimX);
	    a.paintOffsetY = (int)((a.locationY/(TheProject.get().imageScaleY) - (float)iY/numGridsY)*imgDimY);
	    gridUnits[iX][iY].placeArtifact(a);
	}
    }
    public void placeFeatures(Vector features) {
	for(int i = 0; i < features.size(); i++) {
	    Feature f = (Feature) features.get(i);
	    // Feature locations are pixels on the 600 by 300 canvas and are not clamped: with 4
	    // columns a cell is 150 wide, so x 320 falls in column 2 with an offset of 20.
	    int iX = (int)(f.locationX/(600f/numGridsX));
	    int iY = (int)(f.locationY/(300f/numGridsY));
	    gridUnits[iX][iY].placeArtifact(f);
	    f.paintOffsetX = (int)f.locationX - iX*(600/numGridsX);
	    f.paintOffsetY = (int)f.locationY - iY*(300/numGridsY);
	}
    }
}
