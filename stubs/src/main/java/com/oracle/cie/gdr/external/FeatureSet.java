// Stand-in for the middleware home inventory library, which no registry serves: one feature set
// installed in a home, as listed in the home's inventory file.
package com.oracle.cie.gdr.external;

public class FeatureSet
{
  private final String name;
  private final String version;

  FeatureSet(String name, String version)
  {
    this.name = name;
    this.version = version;
  }

  public String getName()
  {
    return name;
  }

  public String getVersion()
  {
    return version;
  }
}
