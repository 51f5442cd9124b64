package com.ibm.storage.ess.logging;

/**
 * One message to log, with the time it was made.
 */
public class LogEntry
{
  private final long timeStamp;
  private final String message;

  public LogEntry(long timeStamp, String message)
  {
    this.timeStamp = timeStamp;
    this.message = message;
  }

  public long getTimeStamp()
  {
    return timeStamp;
  }

  public String getMessage()
  {
    return message;
  }
}
