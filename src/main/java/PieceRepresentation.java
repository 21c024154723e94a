/*
 * Tracks one piece on the board: which Piece type it currently is, its colour and three promotion
 * flags. checkAndPromote takes a move's source and destination, mirrors the ranks for the colour
 * whose flag is true, and decides whether the move touches the promotion zone or the last rank. It
 * may then ask the user, and calls promote, which replaces the wrapped Piece with the one named by
 * its promotion field in the name-keyed table from PiecesData. The flags persist between calls, so
 * a refused promotion changes how later moves are treated, and replicate copies them along with
 * the piece.
 */
import java.util.Hashtable;

import javax.swing.JOptionPane;

class PieceRepresentation {

    private Piece thePiece;
    /**
     * True means black, as isBlack reports; it also selects the rank mirroring in checkAndPromote
     * and the image offset in getGraphic.
     */
    private boolean colour;
    /**
     * Set once promote succeeds; checkAndPromote then returns a default Promotion at once, and
     * promote refuses any further call.
     */
    private boolean promoted = false;
    private boolean delayedPromotion = false;
    private boolean promotionOK = false;

    private static final String sourceName = "Piece.nrx";
    private static final boolean FALSE = false;
    private static final boolean TRUE = true;

    public PieceRepresentation() {
       thePiece = null;
    }

    public PieceRepresentation(Piece thePiece, boolean colour) {

        if(thePiece == null) {
            JOptionPane.showMessageDialog
            ( null,
             "PieceRepresentation constructor error\nReport this to maintainer@mail.example",
             "Invariant Violated",
             JOptionPane.ERROR_MESSAGE
           );
        }

        this.thePiece = thePiece;
        this.colour = colour;

    }

