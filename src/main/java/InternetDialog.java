/*
 * Shows a modal settings dialog whose contents depend on the address argument. A normal address
 * gets editable address and port fields plus read-only game details, "<alternate>" gets only the
 * port field, and "<server>" gets only the details, with ACCEPT and REJECT buttons. The
 * constructor ends with setVisible on a modal dialog, so it returns only after the dialog is
 * disposed, and callers then read getResult, getPort and getAddress. One actionPerformed serves
 * every field and button: Enter in the port field checks the number, Enter in the address field
 * strips a leading bracket, and OK repeats the port check before recording the result.
 */
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 *  This dialog shows the settings of a network game and lets the user
 *  edit the server address and port.
 */
public class InternetDialog extends JDialog implements ActionListener {

  private static final String sourceFile = "InternetDialog.nrx" ;
  private static final boolean FALSE_FLAG = (false) ;
  private static final boolean TRUE_FLAG  = (true) ;


  private Container contentPane ;

  /**
   * Initial address as passed in; it is compared with the strings "<server>" and "<alternate>" to
   * choose which widgets are built.
   */
  private String address ;
  private JTextField  addressText ;
  private JTextField  addressLabel ;
  /**
   * Only seeds portText; edits are read back through getPort, not from this field.
   */
  private int port ;
  private JTextField portText ;
  private JTextField portLabel ;
  private String lighting ;
  private JTextField lightingText ;
  private JTextField handicapText ;
  private JTextField suddenText ;
  private JTextField resetText ;
  private JTextField humanText ;
  private TimeValue blackTime ;
  private JTextField blackText ;
  private TimeValue whiteTime ;
  private JTextField whiteText ;

  /**
   * Starts at 0 in the constructor and is changed only by the OK and CANCEL branches of
   * actionPerformed.
   */
  private int result ;

  private JPanel infoPanel ;
  private JPanel buttonPanel ;
  private JPanel addressPanel ;

  private JButton okButton ;
  private JButton cancelButton ;


