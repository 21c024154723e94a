/**
 * Mutable holder for the two clock allowances and the sudden-death and reset-time flags, which
 * TimeDialog reads when it opens and writes back as the user edits.
 */
class TimeParameters
    {private static final String SOURCE_NAME="TimeDialog.nrx";
    /**
     * Allowances in milliseconds; TimeDialog writes back whole minutes, that is, multiples of
     * 60000.
     */
    private long black, white;
    private boolean suddenDeath, resetTime;
    public TimeParameters(long black, long white, boolean suddenDeath, boolean resetTime)
        {super();
        this.black=black;
        this.white=white;
        this.suddenDeath=suddenDeath;
        this.resetTime=resetTime;
        }
    public long getBlack()
        {return black;}
    public boolean getResetTime()
        {return resetTime;}
    public boolean getSuddenDeath()
        {return suddenDeath;}
    public long getWhite()
        {return white;}
    public void setBlack(long black)
        {this.black=black;}
    public void setResetTime(boolean resetTime)
        {this.resetTime=resetTime;}
    public void setSuddenDeath(boolean suddenDeath)
        {this.suddenDeath=suddenDeath;}
    public void setWhite(long white)
        {this.white=white;}
    }