    /**
     * Reports whether the piece promoted, whether that was forced by reaching the last rank, and
     * whether an offered promotion was refused; outside the zone it returns the default, legal and
     * unpromoted. With interactive true the user is asked in a dialog and promote changes this
     * object; with interactive false promotion is assumed accepted and only reported, leaving this
     * object unchanged.
     */
    public Promotion checkAndPromote(Coordinates source, Coordinates dest, 
                                        boolean lateAllowed,
                                        boolean interactive, Hashtable pieces) {

       int y0 = 0;
       int y1 = 0;
       int direction = 0;
       int from = 0;
       int to = 0; 
       int crossings = 0;
       boolean promotes = false;
       boolean lancePromotion = false;
       boolean declined = false;
       String promotionName = "";
       Promotion p = null;
       boolean inZone;
       boolean finalRank;

       if(promoted) {
           return new Promotion();
       }

       finalRank = false;

       y0 = source.y();
       y1 = dest.y();


       // Ranks run 0 to 11; for the true colour they are mirrored so both sides share one test,
       // e.g. source rank 2 becomes 9.
       if(colour) {
           y0 = 11 - y0;
           y1 = 11 - y1;
       }

       // A move is in the zone if either end lies on one of the last four ranks, 8 to 11: for y0 =
       // 9, 12 - 9 = 3, which is at most 4.
       inZone = (12-y0) <= 4 | (12-y1) <= 4;
       promotes = false;

       // Reaching rank 11 with a piece flagged finalRank forces promotion with no question asked.
       if((y1 == 11) & thePiece.getFinalRank()) {
          promotes = true;
          inZone = true;
          finalRank = true;
       }

       // Applies only after an earlier refusal that has not yet been accepted here: a Pawn is kept
       // out of the zone, and other pieces stay in it only if lateAllowed.
       if(inZone & (!promotes) & delayedPromotion & (!promotionOK)) {

          lancePromotion = thePiece.getName().equals("Pawn");
          if(lancePromotion) {
              inZone = false;
          }
          else if(lateAllowed) {
              inZone = true;
          }
          else {
              inZone = false;
          }

          if(lancePromotion) {
              delayedPromotion = true; //do it automatically next time
          }
          else {
              promotionOK = true; //optional promotion accepted
          }
       }

       if(inZone) {
          
          promotionName = thePiece.getPromotion();
	   declined = false;

          // An offer is made only when promotion is not already forced, the piece has not promoted
          // and its type has a promotion name.
          if( (!promotes) && (!promoted) && (promotionName.length() > 0)) {
              if(interactive & (!finalRank)) {
                 promotes = (JOptionPane.showConfirmDialog(null, "Do you wish to promote?", "Optional Promotion", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);
              }
              else {
                  promotes = true;
              }

              // Only the first refusal sets delayedPromotion; a later acceptance never clears a
              // flag already set.
              if(!delayedPromotion) {
                 delayedPromotion = !promotes; //can't remember the last state
              }                                //so try it one time only to
              declined = !promotes;            //keep things sane

          }

          if(promotes == TRUE) {
	      boolean promoteOK;
              if(interactive) {
                  promoteOK = promote(pieces);
              }
              else if(thePiece.getPromotion().equals("")) {
                  promoteOK = false;
              }
              else {
                  promoteOK = true;
              }
              p = new Promotion(promoteOK, finalRank, declined);
          }
          else {
              p = new Promotion(FALSE, FALSE, declined);
          }

     }
     else {
          p = new Promotion();
     }

     return p;

    }

    public String getAbbrev() {
        return thePiece.getAbbrev();
    }

    /**
     * Adds 39 to the stored image index for the false colour, so a graphic of 5 becomes 44.
     */
    public int getGraphic() {
       int val = 0;

       val = thePiece.getGraphic();

       if(!colour) {
          val += 39;
       }

       return val;
    }

    /**
     * Names starting with "*P*" are shown without that prefix and in parentheses: "*P*Rook"
     * becomes "(Rook)".
     */
    public String getName() {

       String s = "";

       s = thePiece.getName();

       if(s.startsWith("*P*")) {
          s = new StringBuffer("(").append(s.substring(3)).append(")").toString();
       }

       return s;

    }

    public Piece getPiece() {
        return thePiece;
    }

    /**
     * Same prefix rule as getName, applied to the name of the promoted type.
     */
    public String getPromotion() {

       String n = "";

       n = thePiece.getPromotion();

       if(n.startsWith("*P*")) {
          n = new StringBuffer("(").append(n.substring(3)).append(")").toString();
       }

       return n;

    }

    public String  getRawName() {

       return thePiece.getRawName();

    }

    public boolean isBlack() {
        return colour;
    }

    public boolean isOK() {
       return promotionOK;
    }

    public boolean isPromoted() {
        return promoted;
    }

    /**
     * pieces must map full piece names to Piece objects, as PiecesData.accessPieces returns them.
     * A piece promotes at most once: after that this always returns false.
     */
    public boolean promote(Hashtable pieces) {
       //side-effect: promotes piece, returning TRUE.
       //if piece cannot be promoted return FALSE.

       Piece p = null;
       String promochar = "";

       promochar = thePiece.getPromotion();

       p = (Piece)pieces.get(promochar);

       if(!promoted) {
           if(promochar.length() > 0) {
               promoted = true;
               thePiece = p;
               return true;
           }
           else {
               return false;
          }
       }
       else {
           return false;
       }
    }

    /**
     * The copy gets its own Piece via Piece.replicate plus the colour and all three flags, so
     * promoting the copy leaves this object unchanged.
     */
    public PieceRepresentation replicate() {
       PieceRepresentation p = null;

       p = new PieceRepresentation();
       p.thePiece = thePiece.replicate();
       p.colour = colour;
       p.promoted = promoted;
       p.delayedPromotion = delayedPromotion;
       p.promotionOK = promotionOK;

       return p;
    }

    public void setColour(boolean b) {
        colour = b;
    }

    public void setDelayed(boolean b) {
        delayedPromotion = b;
    }

    public void setOK(boolean b) {
        promotionOK = b;
    }

    public int value() {
       return thePiece.value();
    }

  public boolean wasDelayed() {
     return delayedPromotion;
  }

}
