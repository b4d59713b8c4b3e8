/*
 * Holds the state of one excavation game: pit geometry, schedule, budget, and the tools, people,
 * artifacts, features and random events that load reads from a resources text file. resetTools
 * applies lists of purchase quantities through addUsable, which charges expenditures and adds
 * radio buttons to the static panels of TopPanel, and selectUsable records the chosen tool or
 * person. refresh redraws the money and time bars from expenditures and elapsedTime. isOver fires
 * due events and reports when either runs out, and submitFinalConclusion checks the notebook text
 * and shows the matching ending.
 */
package project;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableModel;

import maindir.DigApp;
import maindir.ThingAction;
import maindir.TopPanel;
import maindir.digapplet;

import people.Person;

import things.Usable;
import things.artifacts.Artifact;
import things.artifacts.Feature;
import things.tools.Tool;

import util.MakeNoise;
import util.ShoppingTableModel;
import util.SplashWindow;

public class DigProject {
   public int numGridsX =6;
   public int numGridsY =3;
   public int imageScaleX =44000;
   public int imageScaleY =22000;
   public int pitDimX =32000;
   public int pitDimY =18000;
   public int offsetX =4000;
   public int offsetY =4500;
   /**
    * Static, so the value load assigns through this.pitLevels is shared by every DigProject.
    */
   public static int pitLevels = 3;
   public String title ="";
   /**
    * Schedule length in time units; refresh and toString show days as units divided by 480, so the
    * default 43200 shows as 90 days.
    */
   public long totalTime =12L* 60L * 60L;
   public long elapsedTime =0;
   /**
    * Money is held in hundredths of a dollar and displays multiply by 0.01, so the default 2500000
    * shows as $25000.
    */
   public int budget =2500000;
   public int expenditures =0;
   /**
    * Tools that addUsable has put in the tool choice panel; the three vectors below hold what load
    * read, split by category.
    */
   public Vector tools = new Vector();
   public Vector availableTools = new Vector();
   public Vector availableOverhead =new Vector();
   public Vector applicationTools =new Vector();
   public Vector overheadUsables = new Vector();
   /**
    * Hired persons, each added at most once by addUsable; availablePeople holds every Person load
    * read.
    */
   public Vector people = new Vector();
   public Vector events = new Vector();
   public  Vector availablePeople =new Vector();
   public  Vector artifacts = new Vector();
   public  Vector features = new Vector();
   public  Tool currentTool =null;
   public  Person currentPerson =null;
   public boolean isAutoQuant =false;
   public int minDigDepth =50;
   public boolean isOverheadApproved = false;   //check if the user has approved the overhead strategy
   /**
    * Both filled by tallyArtifact, each found item at most once.
    */
   public Vector uncoveredFeatures = new Vector();
   public Vector discoveredArtifacts = new Vector();

   /**
    * Fires each random event whose earliest remaining time, a fraction of totalTime, has passed,
    * then returns true with a sound and a warning once money or time has run out.
    */
   public boolean isOver ()
   {
         for (int i =0; i <events.size(); i++) {
            RandEvent e =(RandEvent)(events.get (i));
            // For example, a time of 0.25 with totalTime 43200 fires once elapsedTime passes
            // 10800; the time is removed before firing, so one call fires at most one time per
            // event.
            if (e.getNextTime ()* totalTime < elapsedTime) {
                  e.times.removeElementAt (0);
               e.useThis ();
               JOptionPane.showMessageDialog (null, e.description, e.name, JOptionPane.WARNING_MESSAGE);
          }
         }
           // Budget is checked first, so when both run out only the budget message appears;
           // expenditures equal to budget already count as out of money.
           if (this.expenditures >= this.budget ) {
             new MakeNoise("sounds/outofmoney.wav",1);
             String message ="You have run out of money."
                     +"\n"+"You must enter a conclusion in your notebook.";
            JOptionPane.showMessageDialog (null, message, "Budget overrun!", JOptionPane.WARNING_MESSAGE);
            return true;
         }
         else if (this.elapsedTime > this.totalTime) {
            new MakeNoise("sounds/outoftime.wav",1);
            String message ="You have run out of time."
                     +"\n"+"You must enter a conclusion in your notebook.";
            JOptionPane.showMessageDialog (null, message, "Schedule overrun!", JOptionPane.WARNING_MESSAGE);
            return true;
         }
         else {
            return false;
         }
   }

