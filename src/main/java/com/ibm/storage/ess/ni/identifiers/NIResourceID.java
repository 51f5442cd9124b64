package com.ibm.storage.ess.ni.identifiers;

import java.io.Serializable;

/**
 * The identifier of a resource of a storage unit: the unit itself, an LSS, a volume or a host port.
 */
public abstract class NIResourceID implements Serializable
{
  private static final long serialVersionUID = 1L;
}
