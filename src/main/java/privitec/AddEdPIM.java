/*
 * A modal Swing dialog that builds a new PIM for a presentation model, or edits an existing one.
 * The constructor picks add or edit mode from the name argument and builds labels, buttons, combo
 * boxes and scroll lists in that order. It then places them on a 34 by 32 grid and shows itself.
 * Buttons and list mouse handlers change newPIM directly, and each change is followed by
 * rebuilding the matching list from newPIM. Save records the states and the start state, and in
 * add mode appends the PIM to the shared vector. Cancel in edit mode swaps the edited PIM in that
 * vector for the copy taken on opening.
 */
package privitec;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

class AddEdPIM extends JDialog{
    
    /**
     * Vector shared with the caller. Save appends to it in add mode, and Cancel in edit mode
     * replaces newPIM in it with tempim.
     */
    Vector<PIM> thePIMs;
    PresentationModel pmodel; //the pmodel for which the pim will be created
    PIM newPIM;
    
    JLabel nLabel, stLabel, ssLabel, fsLabel, tLabel;
    JLabel fromLabel, toLabel, guardLabel, arrowLabel;
    
    JTextArea stateList;
    JList fStateDisplay, transDisplay;
    JScrollPane transScroll, slScroll, fsScroll;
    
    JButton save, cancel, addFState, addTrans, convert;
    
    JComboBox fsSelect, ssSelect, fromStateSel, toStateSel, iBehSel;
    
    JFrame caller;
    
    /**
     * True only when the name passed in is exactly "Add". Every other name takes the edit path.
     */
    Boolean isAdd;
    /**
     * Null in add mode. In edit mode it holds the result of inpim.copy(), made before any change,
     * so Cancel can put it back.
     */
    PIM tempim;
    
    /**
     * Creates a new dialog for adding or editing a PIM
     */
    public AddEdPIM(JFrame frame, String name, PresentationModel pm, Vector<PIM> pims, PIM inpim){
        // Modal, so the setVisible(true) call at the end of this constructor blocks until Save or
        // Cancel hides the dialog.
        super(frame, true);
        caller = frame;
        thePIMs = pims;
        
        setTitle(name + " PIM");
        
        // compareTo returns 0 only on an exact match. Any other name, such as "Edit", needs a
        // non-null inpim because its methods are called at once.
        if(name.compareTo("Add") == 0){
            isAdd = true;
            // In add mode the new PIM reaches thePIMs only through Save, so closing with Cancel
            // discards it.
            newPIM = new PIM(pm);
            tempim = null;
            pmodel = pm;
        } else {
            isAdd = false;
            newPIM = inpim;
            tempim = inpim.copy();
            pmodel = inpim.getPModel();
        }
        
        this.setSize(1050, 700);
        
        // Each Rectangle below is x, y, width, height counted in grid cells. For example, save at
        // (29,30,4,1) sits four cells wide near the bottom right.
        this.setLayout(new GraphPaperLayout(new Dimension(34,32)));
        
        // initLabels and initCombos read pmodel, so these calls must come after the mode branch.
        // initCombos also reads isAdd and newPIM.
        initLabels();
        
        initButtons();
        
        initCombos();
        
        initScrollLists();
        
        this.add(nLabel, new Rectangle(1,1,5,1));
        this.add(stLabel, new Rectangle(1,3,3,1));
        this.add(ssLabel, new Rectangle(1,20,3,1));
        this.add(fsLabel, new Rectangle(1,22,3,1));
        this.add(tLabel, new Rectangle(11,3,3,1));
        
        this.add(cancel, new Rectangle(1, 30, 4, 1));
        this.add(convert, new Rectangle(29,1,5,1));
        this.add(save, new Rectangle(29, 30, 4, 1));
        
        this.add(ssSelect, new Rectangle(5,20,7,1));
        this.add(fsSelect, new Rectangle(5,22,7,1));
        this.add(addFState, new Rectangle(13,22,3,1));
        
        this.add(fromStateSel, new Rectangle(9,5,6,1));
        this.add(toStateSel, new Rectangle(16,5,6,1));
        this.add(iBehSel, new Rectangle(23, 5, 7,1));
        this.add(addTrans, new Rectangle(31, 5, 3,1));
        
        this.add(fromLabel, new Rectangle(9, 4, 2, 1));
        this.add(toLabel, new Rectangle(16, 4, 2, 1));
        this.add(guardLabel, new Rectangle(23,4,2,1));
        
        this.add(fsScroll, new Rectangle(1,24,7,5));
        this.add(slScroll, new Rectangle(1,5,7,13));
        this.add(transScroll, new Rectangle(9,7,21,11));
        // The window's close button does nothing, so only Save or Cancel can hide the dialog.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // Edit mode fills the lists from the existing PIM. This needs fStateDisplay and
        // transDisplay, which initScrollLists has already created.
        if(!isAdd){
            updateFSList();
            updateTransDisplay();
        }
        this.setVisible(true);
    }
    
