package privitec;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Dialog to check if user wants to delete a widget binding of a presentation model.
 */
public class DelWidget extends JDialog {
    
    /**
     * The display message in dialog
     */
    JLabel deleteMessage;
    
    /**
     * Proceed with delete confirmation button
     */
    JButton yes;
    
    /**
     * Cancel confirmation button
     */
    JButton no;
    
    /**
     * Widget bindings to presentation model
     */
    ArrayList<WidgetDescription> wData;
    
    /**
     * The actual binding object to remove within the ArrayList wData
     */
    WidgetDescription wDesc;
    
    /**
     * Creates a new instance of DelWidget
     */
    public DelWidget(final JFrame parent, ArrayList<WidgetDescription> wData, final WidgetDescription wDesc) {
        super(parent, "", true);
        this.wData = wData;
        this.wDesc = wDesc;
        initUI();
    }
    
    /**
     * Draws the UI elements of the dialog.
     */
    private void initUI() {
        
        deleteMessage = new JLabel("Are you sure you want to delete this widget?");
        
        yes = new JButton("Yes");
        no = new JButton("No");
        
        yes.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // make sure we only remove the connections for this widget
                    wData.remove(wDesc);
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
        
        getRootPane().setDefaultButton(no);
        
        setVisible(true);
        
    }
}
