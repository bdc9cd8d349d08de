/*
 * Shows a modal dialog listing the names of the given presentation models in a combo box. On Ok it
 * finds the model whose name matches the selection and opens an AddEdPIM in "Add" mode with that
 * model and the shared PIM vector. Cancel, or a selection with no match, just hides the dialog.
 * The window's close button does nothing, so the buttons are the only way out. The constructor
 * builds the list and buttons before adding them to the layout, and its final setVisible call
 * blocks until the dialog is hidden.
 */
package privitec;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

class SelectPIM extends JDialog implements Serializable {
	JLabel select;
	JButton cancel;
	JButton ok;
	JComboBox<String> pmlist;
	Vector<PresentationModel> thePms;
	Vector<PIM> thePims;
	JFrame owner;
	
	public SelectPIM(JFrame owner, Vector<PresentationModel> thepms, Vector<PIM> thepims) {
		super(owner, true);
		this.owner = owner;
		thePms = thepms;
		thePims = thepims;
		initList();
		initButtons();
		select = new JLabel("Select a Presentation Model: ");
		this.setSize(400, 200);
		this.setTitle("Create PIM");
		this.setLayout(new GraphPaperLayout(new Dimension(9, 9)));
		this.add(select,  new Rectangle(1, 1, 6, 1));
		this.add(pmlist, new Rectangle(1, 3, 6, 1));
		this.add(cancel, new Rectangle(1, 8, 2, 1));
		this.add(ok, new Rectangle(6, 8, 2, 1));
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setVisible(true);
	}

	private void initButtons() {
		cancel = new JButton("Cancel");
		ok = new JButton("Ok");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				setVisible(false);
			}
		});
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				//get the selected item
				String selected = (String) pmlist.getSelectedItem();
				//find the selected presentation model
				PresentationModel chosenPm = null;
				// There is no break, so if two models share a name the last match wins.
				for (PresentationModel pm : thePms) {
					if (pm.getName().compareTo(selected) == 0) {
						chosenPm = pm;
					}
				}
				if (chosenPm == null) {
					setVisible(false);
				} else {
					//open a new AddEdPIM window with the selected presentation model
					new AddEdPIM(owner, "Add", chosenPm, thePims, null);
				}
				// Hides the dialog on both branches, after AddEdPIM's constructor has returned.
				setVisible(false);
				
			}
		});
	}

	private void initList() {
		int i = 0;
		int size = thePms.size();
		String[] names = new String[size];
		// Index i in names matches index i in thePms, so the combo lists the models in vector
		// order.
		for (i=0; i < size; i++) {
			names[i] = thePms.get(i).getName();
		}
		pmlist = new JComboBox<String>(names);
	}
}
