/*
 * Builds the Swing panel for an excavation game and wires it to the project held by TheProject.
 * The panel has five tabs: Planning, with Outfitter, Experts & Staff and Overhead shopping tables;
 * Excavation, with the pit image and dirt pile; Tent; NoteBook; and Help. It also shows money and
 * time progress bars. The constructor loads the project first, then builds the layout in jbInit,
 * then places artifacts and features and sets the shopping table models. Button and tab listeners
 * send clicks to each table's ShoppingTableModel purchase and reset calls, and they keep the
 * working tabs closed until the overhead costs are approved. Widgets that must be reached through
 * the class are public static fields, and each constructor call creates them again.
 */
package maindir;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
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
import javax.swing.event.ChangeListener;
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

/**
 * The top-level game panel. Construction order matters: the project must be loaded before the
 * layout is built, and the layout must exist before the table models and artifacts are filled in.
 */
public class TopPanel
    extends JPanel {

  /**
   * Public static so they can be reached through the class, for example by the static
   * setCurrentArtifact. The constructor replaces every one of them, so they always point at the
   * components of the most recently built TopPanel.
   */
  public static JTextArea projInfoTextArea = new JTextArea();
  public static JTextArea currentToolTextArea = new JTextArea();
  public static JTextArea digInfoTextArea = new JTextArea();
  public static JPanel currentToolChoicePanel = new JPanel();
  public static JPanel currentPersonChoicePanel = new JPanel();
  public static ButtonGroup toolChoiceButtonGroup = new ButtonGroup();
  public static ButtonGroup personChoiceButtonGroup = new ButtonGroup();
  public static JProgressBar moneyProgressBar = new JProgressBar();
  public static JProgressBar timeProgressBar = new JProgressBar();
  public static JTextArea purchaseSelectionTextArea = new JTextArea();
  public static JTextArea personSelectionTextArea = new JTextArea();
  public static JPanel tentArtifactPanel = new JPanel();
  /**
   * Reset to null by each constructor call. Nothing in this class reads it.
   */
  public static Artifact currentArtifact = null;
  public static JTabbedPane noteBookPagePanel = new JTabbedPane();
  public static JPanel expertsInTentPanel = new JPanel();
  public static ButtonGroup tentPersonChoiceButtonGroup = new ButtonGroup();
  public static JTextArea currentPersonSelectedTextArea = new JTextArea();
  public static JTextArea tentDataTextArea = new JTextArea();
  public static JEditorPane helpTextPanel = new JEditorPane();
  public static JLabel moneyProgressLabel = new JLabel();
  public static JLabel timeProgressLabel = new JLabel();
  public static JPanel expertTentImagePanel = new JPanel();

  /**
   * The excavation image. resetGrid in jbInit sizes its grid from the project, and the constructor
   * then places the project's artifacts and features on it.
   */
  private MainPit digimage = new MainPit();
  /**
   * Typed as GridUnit but built as a DirtPile. jbInit gives it a null layout and puts it at the
   * center of the Dirt Pile panel.
   */
  public static GridUnit dirtPile = new DirtPile(null, -1, -1, 4);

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
  JTabbedPane mainTabPane = new JTabbedPane();
  JPanel workPanel = new JPanel();
  JPanel digpanel = new JPanel();
  private JPanel notebookPanel = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  /**
   * Set by projectsInit before jbInit runs. jbInit and the button and tab handlers read fields of
   * the project from here.
   */
  private DigProject project = null;
  private JPanel outfitterTabPanel = new JPanel();
  private JPanel overheadTabPanel = new JPanel();
  private JPanel staffTabPanel = new JPanel();
  /**
   * Not used anywhere in this class.
   */
  private ButtonGroup toolboxButtonGroup = new ButtonGroup();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel7 = new JPanel();
  private JTable toolShoppingTable = new JTable();
  private JTable personShoppingTable = new JTable(); //hires
  private JTable overheadShoppingTable = new JTable();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JPanel jPanel12 = new JPanel();
  private JPanel jPanel13 = new JPanel();
  private JButton resetPurchaseButton = new JButton();
  private JButton purchaseNowButton = new JButton();
  private JPanel jPanel8 = new JPanel();
  private JSplitPane jSplitPane1 = new JSplitPane();
  private JScrollPane jScrollPane8 = new JScrollPane();
  private JPanel jPanel18 = new JPanel();
  private JPanel jPanel24 = new JPanel();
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
  private JButton jButton1 = new JButton();
  private JPanel planningPanel = new JPanel();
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
  private JTextArea overheadSelectionTextArea = new JTextArea();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel17 = new JPanel();
  private JScrollPane jScrollPane7 = new JScrollPane();
  JPanel jPanel27 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JTextArea jTextArea4 = new JTextArea();

  public TopPanel() {
    // Recreates the static widgets so that the fields point at fresh components for this panel. A
    // second TopPanel would otherwise share, and re-parent, the components of the first.
    try {
      //create ones created statically first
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
      dirtPile = new DirtPile(null, -1, -1, 4);

      // projectsInit must run first, because jbInit reads the project's image scale and grid
      // counts when it calls resetGrid.
      projectsInit();
      jbInit();

      TheProject.get();
      // The help page loads only if the resource is found and can be read; otherwise the pane
      // keeps the placeholder text set in jbInit, and the setup below still runs.
      URL helpURL = DigProject.getResourceURL("html/help.html");
      // getResourceURL returns null when the resource is missing. In that case the hyperlink
      // listener is never added and the pane stays editable.
      if (helpURL != null) {
        try {
          helpTextPanel.setPage(helpURL);
        }
        catch (IOException e) {
          e.printStackTrace();
        }
        helpTextPanel.setEditable(false);
        helpTextPanel.addHyperlinkListener(new MyHyperlinkListener());
      }

      // Runs after jbInit, so the grid already has its size when artifacts and features are placed
      // on it.
      project.refresh();
      digimage.placeArtifacts(project.artifacts);
      digimage.placeFeatures(project.features);

      // Each model factory receives its table together with that tab's description text area and
      // image panel.
      toolShoppingTable.setModel(project.getToolShoppingTableModel(toolShoppingTable, purchaseSelectionTextArea,
          toolPurchaseImagePanel));
      personShoppingTable.setModel(project.getPersonShoppingTableModel(personShoppingTable, personSelectionTextArea,
          personSelectionImagePanel));
      overheadShoppingTable.setModel(project.getOverheadShoppingTableModel(overheadShoppingTable,
          overheadSelectionTextArea, overheadSelectionImagePanel));
      // Column widths are measured from the rendered cell values, so packing must come after the
      // models are set. With a margin of 2, each column gets 4 extra pixels.
      packColumns(overheadShoppingTable, 2);
      packColumns(toolShoppingTable, 2);
      packColumns(personShoppingTable, 2);

      ( (ShoppingTableModel) toolShoppingTable.getModel()).makePurchase();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Sets the size of the table columns to fit the data in them.
  public void packColumns(JTable table, int margin) {
    for (int c = 0; c < table.getColumnCount(); c++) {
      packColumn(table, c, margin);
    }
  }

  /**
   * Sets the column width to the widest of its header and all its cells, as rendered, plus
   * padding. For example, a 40 px header, cells of 55 and 30 px and a margin of 2 give max(40, 55,
   * 30) + 4 = 59. The cast assumes the table uses a DefaultTableColumnModel, which is JTable's
   * default.
   */
  public void packColumn(JTable table, int vColIndex, int margin) {
    DefaultTableColumnModel colModel = (DefaultTableColumnModel) table.getColumnModel();
    TableColumn col = colModel.getColumn(vColIndex);
    int width = 0;

    // Get width of column header
    TableCellRenderer renderer = col.getHeaderRenderer();

    if (renderer == null) {
      // Columns with no header renderer of their own fall back to the table header's shared
      // renderer.
      renderer = table.getTableHeader().getDefaultRenderer();
    }

    // The row and column arguments are only hints to the renderer. The header value is what
    // decides the width.
    Component comp = renderer.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, 0, 0);

    width = comp.getPreferredSize().width;

    // Get maximum width of column data
    for (int r = 0; r < table.getRowCount(); r++) {
      // The renderer is looked up per cell because JTable can choose a different one by the
      // value's column class.
      renderer = table.getCellRenderer(r, vColIndex);
      // If the renderer or getValueAt throws, comp still holds the component from the previous
      // step, and that component's width is measured instead.
      try {
        comp = renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      width = Math.max(width, comp.getPreferredSize().width);
    }

    // Add margin
    width += 2 * margin;

    // Set the width
    col.setPreferredWidth(width);
  }

  /**
   * Makes links in the help pane work by loading the target page into the same pane.
   */
  class MyHyperlinkListener
      implements HyperlinkListener {
    public void hyperlinkUpdate(HyperlinkEvent evt) {
      // Only ACTIVATED (a click) is handled. Hover ENTERED and EXITED events are ignored.
      if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        JEditorPane pane = (JEditorPane) evt.getSource();
        try {
          pane.setPage(evt.getURL());
        }
        catch (IOException e) {
        }
      }
    }
  }

  /**
   * Loads a fresh project into TheProject and keeps it for the handlers below.
   */
  private void projectsInit() {
    TheProject.clear();
    project = TheProject.get();
    project.load();
  }

  /**
   * Builds the whole component tree and sets static text, borders, sizes and listeners. The
   * constructor calls it after projectsInit and before the models are set, because resetGrid below
   * needs the loaded project.
   */
  private void jbInit() throws Exception {
    timeProgressLabel.setText("label1");
    timeProgressLabel.setSize(new Dimension(300, 23));
    tentArtifactPanel.setMaximumSize(new Dimension(610, 32767));
    // GridLayout(0, 6) gives six columns with as many rows as needed. For example, 13 artifacts
    // fill 3 rows.
    tentArtifactPanel.setLayout(new GridLayout(0, 6));
    jScrollPane7.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                                                            "Collected artifacts and feature sketches", TitledBorder.LEADING, TitledBorder.TOP,
                                                            new Font("Lucida Console", Font.PLAIN, 11), new Color(60, 60, 60)));
    // With horizontal scrolling turned off and a maximum width of 620 around the 610-wide grid,
    // the artifact grid grows only downward.
    jScrollPane7.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane7.setMaximumSize(new Dimension(620, 32767));
    // A null layout means any children of the dirt pile must set their own bounds.
    dirtPile.setLayout(null);
    overheadShoppingTable.setCellSelectionEnabled(true);
    overheadShoppingTable.setColumnSelectionAllowed(false);
    overheadShoppingTable.setRowSelectionAllowed(true);
    jPanel18.setLayout(new BorderLayout());
    jPanel27.setLayout(borderLayout8);
    jTextArea4.setWrapStyleWord(true);
    jTextArea4.setLineWrap(true);
    jTextArea4.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 14));
    jTextArea4.setEditable(false);
    jTextArea4.setMargin(new Insets(10, 10, 10, 10));
    jTextArea4.setText(
        "Based on the evidence that you found, what do you think the site was used for? For example, if you excavated a space and found lots of small plastic gears, plastic blocks with round markings on them, remnants of furry-looking fibers, and cylindrical pieces of corroded metal, you might draw the conclusion that you were excavating an ancient toy store (the gears and blocks are parts of toys, the furry cloth the shell of stuffed animals, and the pieces of metal are old batteries). What did you find on this site that could help you determine how the site was used?");
    jPanel18.add(jPanel24, BorderLayout.CENTER);
    resetOverheadButton.setText("Reset");
    jPanel24.add(resetOverheadButton);
    jPanel24.add(overheadPurchaseButton);
    // These are mouse listeners, so only a real mouse click triggers them; activating the button
    // from the keyboard does not. They also fire on disabled buttons, which is why some handlers
    // check isEnabled.
    resetOverheadButton.addMouseListener(
        new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        resetOverheadButtonMouseClicked(e);
      }
    });
    overheadPurchaseButton.setText("Approve Expenditures");
    overheadPurchaseButton.addMouseListener(
        new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        approveExpendituresButtonMouseClicked(e);
      }
    });
    jPanel25.setLayout(new BorderLayout());
    jPanel25.add(jPanel18, BorderLayout.SOUTH);
    jPanel25.add(jSplitPane6, BorderLayout.CENTER);
    overheadTabPanel.setLayout(new BorderLayout());
    overheadTabPanel.add(jPanel25, BorderLayout.CENTER);
    // The left pane (the description and image) gets 30% of any extra width and the table gets the
    // rest.
    jSplitPane6.setResizeWeight(0.3);
    jSplitPane6.setDividerSize(4);
    jSplitPane6.setContinuousLayout(true);
    jSplitPane6.add(jScrollPane8, JSplitPane.RIGHT);
    jSplitPane6.add(jPanel26, JSplitPane.LEFT);
    jPanel26.setLayout(new BorderLayout());
    jPanel26.add(jScrollPane9, BorderLayout.CENTER);
    jPanel26.add(overheadSelectionImagePanel, BorderLayout.SOUTH);
    jScrollPane9.addComponentListener(
        new java.awt.event.ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        scrollPane1ComponentResized(e);
      }
    });
    jButton1.setText("Submit Final Conclusion");
    tentDataTextArea.setText("Artifact information.");
    tentDataTextArea.setEditable(false);
    tentDataTextArea.setLineWrap(true);
    // Wrapping at any character instead of at word breaks, unlike the other text areas in this
    // panel.
    tentDataTextArea.setWrapStyleWord(false);
    tentDataTextArea.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                                                                "Data for artifact ", TitledBorder.LEADING, TitledBorder.TOP,
                                                                new Font("Lucida Console", Font.PLAIN, 11), new Color(60, 60, 60)));
    digInfoTextArea.setText(
        "This is the Dig status window that shows specific data for each grid unit.");
    digInfoTextArea.setEditable(false);
    digInfoTextArea.setLineWrap(true);
    digInfoTextArea.setWrapStyleWord(true);
    personSelectionTextArea.setText(
        "Select a person to find out what they do.\n\nIf you want to include them check the box.\n\nSelect the <Hire Selected Now> button to hire selected experts.");
    personSelectionTextArea.setEditable(false);
    personSelectionTextArea.setLineWrap(true);
    personSelectionTextArea.setWrapStyleWord(true);
    purchaseSelectionTextArea.setText(
        "Select a tool to find out more about it.\n\nChange the \"How many\" quantity to make selection.\n\nSelect the <Purchase Now button> to complete purchase.");
    purchaseSelectionTextArea.setEditable(false);
    purchaseSelectionTextArea.setLineWrap(true);
    purchaseSelectionTextArea.setWrapStyleWord(true);
    jPanel99.setLayout(new BorderLayout());
    jPanel99.add(jPanel22, BorderLayout.NORTH);
    personResetButton.setText("Reset");
    jPanel22.add(personResetButton);
    jPanel22.add(personPurchaseButton);
    personResetButton.addMouseListener(
        new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        resethireButtonMouseClicked(e);
      }
    });
    personPurchaseButton.setActionCommand("Hire Selected Now");
    personPurchaseButton.setText("Hire Selected Now");
    personPurchaseButton.addMouseListener(
        new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        hireNowButtonMouseClicked(e);
      }
    });
    jPanel23.setLayout(new BorderLayout());
    jPanel23.add(jPanel99, BorderLayout.SOUTH);
    jPanel23.add(jSplitPane5, BorderLayout.CENTER);
    staffTabPanel.setLayout(new BorderLayout());
    staffTabPanel.add(jPanel23, BorderLayout.CENTER);
    // Extra width is split evenly between the description side and the hire table.
    jSplitPane5.setResizeWeight(0.5);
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
    resetPurchaseButton.addMouseListener(
        new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        resetPurchaseButtonMouseClicked(e);
      }
    });
    purchaseNowButton.setText("Purchase All Now");
    purchaseNowButton.addMouseListener(
        new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        purchaseNowButtonMouseClicked(e);
      }
    });
    jPanel8.setLayout(new BorderLayout());
    jPanel8.add(jPanel12, BorderLayout.SOUTH);
    jPanel8.add(jSplitPane1, BorderLayout.CENTER);
    outfitterTabPanel.setLayout(new BorderLayout());
    outfitterTabPanel.add(jPanel8, BorderLayout.CENTER);
    jSplitPane1.setResizeWeight(0.5);
    jSplitPane1.setDividerSize(4);
    jSplitPane1.setContinuousLayout(true);
    jSplitPane1.add(jScrollPane2, JSplitPane.RIGHT);
    jSplitPane1.add(jPanel11, JSplitPane.LEFT);
    // Reads the project again just before jbInit uses it in resetGrid further down.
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
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                                     "Tool Choices");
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
    currentToolChoicePanel.setLayout(new BoxLayout(currentToolChoicePanel, BoxLayout.Y_AXIS));
    workPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    workPanel.setLayout(borderLayout5);
    // Fixes the initial bounds at 792 by 573. The parent's layout manager may still override them.
    this.setBounds(new Rectangle(0, 0, 792, 573));
    this.add(toolbarPanel, BorderLayout.NORTH);
    this.add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(infoPanel, BorderLayout.SOUTH);
    mainPanel.add(mainTabPane, BorderLayout.CENTER);
    // Tab indices follow this order, Planning 0 through Help 4. tabChanged compares components,
    // not indices.
    try {
      //add tabs in order they need to appear
      mainTabPane.add(planningPanel, "Planning");
      mainTabPane.add(workPanel, "Excavation");
      mainTabPane.add(tentPanel, "Tent");
      mainTabPane.add(notebookPanel, "NoteBook");
      mainTabPane.add(helpPanel, "Help");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    toolsPanel.add(currentToolChoicePanel, BorderLayout.CENTER);
    workPanel.add(toolsPanel, BorderLayout.CENTER);
    workPanel.add(digpanel, BorderLayout.WEST);
    jPanel2.setLayout(new BorderLayout());
    jPanel2.add(jPanel4, BorderLayout.NORTH);
    jPanel2.add(jPanel1, BorderLayout.CENTER);
    jPanel4.setLayout(new BorderLayout());
    jPanel4.add(currentToolTextArea, BorderLayout.CENTER);
    currentToolTextArea.setText("Current tool description: No tool selected yet.");
    currentToolTextArea.setPreferredSize(new Dimension(182, 24));
    currentToolTextArea.setEditable(false);
    jPanel1.setLayout(new BorderLayout());
    jPanel1.add(digimage, java.awt.BorderLayout.NORTH);
    jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);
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
    jScrollPane2.getViewport().add(toolShoppingTable);
    jScrollPane4.getViewport().add(personShoppingTable);
    // The pit grid takes its scale and cell counts from the loaded project, plus the shared pit
    // level count on DigProject.
    digimage.resetGrid(project.
                       imageScaleX, project.imageScaleY, project.numGridsX, project.numGridsY, DigProject.pitLevels);
    tentPanel.setLayout(new BorderLayout());
    tentPanel.add(jPanel10, BorderLayout.CENTER);
    jPanel10.setLayout(new BorderLayout());
    jPanel10.add(jSplitPane2, BorderLayout.CENTER);
    jSplitPane2.setContinuousLayout(true);
    // The artifact and data side gets 84% of extra width, so the experts column stays narrow.
    jSplitPane2.setResizeWeight(0.84);
    jSplitPane2.setOneTouchExpandable(true);
    jSplitPane2.setDividerSize(8);
    jSplitPane2.add(expertsTentPanel, JSplitPane.RIGHT);
    jSplitPane2.add(jSplitPane3, JSplitPane.LEFT);
    // The collected artifacts sit on top and get 70% of extra height. The selected artifact's data
    // sits below.
    jSplitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane3.setResizeWeight(0.7);
    jSplitPane3.setContinuousLayout(true);
    jSplitPane3.add(jPanel20, JSplitPane.BOTTOM);
    jSplitPane3.add(jScrollPane7, JSplitPane.TOP);
    expertsTentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                                                                "Experts & Staff", TitledBorder.LEADING, TitledBorder.TOP,
                                                                new Font("Lucida Console", Font.PLAIN, 11), new Color(60, 60, 60)));
    expertsTentPanel.setMinimumSize(new Dimension(146, 32));
    expertsTentPanel.setPreferredSize(new Dimension(146, 32));
    // The 146 px width set here matches the minimum and maximum widths, which keeps the experts
    // column at a fixed width.
    expertsTentPanel.setSize(new Dimension(146, 483));
    expertsTentPanel.setMaximumSize(new Dimension(146, 32767));
    expertsTentPanel.setLayout(new BorderLayout());
    expertsTentPanel.add(jPanel9, BorderLayout.SOUTH);
    expertsTentPanel.add(expertsInTentPanel, BorderLayout.CENTER);
    notebookPanel.setLayout(new BorderLayout());
    notebookPanel.add(jSplitPane4, BorderLayout.CENTER);
    // A weight of 1.0 gives all extra width to the notebook pages, so the experts panel keeps its
    // 146 px preferred width.
    jSplitPane4.setResizeWeight(1.0);
    jSplitPane4.setContinuousLayout(true);
    jSplitPane4.setDividerLocation(800);
    jSplitPane4.setDividerSize(2);
    jSplitPane4.setOneTouchExpandable(false);
    jSplitPane4.add(currentPersonChoicePanel, JSplitPane.RIGHT);
    jSplitPane4.add(noteBookPagePanel, JSplitPane.LEFT);
    currentPersonChoicePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                                                                        "Experts & Staff", TitledBorder.LEADING, TitledBorder.TOP,
                                                                        new Font("Lucida Console", Font.PLAIN, 11),
                                                                        new Color(60, 60, 60)));
    currentPersonChoicePanel.setPreferredSize(new Dimension(146, 32));
    currentPersonChoicePanel.setMinimumSize(new Dimension(146, 32));
    currentPersonChoicePanel.setMaximumSize(new Dimension(146, 32767));
    currentPersonChoicePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    // Tabs on the right, so the notebook page titles sit along its edge.
    noteBookPagePanel.setTabPlacement(JTabbedPane.RIGHT);
    try {
      noteBookPagePanel.add(jPanel15, "General");
      noteBookPagePanel.add(jPanel16, "Conclusion");
    }
    catch (Exception e) {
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
    jScrollPane1.getViewport().add(jTextArea2);
    // This text is what submitFinalConclusion receives if the user never edits the area.
    jTextArea3.setText("Enter your final conclusion here.");
    jTextArea3.setLineWrap(true);
    jTextArea3.setWrapStyleWord(true);
    jScrollPane3.getViewport().add(jTextArea3);
    jPanel19.setLayout(new BorderLayout());
    jPanel19.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                                                        "Enter and submit your final conclusions about the purpose of this site",
                                                        TitledBorder.LEADING, TitledBorder.TOP, new Font("Lucida Console", Font.PLAIN, 11), new Color(60, 60, 60)));
    jPanel19.add(jScrollPane3, BorderLayout.CENTER);
    excCardPanel.setLayout(new BorderLayout());
    excCardPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                                                            "Dirt Pile", TitledBorder.LEADING, TitledBorder.TOP, new Font("Lucida Console", Font.PLAIN, 11),
                                                            new Color(60, 60, 60)));
    excCardPanel.add(jPanel3, BorderLayout.CENTER);
    excCardPanel.add(dirtPilePanel, BorderLayout.NORTH);
    excCardPanel.add(jPanel17, BorderLayout.EAST);
    dirtPilePanel.setLayout(new BorderLayout());
    dirtPilePanel.setPreferredSize(new Dimension(200, 100));
    // The dirt pile fills the 200 by 100 area at the top of the Dirt Pile panel.
    dirtPilePanel.add(dirtPile, java.awt.BorderLayout.CENTER);
    planningPanel.setLayout(new BorderLayout());
    planningPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
    planningPanel.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.setTabPlacement(JTabbedPane.TOP);
    try {
      //add tabs in order they should appear
      jTabbedPane1.add(outfitterTabPanel, "Outfitter");
      jTabbedPane1.add(staffTabPanel, "Experts & Staff");
      jTabbedPane1.add(overheadTabPanel, "Overhead costs");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    currentPersonSelectedTextArea.setText(
        "Select expert first, then click on an artifact to get that expert's comment.");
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
    toolChoiceTextScrollPanel.getViewport().add(purchaseSelectionTextArea);
    // A resize validates the scroll pane, so the wrapped description text lays out again at the
    // new width. The overhead description pane uses the same handler.
    toolChoiceTextScrollPanel.addComponentListener(
        new java.awt.event.ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        scrollPane1ComponentResized(e);
      }
    });
    personChoiceTextScrollPane.getViewport().add(personSelectionTextArea);
    jScrollPane5.getViewport().add(digInfoTextArea);
    jPanel20.setLayout(new BorderLayout());
    jPanel20.add(jScrollPane6, BorderLayout.CENTER);
    jScrollPane6.getViewport().add(tentDataTextArea);
    projInfoTextArea.setEditable(false);
    projInfoTextArea.setMinimumSize(new Dimension(0, 4));
    // A zero-width, 4 px-high preferred size keeps the center text area from enlarging the status
    // area between the two progress bars.
    projInfoTextArea.setPreferredSize(new Dimension(0, 4));
    jPanel21.add(jButton1);
    jPanel16.add(jPanel27, BorderLayout.NORTH);
    jPanel27.add(jTextArea4, BorderLayout.NORTH);
    helpPanel.setLayout(new BorderLayout());
    helpPanel.add(helpScroller, BorderLayout.CENTER);
    // Placeholder text. If the help page is found, the constructor replaces it with the loaded
    // page.
    helpTextPanel.setText("jEditorPane1");
    // A black background with white text and caret, so the caret stays visible.
    helpTextPanel.setBackground(new Color(0, 0, 0));
    helpTextPanel.setCaretColor(new Color(255, 255, 255));
    helpTextPanel.setForeground(new Color(255, 255, 255));
    helpScroller.getViewport().add(helpTextPanel);
    jButton1.addMouseListener(
        new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jButton1MouseClicked(e);
      }
    });
    overheadSelectionTextArea.setText(
        "Click on a column to the right to get more information about that expense.");
    overheadSelectionTextArea.setEditable(false);
    overheadSelectionTextArea.setLineWrap(true);
    overheadSelectionTextArea.setWrapStyleWord(true);
    jScrollPane9.getViewport().add(overheadSelectionTextArea);
    jScrollPane8.getViewport().add(overheadShoppingTable);
    // Icons are looked up by component, not by index, so they stay matched to their tabs if the
    // add order changes.
    mainTabPane.setIconAt(mainTabPane.indexOfComponent(planningPanel),
                          new ImageIcon(java.awt.Toolkit.getDefaultToolkit().
                                        createImage(DigProject.getResourceURL(
        "images/planning_tab.jpg"))));
    mainTabPane.setIconAt(mainTabPane.indexOfComponent(workPanel),
                          new ImageIcon(java.awt.Toolkit.getDefaultToolkit().
                                        createImage(DigProject.getResourceURL(
        "images/exc_tab.jpg"))));
    mainTabPane.setIconAt(mainTabPane.indexOfComponent(tentPanel),
                          new ImageIcon(java.awt.Toolkit.getDefaultToolkit().
                                        createImage(DigProject.getResourceURL(
        "images/tent_tab.jpg"))));
    mainTabPane.setIconAt(mainTabPane.indexOfComponent(notebookPanel),
                          new ImageIcon(java.awt.Toolkit.getDefaultToolkit().
                                        createImage(DigProject.getResourceURL(
        "images/notebook_tab.jpg"))));
    mainTabPane.setIconAt(mainTabPane.indexOfComponent(helpPanel),
                          new ImageIcon(java.awt.Toolkit.getDefaultToolkit().
                                        createImage(DigProject.getResourceURL(
        "images/help_tab.jpg"))));
    // Registered after the tabs are added, so building the tabs does not trigger tabChanged, its
    // sound or its approval check.
    mainTabPane.addChangeListener(
        new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        tabChanged(evt);
      }
    });
    jTabbedPane1.addChangeListener(
        new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jTabbedPane1StateChanged(e);
      }
    });
    noteBookPagePanel.addChangeListener(
        new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        noteBookPagePanelStateChanged(e);
      }
    });
    jScrollPane7.getViewport().add(tentArtifactPanel);
    toolPurchaseImagePanel.setPreferredSize(new Dimension(256, 256));
    moneyProgressLabel.setText("label1");
    moneyProgressLabel.setSize(new Dimension(300, 23));
  }

  /**
   * Plays a click, then blocks every tab except Help and Planning until the overhead costs are
   * approved. Before approval, a user who picks Excavation is sent back to Planning and shown a
   * warning. After approval, the first visit to any other tab starts the clock.
   */
  public void tabChanged(ChangeEvent evt) {
    //do click sound
    new MakeNoise("sounds/clicksound.wav", 1);
    //check to see if we should allow access to tab
    if (! ( ( (JTabbedPane) evt.getSource()).getSelectedComponent() == helpPanel) &&
        ! ( ( (JTabbedPane) evt.getSource()).getSelectedComponent() == planningPanel)) {
      //make sure that overhead expenses are approved before user can continue
      if (project.isOverheadApproved == false) {
        //if not get back to expenses tab
        mainTabPane.setSelectedComponent(planningPanel);
        // With DEFAULT_OPTION the dialog shows a single OK button. Its result is not used.
        JOptionPane.showConfirmDialog(mainTabPane,
                                      "<html>You must review and approve all <br>overhead expenses before you begin.</html>",
                                      "Overead Expences not approved", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);

      }
      else {
        //start clock on first raising of pit panel
        if (project.elapsedTime == 0) {
          project.elapsedTime = 480;
          project.refresh();
        }
      }
    }
  }

  /**
   * Clears the hire table's pending selections without hiring anyone.
   */
  public void resethireButtonMouseClicked(MouseEvent e) {
    new MakeNoise("sounds/clicksound.wav", 1);
    ( (ShoppingTableModel)personShoppingTable.getModel()).resetTally();
  }

  /**
   * Hiring is one-time: the button is disabled only after the user confirms and the purchase runs.
   * Only YES_OPTION hires, so No or closing the dialog changes nothing. The isEnabled check
   * ignores clicks on the disabled button, which mouse listeners still receive.
   */
  public void hireNowButtonMouseClicked(MouseEvent e) {
    if ( ( (JButton) e.getSource()).isEnabled()) {
      //make audio click
      new MakeNoise("sounds/clicksound.wav", 1);
      if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this,
                                             "<html>You only have one opportunity to hire experts.<br>Be sure that you have chosen wisely.</html>",
                                             "Hire All Experts Now",
                                             JOptionPane.YES_NO_OPTION)) {
        //make audio for purchase
        new MakeNoise("sounds/purchasesound.wav", 1);
        //make purchase
        ( (ShoppingTableModel)personShoppingTable.getModel()).makePurchase();
        //disable button for next time
        ( (JButton) e.getSource()).setEnabled(false);
      }
    }
  }

  /**
   * Buys the selected tools at once, with no confirmation. The button stays enabled, so tools can
   * be bought again later.
   */
  public void purchaseNowButtonMouseClicked(MouseEvent e) {
    //make audio for purchase
    new MakeNoise("sounds/purchasesound.wav", 1);
    //execute purchases
    ( (ShoppingTableModel)toolShoppingTable.getModel()).makePurchase();
  }

  /**
   * Clears the tool table's pending quantities without buying.
   */
  public void resetPurchaseButtonMouseClicked(MouseEvent e) {
    new MakeNoise("sounds/clicksound.wav", 1);
    ( (ShoppingTableModel)toolShoppingTable.getModel()).resetTally();
  }

  /**
   * Approval can happen only once. The purchase runs first, then the button is disabled, then the
   * flag is set. That flag is what tabChanged checks before opening the working tabs.
   */
  public void approveExpendituresButtonMouseClicked(MouseEvent e) {
    // Ignores clicks on the button after it has been disabled, since the mouse listener still
    // receives them.
    if ( ( (JButton) e.getSource()).isEnabled()) {
      //make audio
      new MakeNoise("sounds/purchasesound.wav", 1);
      //make purchase
      ( (ShoppingTableModel)overheadShoppingTable.getModel()).makePurchase();
      //disable button
      overheadPurchaseButton.setEnabled(false);
      //apporve overhead expenditures
      project.isOverheadApproved = true;
    }
  }

  /**
   * Clears the overhead table's pending tally. The approve button's state is left unchanged.
   */
  public void resetOverheadButtonMouseClicked(MouseEvent e) {
    new MakeNoise("sounds/clicksound.wav", 1);
    ( (ShoppingTableModel)overheadShoppingTable.getModel()).resetTally();
  }

  /**
   * Enables the artifact tools in the tool choice panel when an artifact is given and disables
   * them for null. Buttons are matched by the start of their label text.
   */
  public static void setCurrentArtifact(Artifact artifact) {
    boolean enable = (artifact != null);

    Component[] comps = currentToolChoicePanel.getComponents();
    for (int i = 0; i < comps.length; i++) {
      if (comps[i] instanceof JRadioButton) {
        JRadioButton jrb = (JRadioButton) comps[i];
        // "Move to tent" is changed only when its state actually differs, so the found-something
        // sound plays once per change, not on every call.
        if (jrb.getText().startsWith("Move to tent") && jrb.isEnabled() != enable) {
          jrb.setEnabled(enable);
          //make sound
          new MakeNoise("sounds/foundSomething.wav", 1);
        }
        // Camera, Trashcan and Notebook are set on every call, and no sound plays for them.
        if (jrb.getText().startsWith("Camera")) {
          jrb.setEnabled(enable);
        }
        if (jrb.getText().startsWith("Trashcan")) {
          jrb.setEnabled(enable);
        }
        if (jrb.getText().startsWith("Notebook")) {
          jrb.setEnabled(enable);
        }
      }
    }
  }

  /**
   * Shared resize handler for the two description scroll panes.
   */
  public void scrollPane1ComponentResized(ComponentEvent e) {
    //resize the text area
    ( (Component) e.getSource()).validate();
  }

  /**
   * Confirms before ending the game. The status divides elapsedTime and totalTime by 480 to show
   * days (960 shows 2) and the money fields by 100 to show dollars (250000 shows $2500). Only YES
   * submits the conclusion text.
   */
  public void jButton1MouseClicked(MouseEvent e) {
    //click sound
    new MakeNoise("sounds/clicksound.wav", 1);
    //show the game status and check to make sure user wants to send final conclusions in
    if (JOptionPane.YES_OPTION == (JOptionPane.showConfirmDialog(this,
                                            "<html>Current Game Status:<b>"
                                            + "<br>Time used = " + (TheProject.get().elapsedTime / 480L) +
                                            " out of " + (TheProject.get().totalTime / 480L) + " days total."
                                            + "<br>Money used = $" + (TheProject.get().expenditures / 100) +
                                            " out of $" + (TheProject.get().budget / 100) +
                                            " total budget."
                                            + "<br>You have discovered " + TheProject.get().discoveredArtifacts.size() +
                                            " artifacts." + "<br>You have uncovered " + TheProject.get().uncoveredFeatures.size() +
                                            " features."
                                            + "</b><br>Are you sure you want to submit your final conclusion?<br>This will end the game.</html>",
                                            "Submit final conclusion", JOptionPane.YES_NO_OPTION))) {
      // The conclusion area's text is passed exactly as typed, so the default prompt is sent if
      // the user never changed it.
      TheProject.get().submitFinalConclusion(jTextArea3.getText());
    }
  }

  /**
   * Plays a click only. No listener in this class calls it.
   */
  public void jTabbedPane1MouseClicked(MouseEvent e) {
    //play audio
    new MakeNoise("sounds/clicksound.wav", 1);
  }

  /**
   * Plays a click whenever the Planning sub-tab changes.
   */
  public void jTabbedPane1StateChanged(ChangeEvent e) {
    //play audio
    new MakeNoise("sounds/clicksound.wav", 1);
  }

  /**
   * Plays a page-turn sound when the notebook page changes.
   */
  public void noteBookPagePanelStateChanged(ChangeEvent e) {
    //play audio
    new MakeNoise("sounds/pageturnSound.wav", 1);
  }
}
