import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog for the black and white names and the five comment lines held in a
 * HeaderParameters.
 */
public class HeaderDialog       extends JDialog
                                implements ActionListener
{

   private static final String SOURCE_NAME = "HeaderDialog.nrx" ;

   private static final boolean FLAG_TRUE = true ;

   private HeaderParameters parms ;
   private Container contentPane ;
   private JTextField blackText ;
   private JTextField whiteText ;
   private String comment1 ;
   private String comment2 ;
   private String comment3 ;
   private String comment4 ;
   private String comment5 ;
   private JTextField comment1Text ;
   private JTextField comment2Text ;
   private JTextField comment3Text ;
   private JTextField comment4Text ;
   private JTextField comment5Text ;
   private JLabel blackTitle ;
   private JLabel whiteTitle ;
   private JLabel comment1Title ;
   private JLabel comment2Title ;
   private JLabel comment3Title ;
   private JLabel comment4Title ;
   private JLabel comment5Title ;
   private JPanel holder0 ;
   private JPanel holder1 ;
   private JPanel holder2 ;
   private JPanel holder3 ;
   private JPanel holder4 ;
   private JPanel holder5 ;
   private JPanel holder6 ;
   private JPanel holder7 ;
   private String black ;
   private String white ;
   private JButton button ;


   /**
    * The dialog is modal and shown at the end, so the constructor returns only after it closes.
    * getBlack and getWhite must not return null, since their length is read.
    */
   public HeaderDialog ( JFrame     frame,
                       HeaderParameters parms0 )
{

   super( frame,
          ("Set Saved-File Header - format  "+parms0.getFormat()),
          true);

   parms = parms0 ;
   black = parms.getBlack() ;
   white = parms.getWhite() ;
   comment1 = parms.getComment1() ;
   comment2 = parms.getComment2() ;
   comment3 = parms.getComment3() ;
   comment4 = parms.getComment4() ;
   comment5 = parms.getComment5() ;


   contentPane = getContentPane();

   contentPane.setLayout( new BoxLayout( contentPane,
      BoxLayout.Y_AXIS ) ) ;


   blackTitle = new JLabel( "Black is: " ) ;
   holder0 = new JPanel( new BorderLayout() ) ;
   holder0.add( blackTitle, BorderLayout.WEST ) ;
   // An empty name gives an empty 40-column field, which is the same result as passing the text.
   if( black.length()>0 )
   {
      blackText = new JTextField( black, 40 ) ;
      blackText.setEditable( true ) ;
   }
   else
   {
      blackText = new JTextField( 40 ) ;
      blackText.setEditable( true ) ;
   }
   holder0.add( blackText, BorderLayout.EAST ) ;
   contentPane.add( holder0 ) ;


   whiteTitle = new JLabel( "White is: " ) ;
   holder1 = new JPanel( new BorderLayout() ) ;
   holder1.add( whiteTitle, BorderLayout.WEST ) ;
   if( white.length()>0 )
   {
      whiteText = new JTextField( white, 40 ) ;
      whiteText.setEditable( true ) ;
   }
   else
   {
      whiteText = new JTextField( 40 ) ;
      whiteText.setEditable( true ) ;
   }
   holder1.add( whiteText, BorderLayout.EAST ) ;
   contentPane.add( holder1 ) ;


   comment1Title = new JLabel( "First Comment:  " ) ;
   holder3 = new JPanel( new BorderLayout() ) ;
   holder3.add( comment1Title, BorderLayout.WEST ) ;
   comment1Text = new JTextField( 40 ) ;
   comment1Text.setEditable( true ) ;
   comment1Text.setText( comment1 ) ;
   holder3.add( comment1Text ) ;
   // The content pane uses a vertical BoxLayout, so rows appear in the order added and the EAST
   // constraint has no effect.
   contentPane.add( holder3, BorderLayout.EAST ) ;

   comment2Title = new JLabel( "Second Comment: " ) ;
   holder4 = new JPanel( new BorderLayout() ) ;
   holder4.add( comment2Title, BorderLayout.WEST ) ;
   comment2Text = new JTextField( 40 ) ;
   comment2Text.setEditable( true ) ;
   comment2Text.setText( comment2 ) ;
   holder4.add( comment2Text ) ;
   contentPane.add( holder4, BorderLayout.EAST ) ;

   comment3Title = new JLabel( "Third Comment:  " ) ;
   holder5 = new JPanel( new BorderLayout() ) ;
   holder5.add( comment3Title, BorderLayout.WEST ) ;
   comment3Text = new JTextField( 40 ) ;
   comment3Text.setEditable( true ) ;
   comment3Text.setText( comment3 ) ;
   holder5.add( comment3Text ) ;
   contentPane.add( holder5, BorderLayout.EAST ) ;

   comment4Title = new JLabel( "Fourth Comment: " ) ;
   holder6 = new JPanel( new BorderLayout() ) ;
   holder6.add( comment4Title, BorderLayout.WEST ) ;
   comment4Text = new JTextField( 40 ) ;
   comment4Text.setEditable( true ) ;
   comment4Text.setText( comment4 ) ;
   holder6.add( comment4Text, BorderLayout.EAST ) ;
   contentPane.add( holder6 ) ;

   comment5Title = new JLabel( "Fifth Comment:  " ) ;
   holder7 = new JPanel( new BorderLayout() ) ;
   holder7.add( comment5Title, BorderLayout.WEST ) ;
   comment5Text = new JTextField( 40 ) ;
   comment5Text.setEditable( true ) ;
   comment5Text.setText( comment5 ) ;
   holder7.add( comment5Text, BorderLayout.EAST ) ;
   contentPane.add( holder7 ) ;

   // holder2 holds the button and is added last, so it sits at the bottom despite its number.
   holder2 = new JPanel() ;
   button = new JButton( "Finished" ) ;
   button.addActionListener( this ) ;
   holder2.add( button ) ;
   contentPane.add( holder2 ) ;

   // The dialog is packed before it is shown, and setVisible then blocks until dispose() runs or
   // the window is closed.
   pack() ;
   setVisible(true) ;

}

   /**
    * Only the Finished button copies the seven fields back into parms, all of them even if
    * unchanged. Closing the window any other way leaves parms as they were.
    */
   public void actionPerformed( ActionEvent evt )
   {

      parms.setBlack( blackText.getText() ) ;
      parms.setWhite( whiteText.getText() ) ;
      parms.setComment1( comment1Text.getText() ) ;
      parms.setComment2( comment2Text.getText() ) ;
      parms.setComment3( comment3Text.getText() ) ;
      parms.setComment4( comment4Text.getText() ) ;
      parms.setComment5( comment5Text.getText() ) ;
      dispose() ;

   }

}
