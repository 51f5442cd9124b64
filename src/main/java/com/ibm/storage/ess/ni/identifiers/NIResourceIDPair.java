/*
 * Pairs a source and a target resource, with value equality on both. So two pairs built from equal
 * identifiers are equal and hash alike.
 */
package com.ibm.storage.ess.ni.identifiers;

import java.io.Serializable;

/**
 * A source and a target resource: a volume pair, or a pair of LSSs.
 */
public class NIResourceIDPair implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final NIResourceID source;
  private final NIResourceID target;

  public NIResourceIDPair(NIResourceID source, NIResourceID target)
  {
    this.source = source;
    this.target = target;
  }

  public NIResourceID getSource()
  {
    return source;
  }

  public NIResourceID getTarget()
  {
    return target;
  }

  public boolean equals(Object other)
  {
    // Order matters: the pair a -> b is not equal to b -> a.
    return other instanceof NIResourceIDPair && source.equals(((NIResourceIDPair) other).source)
      && target.equals(((NIResourceIDPair) other).target);
  }

  public int hashCode()
  {
    // Source hash times 31 plus target hash, so swapped pairs usually hash differently as well.
    return source.hashCode() * 31 + target.hashCode();
  }

  public String toString()
  {
    return source + " -> " + target;
  }
}
