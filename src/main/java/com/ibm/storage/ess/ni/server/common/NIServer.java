/*
 * Bundles the services a command needs into one object. It is built once with all its parts and
 * never changes afterwards, since every field is final and there are no setters. A command's
 * execute is handed the server and reaches the service it wants through the matching getter. The
 * single event server keeps client subscriptions beyond the command that set them.
 */
package com.ibm.storage.ess.ni.server.common;

import com.ibm.storage.ess.ni.event.NIEventServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.services.NICopyCommonService;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIPPRCService;
import com.ibm.storage.ess.ni.services.NISessionService;

/**
 * The server that commands run on: one of each service and one event server.
 */
public class NIServer
{
  private final NIDomainService domainService;
  private final NILogicalConfigurationService logicalConfigurationService;
  private final NIFlashCopyService flashCopyService;
  private final NIPPRCService pprcService;
  private final NIAsyncPPRCService asyncPPRCService;
  private final NICopyCommonService copyCommonService;
  private final NISessionService sessionService;
  /**
   * Shared by every command run on this server, so subscriptions set through it outlive the
   * registering command.
   */
  private final NIEventServer eventServer;

  /**
   * Each argument is stored as passed, in field order; the services are not created here.
   */
  public NIServer(NIDomainService domainService,
                  NILogicalConfigurationService logicalConfigurationService,
                  NIFlashCopyService flashCopyService,
                  NIPPRCService pprcService,
                  NIAsyncPPRCService asyncPPRCService,
                  NICopyCommonService copyCommonService,
                  NISessionService sessionService,
                  NIEventServer eventServer)
  {
    this.domainService = domainService;
    this.logicalConfigurationService = logicalConfigurationService;
    this.flashCopyService = flashCopyService;
    this.pprcService = pprcService;
    this.asyncPPRCService = asyncPPRCService;
    this.copyCommonService = copyCommonService;
    this.sessionService = sessionService;
    this.eventServer = eventServer;
  }

  public NIDomainService getDomainService()
  {
    return domainService;
  }

  public NILogicalConfigurationService getLogicalConfigurationService()
  {
    return logicalConfigurationService;
  }

  public NIFlashCopyService getFlashCopyService()
  {
    return flashCopyService;
  }

  public NIPPRCService getPPRCService()
  {
    return pprcService;
  }

  public NIAsyncPPRCService getAsyncPPRCService()
  {
    return asyncPPRCService;
  }

  public NICopyCommonService getCopyCommonService()
  {
    return copyCommonService;
  }

  public NISessionService getSessionService()
  {
    return sessionService;
  }

  public NIEventServer getEventServer()
  {
    return eventServer;
  }
}
