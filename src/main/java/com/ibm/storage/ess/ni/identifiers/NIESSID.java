/*
 * Identifies a storage unit by its sequence string, so two instances with the same sequence are
 * equal and hash alike. It prints as "ESS-" plus the sequence, e.g. "ESS-10001".
 */
package com.ibm.storage.ess.ni.identifiers;

/**
 * One storage unit, known by its sequence.
 */
public class NIESSID extends NIResourceID
{
  private static final long serialVersionUID = 1L;
  private final String sequence;

  public NIESSID(String sequence)
  {
    this.sequence = sequence;
  }

  public String getSequence()
  {
    return sequence;
  }

  public boolean equals(Object other)
  {
    return other instanceof NIESSID && sequence.equals(((NIESSID) other).sequence);
  }

  public int hashCode()
  {
    return sequence.hashCode();
  }

  public String toString()
  {
    return "ESS-" + sequence;
  }
}
