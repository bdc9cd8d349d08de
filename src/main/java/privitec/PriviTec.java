package privitec;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Presentation Model Editor class which is the main class of the program that is run
 *
 */

public class PriviTec {

	/**
	 * These vectors are passed to the add, edit and delete dialogs, which work on them directly.
	 */
	Vector<PresentationModel> PModels; //stores all UI specs
	Vector<PIM> PIMs; //stores all PIMs

	JFrame mainWin;
	JMenuBar mainWinMenu;
	JMenu fileMenu;
	JMenu editMenu;
	JMenuItem quitItem;
	JMenuItem saveItem;
	JMenuItem savequitItem;	
	JMenuItem addPMItem;
	JMenuItem addPIMItem;
	JButton addPMButton;
	JButton addPIMButton;
	JLabel PMLabel;
	JLabel PIMLabel;
	JList PMList;
	JList PIMList;
	JScrollPane PMScroll;
	JScrollPane PIMScroll;

	PriviTec self;


	/**
	 * Main method for PriviTec program. Creates new instance of PriviTec class
	 *
	 */
	public static void main(String[] args) {
		new PriviTec();
	}

	/**
	 * Constructor for PriviTec class for initializing all sub-components
	 *
	 */
	public PriviTec(){
		//init vectors
		PModels = new Vector<PresentationModel>();
		PIMs = new Vector<PIM>();

		// Restoring must run before initJLists, which builds the PIM list from this vector. If a
		// file is missing or unreadable, the empty vector created above stays in place.
		restorePM(); //restore saved PM
		restorePIM(); //restore saved PIM
		// The menu bar must exist before initMainWindow attaches it to the frame.
		initMenuBar(); //init menu bar

		initMainWindow(); //init the main window


	}

