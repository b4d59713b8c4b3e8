/*
 * Lays out an artifact notebook page as a vertical split. The top half is a second split with a
 * photograph panel on the left and editable notes on the right, and the bottom half shows
 * read-only data text. The constructor settles the data border title before initGUI builds every
 * component, and callers fill the public photo panel and data text area.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class NoteBookPage extends JPanel {
 
  private JSplitPane jSplitPane5  = new JSplitPane();
  private JSplitPane jSplitPane6  = new JSplitPane();
  public JPanel photoPanel        = new JPanel();
  private JTextArea jTextArea2    = new JTextArea();
  public JTextArea dataTextPanel  = new JTextArea();
  private JPanel jPanel1          = new JPanel();
  private JScrollPane jScrollPane1  = new JScrollPane();
  private JPanel jPanel2  = new JPanel();
  private JScrollPane jScrollPane2  = new JScrollPane();
  /**
   * Prefix of the data area's border title; the one-argument constructor appends its argument, so
   * "42" gives "Data for Artifact: 42", while the no-argument constructor keeps the bare prefix.
   */
  String serNo					     = "Data for Artifact: ";

  public NoteBookPage() 
  {
    initGUI();
  }
  
  public NoteBookPage(String sn) 
  {
   // Must come before initGUI, because the title string is handed to the border when the border is
   // created.
   serNo = serNo + sn;
   initGUI();
  }


  public void initGUI() 
  {
      dataTextPanel.setText("Data Text");
      dataTextPanel.setBorder(
        BorderFactory.createTitledBorder(
        BorderFactory.createLineBorder(
        new Color(153, 153, 153), 1), serNo, TitledBorder.LEADING, TitledBorder.TOP,
        new Font( "Lucida Console", Font.PLAIN, 11), new Color(60, 60, 60)));
      dataTextPanel.setEditable(false);
      // Word wrapping breaks long text at the area's width instead of widening it.
      dataTextPanel.setLineWrap(true);
      dataTextPanel.setWrapStyleWord(true);

      jTextArea2.setText("Enter your own notes here.");
      jTextArea2.setBorder(
        BorderFactory.createTitledBorder(
        BorderFactory.createLineBorder(
        new Color(153, 153, 153), 1), "Notes", TitledBorder.LEADING, TitledBorder.TOP,
        new Font( "Lucida Console", Font.PLAIN, 11), new Color(60, 60, 60)));
      jTextArea2.setLineWrap(true);
      jTextArea2.setWrapStyleWord(true);


      jSplitPane5.setOrientation(JSplitPane.VERTICAL_SPLIT);
      // A weight of 0.5 gives each half an equal share of extra height when the page is resized.
      jSplitPane5.setResizeWeight(0.5);
      jSplitPane5.setDividerSize(4);
      jSplitPane5.setContinuousLayout(true);
      jSplitPane5.add(jSplitPane6, JSplitPane.TOP);
      jSplitPane5.add(jPanel2, JSplitPane.BOTTOM);

      // Keeps the default horizontal orientation, so the photograph and the notes sit side by
      // side.
      jSplitPane6.setContinuousLayout(true);
      jSplitPane6.setResizeWeight(0.5);
      jSplitPane6.setDividerSize(4);
      jSplitPane6.add(photoPanel, JSplitPane.LEFT);
      jSplitPane6.add(jPanel1, JSplitPane.RIGHT);

      this.setLayout(new BorderLayout());
      this.add(jSplitPane5, BorderLayout.CENTER);

      photoPanel.setBorder(
        BorderFactory.createTitledBorder(
        BorderFactory.createLineBorder(
        new Color(153, 153, 153), 1), "Photograph", TitledBorder.LEADING, TitledBorder.TOP,
        new Font( "Lucida Console", Font.PLAIN, 11), new Color(60, 60, 60)));
      photoPanel.setMinimumSize(new Dimension(300,300));
 
      jPanel1.setLayout(new BorderLayout());
      jPanel1.add(jScrollPane1, BorderLayout.CENTER);
      jScrollPane1.getViewport().add(jTextArea2);

      jPanel2.setLayout(new BorderLayout());
      jPanel2.add(jScrollPane2, BorderLayout.CENTER);
      jScrollPane2.getViewport().add(dataTextPanel);
  }

}
