// Stand-in for the middleware home inventory library, which no registry serves: the feature sets
// listed in a home's inventory/registry.xml, one "featureset" element each, with the attributes
// "name" and "version".
package com.oracle.cie.gdr.external;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OracleHomeInventory
{
  private final Collection<FeatureSet> featureSets = new ArrayList<FeatureSet>();

  OracleHomeInventory(File registry) throws InventoryException
  {
    try
    {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(registry)
          .getElementsByTagName("featureset");
      for (int i = 0; i < nodes.getLength(); i++)
      {
        Element e = (Element) nodes.item(i);
        featureSets.add(new FeatureSet(e.getAttribute("name"), e.getAttribute("version")));
      }
    }
    catch (Exception ex)
    {
      throw new InventoryException("Cannot read inventory " + registry, ex);
    }
  }

  public Collection<FeatureSet> getInstalledFeatureSets()
  {
    return featureSets;
  }
}
