/*
 * A text field that accepts only digits and writes each change back into a ShoppingTableModel
 * cell. Its document drops non-digit characters with a beep and turns a typed + or - into a step
 * of one. After each insert or removal that leaves text, it calls setValueAt with the parsed
 * number at trow and tcolumn. The table, trow and tcolumn fields stay unset until the model's cell
 * editor fills them, so nothing is written back before editing begins.
 */
package util;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class WholeNumberField extends JTextField {
    private Toolkit toolkit;
    private NumberFormat integerFormatter;

    public ShoppingTableModel table;
    public int trow;
    public int tcolumn;

    public WholeNumberField(int value, int columns) {
      super(columns);

      table = null;

      toolkit = Toolkit.getDefaultToolkit();
      integerFormatter = NumberFormat.getNumberInstance(Locale.US);
      integerFormatter.setParseIntegerOnly(true);
      setValue(value);
    }

    /**
     * Returns 0 when parsing fails, so callers cannot tell empty text from a typed zero.
     */
    public int getValue() {
      int retVal = 0;
      try {
          retVal = integerFormatter.parse(getText()).intValue();
      } catch (ParseException e) {
          // empty or unparsable text
          toolkit.beep();
      }
      return retVal;
    }

    /**
     * Zero is shown as an empty field, the same state that getValue reads back as 0.
     */
    public void setValue(int value) {
      if (value != 0)
          setText(integerFormatter.format(value));
      else
          setText("");
    }

    protected Document createDefaultModel() {
      return new WholeNumberDocument(this);
    }

    public WholeNumberField getThis() {
      return this;
    }

    protected static class WholeNumberDocument extends PlainDocument {

      private final WholeNumberField numberField;

      protected WholeNumberDocument(WholeNumberField numberField) {
        super();
        this.numberField = numberField;
      }

    public void remove(int loc, int len) throws BadLocationException {
        super.remove(loc,len);

        // Deleting the last digit leaves empty text and no write-back, so the model keeps its
        // previous count until the editor commits getValue's 0.
        if ( numberField.getThis() != null && numberField.getThis().table != null
          && !numberField.getThis().getText().equals("") )
            numberField.getThis().table.setValueAt
             (
               new Integer(numberField.getValue()),
               numberField.getThis().trow,
               numberField.getThis().tcolumn
             );

    }//public void remove(int loc, int len)

    public void insertString(int offs, String text, AttributeSet a) throws BadLocationException {
          // Typing + or - changes the value by one, never below zero, instead of inserting a
          // character.
          if (text.equals("+")) {
            // From empty text, + gives 1 after getValue's beep; - turns 3 into 2, and on empty
            // text stays empty, since setValue shows 0 as nothing.
            numberField.setValue(numberField.getValue() + 1);
            return;
          } else
          if (text.equals("-")) {
            numberField.setValue(Math.max(0, numberField.getValue() - 1));
            return;
          }

          char[] source = text.toCharArray();
          char[] result = new char[source.length];
          int j = 0;

          // Copies digits only, so pasting a1b2 inserts 12 and beeps twice.
          for (int i = 0; i < result.length; i++) {
              if (Character.isDigit(source[i])) {
                  result[j++] = source[i];
              } else {
                  numberField.toolkit.beep();
              }
          }
          super.insertString(offs, new String(result, 0, j), a);

          if ( numberField.getThis() != null && numberField.getThis().table != null
            && !numberField.getThis().getText().equals("") )
            numberField.getThis().table.setValueAt
            (
              new Integer(numberField.getValue()),
              numberField.getThis().trow,
              numberField.getThis().tcolumn
            );

    } // insertString
  }// protected static class WholeNumberDocument extends PlainDocument
}// public class WholeNumberField extends JTextField
