/*
 * Modal confirmation dialog for deleting a transition: Yes removes the given Transition from the
 * given PIM and hides the dialog, No only hides it, and the dialog shows itself during
 * construction.
 */
package privitec;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class DelTrans extends JDialog {
    
    JLabel deleteMessage;
    JButton yes;
    JButton no;
    
    PIM thePim;
    
    Transition theTrans;
    
    public DelTrans(final JFrame parent, PIM pim, final Transition selected) {
        // Passing true makes the dialog modal, so the setVisible(true) call at the end of initUI
        // blocks the caller until a button hides the dialog.
        super(parent, "", true);
        this.thePim = pim;
        // Both fields must be set before initUI, because the Yes listener reads them once the
        // dialog opens inside that call.
        this.theTrans = selected;
        initUI();
    }
    
    private void initUI() {
        
        deleteMessage = new JLabel("Are you sure you want to delete this transition?");
        
        yes = new JButton("Yes");
        no = new JButton("No");
        
        yes.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    thePim.removeTransition(theTrans);
                    setVisible(false);
                }
            }
            
        );
        no.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                setVisible(false);
            }
        });
        
        setSize(400, 150);
        setLayout(new GraphPaperLayout(new Dimension(12, 6)));
        setTitle("Delete?");
        add(deleteMessage, new Rectangle(1, 1, 10, 1));
        
        add(no, new Rectangle(1, 5, 4, 1));
        add(yes, new Rectangle(8, 5, 4, 1));
        
        // No is the default button, so pressing Enter cancels rather than deletes.
        getRootPane().setDefaultButton(no);
        
        // Keep this last: being modal, it blocks until Yes or No is pressed, so setup placed after
        // it would run only after the dialog closes.
        setVisible(true);
        
    }
}
