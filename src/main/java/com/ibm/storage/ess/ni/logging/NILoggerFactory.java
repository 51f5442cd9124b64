package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.Logger;

/**
 * Hands out the loggers of the NI commands; every one formats its lines with NICommandLogFormatter.
 */
public class NILoggerFactory
{
  public static Logger getLogger(Class cls)
  {
    return new Logger(cls.getName(), new NICommandLogFormatter());
  }
}