    private void initScrollLists()
    {
        //Create the state list & put it in a scroll pane
        stateList = new JTextArea();
        slScroll = new JScrollPane(stateList);
        // Builds one component name per line. For example, components A and B give "A\nB\n", and
        // no components gives an empty area. Nothing in this class reads the text back.
        String list = "";
        ArrayList<PresentationModel> comps = pmodel.getComponentModels();
        // add each component's name to the list
        for(PresentationModel pm: comps)
        {
            list = list.concat(pm.getName() + "\n");
        }
        stateList.setText(list);
        
        //Create the list of final states & put in scroll pane
        fStateDisplay = new JList();
        fsScroll = new JScrollPane(fStateDisplay);
        
        fStateDisplay.addMouseListener(new MouseAdapter(){
           
            public void mouseClicked(MouseEvent evt){
                // A right click removes the currently selected final state from newPIM and redraws
                // the list. With no selection it does nothing.
                if(evt.getButton() == MouseEvent.BUTTON3){
                    String fs = (String) fStateDisplay.getSelectedValue();
                    if(fs == null)
                        return;
                    newPIM.removeFinalState(fs);
                    updateFSList();
                }
                
            }
            
        });
        
        //Create the list of transitions & put in scroll pane
        transDisplay = new JList();
        transScroll = new JScrollPane(transDisplay);
        
        
        transDisplay.addMouseListener(new MouseAdapter(){
            
            public void mouseClicked(MouseEvent evt){
                // A double-click loads the selected transition into the From, To and Guard boxes
                // and removes it from newPIM. Changing a transition therefore means editing the
                // boxes and pressing Add again.
                if(evt.getClickCount() == 2){
                    String trany = (String) transDisplay.getSelectedValue();
                    if(trany == null) return;
                    
                    //set from, to, guard to selected transition
                    Transition sel = newPIM.getTransitions().get(transDisplay.getSelectedIndex());
                    String from = sel.getStart();
                    String to = sel.getEnd();
                    String guard = sel.getBehaviour();
                    fromStateSel.setSelectedItem(from);
                    toStateSel.setSelectedItem(to);
                    iBehSel.setSelectedItem(guard);
                    
                    //remove from list
                    newPIM.removeTransition(sel);
                    updateTransDisplay();
                }
                
                // A right click hands the selected transition to DelTrans. The display is rebuilt
                // after that constructor returns.
                if(evt.getButton() == MouseEvent.BUTTON3){
                    String trany = (String) transDisplay.getSelectedValue();
                    if(trany == null) return;
                    
                    //find the selected transition
                    Transition target = newPIM.getTransitions().get(transDisplay.getSelectedIndex());
                    
                    //open the delete transition dialog
                    new DelTrans(caller, newPIM, target);
                    updateTransDisplay();
                }
            }
        
        });
    }
    
    /**
     * Initialises the combo boxes
     */
    private void initCombos(){
        ArrayList<PresentationModel> comps = pmodel.getComponentModels();
        int numComps = comps.size();
        String[] items;
        // in the case that the parent model does not have any components
        if(numComps == 0)
        {   // create a new string with one entry, which is the name of the parent component
            items = new String[1];
            items[0] = pmodel.getName();
        }
        else // otherwise, there are components!
        {
            items = new String[numComps];
            for(int i = 0; i < numComps; i++)
                items[i] = comps.get(i).getName(); //add them to the list of components
        }
        
        // Collects every I-behaviour of every widget of every component, in order, keeping
        // duplicates. With no components this list is empty, so the guard box is empty too.
        ArrayList<String> iBehStrings = new ArrayList<String>();
        ArrayList<WidgetDescription> widgets;
        ArrayList<String> ibehaviours;
        
        for(PresentationModel pm: comps){
            widgets = pm.getWidgets();
            for(WidgetDescription widget: widgets)
            {
                ibehaviours = widget.getIBehaviours();
                for(String behaviour: ibehaviours)
                    iBehStrings.add(behaviour);
            }
        }
        
        int numBehaviours = iBehStrings.size();
        String[] ibItems = new String[numBehaviours];
        
        for(int i = 0; i < numBehaviours; i++)
            ibItems[i] = iBehStrings.get(i);
        
        // The four state boxes get the same names. Because items always has at least one entry,
        // their selected items are not null.
        fsSelect = new JComboBox(items);
        ssSelect = new JComboBox(items);
        // In edit mode the start state is preselected. If that name is not among the items, a
        // non-editable JComboBox keeps its current selection.
        if(!isAdd){
            ssSelect.setSelectedItem(newPIM.getStartState());
        }
        fromStateSel = new JComboBox(items);
        toStateSel = new JComboBox(items);
        iBehSel = new JComboBox(ibItems);
    }
    
