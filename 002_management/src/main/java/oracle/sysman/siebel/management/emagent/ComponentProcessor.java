/*
 * Classifies component groups and components by reading an XML definition file, answering each
 * lookup with the type attribute recorded for that name or NORMAL when none is recorded. The file
 * is parsed with validation on the first lookup. processDOM then walks enterprise elements, their
 * compgrp children and those children's component elements. processAttribs stores each element's
 * name and type attributes in compGroupMap or componentMap. Both getters share the two maps, so
 * whichever is called first loads them for both.
 */
package oracle.sysman.siebel.management.emagent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ComponentProcessor {

  /**
   * Type values callers can compare against; NORMAL is the only one returned by this class itself,
   * as the default, while the others come from the file's type attributes.
   */
  public static final String EXCLUDED = "excluded";

  public  static final String NORMAL = "normal";

  public  static final String MANDATORY = "mandatory";

  public  static final String OPTIONAL = "optional";
  
  File               file ;

  /**
   * Maps group name to group type; it stays null until a read succeeds.
   */
  HashMap compGroupMap = null;

  /**
   * Keyed by component name alone, so a component name that appears under two groups keeps the
   * type of the last one read.
   */
  HashMap componentMap = null;

  ComponentProcessor (File file) {
    this.file = file;
  }

  public String getCompGroupType (String componentGroup) throws Exception
  {
    // Lazy load on first use; both maps are created once the file is read, since processCompGroup
    // writes into both, so a failed read leaves them null and the next call reads again.
    if(compGroupMap==null) {
      Document doc = readfile ();
      compGroupMap = new HashMap ();
      componentMap = new HashMap ();
      processDOM ( doc );
    }
    
    String type = (String) compGroupMap.get(componentGroup);
    
    if(type != null) {
      return type;
    } else {
      return NORMAL;
    }

  }

  public String getComponentType (String componentGroup, String component) throws Exception
  {
    if(compGroupMap==null) {
      Document doc = readfile ();
      compGroupMap = new HashMap ();
      componentMap = new HashMap ();
      processDOM ( doc );
    }

    // A component's own type takes priority; otherwise its group's type applies, e.g. a component
    // with no type attribute in a group typed optional yields optional, and a name found in
    // neither map yields NORMAL.
    String type = (String) componentMap.get(component);
    
    if(type != null) {
      return type;
    } else {
      type = (String) compGroupMap.get(componentGroup);
      if(type != null) {
	return type;
      } else {
	return NORMAL;
     }
    } 
  }
  
  private void processAttribs (Node node, HashMap map)
  {
    NamedNodeMap nodeMap = node.getAttributes ();
    
    String name  = null;
    String type  = null;
    
    for(int i=0; i<nodeMap.getLength(); i++) {

      Node attribNode = nodeMap.item(i);
      
      if( attribNode.getNodeType() ==  Node.ATTRIBUTE_NODE) {
	if(attribNode.getNodeName().equalsIgnoreCase("type")) {
	  type = attribNode.getNodeValue();
	}
	if(attribNode.getNodeName().equalsIgnoreCase("name")) {
	  name = attribNode.getNodeValue();
	}
      }
    }

    // An element that lacks either attribute is not recorded, so its lookups fall through to the
    // group or to NORMAL.
    if(type != null && name != null) {
      map.put(name, type);
    }
    
  }

  private void processDOM ( Node node )
  {
    // Called with the Document, whose element child is the root, so the root must be named
    // enterprise (in any letter case) for anything to be recorded.
    NodeList nodelist = node.getChildNodes ();

    for( int i=0; i < nodelist.getLength(); i++) {
      Node childNode = nodelist.item( i );

      if( childNode.getNodeType() == Node.ELEMENT_NODE ) {
	String nodeName = childNode.getNodeName();

	if ( "enterprise".equalsIgnoreCase(nodeName)) {
	  processEnterprise ( childNode );

	}
      }
    }
  }

  /** Processes the component groups of an enterprise element */
  private void processEnterprise( Node node )
  {
    NodeList nodelist = node.getChildNodes ();

    for( int i=0; i < nodelist.getLength(); i++) {
      Node childNode = nodelist.item( i );

      if( childNode.getNodeType() == Node.ELEMENT_NODE ) {
	String nodeName = childNode.getNodeName();

	if ( "compgrp".equalsIgnoreCase(nodeName)) {
	  processCompGroup ( childNode );
	}
      }
    }
  }

  /** Records the component group type and the types of its components */
  private void processCompGroup( Node node )
  {
    // The group's own name and type go into compGroupMap before its component children are
    // scanned.
    processAttribs (node, compGroupMap);

    NodeList nodelist = node.getChildNodes ();

    for( int i=0; i < nodelist.getLength(); i++) {
      Node childNode = nodelist.item( i );
      
      if( childNode.getNodeType() == Node.ELEMENT_NODE ) {
	String nodeName = childNode.getNodeName();
	
	if ( "component".equalsIgnoreCase(nodeName)) {
	  processAttribs (childNode, componentMap);
	}
      }
    }
  }

  /** Parses the component definition file with validation **/
  private Document readfile   () 
    throws ParserConfigurationException , SAXException, IOException
  {

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

    // Validation checks the file against the grammar it declares, and disabling external general
    // entities stops entity references from pulling in outside content.
    factory.setValidating(true);
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);

    DocumentBuilder builder = factory.newDocumentBuilder();

    // fatal errors are ignored, errors are rethrown and warnings printed
    builder.setErrorHandler(
			    new ErrorHandler() {

			      public void fatalError(SAXParseException exception)
				throws SAXException {
			      }
			      // Rethrowing makes parse fail, so the getters pass the exception to their caller
			      // and the maps stay null.
			      public void error(SAXParseException e)
				throws SAXParseException {
				throw e;
			      }
			      public void warning(SAXParseException err)
				throws SAXParseException {
				System.out.println("** Warning" + ", line " + err.getLineNumber()+ ", uri " + err.getSystemId());
				System.out.println("   " + err.getMessage());
			      }
			    }
			    );
    
    // Parses the File given to the constructor; a missing file surfaces here as an IOException.
    return builder.parse(file);
  }
  
}
