/*
 * Drives a PriviTec instance end to end through its own Swing windows and checks both what those
 * windows show and the files the program writes into the working folder. Before each test the
 * saved data and output files are deleted and a fresh PriviTec is built; after each test every
 * window is disposed. Helpers such as example, examplePIM, openModel and editModel build models
 * and PIMs only by typing into dialogs and pressing their buttons. All reads and writes of Swing
 * state go through get and run on the event thread. Clicks that may open a modal dialog go through
 * press or click, and showing polls until the expected window appears.
 */
package privitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Runs each job of PriviTec through its own windows, as a person does: its buttons, menu items and list clicks.
 * The program writes its files into the working folder, which surefire sets under target/.
 */
public class PriviTecTest {
	/**
	 * Mouse button numbers for click; a RIGHT click also marks the event as a popup trigger.
	 */
	static final int LEFT = MouseEvent.BUTTON1, RIGHT = MouseEvent.BUTTON3;
	/**
	 * Replaced by start() before every test and again when saveRestoresAtNextStart restarts the
	 * program.
	 */
	PriviTec app;
	String printed; //what the program printed while starting

	/**
	 * Deleting the data files means the program starts with no models or PIMs, and leftovers from
	 * one test's output cannot satisfy another test's checks; a missing file is simply not
	 * deleted.
	 */
	@Before
	public void startWithNoFiles() {
		for (String f : new String[] {"PMData", "PIMData", "App.tex", "App.muz", "tests.xml"})
			new File(f).delete();
		start();
	}