   /**
    * The contains check keeps a find from being counted twice.
    */
   public void tallyArtifact (Artifact a)
   {
      if (a instanceof Feature) {
         if (!this.uncoveredFeatures.contains (a)) {
            this.uncoveredFeatures.add (a);
         }
      }
      else {
         if (!this.discoveredArtifacts.contains (a)) {
            this.discoveredArtifacts.add (a);
         }
      }
   }
   
   public void refresh ()
   {
      // values to set the appropriate color to the money and the time progress bar
      float color =Math.min (1, (float)this.expenditures / (float)this.budget);                       // normalise
      // Below three quarters of the budget the bar is green; from there (ratio - 0.75) * 4 maps
      // 0.75..1 onto 0..1 and lowers the green channel from yellow to red, e.g. ratio 0.875 gives
      // Color(1, 0.5, 0).
      if (color < 0.75)
      {
         color = color*2;
         TopPanel.moneyProgressBar.setForeground (new Color (0f,1f,0f));   // green
      }
      else {
         color = (float)(color-0.75);
         color = color*4;                       // scale
         TopPanel.moneyProgressBar.setForeground (new Color (1f,1-color,0f));          // shades from yellow to red
      }
      // Maximum is set before value because the bar's model clamps a value to its current range.
      TopPanel.moneyProgressBar.setMaximum(budget);
      TopPanel.moneyProgressBar.setValue(expenditures);

      TopPanel.timeProgressBar.setMaximum((int)totalTime);
   
      // Amounts are truncated to whole dollars before subtracting: budget 2500000 and expenditures
      // 1234567 show $25000, $12345 and remaining $12655.
      TopPanel.moneyProgressLabel.setText ("Budget = $" +(int)(budget * 0.01) +"   "
                                  +"Expenditures = $" + (int)(expenditures * 0.01) +"   "
                                  +"Remaining = $" +((int)(budget *0.01) - (int)(expenditures *0.01)));
      TopPanel.timeProgressBar.setValue((int)elapsedTime);
         
      color =Math.min (1, (float)this.elapsedTime / (float)this.totalTime );                       // normalise
      if (color < 0.75)
      {
         color = color * 2;
         TopPanel.timeProgressBar.setForeground(new Color(0f, 1f, 0f)); // green
      }
      else {
         color = (float) (color - 0.75);
         color = color * 4;                       // scale
         TopPanel.timeProgressBar.setForeground(new Color(1f, 1 - color, 0f)); // shades from yellow to red
      }
     // Days are truncated before subtracting: totalTime 43200 and elapsedTime 1000 give 90, 2 and
     // 88 days remaining.
     TopPanel.timeProgressLabel.setText ("Schedule = " +(int)(totalTime / 480L)
                               +" days"+"   "
                               +"Elapsed = " + (int)(elapsedTime / 480L)
                               +" days"+"   "
                              +"Remaining = " + ((int)(totalTime / 480L) - (int)(elapsedTime / 480L))
                              +" days");

   }

   /**
    * Buys q of a usable: a Person is hired once and charged once, a Tool gets q more units at cost
    * each; other Usable types change nothing but the budget cap.
    */
   public void  addUsable (Usable u, int q)
   {
      //avoid adding null usable to selection panel
      if (u == null) {
         return;
      }
      if (u instanceof Person) {
         // A person already hired, or a q of zero or less, is ignored. Two buttons are built
         // because a Swing component sits in only one container: one for the person choice panel,
         // one for the tent panel, each in its own group.
         if (!this.people.contains (u) && (q > 0) ) {
            this.people.add (u);
            u.quant =1;
            this.expenditures += u.cost;                      //you can hire only 1 of every expert
            JRadioButton button = new JRadioButton(u.getSelectionAction());
            TopPanel.currentPersonChoicePanel.add (button);
            TopPanel.personChoiceButtonGroup.add (button);
            button = new JRadioButton(u.getSelectionAction());
            TopPanel.tentPersonChoiceButtonGroup.add (button);
            TopPanel.expertsInTentPanel.add (button);
         }
      // Only the person branch refreshes here; resetTools refreshes after its whole loop.
      this.refresh ();
      }
      else if (u instanceof Tool) {
         u.quant += q;
         this.expenditures += (u.cost * q);
         u.defQuant =0;
         // Quantity and cost grow by q even for a listed tool, but only tools not yet listed and
         // outside the OVERHEAD categories get a button, disabled while quant is 0.
         if (!this.tools.contains(u) && !u.category.startsWith("OVERHEAD")) {// use in digTool only the non overhead tools
            this.tools.add(u);
            JRadioButton button =new JRadioButton (u.getSelectionAction ());
            if (u.quant ==0 ) button.setEnabled (false);
            TopPanel.currentToolChoicePanel.add(button);
            TopPanel.toolChoiceButtonGroup.add (button);
         }
      }
      // Expenditures are capped at the budget, so spending past 2500000 stores 2500000, which
      // isOver then reports as out of money.
      this.expenditures =Math.min (this.budget, this.expenditures);
   }

