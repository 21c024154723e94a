/*
 *  MemoryParameters contains the details needed for a memory size.
 *  MemoryDialog updates it.
 */
class MemoryParameters {

  private static final String sourceFile = "MemoryDialog.nrx" ;


  private int mb ; // Power of 2 for memory size
  private int mr ; // Multiplier for memory size
  

  /**
   * MemoryParameters - constructor
   */
  public MemoryParameters(
    int mb,
    int mr
  ){
    // No range check is done here. MemoryDialog's sliders need mb in 1 to 15 and mr in 1 to 7.
    this.mb = mb ; this.mr = mr ;
  } // constructor
  

  /**
   * getMb
   */
  public int getMb(){
    return mb ;
  } // getMb


  /**
   * getMr
   */
  public int getMr(){
    return mr ;
  } // getMr


  /**
   * setMb
   */
  public void setMb(
    int mb
  ){
    this.mb = mb ;
  } // setMb


  /**
   * setMr
   */
  public void setMr(
    int mr
  ){
    this.mr = mr ;
  } // setMr


}
