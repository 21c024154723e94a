import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 *  HtmlPanel shows a help page in a non-editable editor pane and follows
 *  the links clicked in it through a PageLoader.
 */
class HtmlPanel extends JPanel implements HyperlinkListener
{

  private static final String sourceFile = "HtmlPanel.nrx" ;
  private JEditorPane html ;

  /**
   * HtmlPanel - constructor; page names a file relative to the working directory
   */
  public HtmlPanel(
    String page
  ) {
    setLayout( new BorderLayout() ) ;
    html = new JEditorPane() ;
    html.setEditable( false ) ;
    html.addHyperlinkListener( this ) ;
    try {
      html.setPage( new File( page ).toURI().toURL() ) ;
    }
    catch( IOException ioException ) {
      JOptionPane.showMessageDialog( null, "Unable to read " + page, "I/O error", JOptionPane.ERROR_MESSAGE ) ;
    }
    JScrollPane scroller = new JScrollPane( html ) ;
    scroller.setPreferredSize( new Dimension( 560, 480 ) ) ;
    add( scroller, BorderLayout.CENTER ) ;

  } // constructor


  /**
   * hyperlinkUpdate - shows the wait cursor and loads the linked page later
   */
  public void hyperlinkUpdate(
    HyperlinkEvent event
  ) {
    if( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
      Cursor cursor = html.getCursor() ;
      html.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) ) ;
      SwingUtilities.invokeLater( new PageLoader( event.getURL(), cursor, html ) ) ;
    }
  } // hyperlinkUpdate

}
