import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 *  PageLoader is a Runnable for use with the SwingUtilities invokeLater
 *  method on the GUI thread.  It loads a page into the editor pane and
 *  then schedules itself again to restore the cursor.
 */
class PageLoader implements Runnable
{

  private static final String sourceFile = "HtmlPanel.nrx" ;
  private URL url ;
  private Cursor cursor ;
  private JEditorPane html ;
  private Container parent ;

  /**
   * PageLoader - constructor
   */
  public PageLoader(
    URL url,
    Cursor cursor,
    JEditorPane html
  ) {
    this.url = url ;
    this.cursor = cursor ;
    this.html = html ;
    // The parent is captured once here; it is used for the repaint and for the beep on error.
    parent = html.getParent() ;

  } // constructor


  /**
   * run - loads the page, or restores the cursor once loading is done
   */
  public void run() {
    Document document = null ;

    // A null url marks the second, rescheduled run, which only restores the cursor.
    if( url == null ) {
      // Restore the original cursor.
      html.setCursor( cursor ) ;

      parent.repaint() ;
    } else {
        // Fetch the page, keeping the current document.
        document = html.getDocument() ;

        try {
          html.setPage( url ) ;
        }
        catch( IOException ioException ) {
          // Try to restore the document to what it was.
          html.setDocument( document ) ;

          // Produce the error message for the JOptionPane dialog pane.
          parent.getToolkit().beep() ;
          JOptionPane.showMessageDialog(
            html,
            new StringBuffer( String.valueOf( ioException.getMessage() ) ).append( " " ).append( "\nReport this to support@app.example" ).toString(),
            "I/O error",
            JOptionPane.ERROR_MESSAGE
          ) ;
        }
        finally {
          // Schedule the cursor to revert after the paint has happened.
          url = null ;
          // This runs after errors too, and url was cleared first, so the rescheduled run always
          // takes the cursor branch.
          SwingUtilities.invokeLater( this ) ;
        }
      }
    } // run

}