	/**
	 * Disposes every window, including dialogs left open by a failed assertion, so that showing()
	 * in the next test cannot return a window from this one.
	 */
	@After
	public void closeWindows() {
		run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	/**
	 * The constructor runs on the test thread with System.out redirected into a buffer; the
	 * finally block puts the real stream back even if the constructor throws.
	 */
	void start() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			app = new PriviTec();
		} finally {
			System.setOut(out);
		}
		printed = bytes.toString();
	}

	@Test
	public void startShowsEmptyMainWindow() {
		assertTrue(app.mainWin.isShowing());
		assertEquals("PriviTec", app.mainWin.getTitle());
		assertEquals("Add Presentation Model", app.addPMButton.getText());
		assertEquals("Add PIM", app.addPIMButton.getText());
		assertTrue(app.PMLabel.getText().contains("Presentation Models"));
		assertTrue(app.PIMLabel.getText().contains("PIMs"));
		// Menu item texts are read directly, in menu order, not through the event thread.
		assertEquals(Arrays.asList("Save", "Save and Quit", "Quit"), texts(app.mainWin.getJMenuBar().getMenu(0)));
		assertEquals(Arrays.asList("Add Presentation Model", "Add PIM"), texts(app.mainWin.getJMenuBar().getMenu(1)));
		assertEquals("File", app.mainWin.getJMenuBar().getMenu(0).getText());
		assertEquals("Edit", app.mainWin.getJMenuBar().getMenu(1).getText());
		// These messages appear because startWithNoFiles removed PMData and PIMData.
		assertTrue(printed.contains("No Presentation Model data read"));
		assertTrue(printed.contains("No PIM data read"));
		assertEquals(0, items(app.PMList).size());
		assertEquals(0, items(app.PIMList).size());
	}

	@Test
	public void addModelListsWidgetsAndComponents() {
		press(app.addPMItem);
		AddPresModel d = showing(AddPresModel.class);
		// The three display lists run in parallel, one row per widget, and an empty behaviour is
		// kept as an empty row.
		fill(d, "App", new String[][] {{"okButton", "interaction", "I_Settings, S_ok"}, {"logo", "presentation", ""}}, "Main", "Settings");
		assertEquals(Arrays.asList("okButton", "logo"), items(d.wDisplay));
		assertEquals(Arrays.asList("interaction", "presentation"), items(d.cDisplay));
		assertEquals(Arrays.asList("I_Settings, S_ok", ""), items(d.bDisplay));
		// Component names are shown joined with " : " in the order they were added.
		assertEquals("Main : Settings", d.cpmDisplay.getText());
		run(d.save::doClick);
		assertFalse(d.isShowing());
		// Saving App also lists its components Main and Settings as models of their own.
		assertEquals(Arrays.asList("App", "Main", "Settings"), items(app.PMList));

		// Existing models are chosen from the pmlist combo and added as components, then X and Y
		// are typed by name.
		AddPresModel top = openModel();
		for (String name : new String[] {"Main", "Settings"})
			run(() -> { top.pmlist.setSelectedItem(name); top.addPMtoComp.doClick(); });
		fill(top, "Top", new String[0][], "X", "Y");
		// Removing X by name before saving keeps it out of both the component list and PMList,
		// while Y becomes a new model.
		run(() -> { top.cpmEntry.setText("X"); top.removePModel.doClick(); });
		assertEquals("Main : Settings : Y", top.cpmDisplay.getText());
		run(top.save::doClick);
		assertEquals(Arrays.asList("App", "Main", "Settings", "Top", "Y"), items(app.PMList));
		// The composite holds the very models found in app.PModels, in the order they were added.
		assertEquals(Arrays.asList(model("Main"), model("Settings"), model("Y")), model("Top").getCompModels());
	}

	@Test
	public void modelDialogShowsErrorsAndSavesNothing() {
		AddPresModel d = openModel();
		// With no name, save writes its message into pmDisplay and the dialog stays open.
		run(d.save::doClick);
		assertTrue(d.pmDisplay.getText().contains("You must enter a name for this presentation model"));
		// pmDisplay is cleared so the next check shows the message came from Preview.
		run(() -> d.pmDisplay.setText(""));
		run(d.preview::doClick);
		assertTrue(d.pmDisplay.getText().contains("You must enter a name for this presentation model"));
		// An empty category is rejected into wError and the widget is not added.
		fill(d, "", new String[][] {{"okButton", "", ""}});
		assertTrue(d.wError.getText().contains("You must enter a category"));
		// The second okButton is refused, so only the first stays listed.
		fill(d, "", new String[][] {{"okButton", "interaction", ""}, {"okButton", "presentation", ""}});
		assertTrue(d.wError.getText().contains("This widget name already exists"));
		assertEquals(Arrays.asList("okButton"), items(d.wDisplay));
		// A repeated component name is refused and the display still shows one Main.
		fill(d, "", new String[0][], "Main", "Main");
		assertTrue(d.compError.getText().contains("Name already exists"));
		assertEquals("Main", d.cpmDisplay.getText());
		assertEquals(0, items(app.PMList).size());
		run(() -> { d.pmnEntry.setText("App"); d.save.doClick(); });

		AddPresModel other = openModel();
		// Main is already a model, so it cannot be used as this model's name and App cannot be
		// added as its component.
		fill(other, "Main", new String[0][], "App");
		assertTrue(other.compError.getText().contains("Name is in use in another model"));
		run(other.save::doClick);
		assertTrue(other.pmDisplay.getText().contains("This name is already in use for another model"));
		// Cancel closes the dialog and leaves PMList as it was.
		run(other.cancel::doClick);
		assertFalse(other.isShowing());
		assertEquals(Arrays.asList("App", "Main"), items(app.PMList));
	}

	@Test
	public void editModelRefillsDialogAndParentsHoldIt() {
		example();
		AddPresModel settings = editModel("Settings");
		assertEquals("Settings", settings.pmnEntry.getText());
		// A double click takes a widget off the list into the entry fields; cancelling afterwards
		// discards that change.
		click(settings.wDisplay, 0, 2, LEFT);
		run(settings.cancel::doClick);
		assertEquals(2, model("Settings").getWidgets().size());
		assertTrue(model("App").getCompModels().contains(model("Settings")));

		AddPresModel main = editModel("Main");
		assertEquals(Arrays.asList("okButton", "logo"), items(main.wDisplay));
		click(main.wDisplay, 0, 2, LEFT);
		assertEquals(Arrays.asList("okButton", "interaction", "I_Settings, S_ok"), Arrays.asList(main.wnEntry.getText(), main.catEntry.getText(), main.behEntry.getText()));
		assertEquals(Arrays.asList("logo"), items(main.wDisplay));
		// The re-added okButton goes after logo, so it sits at index 1 of the saved widgets.
		run(() -> { main.behEntry.setText("I_Settings"); main.addWidget.doClick(); main.save.doClick(); });
		// Saving an edited model replaces its entry instead of adding a second Main.
		assertEquals(1, Collections.frequency(items(app.PMList), "Main"));
		assertEquals(Arrays.asList("I_Settings"), model("Main").getWidgets().get(1).getBehaviour());
		assertEquals(Arrays.asList(model("Main"), model("Settings")), model("App").getCompModels());
		AddPresModel d = editModel("App");
		assertEquals("App", d.pmnEntry.getText());
		assertEquals("Main : Settings", d.cpmDisplay.getText());
		assertEquals(Arrays.asList("appTitle"), items(d.wDisplay));
		run(() -> { d.pmlist.setSelectedItem("Main"); d.addPMtoComp.doClick(); }); //App and its components are not offered
		assertEquals("Main : Settings", d.cpmDisplay.getText());
		run(() -> { d.cpmEntry.setText("Settings"); d.removePModel.doClick(); d.save.doClick(); });
		assertEquals(Arrays.asList(model("Main")), model("App").getCompModels());
		assertEquals(Arrays.asList("App", "Main", "Settings"), items(app.PMList)); //taken off App, Settings stays a model
		AddPresModel m = editModel("Main");
		run(() -> { m.pmnEntry.setText("Home"); m.save.doClick(); });
		assertEquals(Arrays.asList(model("Home")), model("App").getCompModels()); //renamed, App holds the edited model
	}

	/**
	 * A single right click opens DelWidget; No keeps the widget, Yes removes its row from all
	 * three parallel lists.
	 */
	@Test
	public void deleteWidgetAsksFirst() {
		AddPresModel d = openModel();
		fill(d, "", new String[][] {{"okButton", "interaction", "I_Settings"}, {"logo", "presentation", ""}});
		click(d.wDisplay, 0, 1, RIGHT);
		run(showing(DelWidget.class).no::doClick);
		assertEquals(Arrays.asList("okButton", "logo"), items(d.wDisplay));
		click(d.wDisplay, 0, 1, RIGHT);
		run(showing(DelWidget.class).yes::doClick);
		assertEquals(Arrays.asList("logo"), items(d.wDisplay));
		assertEquals(Arrays.asList("presentation"), items(d.cDisplay));
		assertEquals(Arrays.asList(""), items(d.bDisplay));
	}

	@Test
	public void deleteModelOnlyOrWithComponents() {
		example();
		// Row 0 is App; Cancel in DelPModel deletes nothing.
		click(app.PMList, 0, 1, RIGHT);
		run(showing(DelPModel.class).cancel::doClick);
		assertEquals(Arrays.asList("App", "Main", "Settings"), items(app.PMList));
		// Row 1 is Main; "yesthis" deletes only Main and also takes it out of App's components.
		click(app.PMList, 1, 1, RIGHT);
		run(showing(DelPModel.class).yesthis::doClick);
		assertEquals(Arrays.asList("App", "Settings"), items(app.PMList));
		assertEquals(Arrays.asList(model("Settings")), model("App").getCompModels());
		AddPresModel other = openModel();
		// Other shares Settings with App, so deleting App with its components must also affect
		// Other.
		run(() -> { other.pmlist.setSelectedItem("Settings"); other.addPMtoComp.doClick(); other.pmnEntry.setText("Other"); other.save.doClick(); });
		click(app.PMList, 0, 1, RIGHT);
		run(showing(DelPModel.class).yesall::doClick);
		assertEquals(Arrays.asList("Other"), items(app.PMList));
		assertEquals(0, model("Other").getCompModels().size()); //the deleted component is dropped from Other too
	}

	@Test
	public void previewShowsDeclarationAndDefinition() {
		PMPreview p = preview();
		assertEquals("App is Main : Settings", p.title.getText());
		String text = p.display.getText();
		// Each part is checked as a substring, and the full text is the assertion message so a
		// failure shows what was produced.
		for (String part : new String[] {"PModel\tMain Settings App \n", "WidgetName \tokButton  logo  backButton  quitButton  appTitle  \n",
				"Category \tinteraction  presentation  \n", "Behaviour \tI_Settings  S_ok", "App is \tMain : Settings\n",
				"Main is \n\t (okButton, interaction, (I_Settings, S_ok))\n\t (logo, presentation, ())\n"})
			assertTrue(text, text.contains(part));
	}

	@Test
	public void saveToFileWritesLatex() throws Exception {
		PMPreview p = preview();
		// The file takes its name from the previewed model.
		run(p.save::doClick);
		String tex = read("App.tex");
		assertTrue(tex, tex.startsWith("\\documentclass[12pt,A4,twoside]{report}\n\\pagestyle{plain}\n\\begin{document}"));
		// The definition of App is written before the declaration line listing the models.
		assertTrue(tex, tex.indexOf("App is \tMain : Settings") < tex.indexOf("PModel\tMain Settings App"));
		assertTrue(tex, tex.trim().endsWith("\\end{tabbing}\n\\end{document}"));
	}

	@Test
	public void generateTestsListsALinePerBehaviour() {
		TestPreview t = tests();
		String text = get(() -> find(t, JTextArea.class).get(0).getText());
		assertTrue(text, text.startsWith("UIState(Main) => Widget(okButton) & Visible(okButton) & Active(okButton) & hasBehaviour(okButton, I_Settings)\n"));
		assertTrue(text, text.contains("UIState(Main) => Widget(logo) & Visible(logo) & Active(logo) \n"));
		assertTrue(text, text.contains("UIState(Settings) => Widget(quitButton) & Visible(quitButton) & Active(quitButton) & hasBehaviour(quitButton, Quit)\n"));
		// split drops trailing empty strings, so this counts the non-empty lines up to the last
		// one.
		assertEquals(5, text.split("\n").length);
	}

	@Test
	public void generateXMLWritesTestScript() throws Exception {
		TestPreview t = tests();
		run(button(t, "Generate XML")::doClick);
		// tests.xml is read back from the working folder the program wrote it to.
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("tests.xml"));
		assertEquals("TestScript", xml.getDocumentElement().getTagName());
		NodeList tests = xml.getElementsByTagName("Test");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tests.getLength(); i++) {
			NodeList parts = tests.item(i).getChildNodes();
			// Children are taken by position, which holds only if the file has no whitespace text
			// nodes between elements, since the parser keeps them by default.
			assertEquals("componentName", parts.item(0).getNodeName());
			assertEquals("actionDescription", parts.item(4).getNodeName());
			names.add(parts.item(0).getTextContent());
		}
		assertTrue(names.toString(), names.containsAll(Arrays.asList("okButton", "logo", "backButton")));
		// quitButton has a line in the test text but no Test element in the script.
		assertFalse(names.contains("quitButton"));

		//the walk reaches Help, which has no tests: what cannot be reached from there is left out
		run(button(t, "Close")::doClick);
		// Both windows opened by preview() are still open and must be closed before the main
		// window's list can be clicked again.
		run(showing(PMPreview.class).close::doClick);
		run(showing(AddPresModel.class).cancel::doClick);
		AddPresModel d = openModel();
		// A new model Shop whose component Home is then given one I_ widget and one S_ widget.
		fill(d, "Shop", new String[0][], "Home");
		run(d.save::doClick);
		d = editModel("Home");
		fill(d, "Home", new String[][] {{"helpButton", "interaction", "I_Help"}, {"buyButton", "interaction", "S_buy"}});
		run(d.save::doClick);
		press(editModel("Shop").preview);
		press(showing(PMPreview.class).generateTests);
		run(button(showing(TestPreview.class), "Generate XML")::doClick);
		tests = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("tests.xml")).getElementsByTagName("componentName");
		// Only one componentName remains, and buyButton is not among them.
		assertEquals(1, tests.getLength());
		assertEquals("helpButton", tests.item(0).getTextContent());
	}

	@Test
	public void addPIMOffersStatesAndGuards() {
		example();
		// Opening through the menu item and cancelling adds no PIM.
		run(openPIM(app.addPIMItem, "App").cancel::doClick);
		assertEquals(0, items(app.PIMList).size());
		AddEdPIM p = openPIM(app.addPIMButton, "App");
		// The states offered are App's components, one per line.
		assertEquals("Main\nSettings\n", p.stateList.getText());
		assertEquals(Arrays.asList("Main", "Settings"), items(p.fromStateSel.getModel()));
		// Guards offered are the I_ behaviours of the components in component order; S_ok and Quit
		// are not offered.
		assertEquals(Arrays.asList("I_Settings", "I_Main"), items(p.iBehSel.getModel()));
		transition(p, "Main", "Settings", "I_Settings");
		assertEquals(Arrays.asList("Main ---> Settings  I_Settings\n"), items(p.transDisplay));
		run(p.save::doClick);
		assertEquals(Arrays.asList("App"), items(app.PIMList));
		AddEdPIM none = openPIM(app.addPIMButton, "Main"); //Main has no I_ behaviours to guard a transition
		run(none.addTrans::doClick);
		// With no guard to choose, Add Transition adds nothing.
		assertEquals(0, items(none.transDisplay).size());
	}

	@Test
	public void editPIMRefillsAndCancelRestores() {
		example();
		examplePIM();
		AddPresModel settings = editModel("Settings");
		// Gives Settings a second I_ behaviour so a different guard can be chosen.
		fill(settings, "Settings", new String[][] {{"menuButton", "interaction", "I_Main menu"}});
		run(settings.save::doClick);
		AddEdPIM p = editPIM();
		assertEquals("Main", p.ssSelect.getSelectedItem());
		assertEquals(Arrays.asList("Main ---> Settings  I_Settings\n", "Settings ---> Main  I_Main\n"), items(p.transDisplay));
		// A double click moves a transition back into the three selectors and off the list.
		click(p.transDisplay, 1, 2, LEFT);
		assertEquals(Arrays.asList("Settings", "Main", "I_Main"), Arrays.asList(p.fromStateSel.getSelectedItem(), p.toStateSel.getSelectedItem(), p.iBehSel.getSelectedItem()));
		assertEquals(Arrays.asList("Main ---> Settings  I_Settings\n"), items(p.transDisplay));
		transition(p, "Settings", "Main", "I_Main menu");
		click(p.transDisplay, 1, 2, LEFT);
		assertEquals(Arrays.asList("Main ---> Settings  I_Settings\n"), items(p.transDisplay));
		assertEquals(Arrays.asList("Settings"), items(p.fStateDisplay));
		// A right click removes a final state at once, with no confirming dialog.
		click(p.fStateDisplay, 0, 1, RIGHT);
		assertEquals(0, items(p.fStateDisplay).size());
		// Cancel drops every edit made in the dialog, so the stored PIM keeps both transitions and
		// its final state.
		run(p.cancel::doClick);
		PIM pim = get(() -> app.PIMs.get(0));
		assertEquals(2, pim.getTransitions().size());
		assertEquals(Arrays.asList("Settings"), pim.getFinalStates());
	}

	@Test
	public void deleteTransitionAsksFirst() {
		example();
		examplePIM();
		AddEdPIM p = editPIM();
		click(p.transDisplay, 0, 1, RIGHT);
		DelTrans ask = showing(DelTrans.class);
		// The confirmation dialog is owned by the main window, not by the PIM dialog.
		assertEquals(app.mainWin, ask.getOwner());
		run(ask.no::doClick);
		assertEquals(2, items(p.transDisplay).size());
		click(p.transDisplay, 0, 1, RIGHT);
		run(showing(DelTrans.class).yes::doClick);
		assertEquals(Arrays.asList("Settings ---> Main  I_Main\n"), items(p.transDisplay));
		run(p.save::doClick);
		assertEquals(1, get(() -> app.PIMs.get(0).getTransitions().size()).intValue());
		AddPresModel settings = editModel("Settings");
		fill(settings, "Settings", new String[][] {{"menuButton", "interaction", "I_Main menu"}});
		run(settings.save::doClick);
		AddEdPIM q = editPIM();
		transition(q, "Settings", "Main", "I_Main menu");
		// Row 1 is the transition just added, so Yes removes the I_Main menu one.
		click(q.transDisplay, 1, 1, RIGHT);
		run(showing(DelTrans.class).yes::doClick);
		assertEquals(Arrays.asList("Settings ---> Main  I_Main\n"), items(q.transDisplay));
	}

	@Test
	public void deletePIMAsksFirst() {
		example();
		examplePIM();
		click(app.PIMList, 0, 1, RIGHT);
		run(showing(DelPIM.class).cancel::doClick);
		assertEquals(Arrays.asList("App"), items(app.PIMList));
		click(app.PIMList, 0, 1, RIGHT);
		run(showing(DelPIM.class).yes::doClick);
		assertEquals(0, items(app.PIMList).size());
	}

	@Test
	public void convertWritesStateChart() throws Exception {
		example();
		examplePIM();
		AddEdPIM p = editPIM();
		transition(p, "Main", "Main", "I_Settings");
		run(p.convert::doClick);
		// The whole file is compared, so any change to state names, coordinates or transition
		// numbers fails this test.
		assertEquals("==Seq==\nApp\nMain\nVisible\n==States==\nMain Atomic 206 120 308 162\nSettings Atomic 441 119 543 161\n"
				+ "==Transitions==\nMain Settings I_Settings/ 1 LeftofLn\nSettings Main I_Main/ 1 LeftofLn\nMain Main I_Settings/ 10222 Top\n"
				+ "==LocalVariables==\n==EOCSeq==\n", read("App.muz"));
	}

	@Test
	public void saveRestoresAtNextStart() {
		example();
		examplePIM();
		// With PMData a folder, both Save and Quit and the later restart depend on what a failed
		// write does.
		new File("PMData").mkdir(); //a folder in its place: PMData cannot be written
		press(app.savequitItem);
		// Pressing the first button of the error dialog returns to the program, and it must still
		// be running.
		run(find(showing(JDialog.class), JButton.class).get(0)::doClick);
		assertTrue(app.mainWin.isShowing());
		new File("PMData").delete();
		run(app.saveItem::doClick);
		assertTrue(new File("PMData").exists() && new File("PIMData").exists());
		closeWindows();
		// Restarting in the same test reads back what Save wrote, as a new run of the program
		// would.
		start();
		// Neither "No ... data read" message is printed, so both files were read.
		assertFalse(printed, printed.contains("data read"));
		assertEquals(Arrays.asList("App", "Main", "Settings"), items(app.PMList));
		assertEquals(Arrays.asList("App"), items(app.PIMList));
		AddPresModel d = editModel("Main");
		assertEquals(Arrays.asList("okButton", "logo"), items(d.wDisplay));
		run(d.cancel::doClick);
		d = editModel("App");
		assertEquals("Main : Settings", d.cpmDisplay.getText());
		run(d.cancel::doClick);
		assertEquals(Arrays.asList("Main ---> Settings  I_Settings\n", "Settings ---> Main  I_Main\n"), items(editPIM().transDisplay));
	}

	@Test
	public void graphPaperLayoutGivesEachComponentItsCellsInsideInsets() {
		// doLayout is called directly on the panel, with no frame.
		JPanel panel = new JPanel(new GraphPaperLayout(new Dimension(32, 32)));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JButton b = new JButton();
		panel.add(b, new Rectangle(1, 3, 8, 1));
		panel.setSize(340, 660);
		panel.doLayout();
		// 340 by 660 less 10 on each side leaves 320 by 640, so each of the 32 cells is 10 wide
		// and 20 high; column 1 gives x = 10 + 10 = 20, row 3 gives y = 10 + 60 = 70, and 8 by 1
		// cells give 80 by 20.
		assertEquals(new Rectangle(20, 70, 80, 20), b.getBounds());
		panel.setSize(660, 340);
		panel.doLayout();
		// 660 by 340 leaves 640 by 320 and cells of 20 by 10: x = 10 + 20 = 30, y = 10 + 30 = 40,
		// size 160 by 10.
		assertEquals(new Rectangle(30, 40, 160, 10), b.getBounds());
	}

	// ---- the example model of JOBS.md, made through the windows ----

	/** App is Main : Settings; components typed by name, then each filled in by editing it */
	void example() {
		// Saving App first makes Main and Settings empty models that editModel can then find by
		// name in PMList.
		AddPresModel d = openModel();
		fill(d, "App", new String[][] {{"appTitle", "presentation", ""}}, "Main", "Settings");
		run(d.save::doClick);
		d = editModel("Main");
		fill(d, "Main", new String[][] {{"okButton", "interaction", "I_Settings, S_ok"}, {"logo", "presentation", ""}});
		run(d.save::doClick);
		d = editModel("Settings");
		fill(d, "Settings", new String[][] {{"backButton", "interaction", "I_Main"}, {"quitButton", "interaction", "Quit"}});
		run(d.save::doClick);
	}

	/** The PIM of App: Main to Settings and back, starting at Main, ending at Settings */
	void examplePIM() {
		AddEdPIM p = openPIM(app.addPIMButton, "App");
		transition(p, "Main", "Settings", "I_Settings");
		transition(p, "Settings", "Main", "I_Main");
		// The start and final states are set in the same task as the save.
		run(() -> { p.ssSelect.setSelectedItem("Main"); p.fsSelect.setSelectedItem("Settings"); p.addFState.doClick(); p.save.doClick(); });
	}

	/**
	 * Press waits until the button's action has run or its modal dialog is up, and showing then
	 * finds the dialog.
	 */
	AddPresModel openModel() {
		press(app.addPMButton);
		return showing(AddPresModel.class);
	}

	/**
	 * The name must be in PMList; its row is opened with a left double click.
	 */
	AddPresModel editModel(String name) {
		click(app.PMList, items(app.PMList).indexOf(name), 2, LEFT);
		return showing(AddPresModel.class);
	}

	/** Types each widget {name, category, behaviours} and presses Add, then each component name and Add, then the model's name */
	static void fill(AddPresModel d, String name, String[][] widgets, String... comps) {
		// All the typing happens in a single event-thread task, and the model's name is set last;
		// nothing is saved here.
		run(() -> {
			for (String[] w : widgets) {
				d.wnEntry.setText(w[0]);
				d.catEntry.setText(w[1]);
				d.behEntry.setText(w[2]);
				d.addWidget.doClick();
			}
			for (String c : comps) {
				d.cpmEntry.setText(c);
				d.addPModel.doClick();
			}
			d.pmnEntry.setText(name);
		});
	}

	/**
	 * The App editing dialog is left open beneath the preview.
	 */
	PMPreview preview() {
		example();
		press(editModel("App").preview);
		return showing(PMPreview.class);
	}

	TestPreview tests() {
		press(preview().generateTests);
		return showing(TestPreview.class);
	}

	/**
	 * The button or menu item opens SelectPIM, where the model chosen in its combo decides which
	 * states and guards the PIM dialog offers.
	 */
	AddEdPIM openPIM(AbstractButton how, String model) {
		press(how);
		SelectPIM s = showing(SelectPIM.class);
		run(() -> s.pmlist.setSelectedItem(model));
		press(s.ok);
		return showing(AddEdPIM.class);
	}

	/**
	 * Always opens the first PIM in the list.
	 */
	AddEdPIM editPIM() {
		click(app.PIMList, 0, 2, LEFT);
		return showing(AddEdPIM.class);
	}

	static void transition(AddEdPIM p, String from, String to, String guard) {
		run(() -> {
			p.fromStateSel.setSelectedItem(from);
			p.toStateSel.setSelectedItem(to);
			p.iBehSel.setSelectedItem(guard);
			p.addTrans.doClick();
		});
	}

	/**
	 * Returns the first model with that name, or null if none, looked up on the event thread.
	 */
	PresentationModel model(String name) {
		return get(() -> { for (PresentationModel pm : app.PModels) if (pm.getName().equals(name)) return pm; return null; });
	}

	// ---- driving Swing: a modal dialog blocks the code that opens it, so clicks go through invokeLater, reads through the event thread ----

	static void press(AbstractButton b) {
		// doClick is queued rather than called so that a modal dialog it opens cannot block the
		// test thread. The empty task then runs either after the click or inside the dialog's own
		// event loop.
		SwingUtilities.invokeLater(b::doClick);
		run(() -> {});
	}

	/** Selects a row, then clicks it with the given count and button */
	static void click(JList list, int row, int count, int button) {
		// Selecting the row and sending the click in one task means no other event runs between
		// them.
		SwingUtilities.invokeLater(() -> {
			list.setSelectedIndex(row);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, count, button == RIGHT, button));
		});
		run(() -> {}); //after the click, or inside the modal dialog it opened

	}

	/**
	 * Polls about every 50 ms for up to 200 tries and returns the first showing window of that
	 * type, checking on the event thread each time.
	 */
	static <T extends Window> T showing(Class<T> type) {
		for (int i = 0; i < 200; i++) {
			T w = get(() -> { for (Window x : Window.getWindows()) if (type.isInstance(x) && x.isShowing()) return type.cast(x); return null; });
			if (w != null)
				return w;
			try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	static void run(Runnable r) {
		get(() -> { r.run(); return null; });
	}

	/**
	 * Runs c on the event thread and waits at most 20 seconds. A timeout or anything c throws is
	 * rethrown as RuntimeException, and calling it from the event thread would just wait out the
	 * timeout.
	 */
	static <T> T get(Callable<T> c) {
		FutureTask<T> task = new FutureTask<T>(c);
		SwingUtilities.invokeLater(task);
		try {
			return task.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static List<String> items(JList list) {
		return items(get(list::getModel));
	}

	/**
	 * Each element is cast to String, so the lists checked here must hold only strings.
	 */
	static List<String> items(ListModel model) {
		return get(() -> { List<String> l = new ArrayList<String>(); for (int i = 0; i < model.getSize(); i++) l.add((String)model.getElementAt(i)); return l; });
	}

	static List<String> texts(JMenu menu) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < menu.getItemCount(); i++)
			l.add(menu.getItem(i).getText());
		return l;
	}

	/**
	 * Walks the tree depth first, adding a match before the components inside it.
	 */
	static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component x : c.getComponents()) {
			if (type.isInstance(x))
				found.add(type.cast(x));
			if (x instanceof Container)
				found.addAll(find((Container)x, type));
		}
		return found;
	}

	static JButton button(Container c, String text) {
		// The tree is walked on the event thread, then the first button with exactly that text is
		// taken; if there is none, findFirst().get() throws.
		return get(() -> find(c, JButton.class)).stream().filter(b -> b.getText().equals(text)).findFirst().get();
	}

	static String read(String file) throws Exception {
		// Reads the whole file as UTF-8.
		return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
	}
}
