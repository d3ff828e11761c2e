package oracle.sysman.siebel.management.ocmconfigcollector.discovery;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.siebel.management.emagent.SiebelTopologyWriter;

/**
 * OCMSiebelXMLWriter writes the Siebel topology as XML targets and properties
 * to the main topology stream and, if given, to the OCM topology stream.
 */
public class OCMSiebelXMLWriter implements SiebelTopologyWriter {
    /**
     * Stays null when built with the one-stream constructor; every write to it then checks for
     * null, so output goes to the main stream only.
     */
    private PrintStream stream;
    private PrintStream fileStream;
    private int indentLevel;
    private String indent;
    private String gateway=null, enterprise=null, compgroup=null, server=null, tmpName=null;
    // Big indent string so we can insert into the topology
    static final String INDENT = "                                                                    ";

    /**
     * Standard Constructor for OCMSiebelXMLWriter
     * @param s The main topology output stream
     */
    OCMSiebelXMLWriter(OutputStream s)
    {
        stream = new PrintStream(s);
        // Starts at -1 so the first incIndent() gives level 0 and an empty indent for the
        // outermost element.
        indentLevel = -1;
    }


    /**
     * Constructor for OCMSiebelXMLWriter
     * @param s   The main topology output stream
     * @param ocm The OCM topology output stream
     */
    OCMSiebelXMLWriter(OutputStream s, OutputStream ocm)
    {
        stream = new PrintStream(s);
        fileStream = new PrintStream(ocm);
        indentLevel = -1;
    }


    /**
     * Required by the interface but not needed.
     */
    public void writeHeader()
    {
    }

    /**
     * Required by the interface but not needed.
     */
    public void writeFooter()
    {
    }

    /**
     * Starts a webserver instance in the topology.
     *
     * @param webserverName     The name of the WebServer instance
     * @param hostName          Hostname where this Webserver resides
     * @param siebelServer      Not used
     * @param ohome             Not used
     * @param docroot           The installation directory of the WebServer
     */
    public void startWebServer(String webserverName, String hostName, String siebelServer, String ohome, String docroot)
    {
        // Indents before the opening tag so the following writeParam lines sit one level deeper
        // than the enclosing element.
        incIndent();
        String nameAttr = xmlEscape(webserverName);
        stream.println("<webserver name=\""+nameAttr+"\" type=\"siebel_webserver\">");
        if (fileStream != null)
          fileStream.println("<webserver name=\""+nameAttr+"\" type=\"siebel_webserver\">");

        writeParam("host",hostName);
        writeParam("installDir",docroot);
    }


    /**
     * Ends the current WebServer instance.
     */
    public void endWebServer()
    {
        stream.println("</webserver>");
        if (fileStream != null)
          fileStream.println("</webserver>");
        // The closing tag is written before decIndent() so it uses the same nesting level as the
        // opening tag.
        decIndent();
    }


    /**
     * Starts an instance of an application deployed on a specific WebServer instance.
     *
     * @param applicationName   This is the name of the application
     * @param type              The type written on the application element
     * @param applicationType   The application type
     * @param uri               The URI for this application
     * @param componentName     The name of the component serving this application
     */
    public void startApplication(String applicationName, String type, String applicationType, String uri, String componentName)
    {
        incIndent();
        String nameAttr = xmlEscape(applicationName);
        String typeAttr = xmlEscape(type);
        stream.println("<application name=\""+nameAttr+"\" type=\""+typeAttr+"\">");
        if (fileStream != null)
          fileStream.println("<application name=\""+nameAttr+"\" type=\""+typeAttr+"\">");
        writeParam("applicationType",applicationType);
        writeParam("uri",uri);
        writeParam("componentName",componentName);
    }


    /**
     * Ends the current application instance.
     */
    public void endApplication()
    {
        stream.println("</application>");
        if (fileStream != null)
          fileStream.println("</application>");
        decIndent();
    }


