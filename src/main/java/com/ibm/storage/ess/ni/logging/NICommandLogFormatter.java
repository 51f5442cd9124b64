package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.Formatter;
import com.ibm.storage.ess.logging.LogEntry;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NICommandLogFormatter implements Formatter
{
  /**
   * The "S" field is milliseconds without padding, so 5 ms prints as ":5", not ":005".
   */
  private static final SimpleDateFormat sdf =
    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");

  /**
   * Format the log entry as a string.
   *
   * @param logEntry The log entry to format.
   *
   * @return The log string
   */
  public String format(LogEntry logEntry)
  {
    return new StringBuffer().append("[")
      .append(sdf.format(new Date(logEntry.getTimeStamp())))
      .append("] ").append(logEntry.getMessage())
      .toString();
  }
}
