/**
 * Holder for the header of a saved game: the file format, the black and
 * white names and five comment lines. HeaderDialog reads and writes it.
 */
class HeaderParameters
{

   private static final String SOURCE_NAME = "HeaderDialog.nrx" ;

   /**
    * The first of the eight header lines that MainFrame.saveGame writes and openGame reads back;
    * MainFrame starts it at "1".
    */
   private String format ;
   /**
    * Black's and White's names, written as the second and third header lines.
    */
   private String black ;
   private String white ;
   /**
    * Header lines four to eight, in order; openGame fills each from one line it read, so none
    * holds a line separator.
    */
   private String comment1 ;
   private String comment2 ;
   private String comment3 ;
   private String comment4 ;
   private String comment5 ;


   /**
    * None of the strings may be null, since HeaderDialog reads their length.
    */
   public HeaderParameters ( String format,
                             String black,
                             String white,
                             String comment1,
                             String comment2,
                             String comment3,
                             String comment4,
                             String comment5 )
{

   this.format = format ;
   this.black = black ;
   this.white = white ;
   this.comment1 = comment1 ;
   this.comment2 = comment2 ;
   this.comment3 = comment3 ;
   this.comment4 = comment4 ;
   this.comment5 = comment5 ;

}

   /**
    * Format has no setter, so it changes only when MainFrame.openGame builds a new holder from a
    * loaded file.
    */
   public String getFormat() { return format ; }

   public String getBlack() { return black ; }

   public String getWhite() { return white ; }

   public String getComment1() { return comment1 ; }

   public String getComment2() { return comment2 ; }

   public String getComment3() { return comment3 ; }

   public String getComment4() { return comment4 ; }

   public String getComment5() { return comment5 ; }

   /**
    * Setters change this holder in place, and saveGame reads from the instance MainFrame keeps, so
    * the next save writes the new values.
    */
   public void setBlack( String black ) { this.black = black ; }

   public void setWhite( String white ) { this.white = white ; }

   public void setComment1( String comment1 ) { this.comment1 = comment1 ; }

   public void setComment2( String comment2 ) { this.comment2 = comment2 ; }

   public void setComment3( String comment3 ) { this.comment3 = comment3 ; }

   public void setComment4( String comment4 ) { this.comment4 = comment4 ; }

   public void setComment5( String comment5 ) { this.comment5 = comment5 ; }

}
