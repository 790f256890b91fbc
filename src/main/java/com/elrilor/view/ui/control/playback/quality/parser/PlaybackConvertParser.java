/*
 * Turns an XML string into an array of QualityOption objects. One shared, stateless instance runs
 * a JDK SAX parse per call with a fresh PlaybackXmlHandler, which calls back into parseInt to read
 * numeric text; the entries that handler collects are the result.
 */
package com.elrilor.view.ui.control.playback.quality.parser;

import com.elrilor.view.ui.control.playback.quality.model.QualityOption;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PlaybackConvertParser
{
    
    private PlaybackConvertParser() {}
    
    private static PlaybackConvertParser instance = null;
    
    /**
     * Creates the single instance lazily; synchronized so two concurrent first calls can't each
     * create one.
     */
    public synchronized static PlaybackConvertParser getInstance() {
        if (null == instance) {
            instance = new PlaybackConvertParser();
        }
        return instance;
    }
    
    final int parseInt(String s)
    {
        // -1 is the fallback for null or non-integer text, including surrounding whitespace such
        // as " 7"; the stack trace is printed and the caller carries on with -1.
        int result = -1;
        try
        {
            result = Integer.valueOf(s);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public QualityOption[] parseResolutions(String _xml)
    {
        if (_xml == null)
        {
            return null;
        }

        PlaybackXmlHandler handler = null;
        try
        {
            SAXParserFactory myXmlFactory = SAXParserFactory.newInstance();
            // Namespace awareness makes SAX fill localName, which every element match in the
            // handler relies on.
            myXmlFactory.setNamespaceAware(true);
            SAXParser myXmlNewInstance;
            myXmlNewInstance = myXmlFactory.newSAXParser();
            XMLReader xmlReader = myXmlNewInstance.getXMLReader();
            handler = new PlaybackXmlHandler(this);
            xmlReader.setContentHandler(handler);
            myXmlNewInstance.parse(new InputSource(new StringReader(_xml)), handler);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Null when no PlayConvert element was seen or no entry was closed.
        return handler.getResolutions();
    }

}
