/*
 * Loads every piece type from a text file named pieces.data in the working directory into a
 * Hashtable keyed by full piece name, one whitespace-separated line per piece. Each line gives the
 * name, the promotion name or NONE, the abbreviation, the image index, eight direction fields, one
 * special flag and a value. A '#' stands for a space in names and joins several move tokens within
 * one direction field. The constructor does all the reading; accessPieces then hands out that same
 * table, which PieceRepresentation.promote uses to find promoted types by name.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class PiecesData implements Directions {

    /**
     * Stays null when the file cannot be read, so accessPieces then returns null.
     */
    private Hashtable thePieces = null;

    private static final String sourceName = "PiecesData.nrx";
    private static final boolean FALSE = false;
    private static final boolean TRUE = true;

    public PiecesData() throws FileNotFoundException, IOException {

        String name = null;
        String promochar = null;
        String abbrev = null;
        int graphic;
        byte[] range = null;
        boolean[] lion = null;
        boolean[] jump = null;
        boolean lionPower = false;
        boolean crownPrince = false;
        boolean finalRank = false;
        int value;
        String token = null;
        File f = null;
        StringTokenizer st = null;
        StringTokenizer st1 = null;
        BufferedReader br = null;
        String nextLine = null;
        boolean hasMoreTokens;

        f = new File("pieces.data");

        if(!f.canRead()) {
            JOptionPane.showMessageDialog(null,
                      new StringBuffer("Unable to read file ").append(f.getAbsolutePath()).toString(),
                                        "Unable to read file",
                                        JOptionPane.ERROR_MESSAGE);
        }
        else {

            thePieces = new Hashtable();
            br = new BufferedReader(new FileReader(f));

            // hasMoreTokens is reused: here it tracks whether a line was read, and inside the
            // direction loop whether the current field has more tokens.
            hasMoreTokens = (nextLine = br.readLine()) != null;

            // one piece per line
            while(hasMoreTokens) {

                // A line with too few fields makes nextToken throw NoSuchElementException, and a
                // non-number for the graphic or value makes new Integer throw
                // NumberFormatException; either ends construction.
                st = new StringTokenizer(nextLine);
                name = st.nextToken().replace('#', ' ');
                promochar = st.nextToken();
                // NONE becomes the empty string that Piece and PieceRepresentation treat as no
                // promotion.
                if(promochar.equals("NONE")) {
                   promochar = "";
                }
                promochar = promochar.replace('#', ' ');
                abbrev = st.nextToken();
                graphic = new Integer(st.nextToken()).intValue();
                range = new byte[8];
                lion = new boolean[8];
                jump = new boolean[8];

                // Tokens in one field accumulate, e.g. "STEP#JUMP2" sets range 1 and the jump
                // flag; RANGE and STEP overwrite each other, so the later one wins.
                for(int i = 0; i <= 7; i++) {
                    token = st.nextToken();
                    st1 = new StringTokenizer(token, "#");
                    hasMoreTokens = st1.hasMoreTokens();
                    while(hasMoreTokens) {
                        token = st1.nextToken();
                        if(token.equals("RANGE")) {
                            range[i] = 50;
                        }
                        else if(token.equals("STEP")) {
                           range[i] = 1;
                        }
                        else if(token.equals("JUMP2")) {
                           jump[i] = true;
                        }
                        else if(token.equals("LIONMOVE")) {
                           lion[i] = true;
                        }
                        else if(token.equals("NONE")) {
                           //blank range
                        }
                        else {
                           // An unknown token is reported in a dialog and otherwise ignored,
                           // leaving that direction unchanged while parsing continues.
                           JOptionPane.showMessageDialog(null,
                              new StringBuffer("Data file contains the move type: ").append(token).toString(),
                                        "Invalid move type",
                                        JOptionPane.ERROR_MESSAGE);
                         }

                        hasMoreTokens = st1.hasMoreTokens();
                    }
                }

                token = st.nextToken();
                lionPower = false;
                crownPrince = false;
                finalRank = false;

                // Exactly one special token is read per line, so a piece carries at most one of
                // the three flags.
                if(token.equals("LION")) {
                   lionPower = true;
                }
                else if(token.equals("FINALRANK")) {
                    finalRank = true;
                }
                else if(token.equals("CROWNPRINCE")) {
                    crownPrince = true;
                }
                else if(token.equals("NOTHING")) {
                   //nothing special
                }
                else {
                   JOptionPane.showMessageDialog(null,
                              new StringBuffer("Data file contains the special type: ").append(token).toString(),
                                        "Invalid special type",
                                        JOptionPane.ERROR_MESSAGE);

                }

                token = st.nextToken();
                value = new Integer(token).intValue();

                // A repeated name replaces the earlier entry in the table.
                thePieces.put(name, new Piece(name, promochar, abbrev, range, lion, jump, lionPower, crownPrince, finalRank, graphic, value));

                hasMoreTokens = (nextLine = br.readLine()) != null;
            }
            br.close();
        }

    }

    public Hashtable accessPieces() {
        return thePieces;
    }

}
