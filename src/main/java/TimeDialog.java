/*
 * Modal Swing dialog that edits a TimeParameters in place. It splits each side's millisecond
 * allowance into hour and minute sliders, rebuilds both allowances from the sliders on every
 * change, and shows them as HH:MM labels through TimeValue. Check-box changes are written to the
 * parameters at once, while the two allowances are written only when Finished is pressed. The
 * dialog is modal and is made visible at the end of the constructor, so the constructor returns
 * only after the dialog closes and the caller can then read the updated parameters.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TimeDialog
    extends JDialog
    implements ActionListener,ChangeListener,ItemListener
    {
    // The JSlider objects refer to hours and minutes.
    private static final String SOURCE_NAME="TimeDialog.nrx";
    /**
     * Passed to the JDialog constructor as the modal flag.
     */
    private static final boolean TRUE_VALUE=true;
    /**
     * Allowances in milliseconds, kept in step with the four hour and minute fields by
     * stateChanged.
     */
    private long blackAllowance, whiteAllowance;
    private JSlider blackMinutesSlider=null;
    private JSlider blackHoursSlider=null;
    private JSlider whiteMinutesSlider=null;
    private JSlider whiteHoursSlider=null;
    /**
     * Current slider positions: hours run from 0 to 23 and minutes from 0 to 59.
     */
    private int blackMinutes, blackHours, whiteMinutes, whiteHours;
    private TimeParameters parms;
    private JLabel blackTime=null;
    private JLabel whiteTime=null;
    private JCheckBox suddenDeath;
    private JCheckBox resetTime;
    public TimeDialog(JFrame f, TimeParameters parameters)
        {super(f,"Set Time Parameters",TRUE_VALUE);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        blackAllowance=parameters.getBlack();
        whiteAllowance=parameters.getWhite();
        parms=parameters;
        // Set the sliders to the appropriate values
        blackMinutes=(int)(blackAllowance/1000)/60;
        blackHours=blackMinutes/60;
        blackMinutes=blackMinutes%60;
        whiteMinutes=(int)(whiteAllowance/1000)/60;
        whiteHours=whiteMinutes/60;
        whiteMinutes=whiteMinutes%60;
        getContentPane().setLayout
            (new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        // Set up the slider objects
        // Initialize the Black sliders
        blackTime=new JLabel("Black time allowance is 00:00");
        JPanel blackTimePanel=new JPanel();
        blackTimePanel.add(blackTime);
        getContentPane().add(blackTimePanel);
        // Only the minute sliders snap to their one-minute ticks.
        blackMinutesSlider=new JSlider(JSlider.VERTICAL,0,59,blackMinutes);
        blackMinutesSlider.setPaintTicks(true);
        blackMinutesSlider.setPaintLabels(true);
        blackMinutesSlider.setMajorTickSpacing(10);
        blackMinutesSlider.setMinorTickSpacing(1);
        blackMinutesSlider.setSnapToTicks(true);
        blackMinutesSlider.addChangeListener(this);
        blackHoursSlider=new JSlider(JSlider.VERTICAL,0,23,blackHours);
        blackHoursSlider.setPaintTicks(true);
        blackHoursSlider.setPaintLabels(true);
        blackHoursSlider.setMajorTickSpacing(5);
        blackHoursSlider.setMinorTickSpacing(1);
        blackHoursSlider.addChangeListener(this);
        // Put the sliders in their own panel
        JPanel blackSlidersPanel=new JPanel();
        blackSlidersPanel.add(blackHoursSlider);
        blackSlidersPanel.add(blackMinutesSlider);
        getContentPane().add(blackSlidersPanel);
        // Initialize the White sliders
        whiteTime=new JLabel("White time allowance is 00:00");
        JPanel whiteTimePanel=new JPanel();
        whiteTimePanel.add(whiteTime);
        getContentPane().add(whiteTimePanel);
        whiteMinutesSlider=new JSlider(JSlider.VERTICAL,0,59,whiteMinutes);
        whiteMinutesSlider.setPaintTicks(true);
        whiteMinutesSlider.setPaintLabels(true);
        whiteMinutesSlider.setMajorTickSpacing(10);
        whiteMinutesSlider.setMinorTickSpacing(1);
        whiteMinutesSlider.setSnapToTicks(true);
        whiteMinutesSlider.addChangeListener(this);
        getContentPane().add(whiteMinutesSlider);
        whiteHoursSlider=new JSlider(JSlider.VERTICAL,0,23,whiteHours);
        whiteHoursSlider.setPaintTicks(true);
        whiteHoursSlider.setPaintLabels(true);
        whiteHoursSlider.setMajorTickSpacing(5);
        whiteHoursSlider.setMinorTickSpacing(1);
        whiteHoursSlider.addChangeListener(this);
        getContentPane().add(whiteHoursSlider);
        JPanel whiteSlidersPanel=new JPanel();
        whiteSlidersPanel.add(whiteHoursSlider);
        whiteSlidersPanel.add(whiteMinutesSlider);
        getContentPane().add(whiteSlidersPanel);
        // Add check-box controls
        suddenDeath=new JCheckBox("Sudden Death?",parms.getSuddenDeath());
        getContentPane().add(suddenDeath);
        suddenDeath.addItemListener(this);
        resetTime=new JCheckBox("Reset time if less than one minute used?",parms.getResetTime());
        getContentPane().add(resetTime);
        resetTime.addItemListener(this);
        // Create the pushbutton to show we're finished
        JPanel buttonPanel=new JPanel();
        JButton finished=new JButton("Finished");
        finished.addActionListener(this);
        buttonPanel.add(finished);
        getContentPane().add(buttonPanel);
        // Set the slider-driven option values and display them
        updateTimes();
        pack();
        // Blocks until dispose is called, because the dialog is modal.
        setVisible(true);
        }
    // ActionListener for pushbutton
    public void actionPerformed(ActionEvent e)
        {parms.setBlack(blackAllowance);
        parms.setWhite(whiteAllowance);
        dispose();
        }

    // ItemListener for check-boxes
    public void itemStateChanged(ItemEvent e)
        {JCheckBox whichBox=null;
        // One listener serves both check boxes, so the source is matched by identity.
        whichBox=(JCheckBox)e.getItemSelectable();
        if (whichBox==suddenDeath)
            {parms.setSuddenDeath(suddenDeath.isSelected());}
            else if (whichBox==resetTime)
            {parms.setResetTime(resetTime.isSelected());}
        }
    // ChangeListener for the sliders
    public void stateChanged(ChangeEvent e)
        {JSlider whichSlider=null;
        // One listener serves all four sliders, so the source is matched by identity, and only the
        // moved slider's field is refreshed.
        whichSlider=(JSlider)e.getSource();
        if (whichSlider==whiteHoursSlider)
            {whiteHours=whiteHoursSlider.getValue();}
            else if (whichSlider==blackHoursSlider)
            {blackHours=blackHoursSlider.getValue();}
            else if (whichSlider==whiteMinutesSlider)
            {whiteMinutes=whiteMinutesSlider.getValue();}
            else if (whichSlider==blackMinutesSlider)
            {blackMinutes=blackMinutesSlider.getValue();}
        // Both allowances are rebuilt from all four fields, whichever slider moved. For 1 hour 30
        // minutes, (60*1+30)*60000 = 5,400,000 ms. The largest case, 1439*60000 = 86,340,000, fits
        // in int before it is widened to long.
        blackAllowance=(60*blackHours+blackMinutes)*60000;
        whiteAllowance=(60*whiteHours+whiteMinutes)*60000;
        updateTimes();
        }
    /**
     * Formats each allowance as zero-padded HH:MM through TimeValue and writes it into its label.
     * It runs once during construction and again after every slider change.
     */
    public void updateTimes()
        {TimeValue time=null;
        time=new TimeValue(blackAllowance);
        blackTime.setText("Black time allowance is "+time.formatHM());
        time=new TimeValue(whiteAllowance);
        whiteTime.setText("White time allowance is "+time.formatHM());
        }
    }
