package com.tormetra.attendance;

/**
 * Data binding variable ids.
 */
public class BR {
  /**
   * Id 0 is reserved for notifying a change to every bound variable.
   */
  public static final int _all = 0;
  /**
   * Must stay unique among variable ids and distinct from zero.
   */
  public static final int leaveRequest = 1;
}
