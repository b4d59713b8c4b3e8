/*
 * Swing action tied to a Usable: subclasses override act, which actionPerformed runs while
 * printing any Throwable instead of letting it escape. The constructor sets the label, tooltip and
 * enabled state.
 */
package maindir;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import things.Usable;

/*
 * action without icon
 */
public abstract class ThingAction extends AbstractAction {
	public boolean isMenu;

	public String inactiveTT;

	public int level;

	public Usable usable;

	public void act() {
	}

	public void actionPerformed(ActionEvent e) {
		try {
			act();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public ThingAction(Usable thing, String title, String regTooltip, String inactiveTooltip, boolean isMenu, int level) {
		super(title);
		usable = thing;
		init(regTooltip, inactiveTooltip, isMenu, level);
	}

	public void resetText() {
		putValue(NAME, usable.getName());
	}

	public void init(String regTooltip, String inactiveTooltip, boolean isMenu, int level) {
		inactiveTT = inactiveTooltip;
		// A non-null inactive tooltip both replaces the regular one and disables the action.
		putValue(SHORT_DESCRIPTION, inactiveTT != null ? inactiveTooltip : regTooltip);
		setEnabled(inactiveTT == null);

		this.isMenu = isMenu;
		this.level = level;
	}
}
