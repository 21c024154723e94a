/*
 * Shows a modal dialog with two sliders that edit the mb and mr values of a MemoryParameters
 * object and display the memory size they give. stateChanged keeps local copies and the size label
 * current as either slider moves. Only the Finished button writes those copies back into the
 * shared parameters and disposes the dialog, so closing the window any other way leaves the
 * parameters unchanged.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 *  This dialog allows users to choose the memory size for computer games.
 */
public class MemoryDialog extends JDialog implements ChangeListener, ActionListener {

  private static final String sourceFile = "MemoryDialog.nrx" ;
  private static final boolean TRUE_FLAG  = (true) ;


  private int mb ;
  private int mr ;

  private JSlider mbSlider = null ;
  private JLabel  mbText ;
  private JLabel  mrText ;
  private JSlider mrSlider = null ;

  private JLabel  memSize ;
  private MemoryParameters parms ;


  /**
   * MemoryDialog - shows the memory size settings
   */
  public MemoryDialog(
    JFrame  parentFrame,
    MemoryParameters memoryParameters
  ){
    super( parentFrame, "Set Memory Size", TRUE_FLAG ) ;

    mb = memoryParameters.getMb() ;
    mr = memoryParameters.getMr() ;
    parms = memoryParameters ;

    getContentPane().setLayout( new BoxLayout( getContentPane(), BoxLayout.Y_AXIS ) ) ;

    // Size is 1.5 × 2^(mb−1) × mr, with the power cast to int first; e.g. mb 3 and mr 2 give 1.5 ×
    // 4 × 2, shown as "memory size is 12.0 MB".
    memSize = new JLabel( new StringBuffer( "memory size is " ).append( 1.5f * ( (int) Math.pow( 2.0, mb - 1.0 ) ) * mr ).append( " " ).append( "MB" ).toString() ) ;
    getContentPane().add( memSize ) ;
    getContentPane().add( new JLabel( " " ) ) ;

    mbText = new JLabel( "Basic memory size (logarithmic)" ) ;
    getContentPane().add( mbText ) ;
    // mb must lie in 1 to 15, or the JSlider constructor throws IllegalArgumentException; the same
    // holds for mr in 1 to 7 below.
    mbSlider = new JSlider( JSlider.HORIZONTAL, 1, 15, mb ) ;
    mbSlider.setPaintTicks( TRUE_FLAG ) ;
    mbSlider.setPaintLabels( TRUE_FLAG ) ;
    mbSlider.setMajorTickSpacing( 5 ) ;
    mbSlider.setMinorTickSpacing( 1 ) ;
    mbSlider.setSnapToTicks( TRUE_FLAG ) ;
    mbSlider.addChangeListener( this ) ;
    getContentPane().add( mbSlider ) ;

    mrText = new JLabel( "Memory replication factor" ) ;
    getContentPane().add( mrText ) ;
    mrSlider = new JSlider( JSlider.HORIZONTAL, 1, 7, mr ) ;
    mrSlider.setPaintTicks( TRUE_FLAG ) ;
    mrSlider.setPaintLabels( TRUE_FLAG ) ;
    mrSlider.setMajorTickSpacing( 5 ) ;
    mrSlider.setMinorTickSpacing( 1 ) ;
    mrSlider.setSnapToTicks( TRUE_FLAG ) ;
    mrSlider.addChangeListener( this ) ;
    getContentPane().add( mrSlider ) ;

    JButton finishedDialog = new JButton( "Finished" ) ;
    finishedDialog.addActionListener( this ) ;
    getContentPane().add( finishedDialog ) ;

    pack() ;
    // Modal, so the constructor returns only once the dialog is disposed or closed.
    setVisible( TRUE_FLAG ) ;

  } // constructor


  /**
   * actionPerformed - listens for the Finished button
   */
  public void actionPerformed( ActionEvent evt )
  {
    parms.setMb( mb ) ;
    parms.setMr( mr ) ;
    this.dispose() ;

  } // actionPerformed


  /**
   * stateChanged - listens for slider position changes
   */
  public void stateChanged( ChangeEvent evt ){

    // Both sliders are read whichever one fired, so mb and mr always match the sliders together.
    mb = mbSlider.getValue() ;
    mr = mrSlider.getValue() ;
    memSize.setText( new StringBuffer( "memory size is " ).append( 1.5f * ( (int) Math.pow( 2.0, mb - 1.0 ) ) * mr ).append( " " ).append( "MB" ).toString() ) ;

  } // stateChanged


}
