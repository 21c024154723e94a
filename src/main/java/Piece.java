/**
 * Holds one piece type's fixed data: its full name, abbreviation, the full name of the type it
 * promotes into, eight-direction move arrays, three special flags, an image index and a value.
 * PiecesData builds one per line of its data file and keys them by full name. PieceRepresentation
 * wraps one with a colour and promotion state, and swaps it for the promoted type by looking up
 * the promotion name in that table. There are no setters, so after construction only replicate
 * produces new instances. A static lookup turns abbreviation codes into display names.
 */
public class Piece {

    private String name;
    private String shortName;
    /**
     * One entry per direction, indexed 0 to 7; PiecesData stores 1 for a single step, 50 for a
     * long slide and 0 when the piece cannot move that way.
     */
    private byte[] range;
    /**
     * Parallel to range: true where PiecesData read a LIONMOVE token for that direction.
     */
    private boolean[] lion;
    /**
     * Parallel to range: true where PiecesData read a JUMP2 token for that direction.
     */
    private boolean[] jump;
    private boolean lionPower;
    private int graphic;
    private boolean finalRank;
    /**
     * Full name of the promoted type, spaces included, used as the key into the PiecesData table;
     * an empty string means the piece has no promotion.
     */
    private String promotion;
    private int value;
    private boolean crownPrince;


    private static final String sourceName = "Piece.nrx";

    public Piece() {}

    public Piece(String name, String promotion, String shortName,
                     byte[] range, boolean[] lion, boolean[] jump,
                     boolean lionPower, boolean crownPrince, boolean finalRank,
                     int graphic, int value) {
       this.name = name;
       this.promotion = promotion;
       this.shortName = shortName;
       this.range = range;
       this.lion = lion;
       this.jump = jump;
       this.lionPower = lionPower;
       this.crownPrince = crownPrince;
       this.finalRank = finalRank;
       this.graphic = graphic;
       this.value = value;
    }

    public String getAbbrev() {
       return shortName;
    }

    public boolean getFinalRank() {
       return finalRank;
    }

    public int getGraphic() {
       return graphic;
    }

    /**
     * For pieces built by PiecesData, i must be 0 to 7, the length of the arrays it allocates; any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    public boolean getJump(int i) {
       return jump[i];
    }

    public boolean getLion(int i) {
       return lion[i];
    }

    public boolean getLionPower() {
       return lionPower;
    }

    public String getName() {
       return name;
    }

    public String getPromotion() {
       return promotion;
    }

    public byte getRange(int i) {
       return range[i];
    }

    public boolean isCrownPrince() {
       return crownPrince;
    }

    /**
     * Copies every field into an instance made by the no-argument constructor, so the copy is a
     * different object that reports the same data.
     */
    public Piece replicate() {

          Piece p = null;
          p = new Piece();
          p.name = name;
          p.shortName = shortName;
          p.range = range; // arrays are shared, not copied
          p.lion = lion ;
          p.jump = jump;
          p.lionPower = lionPower;
          p.graphic = graphic;
          p.finalRank = finalRank;
          p.promotion = promotion;
          p.value = value;
          p.crownPrince = crownPrince;

          return p;

    }

    /**
     * Matches the code without regard to case, so "ln" and "LN" both give "Lion", and a leading
     * "+" selects the promoted form, e.g. "+VM" gives "Flying Ox". Unlisted codes such as "+LN"
     * return an empty string, results may keep a "*P*" prefix, and n must not be null.
     */
    public static String getName(String n) {

       String n2 = n.toUpperCase();

       if(n2.equals("P")) {
          return "Pawn";
       }

       if(n2.equals("+P")) {
          return "Tokin";
       }

       if(n2.equals("K")) {
          return "King";
       }

       if(n2.equals("L")) {
          return "Lance";
       }

       if(n2.equals("+L")) {
          return "White Horse";
       }

       if(n2.equals("S")) {
          return "Silver General";
       }

       if(n2.equals("+S")) {
          return "*P*Vertical Mover";
       }

       if(n2.equals("G")) {
          return "Gold General";
       }

       if(n2.equals("+G")) {
          return "*P*Rook";
       }

       if(n2.equals("C")) {
          return "Copper General";
       }

       if(n2.equals("+C")) {
          return "*P*Side Mover";
       }

       if(n2.equals("B")) {
          return "Bishop";
       }

       if(n2.equals("+B")) {
          return "*P*Dragon Horse";
       }

       if(n2.equals("R")) {
          return "Rook";
       }

       if(n2.equals("+R")) {
          return "*P*Dragon King";
       }

       if(n2.equals("BT")) {
          return "Blind Tiger";
       }

       if(n2.equals("+BT")) {
          return "Flying Stag";
       }

       if(n2.equals("DH")) {
          return "Dragon Horse";
       }

       if(n2.equals("+DH")) {
          return "Horned Falcon";
       }

       if(n2.equals("DK")) {
          return "Dragon King";
       }

       if(n2.equals("+DK")) {
          return "Soaring Eagle";
       }

       if(n2.equals("DE")) {
          return "Drunk Elephant";
       }

       if(n2.equals("+DE")) {
          return "Crown Prince";
       }

       if(n2.equals("FL")) {
          return "Ferocious Leopard";
       }

       if(n2.equals("+FL")) {
          return "*P*Bishop";
       }

       if(n2.equals("FK")) {
          return "Free King";
       }

       if(n2.equals("LN")) {
          return "Lion";
       }

       if(n2.equals("GB")) {
          return "Go-Between";
       }

       if(n2.equals("+GB")) {
          return "*P*Drunk Elephant";
       }

       if(n2.equals("KY")) {
          return "Kylin";
       }

       if(n2.equals("+KY")) {
          return "*P*Lion";
       }

       if(n2.equals("PH")) {
          return "Phoenix";
       }

       if(n2.equals("+PH")) {
          return "*P*Free King";
       }

       if(n2.equals("RC")) {
          return "Reverse Chariot";
       }

       if(n2.equals("+RC")) {
          return "Whale";
       }

       if(n2.equals("SM")) {
          return "Side Mover";
       }

       if(n2.equals("+SM")) {
          return "Free Boar";
       }

       if(n2.equals("VM")) {
          return "Vertical Mover";
       }

       if(n2.equals("+VM")) {
          return "Flying Ox";
       }

       return "";

    }

    /**
     * Inverse of the loader's '#'-to-space conversion: "Silver General" becomes "Silver#General",
     * a single whitespace-free token again.
     */
    public String getRawName() {

       return name.replace(' ', '#');

    }

    public int value() {
       return value;
    }



}