	/**
	 * Creates the main window using GraphPaperLayout. Instantiates all buttons and labels and adds them as well.
	 *
	 */
	private void initMainWindow(){
		self = this;  //PriviTec is a field of itself to be able to pass an instance to other classes
		mainWin = new JFrame("PriviTec");
		mainWin.setSize(1050, 700);
		mainWin.setLayout(new GraphPaperLayout(new Dimension(32, 32))); //create layout
		
		mainWin.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		mainWin.setJMenuBar(mainWinMenu);


		addPMButton = new JButton("Add Presentation Model");
		addPMButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				addPresentationModel();
			}
		});

		addPIMButton = new JButton("Add PIM");
		addPIMButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				addPIM();
				refreshPIMView();
			}
		});

		PMLabel = new JLabel("<html><u><b>Presentation Models</u></b></html>");
		PIMLabel = new JLabel("<html><u><b>PIMs</u></b></html>");


		initJLists(); //initialise JLists

		//now add Jlists JLabels and buttons to the main window
		mainWin.add(PMScroll, new Rectangle(2,10, 12, 20));
		mainWin.add(PIMScroll, new Rectangle(17,10, 12, 20));
		mainWin.add(addPMButton, new Rectangle(1,2, 6, 1));
		mainWin.add(addPIMButton, new Rectangle(1,4, 6, 1));
		mainWin.add(PMLabel,new Rectangle(2,8, 5, 1));
		mainWin.add(PIMLabel,new Rectangle(17, 8, 5, 1));



		mainWin.setVisible(true); //make visible

	}

	/**
	 * Creates two new JLists and assigns listeners to those lists 
	 *
	 */
	public void initJLists(){
		PMList = new JList();
		PMScroll = new JScrollPane(PMList);
		refreshPMView();
		// refreshPIMView replaces these initial contents with plain name strings, which the mouse
		// listeners cast to String.
		PIMList = new JList(PIMs);
		PIMScroll = new JScrollPane(PIMList);
		refreshPIMView();

		//add listeners to the JLists
		PMList.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// This is null when nothing is selected, so the right-click branch below is
				// reached only with a selection.
				String selected = (String) PMList.getSelectedValue();
				if (selected == null){
					return;
				}
				else {
					if(e.getClickCount() == 2) {
						PresentationModel PM = null;
						// Lookup is by name. With duplicate names the last match wins, and with no
						// match null is passed to the dialog.
						for (PresentationModel PresMod :PModels ){
							if (PresMod.getName().compareTo(selected)==0) {
								PM = PresMod;
							}
						}
						new AddPresModel("Edit", mainWin, PModels, PM);
						refreshPMView();
					}
				}

				// BUTTON3 is the right mouse button; a right click opens the delete dialog for the
				// selected model.
				if(e.getButton() == MouseEvent.BUTTON3) {
					PresentationModel PM = null;
					for (PresentationModel PresMod :PModels ){
						if (PresMod.getName().compareTo(selected)==0) {
							PM = PresMod;
						}
					}
					new DelPModel(mainWin, PModels, PM, self);
					refreshPMView();
				}
			}
		});

		PIMList.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				String selected = (String) PIMList.getSelectedValue();
				if (selected == null){
					return;
				} 
				else {
					if(e.getClickCount() == 2) {
						PIM pim = null;
						for (PIM Pim : PIMs) {
							if (Pim.getName().compareTo(selected)== 0) {
								pim = Pim;
							}
						}
						new AddEdPIM(mainWin, "Edit", null, PIMs, pim);
					}
				} 
				if(e.getButton() == MouseEvent.BUTTON3) {
					//Right click pressed
					PIM pim = null;
					for (PIM Pim : PIMs) {
						if (Pim.getName().compareTo(selected)== 0){
							pim = Pim;
						}
					}
					new DelPIM(mainWin, PIMs, pim);
					refreshPIMView();
				}
			}
		});

	}



	/**
	 * Initiates the menu bar and adds the sub-menus
	 *
	 */
	public void initMenuBar(){
		mainWinMenu = new JMenuBar();
		fileMenu = new JMenu("File");
		editMenu = new JMenu("Edit");
		quitItem = new JMenuItem("Quit");
		saveItem = new JMenuItem("Save");
		savequitItem = new JMenuItem("Save and Quit");
		addPMItem = new JMenuItem("Add Presentation Model");
		addPIMItem = new JMenuItem("Add PIM");

		//add ActionListeners to menu options
		quitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.exit(0);
			}
		});

		saveItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				saveData();
			}
		});
		savequitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The program quits only when both files were written.
				if (saveData())
					System.exit(0);
			}
		});

		addPMItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				addPresentationModel();
			}
		});

		addPIMItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				addPIM();
			}
		});

		//add JMenuItems to JMenus
		fileMenu.add(saveItem);
		fileMenu.add(savequitItem);
		fileMenu.add(quitItem);
		editMenu.add(addPMItem);
		editMenu.add(addPIMItem);

		//add JMenus to JMenuBar
		mainWinMenu.add(fileMenu);
		mainWinMenu.add(editMenu);
		mainWinMenu.setVisible(true);

	}
	/**
	 * Creates dialog box allowing user to add a presentation model
	 */
	private void addPresentationModel(){
		new AddPresModel("Add", mainWin, PModels, null);
		refreshPMView();

	}

	/**
	 * Allows user to add an already created presentation model to a PIM
	 */
	private void addPIM(){
		new SelectPIM(mainWin, PModels, PIMs);
		refreshPIMView();
	}

	/**
	 * 
	 *Restores the data saved in the previous session of the program
	 */
	private void restorePM(){
		try {
			FileInputStream  FpmIn  = new FileInputStream  ("PMData");
			ObjectInputStream OpmIn  = new ObjectInputStream(FpmIn);
			// The cast checks only that the object is a Vector; its elements are not checked at
			// this point.
			PModels = (Vector<PresentationModel>)OpmIn.readObject();
			OpmIn.close();
		}
		catch (Exception e) {
			System.out.println("No Presentation Model data read");
		}
	}

	/**
	 * 
	 *Restores the PIMs saved in the previous session of the program
	 */
	private void restorePIM(){
		try {
			FileInputStream  FpimIn  = new FileInputStream  ("PIMData");
			ObjectInputStream OpimIn = new ObjectInputStream(FpimIn);
			PIMs = (Vector<PIM>)OpimIn.readObject();
			OpimIn.close();
		}
		catch (Exception e) {
			System.out.println("No PIM data read");
		}
	}

	/**
	 * Writes all the data into two files in binary format. The first file contains UI Specs and the second file contains all PIMs
	 * @return false, after telling the user, if a file could not be written
	 */
	private boolean saveData(){
		// Both files are attempted even if the first one fails, and any failure makes the result
		// false.
		boolean saved = true;

		FileOutputStream FpmOut = null;
		FileOutputStream FpimOut = null;
		//first save presentation models
		try {
			// The files sit in the working directory and are replaced on each save.
			FpmOut = new FileOutputStream("PMData");
			ObjectOutputStream OpmOut = new ObjectOutputStream(FpmOut);
			OpmOut.writeObject(PModels);
			OpmOut.close();
		}
		catch (Exception e) {
			System.out.println("No Presentation Model data written");
			JOptionPane.showMessageDialog(mainWin, "No Presentation Model data written", "Save", JOptionPane.ERROR_MESSAGE);
			saved = false;
		}
		//then PIMs
		try {
			FpimOut = new FileOutputStream("PIMData");
			ObjectOutputStream OpimOut = new ObjectOutputStream(FpimOut);
			OpimOut.writeObject(PIMs);
			OpimOut.close();
		}
		catch (Exception e) {
			System.out.println("No PIM data written");
			JOptionPane.showMessageDialog(mainWin, "No PIM data written", "Save", JOptionPane.ERROR_MESSAGE);
			saved = false;
		}
		return saved;
	}

	/**
	 * Refreshes the UI Specs view whenever changes are been made on UI Specs
	 */
	private void refreshPMView(){
		// Names are listed in vector order, so list index x matches PModels index x.
		String[] str = new String[PModels.size()];

		for ( int x=0; x < PModels.size(); x ++ ){
			str[x] = PModels.elementAt(x).getName();
		}

		PMList.setListData(str);

	}
	/**
	 * Refreshes the PIM view whenever changes are been made on PIMs
	 */
	private void refreshPIMView(){
		String[] str = new String[PIMs.size()];

		for ( int x=0; x < PIMs.size(); x ++ ){
			str[x] = PIMs.elementAt(x).getName();
		}

		PIMList.setListData(str);
	}
}