    /**
     * Interface requires it. Starts the processing of Enterprise
     * @param enterprise     Enterprise Name
     * @param host           Not used
     * @param ohome          Not used
     */
    public void startEnterprise(String enterprise, String host, String ohome)
    {
        // Clears the enterprise, server and group context first, so nothing from an earlier
        // enterprise is still set while the new Target is written; the new name is only set once
        // its opening tag is out.
        this.enterprise=null;
        this.server=null;
        this.compgroup=null;
        startItem("enterprise", enterprise, "siebel_enterprise");
        this.enterprise=enterprise;
    }


    /**
     * Interface requires it. End Processing of Enterprise
     */
    public void endEnterprise()
    {
        endItem("enterprise");
    }


    /**
     * Generic call to start Processing a Target
     */
    private void startItem(String tag, String name, String type)
    {
        startItem(tag, name, type, null);
    }


    /**
     * The location becomes the ON_HOST attribute on the main stream only; a null location leaves
     * the attribute out.
     */
    private void startItem(String tag, String name, String type, String location)
    {
        incIndent();
        type = xmlEscape(type);
        name = xmlEscape(name);
        // xmlEscape keeps null as null, so the null test below still tells whether a host was
        // given.
        location = xmlEscape(location);
        // Now write the entry with or without a host
        if (location != null)
            stream.println(indent + "<Target TYPE=\"" + type + "\""+ " NAME=\"" + name + "\"" + " ON_HOST=\""+location+"\">");
        else
            stream.println(indent + "<Target TYPE=\"" + type + "\""+ " NAME=\"" + name + "\">");
        // The OCM stream never gets the host
        if (fileStream != null)
          fileStream.println(indent + "<Target TYPE=\"" + type + "\""+ " NAME=\"" + name + "\">");
    }


    /**
     * Generic call to end Processing a Target
     */

    private void endItem(String type)
    {
      // Every Target is closed the same way whatever the type, so start and end calls must pair up
      // and nest correctly or the XML nesting breaks.
      stream.println(indent+"</Target>");
      if (fileStream != null) fileStream.println(indent+"</Target>");
      decIndent();
    }


    /**
     * Starts the definition of a Siebel Gateway in the managed topology
     */
    public void startGateway(String siebelGateway)
    {
        startItem("siebelgateway", siebelGateway, "siebel_gateway");
        this.gateway=siebelGateway;
    }

    /*
     * Overloaded with host
     */
    public void startGateway(String siebelGateway, String host)
    {
      startItem("siebelgateway", siebelGateway, "siebel_gateway", host);
      this.gateway=siebelGateway;
    }

    /**
     * Ends the definition of a Siebel Gateway in the managed topology.
     */
    public void endGateway()
    {
        endItem("siebelgateway");
    }


    /**
     * Starts the definition of a Siebel Server instance in the managed topology.
     */
    public void startServer(String siebelServer)
    {
        // Resets the current server and group before delegating; the overload does the same and
        // then sets server, so the final state is the same either way.
        server=null; compgroup=null;
        startServer(siebelServer, null);
        server=siebelServer;
    }


    /*
     * Overloaded with host
     */
    public void startServer(String siebelServer, String host)
    {
        server=null; compgroup=null;
        startItem("siebelserver", siebelServer, "siebel_server", host);
        server=siebelServer;
    }


    /**
     * Ends the definition of a Siebel Server Instance in the managed topology.
     */
    public void endServer()
    {
        endItem("siebelserver");
    }

    /**
     * Starts the definition of a Siebel Database Store instance in the managed topology
     */
     public void startDBStore(String swedir)
     {
        startItem("siebeldbstore", swedir, "siebel_dbstore");
     }

     /**
      * End the definition of a Siebel Database Store Instance in the managed topology
      */
     public void endDBStore()
     {
        endItem("siebeldbstore");
     }

    /**
     * Starts the definition of a Siebel Component Group
     *
     * @param compGroupName
     */
    public void startCompGroup(String compGroupName)
    {
        // Same pattern as startServer: the group is cleared while its tag is written and set
        // afterwards.
        compgroup=null;
        startCompGroup(compGroupName, null);
        compgroup=compGroupName;
    }

