/*
 * Builds the game's main Swing window: a tabbed panel with Planning, Excavation, Tent, NoteBook
 * and Help pages, plus money and time bars along the bottom. The constructor replaces the public
 * static components, loads a fresh shared project in projectsInit, lays everything out in jbInit,
 * then loads the help page, places the project's artifacts and features in the pit image and
 * attaches the project's shopping table models. Purchase, hire and overhead buttons hand their
 * work to those models. Approving overhead sets project.isOverheadApproved, which tabChanged
 * checks before it lets the player leave Planning or Help.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import places.excavation.DirtPile;
import places.excavation.GridUnit;
import places.excavation.MainPit;

import project.DigProject;
import project.TheProject;

import things.artifacts.Artifact;

import util.MakeNoise;
import util.ShoppingTableModel;

public class TopPanel extends JPanel
{
    /**
     * Read-only project summary in the centre of the bottom info panel, between the money row and
     * the time row. Like every public static component here, it is rebuilt by each TopPanel
     * constructor, so a reference read before construction ends may point at a component that is
     * no longer on screen.
     */
    public static JTextArea projInfoTextArea = new JTextArea();
    /**
     * Description of the selected tool, shown in a strip above the pit image; jbInit gives it a
     * fixed preferred height of 24 pixels.
     */
    public static JTextArea currentToolTextArea = new JTextArea();
    /**
     * Status text for grid units, shown in a scroll pane to the left of the dirt pile on the
     * Excavation tab.
     */
    public static JTextArea digInfoTextArea = new JTextArea();
    /**
     * Vertical BoxLayout column inside the Excavation tab's tools area. setCurrentArtifact walks
     * its children and toggles radio buttons found by the start of their label text.
     */
    public static JPanel currentToolChoicePanel = new JPanel();
    /**
     * Right-hand column of the NoteBook tab, kept to a fixed width of 146 pixels by jbInit.
     */
    public static JPanel currentPersonChoicePanel = new JPanel();
    public static ButtonGroup toolChoiceButtonGroup = new ButtonGroup();
    public static ButtonGroup personChoiceButtonGroup = new ButtonGroup();
    /**
     * String-painted bar in the money row of the info panel, sized 380 by 18 pixels, with
     * moneyProgressLabel to its left.
     */
    public static JProgressBar moneyProgressBar = new JProgressBar();
    /**
     * Time counterpart of moneyProgressBar, placed in the row below it with timeProgressLabel to
     * its left.
     */
    public static JProgressBar timeProgressBar = new JProgressBar();
    /**
     * Tool description area that the constructor hands to the tool shopping table model, along
     * with the tool image panel.
     */
    public static JTextArea purchaseSelectionTextArea = new JTextArea();
    /**
     * Expert description area that the constructor hands to the person shopping table model.
     */
    public static JTextArea personSelectionTextArea = new JTextArea();
    /**
     * Grid of collected items in the Tent tab. It has six columns and as many rows as needed, so
     * 13 items fill three rows: 6, 6 and 1.
     */
    public static JPanel tentArtifactPanel = new JPanel();
    /**
     * Cleared to null by the constructor; setCurrentArtifact does not assign it, only enables
     * tools.
     */
    public static Artifact currentArtifact = null;

    /**
     * Notebook pages with tabs placed on the right: a General notes page and a Conclusion page.
     * Switching pages plays a page-turn sound.
     */
    public static JTabbedPane noteBookPagePanel = new JTabbedPane();

    /**
     * Left-aligned flow of expert items in the Tent's Experts & Staff column, above the expert
     * text and image.
     */
    public static JPanel expertsInTentPanel = new JPanel();
    public static ButtonGroup tentPersonChoiceButtonGroup = new ButtonGroup();
    /**
     * Instruction text below the tent's expert list, telling the player to choose an expert and
     * then an artifact.
     */
    public static JTextArea currentPersonSelectedTextArea = new JTextArea();
    /**
     * Artifact detail text in the lower part of the Tent's vertical split. It wraps at any
     * character, not only at word breaks.
     */
    public static JTextArea tentDataTextArea = new JTextArea();

    /**
     * Help page viewer. The constructor loads html/help.html into it when that resource is found;
     * links in the page are then followed inside the same pane.
     */
    public static JEditorPane helpTextPanel = new JEditorPane();

    /**
     * Starts with the text label1 until other code sets it; sits beside the money bar.
     */
    public static JLabel moneyProgressLabel = new JLabel();
    public static JLabel timeProgressLabel = new JLabel();
    public static JPanel expertTentImagePanel = new JPanel();
    /**
     * Pit image. jbInit sizes it to 606 by 306 and resets its grid from the project's scales, grid
     * counts and pit levels. The constructor then places artifacts and features on it, so that
     * grid setup comes first.
     */
    private MainPit digimage = new MainPit();
    /**
     * Dirt pile view shown in the Dirt Pile box on the Excavation tab. jbInit gives it a null
     * layout, so any children it holds keep the bounds they are given.
     */
    public static GridUnit dirtPile = new DirtPile(null, -1, -1, 4);

    /**
     * Layout managers and containers below are assembled only in jbInit; their names carry no
     * meaning beyond where jbInit places them.
     */
    JPanel toolbarPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel mainPanel = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel infoPanel = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    TitledBorder titledBorder1;
    JRadioButton jRadioButton5 = new JRadioButton();
    JRadioButton jRadioButton6 = new JRadioButton();
    JRadioButton jRadioButton7 = new JRadioButton();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    BorderLayout borderLayout7 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    JPanel toolsPanel = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    /**
     * Top-level tabs. Tab indexes follow the order of the add calls in jbInit, and the tab icons
     * are looked up with indexOfComponent, so reordering the adds keeps the icons on the right
     * tabs.
     */
    JTabbedPane mainTabPane = new JTabbedPane();
    JPanel workPanel = new JPanel();
    JPanel digpanel = new JPanel();
    private JPanel notebookPanel = new JPanel();
         private JPanel jPanel2 = new JPanel();
         private JPanel jPanel4 = new JPanel();
         /**
          * Shared project. projectsInit sets it and jbInit sets it again from TheProject.get();
          * the tab guard, overhead approval and the grid setup all read this field.
          */
         private DigProject project = null;
         private JPanel outfitterTabPanel = new JPanel();
         private JPanel overheadTabPanel = new JPanel();
         private JPanel staffTabPanel = new JPanel();
         private ButtonGroup toolboxButtonGroup = new ButtonGroup();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    /**
     * Tool table; its model comes from the project in the constructor, and the Purchase All Now
     * and Reset buttons act on that model.
     */
    private JTable toolShoppingTable = new JTable();
    /**
     * Expert table; its model takes purchases only through the one-time Hire Selected Now button.
     */
    private JTable personShoppingTable = new JTable();
         /**
          * Overhead table; approving it unlocks the working tabs.
          */
         private JTable overheadShoppingTable = new JTable();
         private JScrollPane jScrollPane2 = new JScrollPane();
         private JPanel jPanel12 = new JPanel();
         private JPanel jPanel13 = new JPanel();
         /**
          * Clears the tool tally through the model's resetTally.
          */
         private JButton resetPurchaseButton = new JButton();
         private JButton purchaseNowButton = new JButton();
    private JPanel jPanel8 = new JPanel();
    private JSplitPane jSplitPane1 = new JSplitPane();
    private JScrollPane jScrollPane8 = new JScrollPane();
         private JPanel jPanel18 = new JPanel();
         private JPanel jPanel24 = new JPanel();
         /**
          * Clears the overhead tally; it stays usable after approval, while the approve button is
          * disabled.
          */
         private JButton resetOverheadButton = new JButton();
         private JButton overheadPurchaseButton = new JButton();
         private JPanel jPanel25 = new JPanel();
         private JSplitPane jSplitPane6 = new JSplitPane();
         private JScrollPane jScrollPane4 = new JScrollPane();
         private JPanel jPanel99 = new JPanel();
         private JPanel jPanel22 = new JPanel();
         private JButton personResetButton = new JButton();
         private JButton personPurchaseButton = new JButton();
         private JPanel jPanel23 = new JPanel();
         private JSplitPane jSplitPane5 = new JSplitPane();
         private JPanel jPanel10 = new JPanel();
         private JSplitPane jSplitPane2 = new JSplitPane();
         private JPanel expertsTentPanel = new JPanel();
         private JSplitPane jSplitPane3 = new JSplitPane();
         private JPanel tentPanel = new JPanel();
         private JSplitPane jSplitPane4 = new JSplitPane();
         private JPanel jPanel15 = new JPanel();
         private JPanel jPanel16 = new JPanel();
         private JScrollPane jScrollPane1 = new JScrollPane();
         private JScrollPane jScrollPane3 = new JScrollPane();
         private JTextArea jTextArea2 = new JTextArea();
         private JTextArea jTextArea3 = new JTextArea();
         private JPanel jPanel19 = new JPanel();
         private JPanel excCardPanel = new JPanel();
         private JPanel dirtPilePanel = new JPanel();
         /**
          * Submit Final Conclusion button on the notebook's Conclusion page; its handler shows
          * game totals and asks for confirmation.
          */
         private JButton jButton1 = new JButton();
         private JPanel planningPanel = new JPanel();
         /**
          * Planning sub-tabs: Outfitter, Experts & Staff and Overhead costs, in that order.
          */
         private JTabbedPane jTabbedPane1 = new JTabbedPane();
         private JPanel jPanel9 = new JPanel();
         private JPanel jPanel11 = new JPanel();
         private JPanel toolPurchaseImagePanel = new JPanel();
         private JPanel jPanel26 = new JPanel();
         private JPanel overheadSelectionImagePanel = new JPanel();
         private JPanel jPanel14 = new JPanel();
         private JPanel personSelectionImagePanel = new JPanel();
         private JScrollPane toolChoiceTextScrollPanel = new JScrollPane();
         private JScrollPane jScrollPane9 = new JScrollPane();
         private JScrollPane personChoiceTextScrollPane = new JScrollPane();
         private JScrollPane jScrollPane5 = new JScrollPane();
         private JPanel jPanel20 = new JPanel();
         private JScrollPane jScrollPane6 = new JScrollPane();
         private JPanel jPanel21 = new JPanel();
         private JPanel helpPanel = new JPanel();
         private JScrollPane helpScroller = new JScrollPane();
    /**
     * Overhead description area handed to the overhead shopping model, with a starting prompt set
     * in jbInit.
     */
    private JTextArea overheadSelectionTextArea = new JTextArea();
         private JPanel jPanel3 = new JPanel();
         private JPanel jPanel17 = new JPanel();
         private JScrollPane jScrollPane7 = new JScrollPane();

         /**
          * Setup runs in a fixed order. Static components are replaced, the project is loaded, the
          * layout is built, help is loaded, the pit is filled and then the table models are
          * attached. Any exception stops the steps that follow and is only printed, so a failed
          * step can leave a partly built panel rather than a thrown error.
          */
         public TopPanel ()
         {
             super();
             try
             {
                 // The static fields were already set when the class was loaded. Creating them
                 // again here means this instance lays out its own components, and later static
                 // users such as setCurrentArtifact reach the components this panel shows.
                 projInfoTextArea = new JTextArea();
                 currentToolTextArea = new JTextArea();
                 digInfoTextArea = new JTextArea();
                 currentToolChoicePanel = new JPanel();
                 currentPersonChoicePanel = new JPanel();
                 toolChoiceButtonGroup = new ButtonGroup();
                 personChoiceButtonGroup = new ButtonGroup();
                 moneyProgressBar = new JProgressBar();
                 timeProgressBar = new JProgressBar();
                 purchaseSelectionTextArea = new JTextArea();
                 personSelectionTextArea = new JTextArea();
                 tentArtifactPanel = new JPanel();
                 currentArtifact = null;

                 noteBookPagePanel = new JTabbedPane();

                 expertsInTentPanel = new JPanel();
                 tentPersonChoiceButtonGroup = new ButtonGroup();
                 currentPersonSelectedTextArea = new JTextArea();
                 tentDataTextArea = new JTextArea();

                 helpTextPanel = new JEditorPane();

                 moneyProgressLabel = new JLabel();
                 timeProgressLabel = new JLabel();
                 expertTentImagePanel = new JPanel();
                 // The dirt pile is built again with the same arguments as its field initializer,
                 // so the panel that jbInit adds is the new one.
                 dirtPile = new DirtPile(null, -1, -1, 4);

                 // The project is loaded before jbInit because jbInit reads the project's image
                 // scales and grid counts when it resets the pit grid.
                 projectsInit();

                 jbInit();

                 TheProject.get();

                 URL helpURL = DigProject.getResourceURL("html/help.html");
                 // Without the help resource, or when it can't be read, the pane keeps the
                 // placeholder text set in jbInit, and the rest of this setup still runs.
                 if (helpURL != null) {
                     try {
                         // setPage replaces the placeholder text from jbInit with the loaded page.
                         helpTextPanel.setPage(helpURL);
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                     // A JEditorPane showing HTML delivers hyperlink events only while it is not
                     // editable, so this line is needed for the listener below to see clicks.
                     helpTextPanel.setEditable(false);
                     helpTextPanel.addHyperlinkListener(new MyHyperlinkListener());
                 }

                 project.refresh();

                 // Artifacts and features are placed after jbInit has already set up the pit grid
                 // with resetGrid.
                 digimage.placeArtifacts(project.artifacts);
                 digimage.placeFeatures(project.features);

                 // Each shopping model receives its own table, description area and image panel,
                 // so the model, not this class, updates those views when a row is chosen.
                 toolShoppingTable.setModel( project.getToolShoppingTableModel(toolShoppingTable, purchaseSelectionTextArea, toolPurchaseImagePanel));

                 personShoppingTable.setModel(project.getPersonShoppingTableModel(personShoppingTable, personSelectionTextArea, personSelectionImagePanel));


                 overheadShoppingTable.setModel(project.getOverheadShoppingTableModel(overheadShoppingTable, overheadSelectionTextArea, this.overheadSelectionImagePanel));

                 // Packing runs after the models are set, because packColumn renders every cell
                 // through the model's values; a margin of 2 adds 4 pixels per column. After the
                 // last table is packed, the tool model's makePurchase runs once, the same call
                 // the Purchase All Now button makes.
                 packColumns(overheadShoppingTable, 2);
                 packColumns(toolShoppingTable, 2);
                 packColumns(personShoppingTable, 2);
                 ((ShoppingTableModel)toolShoppingTable.getModel()).makePurchase();

             } catch (Exception e)
             {
                 // Any exception in the setup above ends up here. The constructor itself never
                 // throws, and the panel keeps whatever was built before the failure.
                 e.printStackTrace();
             }
         }


         /**
          * Pack all columns of given table. 
          * @param table
          * @param margin
          */
         public void packColumns(JTable table, int margin) {
             // Every column gains 2*margin pixels beyond its widest rendered content.
             for (int c=0; c<table.getColumnCount(); c++) {
                 packColumn(table, c, margin);
             }
         }

         
         /**
          * Sets the preferred width of the visible column specified by vColIndex.
          * The column will be just wide enough to show the column head and the
          * widest cell in the column. margin pixels are added to the left and right
          * (resulting in an additional width of 2*margin pixels).
          **/
         public void packColumn(JTable table, int vColIndex, int margin) {
             // Worked example: a 50-pixel header and a widest cell of 72 pixels with margin 4 give
             // a preferred width of 72 + 8 = 80.
             // The cast requires a DefaultTableColumnModel, which is what JTable creates by
             // default. A custom column model of another type would throw ClassCastException here.
             DefaultTableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
             TableColumn col = colModel.getColumn(vColIndex);
             int width = 0;

             // Get width of column header
             TableCellRenderer renderer = col.getHeaderRenderer();
             // Columns have no header renderer of their own unless one was set, so the table
             // header's shared renderer measures the heading.
             if (renderer == null) {
                 renderer = table.getTableHeader().getDefaultRenderer();
             }
             Component comp = renderer.getTableCellRendererComponent(
                     table, col.getHeaderValue(), false, false, 0, 0);
             // The width starts at the heading's width, so an empty table still gets the heading
             // width plus the margins.
             width = comp.getPreferredSize().width;

             // Get maximum width of column data
             for (int r=0; r<table.getRowCount(); r++) {
                 renderer = table.getCellRenderer(r, vColIndex);
                 // If rendering a cell throws, comp still holds the previous component. Its width
                 // was already counted, so the maximum is unchanged and that cell is simply left
                 // out of the measurement.
                 try
                 {
                     comp = renderer.getTableCellRendererComponent(
                             table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
                 }
                 catch (Exception e)
                 {
                     e.printStackTrace();
                 }
                 width = Math.max(width, comp.getPreferredSize().width);
             }

             // Add margin
             width += 2*margin;

             // Set the width
             col.setPreferredWidth(width);
         }

        /**
         * Follows clicked links inside the pane that raised the event, so help pages open in place
         * rather than in another window.
         */
        class MyHyperlinkListener implements HyperlinkListener
        {

            public void hyperlinkUpdate(HyperlinkEvent evt)
            {
                // Only ACTIVATED events, which are clicks, change the page; ENTERED and EXITED
                // events from hovering are ignored.
                if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    // The source is the pane the listener is attached to, which in this class is
                    // helpTextPanel.
                    JEditorPane pane = (JEditorPane)evt.getSource();
                        try {
                            pane.setPage(evt.getURL());   // switch to URL
                        }
                        catch (IOException e) {
                            // silently catch here
                        }
                }


            }
        }

                 /**
                  * Loads a fresh shared project and stores it in the field. jbInit and the rest of
                  * the constructor read this field.
                  */
                 private void projectsInit()
                 {
                     // The shared project is cleared before it is fetched, so get returns a newly
                     // created project, which load then fills in.
                     TheProject.clear();
                     project = TheProject.get();
                     project.load();
                 }

                 /**
                  * Builds and wires the whole component tree. It is declared to throw, and the
                  * constructor catches anything it raises. Some later steps depend on earlier
                  * ones: the pit grid reset needs project, which is assigned partway through.
                  */
                 private void jbInit() throws Exception
                 {
                     timeProgressLabel.setText("label1");
                     timeProgressLabel.setSize(new Dimension(300, 23));
                     // A height of 32767 puts no practical limit on height, while the width is
                     // capped at 610.
                     tentArtifactPanel.setMaximumSize(new Dimension(610, 32767));
                     tentArtifactPanel.setLayout(new GridLayout(0,6));
        jScrollPane7.setBorder(BorderFactory.createTitledBorder(
                                BorderFactory.createLineBorder(new Color(153,153,153),1),
                                "Collected artifacts and feature sketches",
                                TitledBorder.LEADING,
                                TitledBorder.TOP,
                                new Font("Lucida Console", Font.PLAIN, 11),
                                new Color(60, 60, 60)));
        // With no horizontal scrollbar, the six-column grid must fit the viewport width, and extra
        // rows scroll vertically.
        jScrollPane7.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane7.setMaximumSize(new Dimension(620, 32767));
        dirtPile.setLayout(null);
        // Order matters: setCellSelectionEnabled(true) allows both rows and columns, and the next
        // two calls then switch columns off. The result is whole-row selection. Calling
        // setCellSelectionEnabled last would allow column selection again.
        overheadShoppingTable.setCellSelectionEnabled(true);
        overheadShoppingTable.setColumnSelectionAllowed(false);
        overheadShoppingTable.setRowSelectionAllowed(true);
        jPanel18.setLayout(new BorderLayout());
        jPanel18.add(jPanel24, BorderLayout.CENTER);
        resetOverheadButton.setText("Reset");
        jPanel24.add(resetOverheadButton);
        jPanel24.add(overheadPurchaseButton);
        // A mouse listener fires mouseClicked even on a disabled button. That is why the hire and
        // approve handlers check isEnabled before acting.
        resetOverheadButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                resetOverheadButtonMouseClicked(e);
            }

        });
        overheadPurchaseButton.setText("Approve Expenditures");
        overheadPurchaseButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                approveExpendituresButtonMouseClicked(e);
            }

        });
        jPanel25.setLayout(new BorderLayout());
        jPanel25.add(jPanel18, BorderLayout.SOUTH);
        jPanel25.add(jSplitPane6, BorderLayout.CENTER);
        overheadTabPanel.setLayout(new BorderLayout());
        overheadTabPanel.add(jPanel25, BorderLayout.CENTER);
        // A resize weight of 0.3 gives the left side 30 percent of any extra width. For example,
        // growing the split by 100 pixels adds 30 to the description side and 70 to the table.
        jSplitPane6.setResizeWeight(.3);
        jSplitPane6.setDividerSize(4);
        jSplitPane6.setContinuousLayout(true);
        // The table goes on the right, and the description text with its image goes on the left.
        jSplitPane6.add(jScrollPane8, JSplitPane.RIGHT);
        jSplitPane6.add(jPanel26, JSplitPane.LEFT);
        jPanel26.setLayout(new BorderLayout());
        jPanel26.add(jScrollPane9, BorderLayout.CENTER);
        jPanel26.add(overheadSelectionImagePanel, BorderLayout.SOUTH);
        // On a resize the scroll pane is validated again, so the wrapped text lays out for the new
        // width.
        jScrollPane9.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                scrollPane1ComponentResized(e);
            }

        });
        jButton1.setText("Submit Final Conclusion");
        tentDataTextArea.setText("Artifact information.");
        tentDataTextArea.setEditable(false);
        tentDataTextArea.setLineWrap(true);

        // Word wrapping is off here, so long words are broken at the edge of the area.
        tentDataTextArea.setWrapStyleWord(false);
        tentDataTextArea.setBorder(BorderFactory.createTitledBorder(
                                BorderFactory.createLineBorder(new Color(153,153,153),1),
                                "Data for artifact ",
                                TitledBorder.LEADING,
                                TitledBorder.TOP,
                                new Font("Lucida Console", Font.PLAIN, 11),
                                new Color(60, 60, 60)));
        digInfoTextArea.setText("This is the Dig status window that shows specific data for each grid unit.");
        digInfoTextArea.setEditable(false);
        digInfoTextArea.setLineWrap(true);
        digInfoTextArea.setWrapStyleWord(true);
        personSelectionTextArea.setText("Select a person to find out what they do.\n\nIf you want to include them check the box.\n\nSelect the <Hire Selected Now> button to hire selected experts.");
        personSelectionTextArea.setEditable(false);
        personSelectionTextArea.setLineWrap(true);
        personSelectionTextArea.setWrapStyleWord(true);
        purchaseSelectionTextArea.setText("Select a tool to find out more about it.\n\nChange the \"How many\" quantity to make selection.\n\nSelect the <Purchase Now button> to complete purchase.");
        purchaseSelectionTextArea.setEditable(false);
        purchaseSelectionTextArea.setLineWrap(true);
        purchaseSelectionTextArea.setWrapStyleWord(true);
        jPanel99.setLayout(new BorderLayout());
        jPanel99.add(jPanel22, BorderLayout.NORTH);
        personResetButton.setText("Reset");
        jPanel22.add(personResetButton);
        jPanel22.add(personPurchaseButton);
        personResetButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                resethireButtonMouseClicked(e);
            }

        });
        // The action command is set, but the click is handled by the mouse listener below, not by
        // an ActionListener.
        personPurchaseButton.setActionCommand("Hire Selected Now");
        personPurchaseButton.setText("Hire Selected Now");
        personPurchaseButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                hireNowButtonMouseClicked(e);
            }

        });
        jPanel23.setLayout(new BorderLayout());
        jPanel23.add(jPanel99, BorderLayout.SOUTH);
        jPanel23.add(jSplitPane5, BorderLayout.CENTER);
        staffTabPanel.setLayout(new BorderLayout());
        staffTabPanel.add(jPanel23, BorderLayout.CENTER);
        // Equal weight shares extra width evenly between the expert text and the expert table.
        jSplitPane5.setResizeWeight(.5);
        jSplitPane5.setDividerSize(4);
        jSplitPane5.setContinuousLayout(true);
        jSplitPane5.setDividerLocation(-1);
        jSplitPane5.add(jScrollPane4, JSplitPane.RIGHT);
        jSplitPane5.add(jPanel14, JSplitPane.LEFT);
        jPanel12.setLayout(new BorderLayout());
        jPanel12.add(jPanel13, BorderLayout.CENTER);
        resetPurchaseButton.setText("Reset");
        jPanel13.add(resetPurchaseButton);
        jPanel13.add(purchaseNowButton);
        resetPurchaseButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                resetPurchaseButtonMouseClicked(e);
            }

        });
        purchaseNowButton.setText("Purchase All Now");
        purchaseNowButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                purchaseNowButtonMouseClicked(e);
            }

        });
        jPanel8.setLayout(new BorderLayout());
        jPanel8.add(jPanel12, BorderLayout.SOUTH);
        jPanel8.add(jSplitPane1, BorderLayout.CENTER);
        outfitterTabPanel.setLayout(new BorderLayout());
        outfitterTabPanel.add(jPanel8, BorderLayout.CENTER);
        jSplitPane1.setResizeWeight(.5);
        jSplitPane1.setDividerSize(4);
        jSplitPane1.setContinuousLayout(true);
        jSplitPane1.add(jScrollPane2, JSplitPane.RIGHT);
        jSplitPane1.add(jPanel11, JSplitPane.LEFT);
        // The project is fetched again before the tables and the pit grid reset below use it.
        project = TheProject.get();
        toolShoppingTable.setCellSelectionEnabled(true);
        toolShoppingTable.setColumnSelectionAllowed(false);
        toolShoppingTable.setRowSelectionAllowed(true);
        personShoppingTable.setCellSelectionEnabled(true);
        personShoppingTable.setColumnSelectionAllowed(false);
        personShoppingTable.setRowSelectionAllowed(true);
        jPanel5.setLayout(new BorderLayout());
        jPanel5.setMinimumSize(new Dimension(70, 56));
        jPanel5.add(excCardPanel, BorderLayout.EAST);
        jPanel5.add(jScrollPane5, BorderLayout.CENTER);
        digimage.setBorder(null);
        digimage.setToolTipText("This is the main excavation image window");
        digimage.setPreferredSize(new Dimension(606, 306));
        digimage.setSize(new Dimension(606, 306));
        digpanel.setBorder(BorderFactory.createLoweredBevelBorder());
        digpanel.setLayout(borderLayout6);
        digpanel.add(jPanel2, BorderLayout.WEST);
        // The Tool Choices title is drawn around currentToolChoicePanel, set a few lines further
        // down.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Tool Choices");
        this.setLayout(borderLayout1);
        toolbarPanel.setLayout(borderLayout2);
        mainPanel.setLayout(borderLayout3);
        toolbarPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        infoPanel.setLayout(borderLayout4);
        infoPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        infoPanel.add(jPanel7, BorderLayout.SOUTH);
        infoPanel.add(jPanel6, BorderLayout.NORTH);
        infoPanel.add(projInfoTextArea, BorderLayout.CENTER);
        mainPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        this.setBorder(BorderFactory.createLoweredBevelBorder());
        jRadioButton5.setActionCommand("sieveButton");
        jRadioButton5.setMargin(new Insets(0, 0, 0, 0));
        jRadioButton5.setText("Sieve");
        jRadioButton6.setText("Wheelbarrow");
        jRadioButton6.setActionCommand("wheelbarrowButton");
        jRadioButton6.setMargin(new Insets(0, 0, 0, 0));
        jRadioButton7.setText("Camera");
        jRadioButton7.setActionCommand("cameraButton");
        jRadioButton7.setMargin(new Insets(0, 0, 0, 0));
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        flowLayout2.setHgap(0);
        flowLayout2.setVgap(0);
        toolsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        toolsPanel.setPreferredSize(new Dimension(150, 10));
        toolsPanel.setLayout(borderLayout7);
        currentToolChoicePanel.setBorder(titledBorder1);
        // The BoxLayout is bound to currentToolChoicePanel itself, which BoxLayout requires of its
        // target container.
        currentToolChoicePanel.setLayout(new BoxLayout(currentToolChoicePanel, BoxLayout.Y_AXIS));
        workPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        workPanel.setLayout(borderLayout5);
        // These bounds act as a starting size only; a parent with a layout manager resets them.
        this.setBounds(new Rectangle(0, 0, 792, 573));
        this.add(toolbarPanel, BorderLayout.NORTH);
        this.add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(infoPanel, BorderLayout.SOUTH);
        mainPanel.add(mainTabPane, BorderLayout.CENTER);
        // The Planning tab is added first, so it is the tab selected when the window opens. The
        // tab guard sends the player back to it until overhead is approved.
        try
        {
            mainTabPane.add(planningPanel,   "Planning");
            mainTabPane.add(workPanel, "Excavation");
            mainTabPane.add(tentPanel, "Tent");
            mainTabPane.add(notebookPanel, "NoteBook");
            mainTabPane.add(helpPanel,   "Help");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        toolsPanel.add(currentToolChoicePanel, BorderLayout.CENTER);
        // On the Excavation tab the dig area sits on the west side, and the tool column takes the
        // remaining centre.
        workPanel.add(toolsPanel,  BorderLayout.CENTER);
        workPanel.add(digpanel, BorderLayout.WEST);
        jPanel2.setLayout(new BorderLayout());
        jPanel2.add(jPanel4, BorderLayout.NORTH);
        jPanel2.add(jPanel1, BorderLayout.CENTER);
        jPanel4.setLayout(new BorderLayout());
        jPanel4.add(currentToolTextArea, BorderLayout.CENTER);
        currentToolTextArea.setText("Current tool description: No tool selected yet.");
        // A fixed 24-pixel preferred height keeps the tool description to about one line above the
        // pit image.
        currentToolTextArea.setPreferredSize(new Dimension(182, 24));
        currentToolTextArea.setEditable(false);
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(digimage, BorderLayout.NORTH);
        jPanel1.add(jPanel5, BorderLayout.CENTER);
        jPanel6.setLayout(new BorderLayout());
        jPanel6.add(moneyProgressBar, BorderLayout.EAST);
        jPanel6.add(moneyProgressLabel, BorderLayout.CENTER);
        jPanel7.setLayout(new BorderLayout());
        jPanel7.add(timeProgressBar, BorderLayout.EAST);
        jPanel7.add(timeProgressLabel, BorderLayout.CENTER);
        moneyProgressBar.setFont(new Font("Lucida Console", Font.BOLD, 12));
        moneyProgressBar.setStringPainted(true);
        moneyProgressBar.setAutoscrolls(false);
        moneyProgressBar.setPreferredSize(new Dimension(380, 18));
        moneyProgressBar.setSize(new Dimension(380, 23));
        timeProgressBar.setStringPainted(true);
        timeProgressBar.setFont(new Font("Lucida Console", Font.BOLD, 12));
        timeProgressBar.setPreferredSize(new Dimension(380, 18));
        timeProgressBar.setSize(new Dimension(380, 0));
        jScrollPane2.getViewport().add(toolShoppingTable, null);
        jScrollPane4.getViewport().add(personShoppingTable, null);
        // The grid is sized from the project's X and Y scales, grid counts and
        // DigProject.pitLevels. It needs project set above and runs before the constructor places
        // items on the pit.
        digimage.resetGrid(project.imageScaleX, project.imageScaleY, project.numGridsX, project.numGridsY, DigProject.pitLevels);
        tentPanel.setLayout(new BorderLayout());
        tentPanel.add(jPanel10, BorderLayout.CENTER);
        jPanel10.setLayout(new BorderLayout());
        jPanel10.add(jSplitPane2, BorderLayout.CENTER);
        jSplitPane2.setContinuousLayout(true);
        // A weight of 0.84 gives most extra width to the artifact and data side, and one-touch
        // arrows let the player collapse the experts column.
        jSplitPane2.setResizeWeight(.84);
        jSplitPane2.setOneTouchExpandable(true);
        jSplitPane2.setDividerSize(8);
        jSplitPane2.add(expertsTentPanel, JSplitPane.RIGHT);
        jSplitPane2.add(jSplitPane3, JSplitPane.LEFT);
        // Top and bottom split: collected items on top, artifact data below, with 70 percent of
        // extra height going to the top.
        jSplitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane3.setResizeWeight(.7);
        jSplitPane3.setContinuousLayout(true);
        jSplitPane3.add(jPanel20, JSplitPane.BOTTOM);
        jSplitPane3.add(jScrollPane7, JSplitPane.TOP);
        expertsTentPanel.setBorder(BorderFactory.createTitledBorder(
                                BorderFactory.createLineBorder(new Color(153,153,153),1),
                                "Experts & Staff",
                                TitledBorder.LEADING,
                                TitledBorder.TOP,
                                new Font("Lucida Console", Font.PLAIN, 11),
                                new Color(60, 60, 60)));

        // Setting minimum, preferred and maximum widths to 146 holds the experts column at that
        // width while its height grows freely.
        expertsTentPanel.setMinimumSize(new Dimension(146, 32));
        expertsTentPanel.setPreferredSize(new Dimension(146,32));
        expertsTentPanel.setSize(new Dimension(146, 483));
        expertsTentPanel.setMaximumSize(new Dimension(146, 32767));
        expertsTentPanel.setLayout(new BorderLayout());
        expertsTentPanel.add(jPanel9, BorderLayout.SOUTH);
        expertsTentPanel.add(expertsInTentPanel, BorderLayout.CENTER);
        notebookPanel.setLayout(new BorderLayout());
        notebookPanel.add(jSplitPane4, BorderLayout.CENTER);
        // A weight of 1.0 gives all extra width to the notebook pages, so the expert column on the
        // right keeps its size as the window grows.
        jSplitPane4.setResizeWeight(1.0);
        jSplitPane4.setContinuousLayout(true);
        jSplitPane4.setDividerLocation(800);
        jSplitPane4.setDividerSize(2);
        jSplitPane4.setOneTouchExpandable(false);
        jSplitPane4.add(currentPersonChoicePanel, JSplitPane.RIGHT);
        jSplitPane4.add(noteBookPagePanel, JSplitPane.LEFT);
        currentPersonChoicePanel.setBorder(BorderFactory.createTitledBorder(
                                BorderFactory.createLineBorder(new Color(153,153,153),1),
                                "Experts & Staff",
                                TitledBorder.LEADING,
                                TitledBorder.TOP,
                                new Font("Lucida Console", Font.PLAIN, 11),
                                new Color(60, 60, 60)));

        currentPersonChoicePanel.setPreferredSize(new Dimension(146,32));
        currentPersonChoicePanel.setMinimumSize(new Dimension(146, 32));
        currentPersonChoicePanel.setMaximumSize(new Dimension(146, 32767));
        currentPersonChoicePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Notebook tabs sit on the right edge, like page markers.
        noteBookPagePanel.setTabPlacement(JTabbedPane.RIGHT);
        try
        {
            noteBookPagePanel.add(jPanel15,  "General");
            noteBookPagePanel.add(jPanel16, "Conclusion");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        jPanel15.setLayout(new BorderLayout());
        jPanel15.add(jScrollPane1, BorderLayout.CENTER);
        jPanel16.setLayout(new BorderLayout());
        jPanel16.add(jPanel19, BorderLayout.CENTER);
        jPanel16.add(jPanel21, BorderLayout.SOUTH);
        jTextArea2.setText("Enter additional notes here.");
        jTextArea2.setWrapStyleWord(true);
        jTextArea2.setLineWrap(true);
        jScrollPane1.getViewport().add(jTextArea2, null);
        jTextArea3.setText("Enter your final conclusion here.");
        jTextArea3.setLineWrap(true);
        jTextArea3.setWrapStyleWord(true);
        jScrollPane3.getViewport().add(jTextArea3, null);
        jPanel19.setLayout(new BorderLayout());
        jPanel19.setBorder(BorderFactory.createTitledBorder(
                                BorderFactory.createLineBorder(new Color(153,153,153),1),
                                "Enter and submit your final conclusions about the purpose of this site",
                                TitledBorder.LEADING,
                                TitledBorder.TOP,
                                new Font("Lucida Console", Font.PLAIN, 11),
                                new Color(60, 60, 60)));

        jPanel19.add(jScrollPane3, BorderLayout.CENTER);
        excCardPanel.setLayout(new BorderLayout());
        excCardPanel.setBorder(BorderFactory.createTitledBorder(
                                BorderFactory.createLineBorder(new Color(153,153,153),1),
                                "Dirt Pile",
                                TitledBorder.LEADING,
                                TitledBorder.TOP,
                                new Font("Lucida Console", Font.PLAIN, 11),
                                new Color(60, 60, 60)));

        excCardPanel.add(jPanel3, BorderLayout.CENTER);
        excCardPanel.add(dirtPilePanel, BorderLayout.NORTH);
        excCardPanel.add(jPanel17, BorderLayout.EAST);
        dirtPilePanel.setLayout(new BorderLayout());
        // Reserves 200 by 100 pixels for the dirt pile view at the top of the Dirt Pile box.
        dirtPilePanel.setPreferredSize(new Dimension(200, 100));
        dirtPilePanel.add(dirtPile, BorderLayout.CENTER);
        planningPanel.setLayout(new BorderLayout());
        // An 8-pixel top gap separates the planning sub-tabs from the main tab strip.
        planningPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
        planningPanel.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.setTabPlacement(JTabbedPane.TOP);
        try
        {
            jTabbedPane1.add(outfitterTabPanel, "Outfitter");
            jTabbedPane1.add(staffTabPanel, "Experts & Staff");
            jTabbedPane1.add(overheadTabPanel, "Overhead costs");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        currentPersonSelectedTextArea.setText("Select expert first, then click on an artifact to get that expert's comment.");
        currentPersonSelectedTextArea.setEditable(false);
        currentPersonSelectedTextArea.setLineWrap(true);
        currentPersonSelectedTextArea.setWrapStyleWord(true);
        jPanel9.setLayout(new BorderLayout());
        jPanel9.add(expertTentImagePanel, BorderLayout.SOUTH);
        jPanel9.add(currentPersonSelectedTextArea, BorderLayout.CENTER);
        expertsInTentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel11.setLayout(new BorderLayout());
        jPanel11.add(toolChoiceTextScrollPanel, BorderLayout.CENTER);
        jPanel11.add(toolPurchaseImagePanel, BorderLayout.SOUTH);
        jPanel14.setLayout(new BorderLayout());
        jPanel14.add(personSelectionImagePanel, BorderLayout.SOUTH);
        jPanel14.add(personChoiceTextScrollPane, BorderLayout.CENTER);
        toolChoiceTextScrollPanel.getViewport().add(purchaseSelectionTextArea, null);
        toolChoiceTextScrollPanel.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                scrollPane1ComponentResized(e);
            }

        });
        personChoiceTextScrollPane.getViewport().add(personSelectionTextArea, null);
        jScrollPane5.getViewport().add(digInfoTextArea, null);
        jPanel20.setLayout(new BorderLayout());
        jPanel20.add(jScrollPane6, BorderLayout.CENTER);
        jScrollPane6.getViewport().add(tentDataTextArea, null);
        projInfoTextArea.setEditable(false);
        projInfoTextArea.setMinimumSize(new Dimension(0, 4));
        projInfoTextArea.setPreferredSize(new Dimension(0, 4));
        jPanel21.add(jButton1, null);
        helpPanel.setLayout(new BorderLayout());
        helpPanel.add(helpScroller, BorderLayout.CENTER);
        helpTextPanel.setText("jEditorPane1");
        // White text and a white caret are set against the black background so both stay visible;
        // a loaded HTML page can still apply its own styles.
        helpTextPanel.setBackground(new Color(0,0,0));
        helpTextPanel.setCaretColor(new Color(255, 255, 255));
        helpTextPanel.setForeground(new Color(255, 255, 255));
        helpScroller.getViewport().add(helpTextPanel, null);
        jButton1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                jButton1MouseClicked(e);
            }

        });
        overheadSelectionTextArea.setText("Click on a column to the right to get more information about that expense.");
        overheadSelectionTextArea.setEditable(false);
        overheadSelectionTextArea.setLineWrap(true);
        overheadSelectionTextArea.setWrapStyleWord(true);
        jScrollPane9.getViewport().add(overheadSelectionTextArea, null);
        jScrollPane8.getViewport().add(overheadShoppingTable, null);
        // Icons are created from resource URLs through Toolkit.createImage, which loads the image
        // data in the background.
        mainTabPane.setIconAt(mainTabPane.indexOfComponent(planningPanel),
                  new ImageIcon(Toolkit.getDefaultToolkit().createImage(DigProject.getResourceURL("images/planning_tab.jpg"))));
        mainTabPane.setIconAt(mainTabPane.indexOfComponent(workPanel),
                  new ImageIcon(Toolkit.getDefaultToolkit().createImage(DigProject.getResourceURL("images/exc_tab.jpg"))));
        mainTabPane.setIconAt(mainTabPane.indexOfComponent(tentPanel),
                  new ImageIcon(Toolkit.getDefaultToolkit().createImage(DigProject.getResourceURL("images/tent_tab.jpg"))));
        mainTabPane.setIconAt(mainTabPane.indexOfComponent(notebookPanel),
                  new ImageIcon(Toolkit.getDefaultToolkit().createImage(DigProject.getResourceURL("images/notebook_tab.jpg"))));
        mainTabPane.setIconAt(mainTabPane.indexOfComponent(helpPanel),
                  new ImageIcon(Toolkit.getDefaultToolkit().createImage(DigProject.getResourceURL("images/help_tab.jpg"))));
        // Every main tab change goes through tabChanged, including changes that the code makes
        // itself.
        mainTabPane.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                tabChanged(e);
            }

        });
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                jTabbedPane1StateChanged(e);
            }

        });
        noteBookPagePanel.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                noteBookPagePanelStateChanged(e);
            }

        });
        // The artifact grid becomes the view of the top tent scroll pane, whose border reads
        // Collected artifacts and feature sketches.
        jScrollPane7.getViewport().add(tentArtifactPanel, null);
        toolPurchaseImagePanel.setPreferredSize(new Dimension(256, 256));
        // The money label starts as label1, like the time label, until other code sets its text.
        moneyProgressLabel.setText("label1");
        moneyProgressLabel.setSize(new Dimension(300, 23));
    }

    /**
     * Plays a click on every tab change, then applies the overhead rule to all tabs except Help
     * and Planning.
     */
    public void tabChanged(ChangeEvent evt)
    {
        new MakeNoise("sounds/clicksound.wav", 1);
        // only the help and planning tabs are open before overhead is approved
        if ( ((JTabbedPane)evt.getSource()).getSelectedComponent() != helpPanel &&
             ((JTabbedPane)evt.getSource()).getSelectedComponent() != planningPanel )
        {
            // If the player picks a working tab before approval, selecting Planning fires this
            // handler again. That second call finds Planning selected and only plays the click,
            // and then the warning dialog appears.
            if ( project.isOverheadApproved == false )
            {
                 mainTabPane.setSelectedComponent( planningPanel );
                 // The dialog only informs the player; its result is not read.
                 JOptionPane.showConfirmDialog(  mainTabPane,
                                              "<html>You must review and approve all <br>overhead expenses before you begin.</html>",
                                              "Overead Expences not approved",
                                              JOptionPane.DEFAULT_OPTION,
                                              JOptionPane.WARNING_MESSAGE);
            }
            else if ( project.elapsedTime == 0 ) // first move
            {
                // Entering a working tab for the first time, with overhead approved and no time
                // used, charges 480 time units. The final-conclusion dialog divides by 480 per
                // day, so this is one day. Once the time is nonzero, later tab changes charge
                // nothing here.
                project.elapsedTime = 480L;
                project.refresh();
            }
        }
    }

    /**
     * Reset person selected for hire
     * @param e MouseEvent
     */
    public void resethireButtonMouseClicked(MouseEvent e)
    {
        // Clears the expert tally; this stays available after hiring, although the hire button is
        // disabled by then.
        new MakeNoise("sounds/clicksound.wav", 1);
        ((ShoppingTableModel)personShoppingTable.getModel()).resetTally();
    }

    /**
     * When the hire button is selected,
     * confirm, then call the shopping table model to make purchases.
     * @param e MouseEvent
     */
    public void hireNowButtonMouseClicked(MouseEvent e)
    {
        // The isEnabled check stops clicks on the disabled button, which the mouse listener still
        // receives, from hiring a second time.
        if (  ((JButton)e.getSource()).isEnabled() )
        {
            new MakeNoise("sounds/clicksound.wav", 1);
            int result = JOptionPane.showConfirmDialog(this,
                                                       "<html>You only have one opportunity to hire experts.<br>Be sure that you have chosen wisely.</html>",
                                                       "Hire All Experts Now",
                                                       JOptionPane.YES_NO_OPTION);
            if ( result == JOptionPane.YES_OPTION)
            {
                // Only a Yes answer purchases and then disables the button; No leaves the player
                // free to try again.
                new MakeNoise("sounds/purchasesound.wav", 1);
                ((ShoppingTableModel)personShoppingTable.getModel()).makePurchase();
                ((JButton)e.getSource()).setEnabled(false);
            }

        }
    }


    /**
     * Unlike hiring, tool purchases have no confirmation or one-time limit; each click commits the
     * current tally again.
     */
    public void purchaseNowButtonMouseClicked(MouseEvent e)
    {
        new MakeNoise("sounds/purchasesound.wav", 1);
        ((ShoppingTableModel)toolShoppingTable.getModel()).makePurchase();
    }

    public void resetPurchaseButtonMouseClicked(MouseEvent e)
    {
        // Clears the quantities chosen in the tool table.
        new MakeNoise("sounds/clicksound.wav", 1);
        ((ShoppingTableModel)toolShoppingTable.getModel()).resetTally();
    }


    /**
     * Approve the overhead expenses once; this unlocks the other tabs.
     * @param e MouseEvent
     */
    public void approveExpendituresButtonMouseClicked(MouseEvent e)
    {
        // Approval commits the overhead tally, disables its button and sets the flag that
        // tabChanged checks. No confirmation is asked, and the guard on isEnabled blocks any later
        // clicks on the disabled button.
        if (  ((JButton)e.getSource()).isEnabled() )
        {
            new MakeNoise("sounds/purchasesound.wav", 1);
            ((ShoppingTableModel) overheadShoppingTable.getModel()).makePurchase();
            overheadPurchaseButton.setEnabled(false);
            project.isOverheadApproved = true;
        }
    }

    public void resetOverheadButtonMouseClicked(MouseEvent e)
    {
        // Resets the overhead quantities through the model; this does not undo approval.
        new MakeNoise("sounds/clicksound.wav", 1);
        ((ShoppingTableModel)overheadShoppingTable.getModel()).resetTally();
    }

    /**
     * enable the artifact tools when an artifact is selected
     * @param artifact
     */
    public static void setCurrentArtifact(Artifact artifact ) {
        // Tools are enabled for a non-null artifact and disabled for null. The buttons are found
        // by the start of their label text, so renaming a label makes the loop skip that button.
        boolean enable = ( artifact != null );
        
        Component[] comps = TopPanel.currentToolChoicePanel.getComponents();
        for ( int i=0; i < comps.length; i++ )
        {
            if ( comps[i] instanceof JRadioButton )
            {
                JRadioButton jrb = (JRadioButton)comps[i];
                // Move to tent plays a sound only when its state actually changes. Selecting a
                // second artifact while it is enabled is silent, but clearing the selection with
                // null disables it and plays the sound.
                if ( jrb.getText().startsWith("Move to tent") ) {
                    boolean old = jrb.isEnabled();
                    if ( old != enable ) {
                        jrb.setEnabled( enable );
                        new MakeNoise("sounds/foundSomething.wav", 1);
                    }
                }
                // Camera, Trashcan and Notebook are set every time without checking their old
                // state, and they make no sound.
                if ( jrb.getText().startsWith("Camera") ) {
                	jrb.setEnabled( enable );
                }
                if ( jrb.getText().startsWith("Trashcan") ) {
                	jrb.setEnabled( enable );
                }
                if ( jrb.getText().startsWith("Notebook") ) {
                	jrb.setEnabled( enable );
                }
            }
        }
     }

    /**
     * Dynamically change the size of the text data as window sizes change
     * @param e ComponentEvent
     */
    public void scrollPane1ComponentResized(ComponentEvent e)
    {
        ((Component)e.getSource()).validate();
    }


    /**
     * Shows totals before ending the game. Integer division truncates: elapsed time 1000 shows as
     * 2 days, and expenditures of 1250 show as $12.
     */
    public void jButton1MouseClicked(MouseEvent e)
    {
        new MakeNoise("sounds/clicksound.wav", 1);
        int result = JOptionPane.showConfirmDialog(this,
                                                   "<html>" +
                                                   "Current Game Status:" + 
                                                   "<b><br>Time used = "      + ((TheProject.get().elapsedTime/480L))      + " out of " + (TheProject.get().totalTime/480L) + " days total." +
                                                   "<br>Money used = $"    + (TheProject.get().expenditures/100) + " out of $" + (TheProject.get().budget/100) + " total budget."  +
                                                   "<br>You have discovered " + (TheProject.get().discoveredArtifacts.size())                  + " artifacts." +
                                                   "<br>You have uncovered "  + (TheProject.get().uncoveredFeatures.size()) + " features." +
                                                   "</b><br>Are you sure you want to submit your final conclusion?<br>This will end the game.</html>",
                                                   "Submit final conclusion",
                                                   JOptionPane.YES_NO_OPTION);
        // Only a Yes answer submits the conclusion text; any other answer leaves the game running.
        if ( result == JOptionPane.YES_OPTION ) {
            TheProject.get().submitFinalConclusion( jTextArea3.getText() );
        }
    }

    public void jTabbedPane1MouseClicked(MouseEvent e)
    {
        new MakeNoise("sounds/clicksound.wav", 1);
    }

    /**
     * Plays the click sound whenever the player switches planning sub-tabs.
     */
    public void jTabbedPane1StateChanged(ChangeEvent e)
    {
        new MakeNoise("sounds/clicksound.wav", 1);
    }

    public void noteBookPagePanelStateChanged(ChangeEvent e)
    {
        // Each notebook page change plays the page-turn sound.
        new MakeNoise("sounds/pageturnSound.wav", 1);
    }
}
