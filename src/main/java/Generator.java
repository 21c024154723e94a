import java.awt.Point;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Builds the candidate moves for the side that did not make previousMove. It scans a 12 by 12
 * board with coordinates 0 to 11, and the results collect in listOfMoves as GeneratedMove entries.
 */
public class Generator
{

   private static final String SOURCE_NAME = "Generator.nrx" ;
   
   private static final boolean FLAG_FALSE = false ;
   private static final boolean FLAG_TRUE = true ;

   // Board upon which the Generator works:
   private Board homeBoard = null ;

   // Previous move made. It decides which side moves next
   // and is passed on to the legality check of each new move.
   private Move previousMove = null ;
   private LinkedList listOfMoves ;

   private boolean extraDeep ;
   private int previousFile ;
   private int previousRank ;
   private int extraDeepOK ;

   /**
    * previousMove must not be null, since generate() reads its colour. With deep set, only a
    * recapture on the previous move's capture square is generated.
    */
   public Generator( Board theBoard, Move theMove, boolean deep )
   {

   homeBoard = theBoard ;
   previousMove = theMove ;
   listOfMoves = new LinkedList() ;
   extraDeep = deep ;
   extraDeepOK = 1 ;
   if( deep )
   {
      // A second capture takes precedence, because its square is the last one the previous move
      // took on.
      if( previousMove.wasSecondCaptured() )
      {
         previousFile = previousMove.getStage2().x() ;
         previousRank = previousMove.getStage2().y() ;
      }
      else
      if( previousMove.wasFirstCaptured() )
      {
         // A first-stage capture only counts when the previous move covered a single square.
         // Otherwise extraDeepOK stays 0 and generate() adds nothing.
         if( previousMove.squares() == 1 )
         {
            previousFile = previousMove.getStage1().x() ;
            previousRank = previousMove.getStage1().y() ;
         }
         else
            extraDeepOK = 0 ;
      }
      else
         extraDeepOK = 0 ;
   }
   
   }

   /**
    * Returns 2 when either coordinate differs by exactly 2, otherwise 1. From (3,4), a move to
    * (5,5) gives 2 and a move to (4,5) gives 1.
    */
   public int distance( Coordinates from, Coordinates to )
   {

   int dxx, dyy ;
   
   dxx = Math.abs( from.x()-to.x() ) ;
   if( dxx==2 ) return 2 ;

   dyy = Math.abs( from.y()-to.y() ) ;
   if( dyy==2 ) return 2 ;
   
   return 1 ;

   }

   // For each Piece of player's color find all possible first moves

