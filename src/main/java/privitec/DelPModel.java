/*
 * Shows a modal dialog that deletes a presentation model from a shared list the caller passes in,
 * changing that list in place. "Model Only" removes the chosen model and drops it from every other
 * model's components. "Model & Components" also deletes, depth first through doDelete, every model
 * reachable through component links. Cancel leaves the list unchanged.
 */
package privitec;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class DelPModel extends JDialog {
    
    JLabel deleteMessage;
    JButton yesthis;
    JButton yesall;
    JButton cancel;
    
    /**
     * The caller's list itself, so removals here are seen by the caller once the dialog returns.
     */
    Vector<PresentationModel> presModels;
    PresentationModel delModel;
    PriviTec pt;
    
    public DelPModel(final JFrame parent, Vector<PresentationModel> allModels, PresentationModel toDel, PriviTec pt) {
        super(parent, "", true);
        this.pt = pt;
        this.presModels = allModels;
        this.delModel = toDel;
        initUI();
    }
    
    private void initUI() {
        
        deleteMessage = new JLabel("Delete this model only, or also component PModels?");
        
        yesthis = new JButton("Model Only");
        yesall = new JButton("Model & Components");
        cancel = new JButton("Cancel");
        
        yesthis.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        // for every presentation model
                        for (PresentationModel pm : presModels) {
                            // drop the deleted model from this pm's component models
                            pm.removeComponentModel(delModel);
                        }
                        // Removed only after the loop above, so the list is not changed while it
                        // is being iterated.
                        presModels.remove(delModel);
                        setVisible(false);
                    }
                }
        );
        yesall.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        // doDelete drops each deleted model from the component models of those that remain
                        ArrayList<PresentationModel> deleting = new ArrayList<PresentationModel>();
                        deleting.add(delModel);
                        doDelete(deleting);
                        setVisible(false);
                    }
                }
        );
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                setVisible(false);
            }
        });
        
        setSize(500, 250);
        setLayout(new GraphPaperLayout(new Dimension(15, 10)));
        setTitle("Delete Presentation Model?");
        
        add(deleteMessage, new Rectangle(1, 1, 14, 3));
        add(yesthis, new Rectangle(1, 5, 6, 1));
        add(yesall, new Rectangle(1, 8, 6, 1));
        add(cancel, new Rectangle(8, 5, 6, 1));
        
        getRootPane().setDefaultButton(cancel);
        
        // The window's close button does nothing, so the dialog can only be dismissed with one of
        // the three buttons.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        // The dialog is modal, so this call blocks, and the constructor does not return until a
        // button hides the dialog.
        setVisible(true);
        
    }
    
    
    private void doDelete(ArrayList<PresentationModel> allPMs) {
        
        // Built once per call and never cleared, so for later entries of allPMs it still holds the
        // components of earlier entries too.
        ArrayList<PresentationModel> componentPMs = new ArrayList<PresentationModel>();

        // for each of the models passed
        for (PresentationModel pm : allPMs) {
            
            // find if has any component models
            ArrayList<PresentationModel> components = pm.getComponentModels();
            if (components.size() > 0) {
                for (PresentationModel pm2 : components) {
                    componentPMs.add(pm2);
                }
                // recursively delete the component models as well
                doDelete(componentPMs);
            }
            
            // Each model, component or not, is removed here and then detached from every model
            // still in the list.
            presModels.remove(pm);
            // drop the deleted component from the models that remain
            for (PresentationModel other : presModels) {
                other.removeComponentModel(pm);
            }
            
        }
        
    }
}
