package com.ibm.storage.ess.logging;

/**
 * The logging calls that commands make through a cast of their logger.
 */
public interface LoggerInterface
{
  void error(String message, Object[] parameters);

  void enter(String className, String methodName);

  void exit(String className, String methodName);
}
