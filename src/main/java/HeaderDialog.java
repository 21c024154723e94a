/*
 * Shows a modal dialog for editing the header of a saved game: the names for Black and White and
 * five comment lines. The constructor copies the current values out of the given HeaderParameters,
 * builds one label-and-field row for each value, stacks the rows vertically with a Finished button
 * last, and then shows the dialog. Because the dialog is modal, the constructor does not return
 * until the dialog closes. A click on Finished writes every field's text back into the same
 * HeaderParameters object and disposes the dialog, so the caller reads the edited values from its
 * own object.
 */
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

public class HeaderDialog       extends JDialog
                                implements ActionListener
{

   private static final String SOURCE_NAME = "HeaderDialog.nrx" ;

   private static final boolean FLAG_TRUE = true ;

   /**
    * The caller's own parameters object, read in the constructor and written back in
    * actionPerformed.
    */
   private HeaderParameters parms ;
   private Container contentPane ;
   private JTextField blackText ;
   private JTextField whiteText ;
   /**
    * Starting values only; the text fields, not these strings, are what get saved.
    */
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
   private JPanel blackHolder ;
   private JPanel whiteHolder ;
   private JPanel buttonHolder ;
   private JPanel comment1Holder ;
   private JPanel comment2Holder ;
   private JPanel comment3Holder ;
   private JPanel comment4Holder ;
   private JPanel comment5Holder ;
   private String black ;
   private String white ;
   private JButton button ;


   public HeaderDialog ( JFrame     frame,
                       HeaderParameters parms0 )
{

   // The third argument, true, makes the dialog modal. The title is built from parms0 because the
   // parms field is not yet assigned at this point.
   super( frame,
          ("Set Saved-File Header - format  "+parms0.getFormat()),
          true);

   parms = parms0 ;
   // black and white must be non-null, since their length() is called below.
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
   blackHolder = new JPanel( new BorderLayout() ) ;
   blackHolder.add( blackTitle, BorderLayout.WEST ) ;
   // An empty name gives a blank 40-column field, so no empty string is passed as initial text.
   // Both branches leave the field editable.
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
   blackHolder.add( blackText, BorderLayout.EAST ) ;
   contentPane.add( blackHolder ) ;


   whiteTitle = new JLabel( "White is: " ) ;
   whiteHolder = new JPanel( new BorderLayout() ) ;
   whiteHolder.add( whiteTitle, BorderLayout.WEST ) ;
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
   whiteHolder.add( whiteText, BorderLayout.EAST ) ;
   contentPane.add( whiteHolder ) ;


   comment1Title = new JLabel( "First Comment:  " ) ;
   comment1Holder = new JPanel( new BorderLayout() ) ;
   comment1Holder.add( comment1Title, BorderLayout.WEST ) ;
   // Unlike the name fields, each comment field is created empty and then filled with setText.
   comment1Text = new JTextField( 40 ) ;
   comment1Text.setEditable( true ) ;
   comment1Text.setText( comment1 ) ;
   // With no constraint, BorderLayout puts the field in the center, so it stretches across the
   // row's remaining width.
   comment1Holder.add( comment1Text ) ;
   // BoxLayout ignores the EAST constraint, so the rows still stack in the order they are added.
   contentPane.add( comment1Holder, BorderLayout.EAST ) ;

   comment2Title = new JLabel( "Second Comment: " ) ;
   comment2Holder = new JPanel( new BorderLayout() ) ;
   comment2Holder.add( comment2Title, BorderLayout.WEST ) ;
   comment2Text = new JTextField( 40 ) ;
   comment2Text.setEditable( true ) ;
   comment2Text.setText( comment2 ) ;
   comment2Holder.add( comment2Text ) ;
   contentPane.add( comment2Holder, BorderLayout.EAST ) ;

   comment3Title = new JLabel( "Third Comment:  " ) ;
   comment3Holder = new JPanel( new BorderLayout() ) ;
   comment3Holder.add( comment3Title, BorderLayout.WEST ) ;
   comment3Text = new JTextField( 40 ) ;
   comment3Text.setEditable( true ) ;
   comment3Text.setText( comment3 ) ;
   comment3Holder.add( comment3Text ) ;
   contentPane.add( comment3Holder, BorderLayout.EAST ) ;

   comment4Title = new JLabel( "Fourth Comment: " ) ;
   comment4Holder = new JPanel( new BorderLayout() ) ;
   comment4Holder.add( comment4Title, BorderLayout.WEST ) ;
   comment4Text = new JTextField( 40 ) ;
   comment4Text.setEditable( true ) ;
   comment4Text.setText( comment4 ) ;
   comment4Holder.add( comment4Text, BorderLayout.EAST ) ;
   contentPane.add( comment4Holder ) ;

   comment5Title = new JLabel( "Fifth Comment:  " ) ;
   comment5Holder = new JPanel( new BorderLayout() ) ;
   comment5Holder.add( comment5Title, BorderLayout.WEST ) ;
   comment5Text = new JTextField( 40 ) ;
   comment5Text.setEditable( true ) ;
   comment5Text.setText( comment5 ) ;
   comment5Holder.add( comment5Text, BorderLayout.EAST ) ;
   contentPane.add( comment5Holder ) ;

   // buttonHolder holds the button and is added last, so it sits at the bottom.
   buttonHolder = new JPanel() ;
   button = new JButton( "Finished" ) ;
   // Only this button is wired to actionPerformed. Closing the window by its frame therefore just
   // hides the dialog and leaves parms unchanged.
   button.addActionListener( this ) ;
   buttonHolder.add( button ) ;
   contentPane.add( buttonHolder ) ;

   pack() ;
   // On a modal dialog this call blocks until dispose or hide, which lets the caller read parms
   // right after the constructor returns.
   setVisible(true) ;

}

   public void actionPerformed( ActionEvent evt )
   {

      // Every field is copied, edited or not, so an untouched field writes back its shown starting
      // text.
      parms.setBlack( blackText.getText() ) ;
      parms.setWhite( whiteText.getText() ) ;
      parms.setComment1( comment1Text.getText() ) ;
      parms.setComment2( comment2Text.getText() ) ;
      parms.setComment3( comment3Text.getText() ) ;
      parms.setComment4( comment4Text.getText() ) ;
      parms.setComment5( comment5Text.getText() ) ;
      // Disposing ends the modal wait inside the constructor's setVisible call.
      dispose() ;

   }

}
