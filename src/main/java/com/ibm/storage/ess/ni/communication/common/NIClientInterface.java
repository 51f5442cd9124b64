package com.ibm.storage.ess.ni.communication.common;

/**
 * The client that a command runs for. The server hands it to the command, which passes it on.
 */
public interface NIClientInterface
{
}
