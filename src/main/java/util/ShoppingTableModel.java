/*
 * Presents a Vector of things.Usable items as a four-column Swing table plus a trailing total row,
 * and keeps a parallel tallyList of per-item counts. The first element decides the kind of table.
 * A things.tools.Tool list edits integer quantities through a WholeNumberField editor, and any
 * other list shows check boxes stored as 1 or 0. Mouse, key and column-selection events all go
 * through selectRow, which shows the chosen item's description and the item itself in the side
 * panels. Both resetTally and makePurchase first end any open cell edit.
 */
package util;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import project.TheProject;

public class ShoppingTableModel extends AbstractTableModel  {

  /**
   * Holds one count per entry of availableThings at the same index; it is sized once in the
   * constructor, so the Vector's length must stay fixed afterwards.
   */
  int[] tallyList;

  public NumberFormat currencyFormatter;

  int lastrow = -1;

  JPanel imagePanel = null;
  JTextArea descriptionTextArea = null;

  public Vector availableThings = null;
  
/**
 * Stopping the editor first commits a half-typed quantity into tallyList, so resetTools sees it;
 * the data-changed event then redraws every row and the total.
 */
public void makePurchase()
{

if (integerEditor != null)
   integerEditor.stopCellEditing();

TheProject.get().resetTools(availableThings, tallyList);

fireTableDataChanged();

}

public void resetTally()

   {

if (integerEditor != null)
   integerEditor.stopCellEditing();

      // The first element's category and the project's isAutoQuant flag decide for every row. With
      // auto quantities off and a non-OVERHEAD list, each count starts at zero; otherwise each
      // count takes its own item's defQuant truncated toward zero, so 2.7 becomes 2.
      for (int i=0; i<availableThings.size(); i++) {

if (!TheProject.get().isAutoQuant
&& !((things.Usable) availableThings.firstElement()).category.startsWith("OVERHEAD"))
// no automatic quantities: start from zero
           tallyList[i] = 0;
else
// 'integerize' double quantity
           tallyList[i] = (int) ((things.Usable)availableThings.get(i)).defQuant;

        }


      fireTableDataChanged();

   }// (re)initialize tally

  public ShoppingTableModel getThis() {
    return this;
  }


  DefaultCellEditor integerEditor = null;

  /**
   * Expects a non-empty list, because the column methods call firstElement, which throws
   * NoSuchElementException on an empty Vector.
   */
  public ShoppingTableModel(JTable table, Vector availableThingsp, JTextArea descriptionArea, JPanel iPan) {
      super();

      imagePanel = iPan;

      descriptionTextArea = descriptionArea;

      availableThings = availableThingsp;

      currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US);
      currencyFormatter.setParseIntegerOnly(true);

      // create tallyList for selected things
      tallyList = new int[availableThings.size()];

      // integerEditor is still null at this point, which is why resetTally checks it before
      // stopping the edit.
      resetTally();

      // integerEditor edits whole numbers in the quantity column
      final WholeNumberField integerField = new WholeNumberField(0, 5);
      integerField.setHorizontalAlignment(JTextField.RIGHT);

      integerEditor = new DefaultCellEditor(integerField) {

      public Object getCellEditorValue()
               {
                 return new Integer(integerField.getValue());
               }

               public Component getTableCellEditorComponent(
               JTable table,
               Object value,
               boolean isSelected,
               int row,
               int column) {

                  // Each edit start rebinds the one shared field to this model and to the cell, so
                  // its document writes every keystroke straight into setValueAt for that row.
                  // Editing starts from an empty field, and the value handed to super is blanked
                  // too so the delegate does not put the old count back.
                  integerField.table = getThis(); // let integerField write back to this model
                  integerField.trow = row;
	          integerField.tcolumn = column;

	          integerField.setText("");
	          value = "";

                  ((ShoppingTableModel) table.getModel()).selectRow(row);

	          return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	          }
      };

      // put editor for this class into table
      table.setDefaultEditor(java.lang.Integer.class, integerEditor);

      table.addMouseListener( new MouseAdapter(){
         @Override
         public void mouseClicked( MouseEvent e )
         {
             selectRow(table.getSelectedRow());
         }
        public void mousePressed( MouseEvent e ) {}
    	public void mouseReleased( MouseEvent e ) {}
	public void mouseEntered( MouseEvent e ) {}
	public void mouseExited( MouseEvent e ) {}
      } );

      final SelectionListener selListener = new SelectionListener(table);
      table.getSelectionModel().addListSelectionListener(selListener);
      table.getColumnModel().getSelectionModel().
      addListSelectionListener(selListener);

