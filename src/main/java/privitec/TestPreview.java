package privitec;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Dialog displaying the test cases for a given Presentation Model
 *
 */
public class TestPreview extends JDialog
{
	private static final long serialVersionUID = -2549937084318348911L;
	
	private ArrayList<PMTest> tests = new ArrayList<PMTest>();
	private ArrayList<PMTest> remainingTests = new ArrayList<PMTest>();
	private JLabel title;
	private JTextArea display;
	private JButton close;
	private JButton generateXML;
	
	/**
	 * Instantiates a new test preview.
	 * @param owner the owner
	 * @param pm the pm
	 */
	public TestPreview(JDialog owner, PresentationModel pm)
	{
		super(owner,"Presentation Model", true);
		this.setSize(1050,700);
		this.setLayout(new GraphPaperLayout(new Dimension(32,32)));
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		initButtons();
		
		title = new JLabel("Abstract tests generated from presentation model:");
		
		// Must run before initDisplay, which builds its text from tests.
		genTests(pm);
		
		initDisplay();
		
		add(title, new Rectangle(1,1,30,1));
		add(display, new Rectangle(1,3,30,27));
		add(close, new Rectangle(28,31,3,1));
		add(generateXML, new Rectangle(1,31,4,1));
	}
	
	/**
	 * Initialise buttons.
	 */
	private void initButtons()
	{
		close = new JButton("Close");
		close.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setVisible(false);
			}
		});
		
		generateXML = new JButton("Generate XML");
		generateXML.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				generateXMLTests();
			}
		});
	}
	
	private void generateXMLTests()
	{
		//set remaining tests to all tests
		remainingTests = (ArrayList<PMTest>) tests.clone();
		
		//Get a document factory
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		
		// Start in the first test's state; with no tests this is null and the loop never runs.
		String currentUIState = remainingTests.isEmpty() ? null : remainingTests.get(0).getUIState();
		try
		{
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			
			Document document = documentBuilder.newDocument();
			
			Element rootElement = document.createElement("TestScript");
			
			document.appendChild(rootElement);
			
			
			//get a test
			// if it's availible from the current state, remove it and write it
			// if not, get one from the current state
			
			while(remainingTests.size() != 0)
			{
				PMTest testToWrite = remainingTests.get(0);
				
				//move to another state if we have to
				if(!currentUIState.equals(testToWrite.getUIState()))
				{
					//the states from which the test's state can be reached through I_ behaviours
					ArrayList<String> canReach = new ArrayList<String>();
					canReach.add(testToWrite.getUIState());
					// canReach grows while being scanned, so each added state is expanded too; the
					// contains check stops repeats. Example: target C, a test in B with I_C adds
					// B, then a test in A with I_B adds A.
					for(int i = 0; i < canReach.size(); i++)
					{
						for(PMTest t : tests)
						{
							if(("I_" + canReach.get(i)).equals(t.getBehaviour()) && !canReach.contains(t.getUIState()))
							{
								canReach.add(t.getUIState());
							}
						}
					}
					ArrayList<PMTest> possibleStates = new ArrayList<PMTest>();
					for(PMTest t : tests)
					{
						// Candidate moves are tests in the current state whose I_ target is a
						// state in canReach.
						if(t.getUIState().equals(currentUIState) && t.getBehaviour() != null && t.getBehaviour().startsWith("I_") && canReach.contains(t.getBehaviour().substring(2)))
						{
							possibleStates.add(t);
						}
					}
					if(possibleStates.size() == 0)
					{
						//cant move from current state to the test's state: leave the test out
						System.err.println("Cannot move from " + currentUIState);
						// A test with no I_ path from the current state is dropped with a message,
						// never written.
						remainingTests.remove(0);
						continue;
					}
					// The move is picked at random, so the written order can differ between runs.
					Random rand = new Random();
					// The move is pushed ahead of the target test and written next; the target is
					// retried from the new state on a later pass.
					remainingTests.add(0, possibleStates.get(rand.nextInt(possibleStates.size())));
					
				}
				
				//write the test
				PMTest t = remainingTests.get(0);
				
				if(currentUIState.equals(t.getUIState()))
				{
					// Quit tests are removed below like the rest but never written.
					if(!"Quit".equals(t.getBehaviour()))
					{
						writeTest(t.getWidgetName(), rootElement, document);
						System.out.println(t);
					}
					//if it's a I_ behaviour, move to the new ui state
					if(t.getBehaviour() != null && t.getBehaviour().startsWith("I_"))
					{
						// A behaviour "I_X" switches the current state to X.
						currentUIState = t.getBehaviour().substring(2);
					}
					
					//remove all the tests for this behaviour on this component on this widget
					for(int i = 0; i < remainingTests.size(); i++)
					{
						if(remainingTests.get(i).equals(t))
						{
							remainingTests.remove(i);
						}
					}
				}
			}
			
			
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Writes tests.xml in the working directory, replacing any earlier file; errors are
			// only printed.
			transformer.transform(new DOMSource(document), new StreamResult(new File("tests.xml")));
			
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		} catch (TransformerConfigurationException e)
		{
			e.printStackTrace();
		} catch (TransformerException e)
		{
			e.printStackTrace();
		}
		
	}
	
	private void writeTest(String widgetName, Element parent, Document doc)
	{
		Element test = doc.createElement("Test");
		Element componentName = doc.createElement("componentName");
		componentName.appendChild(doc.createTextNode(widgetName));
		test.appendChild(componentName);
		Element componentType = doc.createElement("componentType");
		// Every Test gets the same componentType and displayType whatever the widget.
		componentType.appendChild(doc.createTextNode("command"));
		test.appendChild(componentType);
		Element displayType = doc.createElement("displayType");
		displayType.appendChild(doc.createTextNode("Form"));
		test.appendChild(displayType);
		Element expectedOutput = doc.createElement("expectedOutput");
		expectedOutput.appendChild(doc.createTextNode("???????"));
		test.appendChild(expectedOutput);
		Element actionDescription = doc.createElement("actionDescription");
		actionDescription.appendChild(doc.createTextNode("???????"));
		test.appendChild(actionDescription);
		
		parent.appendChild(test);
		
		
		
	}
	
	/**
	 * Initialise display by getting all of the tests' toString()
	 */
	private void initDisplay()
	{
		StringBuilder output = new StringBuilder();
		for(PMTest t : tests)
		{
			output.append(t.toString());
		}
		display = new JTextArea();
		display.setLineWrap(true);
		display.setWrapStyleWord(true);
		display.setText(output.toString());
	}
	
	/**
	 * Generate tests from a given PM
	 * @param pm PM to generate tests from
	 */
	private void genTests(PresentationModel pm)
	{
		ArrayList<PresentationModel> components = pm.getComponentModels();
		for (PresentationModel component : components)
		{
			ArrayList<WidgetDescription> widgets = component.getWidgets();
			for (WidgetDescription wid : widgets)
			{
				ArrayList<String> behaviour = wid.getBehaviour();
				for (String b : behaviour)
				{
					// An empty behaviour yields a test built without one.
					if(!b.equals(""))
					{
						tests.add(new PMTest(component.getName(), wid.getWidgetName(), b));
					}
					else
					{
						tests.add(new PMTest(component.getName(), wid.getWidgetName()));
					}
				}
			}
			// Depth-first: a component's sub-components follow its own widgets. pm's own widgets
			// are never read, only those of its component models.
			genTests(component); //recursive step
		}
	}
	
	
}
