package com.ibm.storage.ess.logging;

/**
 * The logging calls of a logger: errors with parameters, and the entry to and exit from a method.
 */
public interface LoggerInterface
{
  void error(String message, Object[] parameters);

  void enter(String className, String methodName);

  void exit(String className, String methodName);
}
