package com.ibm.storage.ess.logging;

/**
 * Turns one log entry into the line that is written.
 */
public interface Formatter
{
  String format(LogEntry logEntry);
}
