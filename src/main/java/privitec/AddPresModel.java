/*
 * Runs a modal dialog that builds or edits a presentation model: widgets typed into three entry
 * boxes go into the working list tempdata and are shown as three index-aligned lists, while
 * component model names gather as ' : '-joined text in cpmDisplay alongside the PresentationModel
 * objects in tempcomps. The shared presModels vector is changed in place: edit mode first takes
 * the edited model and its components out of it, Save adds the new model and its components and
 * repoints other models' references, and Cancel puts the originals back. The constructor must
 * build every widget before laying it out, and must run initList before updateData, which edits
 * pmlist.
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
import javax.swing.JTextField;

class AddPresModel extends JDialog
{
    JLabel wnLabel;
    JLabel catLabel;
    JLabel bLabel;
    JLabel pmnLabel;
    JLabel cpmLabel;
    JLabel wError;
    JLabel compError;
    JScrollPane wds;
    JList wDisplay;
    JList cDisplay;
    JScrollPane cs;
    JList bDisplay;
    JScrollPane bs;
    JLabel pmDisplay;
    /**
     * Shows component names joined with ' : ' and is also read back, split on ':', as the list of
     * component names for duplicate checks and removal.
     */
    JLabel cpmDisplay;
    JButton save;
    JButton cancel;
    JButton addWidget;
    JButton addPModel;
    JButton addPMtoComp;
    JButton removePModel;
    JButton preview;
    JTextField wnEntry;
    JTextField catEntry;
    JTextField behEntry;
    JTextField pmnEntry;
    JTextField cpmEntry;
    JComboBox pmlist;
    /**
     * Parent frame, also passed as owner to the DelWidget and PMPreview dialogs.
     */
    JFrame caller;
    /**
     * Name of the model under edit, used by Save to find and replace references to it in other
     * models; empty in add mode.
     */
    String editName;
    /**
     * Working widget list that Add, double click and right click change and that Save and Preview
     * pass to the new model; in edit mode it is the list taken from the copy.
     */
    ArrayList<WidgetDescription> tempdata;
    /**
     * Component models chosen so far, kept in step with the names in cpmDisplay; typed names get
     * fresh models, while names picked from the combo box are looked up in presModels.
     */
    ArrayList<PresentationModel> tempcomps;
    ArrayList<WidgetDescription> editdata;
    /**
     * Shallow clone of the edited model's original component list, which Cancel and Save put back
     * into presModels.
     */
    ArrayList<PresentationModel> editcomps;
    /**
     * The caller's shared list of all models; this dialog adds to it and removes from it directly
     * rather than returning a result.
     */
    Vector<PresentationModel> presModels;
    /**
     * The original object passed in for editing, which Cancel re-adds to presModels.
     */
    PresentationModel editModel;
    // true == new pmodel, false == editing old pmodel
    boolean isAdd;
    
    
    /**
     * Because the dialog is modal, the constructor blocks inside setVisible(true) until Save or
     * Cancel hides it, so presModels is already updated when it returns. A null pModel means add
     * mode.
     */
    public AddPresModel(String title, JFrame cal, Vector<PresentationModel> pm, PresentationModel pModel)
    {
        super(cal, title + " Presentation Model Details", true);
        caller = cal;
        setSize(1050, 700);
        setLayout(new GraphPaperLayout(new Dimension(32,32)));
        // The window close button does nothing, so the dialog closes only through Save or Cancel;
        // in edit mode this means the models removed in updateData are always put back by one of
        // them.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        presModels = pm;
        tempdata = new ArrayList();
        tempcomps = new ArrayList();
        editdata = new ArrayList();
        editcomps= new ArrayList();
        editName = "";
        
        initLabels();
        
        initButtons();
        
        initEntryBoxes();
       
        // initList reads presModels, so it needs the assignment above, and it must come before
        // updateData, which removes entries from pmlist.
        initList();
        
        add(wnLabel, new Rectangle(1,1,8,1));
        add(catLabel, new Rectangle(11,1,8,1));
        add(bLabel, new Rectangle(19,1,8,1));
        add(wnEntry, new Rectangle(1,3,8,1));
        add(catEntry, new Rectangle(10,3,8,1));
        add(behEntry, new Rectangle(19,3,8,1));
        add(pmnLabel, new Rectangle(1,20,8,1));
        add(pmnEntry, new Rectangle(1,22,8,1));
        add(pmDisplay, new Rectangle(10,22,14,1));
        add(cpmLabel, new Rectangle(1,24,8,1));
        add(cpmEntry, new Rectangle(1,26,8,1));
        
        add(cpmDisplay, new Rectangle(10,26,14,1));
        add(wError, new Rectangle(1,5,16,1));
        add(compError, new Rectangle(9,28,16,1));
        add(wds, new Rectangle(1,8,8,10));
        add(cs, new Rectangle(10,8,8,10));
        add(bs, new Rectangle(19,8,12,10));
        add(save, new Rectangle(28,31,3,1));
        add(cancel, new Rectangle(23,31,3,1));
        add(addWidget, new Rectangle(29,3,2,1));
        add(addPModel, new Rectangle(1,28,3,1));
        add(addPMtoComp, new Rectangle(9,28,4,1));
        add(pmlist, new Rectangle(14, 28,4,1));
        add(removePModel, new Rectangle(5, 28,3,1));
        add(preview, new Rectangle(1,31,3,1));
        
        
        if(pModel != null)
        {
            editModel = pModel;
            // The working lists come from copy(), while editModel keeps the original reference
            // that Cancel restores.
            updateData(pModel.copy());
            isAdd = false;
        }
        else
            isAdd = true;
        // Pressing Enter in any entry box triggers the widget Add button.
        getRootPane().setDefaultButton(addWidget);

        setVisible(true);
    }
    
    private void initEntryBoxes()
    {
        wnEntry = new JTextField();
        catEntry = new JTextField();
        behEntry = new JTextField();
        pmnEntry = new JTextField();
        cpmEntry = new JTextField();
    }
    
    private void initLabels()
    {
       wnLabel = new JLabel("<html><b><u>Widget Name</u></b></html>");
       catLabel = new JLabel("<html><b><u>Category</u></b></html>");
       bLabel = new JLabel("<html><b><u>Behaviours</u></b></html>");
       pmnLabel = new JLabel("<html><b><u>Presentation Model Name</u></b></html>");
       cpmLabel = new JLabel("<html><b><u>Component PModels</u></b></html>");
       wError = new JLabel("");
       compError = new JLabel("");
       wDisplay = new JList();
       wds = new JScrollPane(wDisplay);
       // A double click loads the clicked widget back into the entry boxes and drops it from
       // tempdata, so editing a widget means changing the boxes and pressing Add again; a right
       // click opens DelWidget on it and then redraws the lists.
       wDisplay.addMouseListener(new MouseAdapter()
       {
           @Override
           public void mouseClicked(MouseEvent me)
           {
           
                // Needed because the lookups below start from tempdata.get(0).
                if(tempdata.size() == 0)
                    return;
                
                    String s = (String)wDisplay.getSelectedValue();
                    if(s == null)
                        return;
          
                    if(me.getClickCount() == 2)
                    {
                        // Falls back to the first widget if no name matches; Add rejects duplicate
                        // names, so at most one matches.
                        WidgetDescription wd = tempdata.get(0);
                        for(WidgetDescription w : tempdata)
                        {
                            if(s.compareTo(w.getWidgetName()) == 0)
                                wd = w;
                        }
                        wnEntry.setText(s);
                        catEntry.setText(wd.getCategory());
                        // Joined with ', ' so that Add splits it back into the same behaviours,
                        // e.g. [open, close] becomes 'open, close'.
                        String beh = joinBehaviours(wd.getBehaviour());
                        behEntry.setText(beh);
                        tempdata.remove(wd);
                        removeFromWDisplay();
                    }  
                    
                    if(me.getButton() == MouseEvent.BUTTON3)
                    {
                       WidgetDescription wdd = tempdata.get(0);
                       for(WidgetDescription w : tempdata)
                        {
                            if(s.compareTo(w.getWidgetName()) == 0)
                                wdd = w;
                        }
                       new DelWidget(caller, tempdata, wdd);
                       // Redraws the lists from whatever tempdata holds after DelWidget returns.
                       removeFromWDisplay();
                    } 
           }
       });
       
       cDisplay = new JList();
       cs = new JScrollPane(cDisplay);
       bDisplay = new JList();
       bs = new JScrollPane(bDisplay);
       pmDisplay = new JLabel("");
       cpmDisplay = new JLabel("");
    }
    
    public void initButtons()
    {    
        save = new JButton("Save");
        cancel = new JButton("Cancel");
        preview = new JButton("Preview");
        save.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                saveAndClose();
            }
        });
        
        cancel.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
               cancelAndClose();
            }
        });
        
        preview.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ev)
            {
                openPreview();
            }
        });
        
        removePModel = new JButton("Remove");
        removePModel.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ev)
            {
                removeComp();
            }
        });
        
        addWidget = new JButton("Add");
        addWidget.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ev) 
            {
                wError.setText("");
                
                // An empty widget name makes Add do nothing; a name without a category shows an
                // error instead.
                if(wnEntry.getText().compareTo("") != 0)
                {
                    if(catEntry.getText().compareTo("") == 0)
                        wError.setText("<html><b><FONT COLOR=RED>You must enter a category</FONT></b></html>");
                    else
                    {
                        String s = wnEntry.getText();
                        // Names compare exactly, so 'Button' and 'button' count as different
                        // widgets.
                        for(WidgetDescription wd : tempdata)
                            if(s.compareTo(wd.getWidgetName()) == 0)
                            {
                                wError.setText("<html><b><FONT COLOR=RED>This widget name already exists </FONT></b></html>");
                                return;
                            }
                        
                        String c = catEntry.getText();
                        // Behaviours are comma-separated and trimmed; empty text still gives one
                        // empty behaviour, since doStringSplit never returns an empty list.
                        ArrayList<String> b = doStringSplit(behEntry.getText(),",");
                        WidgetDescription wd = new WidgetDescription(s,c,b);

                        tempdata.add(wd); 
                        // tempdata already holds the new widget, which updateWDisplay relies on to
                        // size its arrays.
                        updateWDisplay(wnEntry.getText(), catEntry.getText(), behEntry.getText());

                        wnEntry.setText("");
                        catEntry.setText("");
                        behEntry.setText("");
                       
                   }
                }
            }
        });
        addPModel = new JButton("Add");
        addPModel.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ev) 
            {
                 compError.setText("");
                 // The new name must differ from each name in cpmDisplay, from the model name
                 // typed in pmnEntry, and from every model in presModels; in edit mode the edited
                 // model and its components have been taken out of presModels, so their names pass
                 // that last check.
                 if(cpmEntry.getText().compareTo("") != 0)
                 {
                     String s = cpmEntry.getText();
                     ArrayList<String> s2 = doStringSplit(cpmDisplay.getText(),":");
                     for(String ss : s2)
                     {
                         if(ss.compareTo(s) == 0)
                         {
                             compError.setText("<html><b><FONT COLOR=RED>Name already exists</FONT></b></html>");
                             return;
                         }
                         if(pmnEntry.getText().compareTo("") != 0 && pmnEntry.getText().compareTo(s) == 0)
                         {
                             compError.setText("<html><b><FONT COLOR=RED>Name already exists</FONT></b></html>");
                             return;
                         }
                     }
                     for(PresentationModel pp : presModels)
                     {
                         if(pp.getName().compareTo(cpmEntry.getText()) == 0)
                         {
                             compError.setText("<html><b><FONT COLOR=RED>Name is in use in another model</FONT></b></html>");
                             return;
                         }
                     }
                     
                     // Names are joined with ' : ' so the ':' split used by removeComp and the
                     // Save checks recovers them after trimming.
                     if(cpmDisplay.getText().compareTo("") == 0)
                         cpmDisplay.setText(cpmEntry.getText());
                     else
                         cpmDisplay.setText(cpmDisplay.getText() + " : " + cpmEntry.getText());
                     cpmEntry.setText("");
                     // A new component starts as a model with only a name; Save adds it to
                     // presModels if it is not already there.
                     PresentationModel model = new PresentationModel(s);
                     tempcomps.add(model);
                 }
            }
        });
        
        addPMtoComp = new JButton("Add Existing");
        addPMtoComp.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ev)
            {
               // Adds the combo box selection as a component, with no duplicate check, using the
               // last model in presModels with that name.
               String s  = (String)pmlist.getSelectedItem();
               if( s == null)
                   return;
               if(cpmDisplay.getText().compareTo("") ==0)
                   cpmDisplay.setText(s);
               else
                    cpmDisplay.setText(cpmDisplay.getText() + " : " + s);
               PresentationModel temp = null;
               for( int i = 0; i < presModels.size(); i++)
               {
                   if(presModels.get(i).getName().compareTo(s) == 0)
                       temp = presModels.get(i);
               }
               tempcomps.add(temp);
            }
        });
    }
    
    /**
     * Removes the component whose name is typed in cpmEntry: the first equal name from the display
     * text and the last model with that name from tempcomps, then rejoins the rest. For 'A : B :
     * C' with B typed, the split gives [A, B, C], the remove leaves [A, C], and the label becomes
     * 'A : C'.
     */
    private void removeComp()
    {
        String s = cpmEntry.getText();
        ArrayList<String> ss = doStringSplit(cpmDisplay.getText(), ":");
        ss.remove(s);
        
        PresentationModel temp = null;
        
        for(PresentationModel mm : tempcomps)
        {
            if(mm.getName().compareTo(s) == 0)
                temp = mm;
        }
        
        tempcomps.remove(temp);
        
        // An empty label splits to [''], which the size-one branch writes back as an empty label.
        if(ss.size() == 0)
            cpmDisplay.setText("");
        if(ss.size() == 1)
            cpmDisplay.setText(ss.get(0));
        if(ss.size() > 1)
        {
            cpmDisplay.setText(ss.get(0));
            for( int i = 1; i < ss.size(); i++)
                 cpmDisplay.setText(cpmDisplay.getText() +  " : " + ss.get(i));
        }
             
        cpmEntry.setText("");
        
    }
    
    
          
    /**
     * Checks the name, builds the model from tempdata and tempcomps, and adds it plus any
     * components not yet present to presModels. In edit mode it also replaces, in each model's
     * component list, the last entry named editName with the new model, so renaming Menu to
     * MainMenu leaves a parent that listed Menu holding the new MainMenu object.
     */
    private void saveAndClose()
    {
        String s = pmnEntry.getText();
        if(s.compareTo("") == 0)
        {
             pmDisplay.setText("<html><b><FONT COLOR=RED>You must enter a name for this presentation model</FONT></b></html>");
             return;
        }
        // In edit mode the old name passes the presModels check below, since updateData removed
        // the edited model from presModels.
        ArrayList<String> s2 = doStringSplit(cpmDisplay.getText(),":");
        for(String ss : s2)
        {
            if(ss.compareTo(s) == 0)
            {
                pmDisplay.setText("<html><b><FONT COLOR=RED>Name already exists in component list</FONT></b></html>");
                return;
            }
        }
        for(PresentationModel p : presModels)
        {
            if(p.getName().compareTo(s) == 0)
            {
                pmDisplay.setText("<html><b><FONT COLOR=RED>This name is already in use for another model</FONT></b></html>");
                return;
            }
        }
        PresentationModel model = new PresentationModel(s,tempdata,tempcomps);
        presModels.add(model);
        // Covers new components from the Add button and, in edit mode, the existing components
        // that updateData removed from presModels.
        for(PresentationModel c : tempcomps)
            if(!presModels.contains(c))
                presModels.add(c);
        if(isAdd == false)
        {
            // components taken off this model stay models of their own
            for(PresentationModel c : editcomps)
                if(!presModels.contains(c))
                    presModels.add(c);
            for(PresentationModel pmm : presModels)
            {
                PresentationModel temp = null;
                for(PresentationModel x : pmm.getComponentModels())
                {
                    if(x.getName().compareTo(editName) == 0)
                        temp = x;
                }
                if(temp != null)
                {
                    pmm.getComponentModels().set(pmm.getComponentModels().indexOf(temp), model);
                }
            }
        }
        // Hiding the modal dialog lets the constructor's setVisible(true) return.
        setVisible(false);
    }
    
    /**
     * In add mode nothing is added; in edit mode the original model and its original component
     * list go back into presModels, undoing updateData's removals and leaving out components
     * created in this session.
     */
    private void cancelAndClose()
    {
        if(isAdd == false)
        {
            presModels.add(editModel);
            for(PresentationModel pp : editcomps)
                presModels.add(pp);
               
        }
        setVisible(false);
    }

    
    // Splits s on token and trims each piece
    private ArrayList<String> doStringSplit( String s, String token )
    {
        ArrayList<String> chunks = new ArrayList();
        // Text without the token yields one trimmed piece, so an empty string gives [''] and the
        // result is never empty.
        if(s.contains(token) == false)
        {
            chunks.add(s.trim());
            return chunks;
        }
        int previous = 0;
        int current = s.indexOf(token);
        while(true)
        {
            if(current >= s.length() || current < 0)
                break;
            
            String temp = s.substring(previous, current);
            // Steps one character past the match, which suits the one-character tokens ',' and ':'
            // used here.
            previous = current + 1;
            current = s.indexOf(token,current+1);
            chunks.add(temp.trim());
            // After the last token the remaining tail is added unless the token ended the string:
            // 'a,b' gives [a, b], 'a,' gives just [a], and ',a' gives ['', a].
            if((current == -1) && (previous < s.length()))
                 chunks.add(s.substring(previous,s.length()).trim());
        }
        return chunks;
    }
    
    
    /**
     * Called just after tempdata.add, so rows 0 to size-2 are rebuilt from tempdata and the last
     * row is filled from the raw text just entered; row i of the three lists describes the same
     * widget.
     */
    private void updateWDisplay(String s, String c, String b)
    {
        int size = tempdata.size();
        String[] ss = new String[size];
        String[] cc = new String[size];
        String[] bb = new String[size];
        for(int i = 0; i < size-1; i++)
        {
            WidgetDescription w = tempdata.get(i);
            ss[i] = w.getWidgetName();
            cc[i] = w.getCategory();
            if(w.getBehaviour().size() == 1)
            {
                bb[i] = w.getBehaviour().get(0);
                if(bb[i].compareTo("") == 0)
                    bb[i] = "\n";
            }
            else
            {
                bb[i] = w.getBehaviour().get(0);
                if(bb[i].compareTo("") == 0)
                    bb[i] = "\n";
                for(int j = 1; j < w.getBehaviour().size(); j++)
                {
                    
                    bb[i] = bb[i] + ", " + w.getBehaviour().get(j);
                }
            }
        }
        ss[size-1] = s;
        cc[size-1] = c;
        bb[size-1] = b;
        wDisplay.setListData(ss);
        cDisplay.setListData(cc);
        bDisplay.setListData(bb);
    }
    
    /**
     * Rebuilds every row from tempdata after a widget is removed, and an empty tempdata gives
     * three empty lists. get(0) relies on a non-empty behaviour list, which Add always produces
     * through doStringSplit.
     */
    private void removeFromWDisplay()
    {
        int size = tempdata.size();
        String[] ss = new String[size];
        String[] cc = new String[size];
        String[] bb = new String[size];
        for(int i = 0; i < size; i++)
        {
            WidgetDescription w = tempdata.get(i);
            ss[i] = w.getWidgetName();
            cc[i] = w.getCategory();
            if(w.getBehaviour().size() == 1)
                bb[i] = w.getBehaviour().get(0);
            else
            {
                bb[i] = w.getBehaviour().get(0);
                for(int j = 1; j < w.getBehaviour().size(); j++)
                {
                    bb[i] = bb[i] + ", " + w.getBehaviour().get(j);
                }
            }
        }
        wDisplay.setListData(ss);
        cDisplay.setListData(cc);
        bDisplay.setListData(bb);
    }
    
    /**
     * Prepares edit mode: the working lists come from the copy, the original lists are cloned
     * shallowly, and the edited model plus each model whose name matches one of its components are
     * removed from presModels and the combo box. That keeps them from being offered as existing
     * components or from blocking name checks; Save or Cancel puts them back.
     */
    private void updateData(PresentationModel model)
    {
        editName = model.getName();
        editdata = (ArrayList<WidgetDescription>)editModel.getWidgets().clone();
        tempdata = model.getWidgets();
        editcomps = (ArrayList<PresentationModel>)editModel.getComponentModels().clone();
        tempcomps = model.getComponentModels();
        PresentationModel temp = null;
        for(PresentationModel m : presModels)
        {
            if(m.getName().compareTo(editName) == 0)
                temp = m;
        }
        presModels.remove(temp);
        pmlist.removeItem(editName);
        // Matches are gathered first and removed afterwards, because removing from presModels
        // while iterating it with for-each would throw ConcurrentModificationException.
        ArrayList<PresentationModel> presComp = new ArrayList();
        
        for(PresentationModel pp : tempcomps)
        {
            for(PresentationModel opp : presModels)
            {
                if(pp.getName().compareTo(opp.getName()) == 0)
                    presComp.add(opp);
            }
        }
        
        for(PresentationModel dd : presComp)
        {
            presModels.remove(dd);
            pmlist.removeItem(dd.getName());
        }
        
        
        showWDisplay();
    }
    
    /**
     * Fills the three lists from tempdata, puts the edited name in the name box, and writes the
     * original component names into cpmDisplay joined with ' : '; with no components the label
     * stays empty.
     */
    private void showWDisplay()
    {
        int size = tempdata.size();
        String[] ss = new String[size];
        String[] cc = new String[size];
        String[] bb = new String[size];
        for(int i = 0; i < size; i++)
        {
            WidgetDescription w = tempdata.get(i);
            ss[i] = w.getWidgetName();
            cc[i] = w.getCategory();
            if(w.getBehaviour().size() == 1)
            {
                bb[i] = w.getBehaviour().get(0);
                if(bb[i].compareTo("") == 0)
                    bb[i] = "\n";
            }
                
            else
            {
                bb[i] = w.getBehaviour().get(0);
                if(bb[i].compareTo("") == 0)
                    bb[i] = "\n";
                for(int j = 1; j < w.getBehaviour().size(); j++)
                {
                    
                    bb[i] = bb[i] + ", " + w.getBehaviour().get(j);
                }
            }
        }
        wDisplay.setListData(ss);
        cDisplay.setListData(cc);
        bDisplay.setListData(bb);
        pmnEntry.setText(editName);
        if(editcomps.size() == 1)
            cpmDisplay.setText(editcomps.get(0).getName());
        else
        {
            for(PresentationModel m : editcomps)
            {
                if(cpmDisplay.getText().compareTo("") == 0)
                    cpmDisplay.setText(m.getName());
                else
                    cpmDisplay.setText(cpmDisplay.getText() + " : " + m.getName());
            }
        }
        
    }
    
    
    
    /**
     * Reverses the comma split done by the Add button: counter holds the number of entries still
     * to append, so only the last gets no ', ', e.g. [a, b, c] gives 'a, b, c'.
     */
    private String joinBehaviours(ArrayList<String> behaviours)
    {
        if(behaviours.size() == 0)
            return "";
        if(behaviours.size() == 1)
            return behaviours.get(0);
        int counter = behaviours.size();
        String rtn = "";
        for(String s : behaviours)
        {
            if(counter > 1)
                rtn = rtn + s + ", ";
            else
                rtn = rtn + s;
            counter--;
        }
        return rtn;
    }

    
    /**
     * Builds a throwaway model from the current working lists and shows it in PMPreview without
     * touching presModels. Only add mode repeats Save's name checks; edit mode previews under any
     * non-empty name.
     */
    private void openPreview()
    {
        String s = pmnEntry.getText();
        if(s.compareTo("") == 0)
        {
             pmDisplay.setText("<html><b><FONT COLOR=RED>You must enter a name for this presentation model</FONT></b></html>");
             return;
        }
        if(isAdd)
        {
            ArrayList<String> s2 = doStringSplit(cpmDisplay.getText(),":");
            for(String ss : s2)
            {
                if(ss.compareTo(s) == 0)
                {
                    pmDisplay.setText("<html><b><FONT COLOR=RED>Name already exists in component list</FONT></b></html>");
                    return;
                }
            }
            for(PresentationModel p : presModels)
            {
                if(p.getName().compareTo(s) == 0)
                {
                    pmDisplay.setText("<html><b><FONT COLOR=RED>This name is already in use for another model</FONT></b></html>");
                    return;
                }
            }
            PresentationModel model = new PresentationModel(s,tempdata,tempcomps);
            new PMPreview(caller, model);
        }
        else
        {
            PresentationModel model = new PresentationModel(s,tempdata,tempcomps);
            new PMPreview(caller, model);
        }
    }
    
    
    /**
     * Lists the names in presModels as they are when the dialog opens; the combo box is not
     * refreshed when new component models are created.
     */
    private void initList()
    {
         int size = presModels.size();
         String[] n = new String[size];
         for(int i = 0; i < size; i++)
             n[i] = presModels.get(i).getName();
         pmlist = new JComboBox(n);
     }
}
