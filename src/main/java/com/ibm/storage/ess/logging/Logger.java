/*
 * Writes log entries to standard error, one println per call. Every public method builds a message
 * text. write then prefixes the level and logger name, stamps the current time into a LogEntry and
 * lets the formatter turn it into the line.
 */
package com.ibm.storage.ess.logging;

import java.util.Arrays;

/**
 * A named logger. Each call writes one entry, formatted by its Formatter, to standard error.
 */
public class Logger
{
  private final String name;
  private final Formatter formatter;

  public Logger(String name, Formatter formatter)
  {
    this.name = name;
    this.formatter = formatter;
  }

  public void error(String message)
  {
    write("ERROR", message);
  }

  public void error(String message, Object[] parameters)
  {
    // Parameters follow the message with no space, e.g. "bad" and {1, "x"} give "bad[1, x]".
    write("ERROR", message + Arrays.toString(parameters));
  }

  public void error(String message, String className, String methodName, Object parameter)
  {
    // A null parameter is left out; otherwise it follows after a space, e.g. "C.m: failed 7".
    write("ERROR", className + "." + methodName + ": " + message + (parameter == null ? "" : " " + parameter));
  }

  public void debug_general(String message)
  {
    write("DEBUG", message);
  }

  public void debug_general(String message, String className, String methodName, Object parameter)
  {
    write("DEBUG", className + "." + methodName + ": " + message + (parameter == null ? "" : " " + parameter));
  }

  public void enter(String className, String methodName)
  {
    write("ENTER", className + "." + methodName);
  }

  public void exit(String className, String methodName)
  {
    write("EXIT", className + "." + methodName);
  }

  public void throwable(Throwable throwable)
  {
    StringBuffer buf = new StringBuffer().append(throwable);
    StackTraceElement[] trace = throwable.getStackTrace();
    for (int i = 0; i < trace.length; i++)
    {
      // Each stack frame goes on its own line, starting with a tab and "at", under the throwable's
      // toString.
      buf.append("\n\tat ").append(trace[i]);
    }
    write("ERROR", buf.toString());
  }

  private void write(String level, String message)
  {
    System.err.println(formatter.format(new LogEntry(System.currentTimeMillis(), level + " " + name + ": " + message)));
  }
}