   public void generate()
   {

   int x, y, x1, y1 ;
   int direction ;
   boolean anotherMovePossible ;

   

   Piece piece = null ;
   
   PieceRepresentation pieceRep = null ;
   Cell cell0 ;
   boolean nextIsBlack;
   boolean offBoard ;
   boolean gotSecond ;
   String abbrev ;

   Coordinates c0, c1 ;
   Coordinates other ;
   String abbrev1 ;
   Move experimentalMove, rejectTest, secondPassMove ;
   Promotion thisPromotion ;



   // The side to move is the opposite of the one that made previousMove.
   nextIsBlack = !previousMove.isBlack() ;

   // Extra-deep mode without a usable capture square leaves the list empty.
   if( extraDeep ) if( extraDeepOK==0 ) return ;

   // Rows run up from 0 and files down from 11. This order, together with the front insertions
   // below, decides the order of the list.
   for( y=0; y<=11; y++ ) for( x=11; x>=0; x-- )
   {

      cell0 = homeBoard.getCell(x,y) ;
      pieceRep = cell0.piece() ;
      if( pieceRep==null ) continue ;

      if( pieceRep.isBlack()!=nextIsBlack )
      {
         continue ;
      }
      piece = pieceRep.getPiece() ;

         // We have one piece that is from the selected color:

         c0 = new Coordinates( new Point(x,y) ) ;
         experimentalMove = new Move( previousMove ) ;


         experimentalMove.setPending(false) ;

         experimentalMove.setInteractive( false ) ;

         // Establish the Move "source" that has been found:

         experimentalMove.setSource( c0 ) ;

         abbrev = piece.getAbbrev() ;
         experimentalMove.setAbbrev( abbrev ) ;
         // Marking a lion source lets generateNextMove record a lion capture only when the
         // capturer is not one of these two pieces.
         if( abbrev.equals("Ln") |
             abbrev.equals("+Ky"))
                  experimentalMove.setLionSource(true) ;
         else
            experimentalMove.setLionSource(false) ;

         // Set up lighting for the squares reachable from c0:

         homeBoard.setLighting( c0 ) ;

         // Try each lit square c1 as the first destination of a Move
         // from c0 (in "extra deep" mode only the square of the
         // previous capture is tried).
         
         for( y1=0; y1<=11; y1++ )
         {
            for( x1=11; x1>=0; x1-- )
            {

               c1 = new Coordinates( new Point(x1,y1) ) ;
               // The source square is never its own destination. In extra-deep mode the
               // destination must be the previous capture square and must still hold a piece.
               if( !((x==x1)&(y==y1)) ) if( !extraDeep ||
                   ((homeBoard.getCell(x1,y1).piece()!=null)&
                   (previousFile==x1)&
                   (previousRank==y1)) )
               {
                  // Only squares lit from c0 by setLighting are tried.
                  if( homeBoard.getCell(x1,y1).getLighting()!=Lighting.CLEAR )
                  {

                     // Work on a copy of the experimental move for
                     // this destination:

                     rejectTest = experimentalMove.replicate() ;
                     // rejectTest is a fresh replica for each destination, because
                     // generateNextMove sets flags on it that must not carry over to the next
                     // square.
                     thisPromotion = generateNextMove( rejectTest, c0, c1 ) ;
                     anotherMovePossible = false ;
                     if( thisPromotion.isLegal() )
                     {
                        Move thisMove = rejectTest.replicate() ;
                        thisMove.setPromoted() ;
                        // A compulsory promotion is listed only in its promoted form.
                        if( thisPromotion.isPromoted() & thisPromotion.wasCompulsory() )
                        {
                           rejectTest.setPromoted() ;
                           listOfMoves.add( 0, new GeneratedMove( rejectTest, -1000000 ) ) ;
                        }
                        else
                        if( thisPromotion.isPromoted() )
                        {
                           // An optional promotion yields both forms: the promoted one at the
                           // front with score 0, then the unpromoted one.
                           listOfMoves.add( 0, new GeneratedMove( thisMove, 0 ) ) ;
                           rejectTest.setDidNotPromote() ;
                           // Capturing moves go to the front of the list and quiet ones to the
                           // back.
                           if( rejectTest.wasFirstCaptured() )
                              listOfMoves.add( 0, new GeneratedMove( rejectTest, -1000000 ) ) ;
                           else
                              listOfMoves.add( new GeneratedMove( rejectTest, -1000000 ) ) ;
                        }
                        else
                        {
                           if( rejectTest.wasFirstCaptured() )
                              listOfMoves.add( 0, new GeneratedMove( rejectTest, -1000000 ) ) ;
                           else
                              listOfMoves.add( new GeneratedMove( rejectTest, -1000000 ) ) ;
                           // A second stage is only tried for an unpromoted move whose first stage
                           // captured.
                           anotherMovePossible = rejectTest.isAnotherMovePossible() ;
                           if( anotherMovePossible )
                              anotherMovePossible &= rejectTest.wasFirstCaptured() ;
                        }

                        // If a second step is still possible after a first
                        // capture, try each of the 8 squares adjacent to the
                        // first stage and see if they fit:

                        if( anotherMovePossible ) for( direction=0; direction<=7; direction++ )
                        {
                           // Each direction works on its own replica, so one tried second stage
                           // does not leak into the next.
                           secondPassMove = rejectTest.replicate() ;
                           secondPassMove.forceOnlyDoubleMove() ;
                           abbrev1 = secondPassMove.getAbbrev() ;
                           other = secondPassMove.getStage1() ;
                           // Steps one square from stage 1 in the given direction, as seen from
                           // the mover's side.
                           other.inc( direction, 1, secondPassMove.isBlack() ) ;
                           offBoard = false ;
                           // Steps off the 0 to 11 board are dropped.
                           offBoard |= other.x()>11 ;
                           offBoard |= other.x()<0 ;
                           offBoard |= other.y()>11 ;
                           offBoard |= other.y()<0 ;
                           if( offBoard==false )
                           {
                              secondPassMove.setDestination2( other ) ;
                              gotSecond = false ;
                              // Only these abbreviations have second-stage checks. Any other piece
                              // that reaches this point is reported in a dialog and adds no move.
                              if( abbrev1.equals("+DH") )
                              {
                                 gotSecond = generateHornedFalcon( secondPassMove ) ;
                              }
                              else
                              if( abbrev1.equals("+DK") )
                              {
                                 gotSecond = generateSoaringEagle( secondPassMove ) ;
                              }
                              else
                              if( abbrev1.equals("+Ky") | abbrev1.equals("Ln") )
                              {
                                 gotSecond = generateLion( secondPassMove ) ;
                              }
                              else
                              {
                                 JOptionPane.showMessageDialog( null,
                                    "Second move generation error\n"+
                                    "Report this to maintainer@mail.example",
                                    "Invariant Violation",
                                    JOptionPane.ERROR_MESSAGE ) ;

                              }
                              if( gotSecond )
                              {
                                 // Two-stage moves go to the front of the list with score 0.
                                 listOfMoves.add( 0, new GeneratedMove( secondPassMove, 0 ) ) ;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }


   /**
    * Checks a two-step move along the file: stage 1 one square and stage 2 two squares from the
    * source in the same direction, or a return to the source. On success, an enemy piece at stage
    * 2 is marked as a second capture.
    */
   public boolean generateHornedFalcon( Move move )
      {

      Coordinates c0, c1, c2 ;
      PieceRepresentation pieceRep ;
      boolean rc ;


      c0 = move.getSource() ;
      c1 = move.getStage1() ;
      c2 = move.getStage2() ;


      // An attempt to move to square currently occupied by same color piece
      // will cause "move not possible" to be returned:

      pieceRep = homeBoard.getCell(c2.x(),c2.y()).piece() ;
      rc = false ;

      // Returning to the source square is always possible:

      if( ((c0.x()==c2.x()) & (c0.y()==c2.y())) )
         {
         // This is accepted before the colour test, which would reject it because c0 still holds
         // the mover's own piece.
         return true ;
      }

      // Check for legal moves:

      if(
         ( ((c0.y()==c1.y()+1) & (c0.y()==c2.y()+2) &
            (c0.x()==c1.x()) & (c0.x()==c2.x())) ) )
         {
         // From (5,5), stage 1 at (5,4) and stage 2 at (5,3) pass here, and (5,6) then (5,7) pass
         // the next test.
         rc = true ;
      }

      else
      
      if(
         ( ((c0.y()==c1.y()-1) & (c0.y()==c2.y()-2) &
            (c0.x()==c1.x()) & (c0.x()==c2.x())) ) )
         {
         rc = true ;
      }


      // If a target exists and is of the mover's color then reject this:

      if( rc )
      {
         if( pieceRep!=null )
         {
            if( pieceRep.isBlack()==move.isBlack() )
            {
               rc = false ;
            }
         }
      }

      // Mark the second capture when a target exists:

      if( rc )
      {
         if( pieceRep!=null )
         {
            move.setSecondCapture( true ) ;
         }
      }

      return rc ;

      }


   /**
    * Second stage of a lion-type move, which requires a first capture. A lion-type second target
    * is allowed only as a double capture, next to the source, or on a square the opponent does not
    * protect.
    */
   public boolean generateLion( Move move )
      {

      String abbrev1 ;
      Coordinates c0, c2 ;
      PieceRepresentation pieceRep ;
      boolean rc ;


      c0 = move.getSource() ;
      c2 = move.getStage2() ;



      pieceRep = homeBoard.getCell(c2.x(),c2.y()).piece() ;

      // An attempt to move to square currently occupied by same color piece
      // will cause "move not possible" to be returned:

      rc = true ;
      abbrev1 = "" ;

      // Without a first capture the move fails, and this includes a return to the source square.
      if( move.wasFirstCaptured()==false )
      {
         rc = false ;
      }
      
      else
      
      // Returning to the source square is always possible:

      if( ((c0.x()==c2.x()) & (c0.y()==c2.y())) )
         {
         return true ;
      }


      // A target of the mover's own color rejects this; any other
      // target is a second capture:

      if( rc )
      {
         if( pieceRep!=null )
         {
            if( pieceRep.isBlack()==move.isBlack() )
            {
               rc = false ;
            }
            else
            {
               // The captured piece's abbreviation is kept for the lion test below.
               abbrev1 = pieceRep.getAbbrev() ;
               move.setSecondCapture( true ) ;
            }
         }

      }

      // Check for suicide to protected square unless adjacent or
      // second take is not a Lion

      if( rc & move.wasFirstCaptured() & move.wasSecondCaptured() )
      {
         if( abbrev1.equals("Ln") | abbrev1.equals("+Ky"))
         {
            // generateNextMove sets the double-capture flag when the first target was neither P
            // nor GB.
            rc = move.isDoubleCapture() ;
            if( rc==false )
            {
               // A target at distance 1 from the source is accepted without the protection test.
               if( distance(c0, c2)==1 )
               {
                  rc = true ;
               }
               else
               {
                  Cell cel0 = homeBoard.getCell(c0.x(),c0.y()) ;
                  PieceRepresentation pr = cel0.piece() ;
                  // The source is emptied so the moving piece does not shield c2 from the
                  // opponent. The piece is put back right after, and the board must be restored
                  // before any other use.
                  cel0.reset() ;
                  // Protection is tested for the mover's opponent, so the colour flag is flipped.
                  rc = homeBoard.isSquareUnprotected( c2, !move.isBlack(), !move.isBlack() ) ;
                  cel0.set( pr ) ;

               }
            }
         }
      }

      return rc ;

      }


   /**
    * Sets stage 1 to c1, flags any capture there, then asks the board whether the move is legal
    * against previousMove. An illegal move gets Promotion(false), and generate() keeps only
    * results whose isLegal() holds.
    */
   public Promotion generateNextMove( Move move,
                                      Coordinates c0,
                                      Coordinates c1 )
   {

   String abbrev1 ;
   PieceRepresentation pieceRep0= null ;
   PieceRepresentation pieceRep1= null ;
   Promotion promotion ;

   Cell cel0 ;





   move.setDestination1( c1 ) ;


   cel0 = homeBoard.getCell(c0.x(),c0.y()) ;
   pieceRep0 = cel0.piece() ;
   pieceRep1 = homeBoard.getCell(c1.x(),c1.y()).piece() ;
   // Occupancy alone marks a capture here, and same-colour targets are left to homeBoard.isLegal.
   if( pieceRep1 !=null )
   {
      move.setFirstCapture( true ) ;
      abbrev1 = pieceRep1.getAbbrev() ;
      if( abbrev1.equals("Ln") | abbrev1.equals("+Ky"))
         move.setLionTarget() ;
      // Any first target other than P or GB marks a double capture, which generateLion reads
      // later.
      if( !(abbrev1.equals("P")|abbrev1.equals("GB")) )
         move.setDoubleCapture( true ) ;
   }

   // If the Move is legal, work out its promotion options:

   if( homeBoard.isLegal( move, previousMove ) )
   {
      // A lion target taken by a piece that is not a lion source is recorded as a lion capture.
      if( move.isLionTarget() & !(move.isLionSource()) )
         move.setLionCaptured(true) ;
      // Only a piece with a non-empty promotion string consults checkAndPromote, and the others
      // get a default Promotion.
      if( pieceRep0.getPromotion().length()>0 )
         promotion = pieceRep0.checkAndPromote( c0, c1, move.wasFirstCaptured(),
            false, homeBoard.getPieces().accessPieces() ) ;
      else
         promotion = new Promotion() ;
   }
   else
      promotion = new Promotion( false ) ;

   return promotion ;

   }


   /**
    * Diagonal counterpart of generateHornedFalcon: stage 1 is one square and stage 2 two squares
    * from the source along one of four diagonals. From (5,5), (4,4) then (3,3) passes.
    */
   public boolean generateSoaringEagle( Move move )
      {

      Coordinates c0, c1, c2 ;
      PieceRepresentation pieceRep ;
      boolean rc ;


      c0 = move.getSource() ;
      c1 = move.getStage1() ;
      c2 = move.getStage2() ;


      // An attempt to move to square currently occupied by same color piece
      // will cause "move not possible" to be returned:

      pieceRep = homeBoard.getCell(c2.x(),c2.y()).piece() ;
      rc = false ;

      // Returning to the source square is always possible:

      if( ((c0.x()==c2.x()) & (c0.y()==c2.y())) )
         {
         return true ;
      }

      // Check for legal moves:

      if( ((c0.x()==c1.x()+1) & (c0.x()==c2.x()+2) &
         (c0.y()==c1.y()+1) & (c0.y()==c2.y()+2)) )
         {
         rc = true ;
      }

      else
      
      if( ((c0.x()==c1.x()-1) & (c0.x()==c2.x()-2) &
         (c0.y()==c1.y()+1) & (c0.y()==c2.y()+2)) )
         {
         rc = true ;
      }

      else
      
      if( ((c0.x()==c1.x()+1) & (c0.x()==c2.x()+2) &
         (c0.y()==c1.y()-1) & (c0.y()==c2.y()-2)) )
         {
         rc = true ;
      }

      else
      
      if( ((c0.x()==c1.x()-1) & (c0.x()==c2.x()-2) &
         (c0.y()==c1.y()-1) & (c0.y()==c2.y()-2)) )
         {
         rc = true ;
      }


      // If a target exists and is of the mover's color then reject this:

      if( rc )
      {
         if( pieceRep!=null )
         {
            if( pieceRep.isBlack()==move.isBlack() )
            {
               rc = false ;
            }
         }
      }

      // Mark the second capture when a target exists:

      if( rc )
      {
         if( pieceRep!=null )
         {
            move.setSecondCapture( true ) ;
         }
      }

      return rc ;

      }


   /**
    * Returns the generator's own list rather than a copy, so entries added later by generate()
    * appear in it.
    */
   public LinkedList getMoves()
   {

   return listOfMoves ;

   }

}