      table.addKeyListener(new KeyAdapter() {
    	  
        @Override
        public void keyTyped(KeyEvent e)
        {
           selectRow(table.getSelectedRow());
        }

        @Override
        public void keyPressed(KeyEvent e)
        {
           selectRow(table.getSelectedRow());
        }
        
	@Override
        public void keyReleased(KeyEvent e)
        {
           selectRow(table.getSelectedRow());
        }                

          });

  } // ShoppingTableModel

  /**
   * Acts only on column-selection changes, passing the event's first index to selectRow;
   * row-selection changes and the adjusting state trigger nothing.
   */
  public class SelectionListener implements ListSelectionListener {
      JTable table;

      // It is necessary to keep the table since it is not possible
      // to determine the table from the event's source

      SelectionListener(JTable table) {
          this.table = table;
      }


      public void valueChanged(ListSelectionEvent e) {

          if (e.getSource() == table.getSelectionModel()
                        && table.getRowSelectionAllowed()) {

              // Row selection changed

             } else if (e.getSource() == table.getColumnModel().getSelectionModel()
                        && table.getColumnSelectionAllowed() ){
              // Column selection changed
              ((ShoppingTableModel) table.getModel()).selectRow(e.getFirstIndex());
          }

          if (e.getValueIsAdjusting()) {
              // The mouse button has not yet been released
          }

      }
  }

    /**
     * Does nothing when row equals lastrow. getValueAt(row, -1) gives null for -1 and for the
     * total row, which leaves the panels as they were. Otherwise the item's description fills the
     * text area, and the item itself, added as a component, replaces the image panel's contents
     * before both are revalidated and repainted.
     */
    public void selectRow(int row) {

    if (row != lastrow) {
      lastrow = row;

      final things.Usable usable = (things.Usable) getValueAt(row, -1);

      if (usable != null) {

        descriptionTextArea.setText(usable.description);

        descriptionTextArea.getParent().validate();

        imagePanel.removeAll();

        imagePanel.add(usable);
        imagePanel.validate();
        imagePanel.paintComponents(imagePanel.getGraphics());

        imagePanel.getParent().validate();

      }
    }
  } // selectRow

  /**
   * Column 2 is Integer for Tool lists, so the integerEditor registered for Integer edits it;
   * otherwise it is Boolean, which JTable shows as a check box.
   */
  public Class getColumnClass (int col) {
    switch (col) {
      case 0: return "".getClass();
      case 1: return (new Integer(1)).getClass();
      case 2:

        if (availableThings.firstElement() instanceof things.tools.Tool)

          return (new Integer(1)).getClass();

        else

          return (new Boolean(true)).getClass();

      case 3: return (new Integer(1)).getClass();
    }
    return null;
  }// getColumnClass

  public int getRowCount () {
    return availableThings.size() + 1;
  }

  public String getColumnName (int col) {

    switch (col) {
      case 0:

        if (availableThings.firstElement() instanceof things.tools.Tool
        && ((things.tools.Tool)availableThings.firstElement()).category.startsWith("OVERHEAD"))
            
              return "Expense type";
        
        else if (availableThings.firstElement() instanceof things.tools.Tool)
        	 return "Tool name";
      
        else
          
              return "Name";

      case 1:
        if (availableThings.firstElement() instanceof things.tools.Tool)

          return "Unit price";

        else

          return "Cost";

      case 2:
        if (availableThings.firstElement() instanceof things.tools.Tool)

          return "How many";

        else

          return "Select";
       
      case 3:
        if (availableThings.firstElement() instanceof things.tools.Tool)

           return "Total price";

        else return "Total cost";

    }
    return null;
  }// getColumnName

  public int getColumnCount() {
    return 4;
  }

  public boolean isCellEditable (int row, int col) {

    // Only column 2 is editable, and only when the first item's category does not start with
    // OVERHEAD; the total row passes this check, but setValueAt ignores writes to it.
    return (col == 2 && !((things.Usable)availableThings.firstElement()).category.startsWith("OVERHEAD"));

  }// isCellEditable

  public Object getValueAt (int row, int col) {

    if (row == -1)
    return null;

    // Column -1 is an extra channel that returns the item itself for selectRow, and null for the
    // total row.
    if (col == -1) {
      if (row == availableThings.size()) return null;
      return availableThings.get(row);
    }

    switch (col) {
      case 0:
      if (row == availableThings.size()) return "Total";
      return ((things.Usable)(availableThings.get(row))).name;

      case 1:
      if (row == availableThings.size()) return "";
      return currencyFormatter.format(((things.Usable) availableThings.get(row)).cost/100.0);

      case 2:
      if (row == availableThings.size()) {
      if (availableThings.firstElement() instanceof things.tools.Tool)

        return "";

      else

        return new Boolean(true);
      }

      if (availableThings.firstElement() instanceof things.tools.Tool)

        return new Integer(tallyList[row]);

      else

        return new Boolean(tallyList[row] > 0);

      // A line total is count times cost over 100, read as cents: a count of 3 at cost 250 gives
      // $7.50. The total row sums this over all items, so for check-box lists it adds the costs of
      // the checked ones.
      case 3:
        if (row == availableThings.size()) {
           double totalValue = 0;

           for (int i=0; i<availableThings.size(); i++)
              totalValue = totalValue + tallyList[i] * ((things.Usable)availableThings.get(i)).cost/100.0;

           return currencyFormatter.format(totalValue);
        }

        return currencyFormatter.format(tallyList[row] * ((things.Usable)availableThings.get(row)).cost/100.0);
    }
    return null;
  }// getValueAt

  public void setValueAt (Object item, int row, int col) {

    if (row == availableThings.size() && col == 2)
      return;

    try {

    // Integers from the editor are stored as typed, and Booleans become 1 or 0. A value of the
    // wrong type or a row outside tallyList lands in the catch and shows a notice instead of
    // changing the count.
    if (availableThings.firstElement() instanceof things.tools.Tool)

       tallyList[row] = ((Integer) item).intValue();

    else

       tallyList[row] = ((Boolean) item).booleanValue() ? 1 : 0;

    fireTableRowsUpdated(row, row);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(null, "Enter a valid number.", "Notice", JOptionPane.ERROR_MESSAGE);
    }//catch

    selectRow(row);
    // Refreshes every row rather than just this one so that the total row recomputes.
    fireTableDataChanged();
  }

}
