/**
 * Wraps a duration in milliseconds for display.
 */
public class TimeValue
    {private static final String SOURCE_NAME="TimeValue.nrx";
    private long value;
    public TimeValue(long value)
        {super();
        this.value=value;
	}
	/**
	This formats the number of hours and minutes the TimeValue
	represents and returns it as a String.
	@return A string representation of the value given in hours and minutes.
	*/
    public String formatHM()
        {int minutes=(int)(value/1000/60);
        int hours=minutes/60;
        minutes=minutes%60;
        String hourString=new Integer(hours).toString();
        // Pads to two digits only. Hours are not wrapped, so 100 hours shows as "100:00".
        if (hourString.length()==1)
            {hourString="0"+hourString;}
        hourString=hourString+":";
        String minuteString=new Integer(minutes).toString();
        if (minuteString.length()==1)
            {minuteString="0"+minuteString;}
        hourString=hourString+minuteString;
        return hourString;
        }

	/**
	This formats the number of hours, minutes and seconds the TimeValue
	represents and returns it as a String.
	@return A string representation of the value given in hours, minutes and seconds.
	*/
    public String formatHMS()
        {long totalSeconds=value/1000;
        int minutes=(int)(totalSeconds/60);
        int seconds=(int)(totalSeconds%60);
        int hours=minutes/60;
        minutes=minutes%60;
        String hourString=new Integer(hours).toString();
        if (hourString.length()==1)
            {hourString="0"+hourString;}
        hourString=hourString+":";
        String minuteString=new Integer(minutes).toString();
        if (minuteString.length()==1)
            {minuteString="0"+minuteString;}
        hourString=hourString+minuteString+":";
        String secondString=new Integer(seconds).toString();
        if (secondString.length()==1)
            {secondString="0"+secondString;}
        hourString=hourString+secondString;
        return hourString;
        }

	/**
	This method sets the Time Value to a different amount of time specified by the parameter.
	@param time The number of milliseconds that the Time Value is to represent.
	*/
    public void setTime(long time)
        {value=time;}
    }