  /**
   * InternetDialog - shows the connection settings
   */
  public InternetDialog(
    JFrame  parentFrame,
    String internetAddress,
    int    internetPort,
    String handicap,
    String tableFilename,
    boolean suddenDeath,
    boolean resetForQuickMove,
    boolean blackIsHuman,
    boolean lightingOn,
    String blackTimeLimit,
    String whiteTimeLimit
  ){
    super( parentFrame, "Connection Settings", TRUE_FLAG ) ;

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    contentPane = getContentPane() ;
    contentPane.setLayout( new BoxLayout( getContentPane(), BoxLayout.Y_AXIS ) ) ;

    infoPanel = new JPanel() ;
    infoPanel.setLayout( new BoxLayout( infoPanel, BoxLayout.Y_AXIS ) ) ;
    buttonPanel = new JPanel() ;
    buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.X_AXIS ) ) ;
    addressPanel = new JPanel() ;
    addressPanel.setLayout( new BoxLayout( addressPanel, BoxLayout.X_AXIS ) ) ;

    address = internetAddress ;
    port    =  internetPort ;
    result = 0 ;

    // For "<server>" no address or port row is built, so addressText and portText stay null and
    // getAddress and getPort are not usable.
    if( !address.equals( "<server>" ) ){

      // For "<alternate>" the address field is skipped and only the port field is shown.
      if( !address.equals( "<alternate>" ) ){
        addressLabel = new JTextField( "Server address: " ) ;
        addressLabel.setEditable( FALSE_FLAG ) ;
        addressPanel.add( addressLabel ) ;
        addressText  = new JTextField( address ) ;
        addressText.addActionListener( this ) ;
        addressPanel.add( addressText ) ;
      }

      portLabel = new JTextField( "Server's port: " ) ;
      portLabel.setEditable( FALSE_FLAG ) ;
      addressPanel.add( portLabel ) ;
      // The port field is editable and listened to, so pressing Enter in it runs the range check
      // in actionPerformed.
      portText  = new JTextField( new Integer( port ).toString() ) ;
      portText.addActionListener( this ) ;
      addressPanel.add( portText ) ;
    }

    // The read-only details are omitted for "<alternate>", which leaves infoPanel empty.
    if( !address.equals( "<alternate>" ) ){
      if( lightingOn ){
	lighting = "Legal moves may be shown" ;
      }else{
	lighting = "Legal moves may not be shown" ;
      }
      lightingText = new JTextField( lighting ) ;
      lightingText.setEditable( FALSE_FLAG ) ;
      infoPanel.add( lightingText ) ;

      // E.g. handicap "2" and tableFilename "a.tbl" give "Handicap is 2, using setup file a.tbl".
      handicapText = new JTextField( new StringBuffer( "Handicap is " ).append( handicap ).append( ", using setup file" ).append( " " ).append( tableFilename ).toString() ) ;
      handicapText.setEditable( FALSE_FLAG ) ;
      infoPanel.add( handicapText ) ;

      if( suddenDeath ){
        suddenText = new JTextField( "Sudden Death is in force" ) ;
      }else{
        suddenText = new JTextField( "Overtime is used" ) ;
      }
      suddenText.setEditable( FALSE_FLAG ) ;
      infoPanel.add( suddenText ) ;

      if( resetForQuickMove ){
        resetText = new JTextField( "Times are reset for quick moves" ) ;
      }else{
        resetText = new JTextField( "Times are not reset for quick moves" ) ;
      }
      resetText.setEditable( FALSE_FLAG ) ;
      infoPanel.add( resetText ) ;

      if( blackIsHuman ){
        humanText = new JTextField( "I am Black" ) ;
      }else{
        humanText = new JTextField( "I am White" ) ;
      }
      humanText.setEditable( FALSE_FLAG ) ;
      infoPanel.add( humanText ) ;
      // The time limits must be strings of a whole number; otherwise Long.parseLong throws
      // NumberFormatException and construction stops before the dialog is shown.
      blackTime = new TimeValue( Long.parseLong( blackTimeLimit ) ) ;
      blackText = new JTextField( new StringBuffer( "Black's time allowance is " ).append( blackTime.formatHMS() ).toString() ) ;
      blackText.setEditable( FALSE_FLAG ) ;
      infoPanel.add( blackText ) ;
      whiteTime = new TimeValue( Long.parseLong( whiteTimeLimit ) ) ;
      whiteText = new JTextField( new StringBuffer( "White's time allowance is " ).append( whiteTime.formatHMS() ).toString() ) ;
      whiteText.setEditable( FALSE_FLAG ) ;
      infoPanel.add( whiteText ) ;
    }

    okButton = new JButton( "OK" ) ;
    okButton.addActionListener( this ) ;
    buttonPanel.add( okButton ) ;
    cancelButton = new JButton( "CANCEL" ) ;
    cancelButton.addActionListener( this ) ;
    buttonPanel.add( cancelButton ) ;
    // Only the labels change for "<server>"; the buttons still run the same OK and CANCEL
    // branches.
    if( address.equals( "<server>" ) ){
      okButton.setText( "ACCEPT" ) ;
      cancelButton.setText( "REJECT" ) ;
    }
    // Panels are added in this order so the dialog reads top to bottom as address row, details and
    // buttons.
    contentPane.add( addressPanel ) ;
    contentPane.add( infoPanel ) ;
    contentPane.add( buttonPanel ) ;

    pack() ;
    // The dialog is modal, so this call blocks until a button disposes it or the window is closed.
    setVisible( TRUE_FLAG ) ;

  } // constructor


  /**
   * actionPerformed - listens for events on buttons and fields
   */
  public void actionPerformed( ActionEvent evt )
  {

    String portString = null ;
    String addressString = null ;

    // The event source selects the branch; a source matching none of the four does nothing.
    Object source = evt.getSource() ;

    if( source == portText )
    {
      portString = portText.getText() ;
      try
      {
        // Out-of-range or unparsable text is replaced by "9959", e.g. "70000", "-1", "abc" or an
        // empty field; an in-range value such as "8080" is left as typed.
        int value = new Integer( portString ).intValue() ;
        if( value > 65535 ) portText.setText( "9959" ) ;
        if( value < 0     ) portText.setText( "9959" ) ;
      }
      catch( NumberFormatException numberFormatException )
      {
        portText.setText( "9959" ) ;
      }
    }
    else if( source == addressText )
    {
      // Runs only when Enter is pressed in the address field, not on OK.
      addressString = addressText.getText() ;
      // strip surrounding brackets, e.g. "[host]"
      if( addressString.length() > 1 && addressString.charAt( 0 ) == '[' ){
        // Drops the first character and a closing bracket, so "[::1]" becomes "::1".
        addressText.setText( addressString.substring( 1, addressString.length() - ( addressString.endsWith( "]" ) ? 1 : 0 ) ) ) ;
      }
    }
    else if( source == okButton )
    {
      // result is 1 for OK/ACCEPT and 0 for CANCEL/REJECT; closing the window leaves it at 0.
      // The port is checked as Enter in its field checks it.
      if( portText != null ) portText.postActionEvent() ;
      // postActionEvent above delivers the port check synchronously, so the field holds a number
      // in range before the result is set and the dialog closes.
      result = 1 ;
      dispose() ;
    }
    else if( source == cancelButton )
    {
      result = 0 ;
      dispose() ;
    }

  } // actionPerformed


  /**
   * getAddress
   */
  public String getAddress(){
    // Returns the field's current text with any edits, and with brackets stripped only if Enter
    // was pressed; the field exists only when the address was neither "<server>" nor
    // "<alternate>".
    return addressText.getText() ;
  } // getAddress


  /**
   * getPort
   */
  public int getPort(){
    // The text is checked when Enter is pressed in the field and when OK is pressed.
    return ( new Integer( portText.getText() ) ).intValue() ;
  } // getPort


  /**
   * getResult
   */
  public int getResult(){
    // 0 unless OK or ACCEPT was pressed.
    return result ;
  } // getResult

}