    /**
     * Creates buttons for the dialog
     */
    private void initButtons(){
        save = new JButton("Save");
        cancel = new JButton("Cancel");
        addFState = new JButton("Add");
        addTrans = new JButton("Add");
        convert = new JButton("Convert to .muz");
        
        convert.addActionListener(new ActionListener(){
            
            public void actionPerformed(ActionEvent evt){
                createMuzFile();
            }
            
        });
        
        save.addActionListener(new ActionListener(){
            
            public void actionPerformed(ActionEvent evt)
            {   // make sure state objects are created, and 
                // close the dialog pane
                saveAndClose();
            }
            
        });
        
        cancel.addActionListener(new ActionListener(){
            
            public void actionPerformed(ActionEvent evt){
                // In edit mode the edited PIM is removed and the copy is appended, so the restored
                // PIM moves to the end of the vector. In add mode nothing was added, so hiding is
                // enough.
                if(!isAdd){
                    thePIMs.remove(newPIM);
                    thePIMs.add(tempim);
                }
                setVisible(false);
            }
            
        });
        
        addFState.addActionListener(new ActionListener(){
            
            public void actionPerformed(ActionEvent evt){
                String fs = (String) fsSelect.getSelectedItem();
                // Adds whatever state is selected. Whether a repeated name is stored twice depends
                // on addFinalState.
                newPIM.addFinalState(fs);
                updateFSList();
            }
            
        });
        
        addTrans.addActionListener(new ActionListener(){
            
            public void actionPerformed(ActionEvent evt){
                String from = (String) fromStateSel.getSelectedItem();
                String to = (String) toStateSel.getSelectedItem();
                String guard = (String) iBehSel.getSelectedItem();
                // The guard is null only when iBehSel has no items, that is, when no widget offers
                // an I-behaviour.
                if(guard == null) // no I_ behaviour to guard the transition
                    return;
                Transition trans = new Transition(from, to, guard);
                newPIM.addTransition(trans);
                updateTransDisplay();
            }
        
        });
    }
    
    /**
     * In edit mode newPIM is already in thePIMs and was changed in place, so only the states and
     * start need setting here.
     */
    private void saveAndClose(){
        String start = (String) ssSelect.getSelectedItem();
        //make sure all the state object are created
        ArrayList<PresentationModel> comps = newPIM.getPModel().getComponentModels();
        // Calls addState once for every component name, whether or not that state appears in any
        // transition or final-state list.
        for(PresentationModel pm: comps){
            newPIM.addState(pm.getName());
        }
        newPIM.setStart(start);
        // Appended only in add mode. In edit mode the same object is already in the vector, and
        // adding it again would list it twice.
        if(isAdd)
            thePIMs.add(newPIM);
        setVisible(false);
    }
    
    
    /**
     * Function that creates a muz text representation of the PIM
     */
    private void createMuzFile(){
        // Builds the muz text from the PIM's current state, including any unsaved edits made in
        // this dialog.
        newPIM.transformToMC();
        
    }
    
    /**
     * Copies the final-state list into an array for setListData, in the PIM's own order.
     */
    private void updateFSList(){
        ArrayList<String> fStates = newPIM.getFinalStates();
        int numFS = fStates.size();
        String[] fs = new String[numFS];
        for(int i = 0; i < numFS; i++)
            fs[i] = fStates.get(i);
        fStateDisplay.setListData(fs);
    }
    
    /**
     * Initialises the labels to be used for describing widgets, etc.
     */
    private void initLabels(){
        String name = pmodel.getName();
        nLabel = new JLabel(name);
        stLabel = new JLabel("<html><b><u>States: </b></u></html>");
        ssLabel = new JLabel("<html><b><u>Start State: </b></u></html>");
        fsLabel = new JLabel("<html><b><u>Final States: </b></u></html>");
        tLabel = new JLabel("<html><b><u>Transitions: </b></u></html>");
        fromLabel = new JLabel("From");
        toLabel = new JLabel("To");
        guardLabel = new JLabel("Guard");
        arrowLabel = new JLabel("-->");
    }
    
    /**
     * This function will update the transition display with details on all of the
     * transitions of this PIM
     */
    private void updateTransDisplay(){
        // Each entry reads start, arrow, end, then the guard. For example, a transition from A to
        // B guarded by I_x shows as "A ---> B  I_x". Entries follow getTransitions order, which
        // the mouse handlers rely on when they look up transitions by index.
        ArrayList<Transition> transitions = newPIM.getTransitions();
        
        int numTransitions = transitions.size();
        
        String[] transStrings = new String[numTransitions];
        String startState, endState, guard;
        for(int i=0; i < numTransitions; i++){
            startState = transitions.get(i).getStart();
            endState = transitions.get(i).getEnd();
            guard = transitions.get(i).getBehaviour();
            transStrings[i] = startState + " " + "--->" + " " + endState +
                    "  " + guard + "\n";
        }
        
        transDisplay.setListData(transStrings);
    }
}
