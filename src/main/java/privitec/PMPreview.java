package privitec;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * PMPreview class which is used for displaying the UI Spec with Declaration and component parts in the initial screen connected to corresponding UI specs
 *
 */
class PMPreview extends JDialog {
	JButton close;
	JButton scheck;
	JButton save;
	JButton generateTests;
	JLabel title;
	JTextArea display;
	private static PresentationModel prev;

	public PMPreview(JFrame parent, PresentationModel PM) {
		// Modal dialog: the setVisible(true) call at the end of this constructor blocks until the
		// dialog is disposed, so a caller's code after new PMPreview(...) runs only once it is
		// closed.
		super(parent, "PresentationModel Preview", true);
		setSize(1050, 700);
		setLayout(new GraphPaperLayout(new Dimension(32, 32)));
		// The window's close box does nothing, so the Close button's dispose() is the only way to
		// leave the preview.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		prev = PM;

		initButtons(prev);
		initTitle(prev);
		initDisplay(prev);

		// Each Rectangle is x, y, width, height in cells of the 32 by 32 grid set above: title on
		// row 1, text on rows 3 to 29, buttons on row 31.
		add(title, new Rectangle(1,1, 30, 1));
		add(display, new Rectangle(1,3, 30, 27));
		add(close, new Rectangle(28,31, 3, 1));
		add(generateTests, new Rectangle(6, 31, 4, 1));
		add(save, new Rectangle(1, 31, 4, 1));

		setVisible(true);
		toFront();
	}


	/**
	 * Initiates all the buttons needed and adds ActionListeners to each of them. 
	 * 
	 * @param PMPreviewPM   Presentation model that the preview is being displayed for
	 */
	private void initButtons(final PresentationModel PMPreviewPM){
		close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent exit){
				dispose();
			}
		});

		save = new JButton("SavetoFile");
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent write){
				writeFile(prev);
			}
		});


		generateTests = new JButton("Generate Tests");
		class ClickTestButton implements ActionListener{	
			public ClickTestButton(JDialog parent){
				parent_ = parent;
			}

			public void actionPerformed(ActionEvent ggen){
				TestPreview tpv = new TestPreview(parent_, prev);
				tpv.setVisible(true);
			}

			JDialog parent_;
		}
		generateTests.addActionListener(new ClickTestButton(this));
	}

	/**
	 *Initiates and displays the title of the preview window 
	 *
	 * @param PMPreviewPM   Presentation model that the preview is being displayed for
	 */
	private void initTitle(PresentationModel PMPreviewPM){
		title = new JLabel();
		// The title joins component names with " : ". For example, components A and B of X give "X
		// is A : B". With no components it reads "X is " with nothing after.
		if (PMPreviewPM.getComponentModels().size() == 0){
			title.setText(PMPreviewPM.getName()+ " is ");
		}
		else{
			ArrayList PMcoms = PMPreviewPM.getComponentModels();  
			String tempName = "";
			int t = PMcoms.size()-1;
			Iterator iter = PMcoms.iterator();

			while(iter.hasNext()){
				PresentationModel I = (PresentationModel)iter.next();
				// The component at the last index gets no trailing separator.
				if (PMcoms.indexOf(I) == t) {
					tempName = tempName.concat(I.getName());
				}
				else {
					tempName = tempName.concat(I.getName() + " : ");
				}
			}
			title.setText(PMPreviewPM.getName()+ " is "+ tempName);
		}
	}


	/**
	 * Initiates and displays the corresponding declaration and component parts of each presentation model
	 * 
	 * @param PMPreviewPM   Presentation model that the preview is being displayed for
	 */
	public void initDisplay(PresentationModel PMPreviewPM){
		// declarationDisplay() rebuilds the model's identifier lists, so each call reflects the
		// current components and widgets.
		String s= PMPreviewPM.declarationDisplay();
		String p = PMPreviewPM.definitionDisplay("");
		display = new JTextArea();
		display.setLineWrap(true);
		display.setWrapStyleWord(true);
		// Declarations come first, then the nested definitions, separated by one newline.
		display.setText(s + '\n'+ p);	

	}

	/**
	 * Method allowing the user to print the preview on paper through a JDialog
	 * 
	 * @param PMPreviewPM   Presentation model that is being previewed
	 */

	private void printPreview(PresentationModel PMPreviewPM){



		String s= prev.declarationDisplay();
		String p = prev.definitionDisplay("");

		System.out.println(s);
		DocFlavor flavor = DocFlavor.STRING.TEXT_PLAIN;

		SimpleDoc pDoc = new SimpleDoc(s, flavor, null);
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		aset.add(new Copies(1));
		// Only services that accept plain-text strings with one copy are offered.
		PrintService service[] = PrintServiceLookup.lookupPrintServices(
				flavor, aset);

		if (service.length > 0) {
			// service[0] is preselected and the dialog opens at screen position 50,50. It returns
			// null when the user cancels, and then nothing is printed.
			PrintService service2 = ServiceUI.printDialog(null, 50, 50, service, service[0], null,
					aset);

			if (service2 != null) {
				DocPrintJob printJob = service2.createPrintJob();
				//Printing
				try {
					// Print failures are only logged to the console; the user sees no message.
					printJob.print(pDoc, aset);
					System.out.println("I think I printed" + printJob.toString());
				} catch (Exception er) {
					er.printStackTrace();
				}
			}
		}

	}


	/**
	 * Writes the previewed Presentation Model information to an external Latex file 
	 *
	 */
	public void writeFile(PresentationModel PMPreviewPM){
		// The name is relative to the working directory, and an existing file with this name is
		// overwritten.
		String fileTo = PMPreviewPM.getName() +".tex";
		try  {
			PrintWriter writer  = new PrintWriter(fileTo);
			// The tabbing environment aligns the tab-separated lines. The \kill line only sets a
			// tab stop and prints nothing.
			String pream =  "\\documentclass[12pt,A4,twoside]{report}\n"+
			"\\pagestyle{plain}\n"+
			"\\begin{document} \n"+
			"\\begin{tabbing}\n" +
			"somerandomfilenameis \\= \\kill \\\\\n\n";
			String postream =    "\\end{tabbing}\n"+
			"\\end{document}";

			String s= prev.declarationDisplay();
			String p = prev.definitionDisplay("");

			// In the file, definitions come before declarations, the reverse of the on-screen
			// order. The \\ lines between them add blank lines.
			writer.println(pream);
			writer.println(p);
			writer.println("\\\\\n\\\\");
			writer.println(s);
			writer.println(postream);
			writer.close();

		}
		catch(Exception e){
			System.out.println("Error writing file");
			JOptionPane.showMessageDialog(this, "Error writing file " + fileTo, "SavetoFile", JOptionPane.ERROR_MESSAGE);
		}

	}


}
