/*
 * Shows the given help text as HTML in a non-modal dialog owned by the frame. The dialog is sized
 * to its content and disposed when closed.
 */
import javax.swing.JDialog;
import javax.swing.JFrame;

public class HelpDialog         extends JDialog
{

   private static final String SOURCE_NAME = "HelpDialog.nrx" ;

   private static final boolean FLAG_TRUE = true ;

   private HtmlPanel panel ;


   public HelpDialog ( final JFrame  frame,
                      final String helpText )
{

   super( frame, "Help for Chu Shogi");
   setDefaultCloseOperation( DISPOSE_ON_CLOSE );
   panel = new HtmlPanel( helpText ) ;
   getContentPane().add( panel );
   pack();
   setVisible(true);

}


}