   /**
    * Records the chosen tool or person and shows its in-use message; other Usable types are
    * ignored.
    */
   public void selectUsable (Usable u)
   {
      if (u instanceof Tool) {
            this.currentTool =(Tool)u;
            TopPanel.currentToolTextArea.setText (u.inUseMessage);
      }
      else if (u instanceof Person) {
            this.currentPerson = (Person)u;
            TopPanel.currentPersonSelectedTextArea.setText (u.inUseMessage);
            //update the center panel the top part being the agent image
            TopPanel.currentPersonSelectedTextArea.validate ();
            // The tent panel is emptied and refilled with the person's image scaled to 140x140 in
            // a margin-free button, then validated and painted so it shows at once.
            TopPanel.expertTentImagePanel.removeAll();
			JButton jb = new JButton(new ImageIcon (u.getImage().getScaledInstance(140,140,Image.SCALE_SMOOTH)));
            jb.setMargin(new Insets(0,0,0,0));
            TopPanel.expertTentImagePanel.add(jb);
            TopPanel.expertTentImagePanel.validate();
            TopPanel.expertTentImagePanel.paintComponents(TopPanel.expertTentImagePanel.getGraphics());
            TopPanel.expertTentImagePanel.getParent().validate();
      }
   }

   /** update tools with menu values :during store maintenace tool quantities change
    */

   public void resetTools (Vector usables, int[] tallyList)
   {
      // tallyList runs parallel to usables and each entry is zeroed once applied. Nothing changes
      // after isOver reports the end, and that check may itself fire events.
      if (this.isOver()){
         return;
      }
      // The first element's type picks the branch for the whole list, so usables must be
      // non-empty, since firstElement throws otherwise.
      if (usables.firstElement() instanceof Person) {
         // People and both person panels are cleared first, so each person with a positive tally
         // is added back with fresh buttons.
         people.clear ();
         TopPanel.expertsInTentPanel.removeAll ();
         TopPanel.currentPersonChoicePanel.removeAll ();
         for (int i=0; i<usables.size(); i++) {
            this.addUsable ((Usable)usables.get (i), tallyList[i]);
            tallyList[i] =0;
         }
      }
      else if (usables.firstElement() instanceof Tool) {
           // Overhead tools are only charged and counted, with nothing cleared and no button; this
           // test needs category exactly OVERHEAD, while addUsable tests a prefix.
           if (((Tool)usables.firstElement ()).category.equals("OVERHEAD")) {
            for (int i = 0; i<usables.size(); i++) {
                this.addUsable ((Usable)usables.get (i), tallyList[i]);
                 tallyList[i]=0;
            }
           }
           else {
         // The tool list and panel are rebuilt, then after a separator each application tool is
         // reset to quant 0 and added with quantity 1, charging its cost once per call.
         tools.clear();
         TopPanel.currentToolChoicePanel.removeAll();
         for (int i = 0; i<usables.size(); i++) {
            this.addUsable((Usable)usables.get(i), tallyList[i]);
            tallyList[i] = 0;
         }
         TopPanel.currentToolChoicePanel.add(new JSeparator());
         for (int i = 0; i<applicationTools.size(); i++) {
            ((Tool)applicationTools.get(i)).quant = 0;
            this.addUsable((Tool)applicationTools.get(i), 1);
         }
            }
      }
      refresh ();
   }

