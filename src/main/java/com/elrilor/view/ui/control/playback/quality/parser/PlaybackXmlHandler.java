/*
 * Streaming SAX handler that rebuilds the QualityOption list: startElement records which
 * recognised element is open in currentTag, characters routes that element's text into the entry
 * being built, and endElement freezes the frame-rate and bitrate lists into arrays and files each
 * finished entry. These steps share currentResolution and the lists, so element order matters:
 * PlayConvert must open before any entry, an entry before its Index, Name, Min or Max,
 * VideoFrameRate before its text and VideoBitrate before its Range. getResolutions is read once
 * the parse returns.
 */
package com.elrilor.view.ui.control.playback.quality.parser;

import com.elrilor.view.ui.control.playback.quality.model.FrameRate;
import com.elrilor.view.ui.control.playback.quality.model.QualityOption;
import com.elrilor.view.ui.control.playback.quality.model.VideoBitrate;
import com.elrilor.view.util.Logger;

import java.io.StringReader;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/*XML Handler*/
class PlaybackXmlHandler extends DefaultHandler
{
    /**
     * Used only for its lenient parseInt.
     */
    final PlaybackConvertParser parser;
    PlaybackXmlHandler(PlaybackConvertParser parser)
    {
        this.parser = parser;
    }
    
    /**
     * Created when PlayConvert opens; it stays null if that element never appears, which
     * getResolutions reports as null.
     */
    private ArrayList<QualityOption> resolutions;
    /**
     * Recreated whenever a VideoFrameRate or VideoBitrate opens, so tokens from one entry never
     * carry into the next.
     */
    private ArrayList<FrameRate> frameRates;
    private ArrayList<VideoBitrate> bitrates;

    /**
     * Entry being filled; replaced when each VideoResolutionEntry opens and added to resolutions
     * when it closes.
     */
    private QualityOption currentResolution = null;

    /**
     * These hold the most recently built arrays; each is rebuilt from scratch rather than appended
     * to.
     */
    private QualityOption[] resolutionArray = null;
    private FrameRate[] frameRateArray = null;
    private VideoBitrate[] bitrateArray = null;

    /**
     * The codes only need to differ from each other and from -1 (no pending text) and 0
     * (unrecognised element).
     */
    private final int playConvertTag = 256;
    private final int resolutionListTag = 257;
    private final int resolutionEntryTag = 258;
    private final int indexTag = 259;
    private final int nameTag = 260;
    private final int resolutionTag = 261;
    private final int frameRateTag = 262;
    private final int bitrateTag = 264;
    private final int minTag = 265;
    private final int maxTag = 272;
    private final int rangeTag = 273;


    /**
     * Reset to -1 once an element's text is consumed.
     */
    private int currentTag = -1;

    /**
     * Maps a frame-rate index to its label: -2 gives "auto", 0 gives "25/30", 18 gives "30"; any
     * other value, including -1 from a failed parseInt, gives "undefined".
     */
    private String labelForIndex(int _number)
    {
        String result;
        switch (_number)
        {
            case -2:
                result = "auto";
                break;
            case 0:
                result = "25/30";
                break;
            case 1:
                result = "1/16";
                break;
            case 2:
                result = "1/8";
                break;
            case 3:
                result = "1/4";
                break;
            case 4:
                result = "1/2";
                break;
            case 5:
                result = "1";
                break;
            case 6:
                result = "2";
                break;
            case 7:
                result = "4";
                break;
            case 8:
                result = "6";
                break;
            case 9:
                result = "8";
                break;
            case 10:
                result = "10";
                break;
            case 11:
                result = "12";
                break;
            case 12:
                result = "16";
                break;
            case 13:
                result = "20";
                break;
            case 14:
                result = "15";
                break;
            case 15:
                result = "18";
                break;
            case 16:
                result = "22";
                break;
            case 17:
                result = "25";
                break;
            case 18:
                result = "30";
                break;
            case 19:
                result = "35";
                break;
            case 20:
                result = "40";
                break;
            case 21:
                result = "45";
                break;
            case 22:
                result = "50";
                break;
            case 23:
                result = "55";
                break;
            case 24:
                result = "60";
                break;
            case 25:
                result = "3";
                break;
            case 26:
                result = "5";
                break;
            case 27:
                result = "7";
                break;
            case 28:
                result = "9";
                break;
            case 29:
                result = "100";
                break;
            case 30:
                result = "120";
                break;
            case 31:
                result = "24";
                break;
            case 32:
                result = "48";
                break;
            default:
                result = "undefined";
                break;
        }
        return result;
    }

    private void parseBitrates(String s)
    {
        // "3,5" yields index 3 at 48 ("48K") and index 5 at 80 ("80K"). Tokens are not trimmed, so
        // "3, 5" throws from VideoBitrate and ends the parse.
        String[] tokens = s.split(",");
        for (String token : tokens)
        {
            bitrates.add(new VideoBitrate(token));
        }
    }

