/*
 * Shows a modal confirmation dialog that deletes one PIM from a caller-supplied vector. The
 * constructor stores the vector and target, then initUI builds the widgets and shows the dialog.
 * Because the dialog is modal, the constructor only returns after a button hides it, so the caller
 * can inspect the vector immediately afterwards.
 */
package privitec;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class DelPIM extends JDialog
{ 
    JLabel deleteMessage;
    JButton yes;
    JButton cancel;
    Vector<PIM>pims;
    PIM delPIM;
    
    public DelPIM(JFrame caller, Vector<PIM> p, PIM pd)
    {
        super(caller, "" , true);
        // The caller's own vector is kept, so the removal below changes the caller's list in
        // place.
        pims = p;
        delPIM = pd;
        
        initUI();
    }
    
    private void initUI()
    {
        deleteMessage = new JLabel("Delete this PIM?");
        yes = new JButton("Delete");
        cancel = new JButton("Cancel");
        
        yes.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {  
                // Vector.remove(Object) drops only the first element equal to delPIM; a missing
                // element leaves the list unchanged.
                pims.remove(delPIM);
                setVisible(false);
            }
        });
        
        
        cancel.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                setVisible(false);
            }
        });
        
        
        setSize(500,250);
        setLayout(new GraphPaperLayout(new Dimension(15,10)));
        setTitle("Delete Presentation Model?");
        add(deleteMessage, new Rectangle(1,1,14,3));
        add(yes, new Rectangle(1,5,6,1));
        add(cancel, new Rectangle(8,5,6,1));
        // Pressing Enter chooses Cancel, so an accidental keystroke keeps the PIM.
        getRootPane().setDefaultButton(cancel); 
        // The window's close button is ignored, so only the two buttons dismiss the dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // This must come last, since showing the modal dialog blocks until a button hides it.
        setVisible(true);
    }
}