   /**
    * Refreshes each tool button's text from its ThingAction and disables those whose usable has
    * quant 0; buttons are never re-enabled here.
    */
   public void refreshToolChoicePanel ()
   {
      Component comps[] = TopPanel.currentToolChoicePanel.getComponents();
      for (int i=0; i<comps.length; i++) {
         if (comps[i] instanceof JRadioButton) {
            ((ThingAction)((javax.swing.JRadioButton)comps[i]).getAction()).resetText();
            if (((ThingAction)((javax.swing.JRadioButton)comps[i]).getAction()).usable.quant == 0) ((JRadioButton)comps[i]).setEnabled(false);
         }
         comps[i].invalidate();
      }
   }


   /**
    * Reads the title-prefixed resources.txt file: key=value lines set fields from the text after
    * the first '=', and Tool, Artifact, Feature, Person or Event lines hand the reader to that
    * object's init. Returns false only when the file is missing; after an exception the trace is
    * printed and true is returned with whatever was read.
    */
   public boolean load ()
   {
       BufferedReader br = null;
        try {
           String line;
            // Makes sure the singleton exists, since getResourceURL loads through its class
            // loader.
            TheProject.get ();
            URL resourcesURL =getResourceURL (this.title+"resources.txt");
            if (resourcesURL == null) return false;
            br =new BufferedReader (new InputStreamReader(resourcesURL.openStream()));

           line = br.readLine();
            while (line != null) {
                  // Keys are tested with startsWith in this order, so the first matching prefix
                  // wins and unrecognised lines are skipped.
                  if (line.startsWith ("numGridsX")) {
                     this.numGridsX =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("numGridsY")) {
                     this.numGridsY =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("imageScaleX")) {
                     this.imageScaleX =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("imageScaleY")) {
                     this.imageScaleY =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("pitDimX")) {
                     this.pitDimX =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("pitDimY")) {
                     this.pitDimY =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("offsetX")) {
                     this.offsetX =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("offsetY")) {
                     this.offsetY =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("pitLevels")) {
                     this.pitLevels =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("title")) {
                     this.title =line.substring(line.indexOf("=") + 1);
                  }
                  else if (line.startsWith ("totalTime")) {
                     this.totalTime =Long.parseLong (line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("budget")) {
                     this.budget =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("minDigDepth")) {
                     this.minDigDepth =Integer.parseInt(line.substring(line.indexOf("=") + 1));
                  }
                  else if (line.startsWith ("autoQuant")) {
                     this.isAutoQuant =Boolean.parseBoolean(line.substring(line.indexOf("=") + 1));
                  }
                  // it's a tool; init returns the next unread line
                  else if (line.startsWith ("Tool")) {
                     Tool t = new Tool (this);
                     line =t.init (br);
                     // APPLICATION tools are handed out by resetTools, OVERHEAD tools go to the
                     // overhead list, the rest to the tool list.
                     if (t.category.startsWith ("APPLICATION")) {
                        this.applicationTools.add (t);
                     }
                     else if (t.category.startsWith ("OVERHEAD")) {
                        this.availableOverhead.add(t);
                     }
                     else {
                        availableTools.add (t);
                     }
                     // continue skips the readLine below, because init already returned the next
                     // unread line.
                     continue;
                  }
                  // it's an artifact
                  else if (line.startsWith ("Artifact")) {
                     Artifact a = new Artifact (this);
                     artifacts.add (a);
                     line =a.init (br);
                     continue;
                  }
                  else if (line.startsWith ("Feature")) {
                     Feature f = new Feature (this);
                     features.add (f);
                     line =f.init (br);
                     continue;
                  }

                  // it's a person
                  else if (line.startsWith ("Person")) {
                        Person p = new Person (this);
                        line = p.init(br);
                        this.availablePeople.add (p);
                        continue;
                  }
                  // it's a RandEvent
                  else if (line.startsWith ("Event")) {
                     RandEvent e =new RandEvent (this);
                     line =e.init(br);
                     events.add (e);
                     continue;
                  }
                  line = br.readLine();
               }
            return true;
           }
        catch (Exception ex) {
          ex.printStackTrace ();
        }
        finally {
          try {
            if (br != null) br.close ();
          }
          catch (Exception ex) {
          }
        }

        return true;
   }

   /**
    * Unlike the labels in refresh, remaining money and time are truncated after subtracting:
    * budget 2500000 and expenditures 1234567 give $12654 here but $12655 there.
    */
   public String toString ()
   {
      return ("Budget = $" + (int)(budget * 0.01) +"\n"+ "Expenditures = $" + (int)(expenditures * 0.01) +"\n"+ "Remaining = $" + (int)((budget - expenditures) * 0.01))
              +"\n"+"Total Schedule = " +(int)(totalTime / 480L) +" days"
              +"\n"+"Elapsed time = " +(int)(elapsedTime / 480L) +" days"
              +"\n"+"Time remaining = " + (int)((totalTime - elapsedTime) / 480L) +" days";
  }

  public DigProject getThis ()
  {
     return this;
  }

  /**
   * Each shop model wraps one vector that load filled: tools, people or overhead.
   */
  public TableModel getToolShoppingTableModel (JTable table, JTextArea jta, JPanel jp)
  {
      return new ShoppingTableModel(table, availableTools, jta, jp);
  }

  public TableModel getPersonShoppingTableModel (JTable table, JTextArea jta, JPanel jp)
  {
      return new ShoppingTableModel(table, availablePeople, jta, jp);
  }

  public TableModel getOverheadShoppingTableModel (JTable table, JTextArea jta, JPanel jp)
  {
      return new ShoppingTableModel(table, availableOverhead, jta, jp);
  }

  /**
   * Resolves a name under resources/ through the singleton's class loader, creating the singleton
   * if needed; returns null when absent, which load and the ending screen loops test for.
   */
  public static URL getResourceURL(String filename)
  {
    String fullname = "resources/" + filename;
    return TheProject.get().getClass().getClassLoader().getResource(fullname);
  }

  public void submitFinalConclusion (String text)
{
          boolean goodGuess = false;
       // Any of these five substrings counts as a correct guess, matched case-sensitively, so
       // cooking matches cook.
       if (
              (text.indexOf("kitchen") !=-1) ||
              (text.indexOf("food") !=-1) ||
              (text.indexOf("meal") !=-1) ||
              (text.indexOf("chef") !=-1) ||
              (text.indexOf("cook") !=-1)
          ) {
       goodGuess = true;
      }
       // In a browser applet, JavaScript opens correct1.html or wrong1.html in a fixed-size
       // window, stops the applet and closes the current window.
       if (digapplet.jsroot != null) {
          Object [] args = { goodGuess ? "correct1.html" : "wrong1.html","sucess","screenX=0,screenY=0,left=0,top=0,height=620,width=820,menubar=no,resizable=no,scrollbars=no,status=no,toolbar=no,directories=no" };
          digapplet.jsroot.call( "open", args );
          digapplet.appletmain.stop();
          digapplet.jsroot.eval("close()");
       }
       else {
          text.toLowerCase ();
          // Screens are gathered as done, then correct or wrong, then final, each numbered from 1
          // and stopping at the first missing file, so done1 and done2 with done3 absent adds two.
          Vector finalScreens = new Vector();
          int i =1;
          while (null != getResourceURL("images/done" + (i) + ".jpg")) {
              finalScreens.add("images/done" + (i) + ".jpg");
              i++;
          }
          //add the screens matching the guess
          if (goodGuess) {
               i = 1;
               while (null != getResourceURL ("images/correct" + i + ".jpg")) {
                  finalScreens.add("images/correct" + (i++) + ".jpg");
               }
          } else {
               i = 1;
               while (null != getResourceURL ("images/wrong" + i + ".jpg")) {
                  finalScreens.add("images/wrong" + (i++) + ".jpg");
               }
          }
          i = 1;
          while (null != getResourceURL ("images/final" + i + ".jpg")) {
              finalScreens.add("images/final" + (i++) + ".jpg");
          }
          try {
               // Under Java Web Start the matching page in the codebase is shown and the VM exits;
               // elsewhere lookup throws and the catch shows the collected screens.
               BasicService bs = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
              //jnlp case close current window and open correct/wrong html page in codebase dir
              if (goodGuess) {
                bs.showDocument(new URL(bs.getCodeBase().toString()+ "correct1.html"));
              }
              else {
                bs.showDocument(new URL(bs.getCodeBase().toString()+ "wrong1.html"));
              }
                System.exit(0);

          } catch (Exception ue) {
               //application case
              new SplashWindow(DigApp.appFrame, DigApp.applet, finalScreens, false);
          }
          
          //close application
          DigApp.dispose();
          }
}

}