    private void parseFrameRates(String s)
    {
        // Unlike bitrates, a bad token here never throws: parseInt turns it into -1 and the label
        // becomes "undefined". "0,18" gives (0, "25/30") and (18, "30").
        String[] tokens = s.split(",");
        for (String token : tokens)
        {
            frameRates.add(new FrameRate(parser.parseInt(token), labelForIndex(parser.parseInt(token))));
        }
    }

    /**
     * Copies the collected entries into a new array in the order their entries closed.
     */
    public QualityOption[] getResolutions()
    {
        if (resolutions == null || resolutions.isEmpty())
        {
            return null;
        }
        resolutionArray = new QualityOption[resolutions.size()];
        {
            int i = 0;
            for (QualityOption quality : resolutions)
            {
                resolutionArray[i] = quality;
                ++i;
            }
        }
        return resolutionArray;
    }

    /* External entities and DTDs are never loaded */
    @Override
    public InputSource resolveEntity(String publicId, String systemId)
    {
        // SAXParser.parse with a DefaultHandler also installs it as the entity resolver, so every
        // external lookup gets this empty input.
        return new InputSource(new StringReader(""));
    }

    @Override
    public void characters(char[] ch, final int start, final int length)
    {
        // The text is used as-is, without trimming, and routed by the element opened last.
        String token = new String(ch, start, length);

        switch (currentTag)
        {
            case playConvertTag:
                // Fires only when text, such as whitespace, follows the PlayConvert start tag
                // before its first child opens.
                Logger.info("PlaybackConvertAbilityXMLAnalysis", "文件支持转码回放");
                break;
            case indexTag:
                currentResolution.setIndex(parser.parseInt(token));
                break;
            case nameTag:
                currentResolution.setName(token);
                break;
            case frameRateTag:
                parseFrameRates(token);
                break;
            case minTag:
                currentResolution.setMin(parser.parseInt(token));
                break;
            case maxTag:
                currentResolution.setMax(parser.parseInt(token));
                break;
            case rangeTag:
                parseBitrates(token);
                break;
            default:
                /* other tags keep the current state */
                return;
        }

        // Clearing after one use stops later text, such as the newline after a closing Name tag,
        // from overwriting the value just stored.
        currentTag = -1;
    }

    @Override
    public void endDocument()
    {
    }

    @Override
    public void endElement(String uri, String localName, String name)
    {
        // Closing tags attach the finished lists to currentResolution; Index, Name and the other
        // leaf elements need no closing work because characters already stored their values.
        if ("VideoFrameRate".equalsIgnoreCase(localName))
        {
            frameRateArray = new FrameRate[frameRates.size()];
            {
                int i = 0;
                for (FrameRate frameRate : frameRates)
                {
                    frameRateArray[i] = frameRate;
                    ++i;
                }
            }
            currentResolution.setFrameRates(frameRateArray);
        }
        else if ("VideoBitrate".equalsIgnoreCase(localName))
        {
            bitrateArray = new VideoBitrate[bitrates.size()];
            {
                int i = 0;
                for (VideoBitrate bitrate : bitrates)
                {
                    bitrateArray[i] = bitrate;
                    ++i;
                }
            }
            currentResolution.setBitrates(bitrateArray);
        }
        else if ("VideoResolutionEntry".equalsIgnoreCase(localName))
        {
            // An entry is kept only once its closing tag arrives.
            resolutions.add(currentResolution);
        }
    }

    @Override
    public void startDocument()
    {
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes atts)
    {
        // Matching is on localName and ignores case, so "playconvert" matches too; attributes are
        // never read.
        if ("PlayConvert".equalsIgnoreCase(localName))
        {
            // A second PlayConvert element would discard the entries gathered so far.
            resolutions = new ArrayList<QualityOption>();
            currentTag = playConvertTag;
        }
        else if ("VideoResolutionList".equalsIgnoreCase(localName))
        {
            currentTag = resolutionListTag;
        }
        else if ("VideoResolutionEntry".equalsIgnoreCase(localName))
        {
            currentResolution = new QualityOption();
            currentTag = resolutionEntryTag;
        }
        else if ("Index".equalsIgnoreCase(localName))
        {
            currentTag = indexTag;
        }
        else if ("Name".equalsIgnoreCase(localName))
        {
            currentTag = nameTag;
        }
        else if ("Resolution".equalsIgnoreCase(localName))
        {
            currentTag = resolutionTag;
        }
        else if ("VideoFrameRate".equalsIgnoreCase(localName))
        {
            frameRates = new ArrayList<FrameRate>();
            currentTag = frameRateTag;
        }
        else if ("VideoBitrate".equalsIgnoreCase(localName))
        {
            bitrates = new ArrayList<VideoBitrate>();
            currentTag = bitrateTag;
        }
        else if ("Min".equalsIgnoreCase(localName))
        {
            currentTag = minTag;
        }
        else if ("Max".equalsIgnoreCase(localName))
        {
            currentTag = maxTag;
        }
        else if ("Range".equalsIgnoreCase(localName))
        {
            currentTag = rangeTag;
        }
        else
        {
            // Unrecognised elements get 0 so their text is ignored instead of landing in the field
            // opened before them.
            currentTag = 0;
        }
    }
}