    /**
     * Overloaded with host
     */
    public void startCompGroup(String compGroupName, String host)
    {
       compgroup=null;
       startItem("compgroup", compGroupName, "siebel_component_group", host);
       compgroup=compGroupName;
    }


    /**
     * Ends the definition of a Siebel Component Group in the managed topology.
     */
    public void endCompGroup()
    {
        endItem("compgroup");
    }


    /**
     * Starts the definition of a Siebel Component instance in the managed topology.
     *
     * @param componentInstanceName
     */
    public void startComponent(String componentInstanceName)
    {
        startComponent(componentInstanceName, null);
    }

    /**
     * Overloaded with host
     */
    public void startComponent(String componentInstanceName, String host)
    {
       startItem("component", componentInstanceName, "siebel_component", host);
    }


    /**
     * Ends the definition of a Siebel Component instance in the managed topology.
     */
    public void endComponent()
    {
      endItem("component");
    }


    /**
     * Each level adds three spaces, e.g. level 2 gives a 6-space indent.
     */
    private void incIndent()
    {
        indentLevel = indentLevel + 1;
        indent = INDENT.substring(0,indentLevel*3);
    }

    /**
     * Any level of 0 or below gives an empty indent, so an extra end call does not make the indent
     * negative.
     */
    private void decIndent()
    {
        indentLevel = indentLevel - 1;
        if (indentLevel <= 0)
            indent="";
        else
           indent = INDENT.substring(0,indentLevel*3);
    }

    /**
     * This writes each property as an XML property to both streams.
     * @param props a Properties object
     */
    public void writeProps(Properties props)
    {
      // Values are cast to String, so every value in props is expected to be a String.
      for (Iterator i = props.keySet().iterator(); i.hasNext();)
      {
        String key = (String) i.next();
        writeParam(key, (String)props.get(key));
      }
    }

    /**
     * This writes the actual Param value to the list.
     * @param param The param name
     * @param value The value of the param
     */
    public void writeParam(String param, String value)
    {
        // Properties are written three spaces past the current indent, so they appear one level
        // inside the open element.
        String nameAttr = xmlEscape(param);
        String valueAttr = xmlEscape(value);
        // If value is null, xmlEscape returns null and string concatenation writes the text "null"
        // as the VALUE.
        stream.println(indent+"   <Property NAME=\"" + nameAttr + "\" VALUE=\""+valueAttr+"\" />");
        if (fileStream != null)
          fileStream.println(indent+"   <Property NAME=\"" + nameAttr + "\" VALUE=\""+valueAttr+"\" />");
    }

    /**
     * This writes the OCM properties to the OCM topology stream only.
     * @param params a Map object
     */
    public void writeOCMParams(Map params)
    {
      // Keys and values are cast to String; entries are written in the map's iteration order.
      for (String param : (Set<String>)params.keySet())
      {
        writeOCMParam(param, (String)params.get(param));
      }
    }

    /**
     * This writes an OCM property to the OCM topology stream only.
     * @param param The string representing the property name
     * @param value The string representing the property value
     */
    public void writeOCMParam(String param, String value)
    {
        // These properties go only to the OCM stream; with the one-stream constructor they are
        // dropped.
        if (fileStream != null)
          fileStream.println(indent+"   <Property NAME=\"" + xmlEscape(param) + "\" VALUE=\""+xmlEscape(value)+"\" />");
    }

    /**
     * Escapes the five XML special characters so names and values can be placed inside
     * double-quoted attributes, e.g. a<"b" becomes a&lt;&quot;b&quot;. A null input returns null
     * rather than an empty string.
     */
    private static String xmlEscape(String s)
    {
        if (s == null)
            return null;
        // Sized to the input length; the builder grows on its own when escapes make the text
        // longer.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                // The & case is handled per character like the others, so existing entities are
                // escaped again, e.g. &amp; becomes &amp;amp;.
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
