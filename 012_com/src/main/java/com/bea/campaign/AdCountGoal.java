/*
 * Defines a campaign goal that is met when impressions or click-throughs for a set of ads reach a
 * target count. init reads the goal from an XML element into fields through the checking setters.
 * hasBeenMet fetches counts for the stored ad paths from the campaign service's AdService and
 * compares them with goalCount. printXML and toString render the same fields, and printXML writes
 * the form that init reads back. The short constants are the only values the setters accept; the
 * field defaults are LOCAL, IMPRESSION, AND and a count of zero.
 */
package com.bea.campaign;

import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.ad.AdService;

import java.io.PrintWriter;
import java.io.Writer;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdCountGoal implements Goal {

    /**
     * AND adds the counts of all ads before comparing, while OR is met as soon as any single ad
     * reaches the target.
     */
    public static final short AND = 0;
    public static final short OR  = 1;

    public static final short IMPRESSION = 2;
    public static final short CLICK_THRU = 4;

    /**
     * LOCAL limits counts to this campaign by passing its unique id to AdService; GLOBAL passes
     * null instead.
     */
    public static final short LOCAL  = 8;
    public static final short GLOBAL = 16;

    protected short logic = AND;
    protected short type = LOCAL;
    protected short countType = IMPRESSION;
    /**
     * With the default of zero and AND logic, hasBeenMet returns true even when no counts come
     * back, since a sum of 0 is not below 0.
     */
    protected long goalCount = 0L;
    /**
     * Holds the ad path strings in insertion order; getAdPaths hands out this same collection, so
     * anything added through it changes the goal.
     */
    protected Collection adPaths = new LinkedList();

    public short getLogic() {
        return logic;
    }

    public void setLogic(short l) {
        if (l!=AND && l!=OR)
            throw new IllegalArgumentException("Invalid logic");
        this.logic = l;
    }

    /**
     * Matches case-insensitively, so "OR" selects OR; null or any other text throws
     * IllegalArgumentException.
     */
    public void setLogic(String l) {
        if ("and".equalsIgnoreCase(l))
            setLogic(AND);
        else if ("or".equalsIgnoreCase(l))
            setLogic(OR);
        else
            throw new IllegalArgumentException("Invalid logic");
    }

    public short getType() {
        return type;
    }

    public void setType(short t) {
        if (t!=LOCAL && t!=GLOBAL)
            throw new IllegalArgumentException("Invalid type");
        this.type = t;
    }

    public void setType(String t) {
        if ("local".equalsIgnoreCase(t))
            setType(LOCAL);
        else if ("global".equalsIgnoreCase(t))
            setType(GLOBAL);
        else
            throw new IllegalArgumentException("Invalid type");
    }

    public short getCountType() {
        return countType;
    }

    public void setCountType(short t) {
        if (t!=IMPRESSION && t!=CLICK_THRU)
            throw new IllegalArgumentException("Invalid count type");
        this.countType = t;
    }

    public void setCountType(String t) {
        if ("impression".equalsIgnoreCase(t))
            setCountType(IMPRESSION);
        else if ("click-thru".equalsIgnoreCase(t))
            setCountType(CLICK_THRU);
        else
            throw new IllegalArgumentException("Invalid count type");
    }

    public long getGoalCount() {
        return goalCount;
    }

    /**
     * Any long is accepted here, including zero and negative values.
     */
    public void setGoalCount(long count) {
        goalCount = count;
    }

    /**
     * The id methods are aliases of the path methods, so ids and paths share one collection.
     */
    public Collection getAdIds() {
        return getAdPaths();
    }

    public void addAdId(String id) {
        addAdPath(id);
    }

    public Collection getAdPaths() {
        return adPaths;
    }

    public void addAdPath(String path) {
        adPaths.add(path);
    }

    /**
     * Service failures do not propagate: a RemoteException or SQLException is logged and the goal
     * is reported as not met.
     */
    public boolean hasBeenMet(CampaignService campaignService,Campaign campaign) {
        try {
            String campName = (type==LOCAL) ? campaign.getUniqueId() : null;
            AdService adService = campaignService.getAdService();
            Collection rslts = adService.getAdCounts(getAdPaths(),campName);
            Iterator it = rslts.iterator();
            AdService.AdCounts adcnt;
            // Example with goalCount 100 and two ads at 60 and 50 impressions: AND sums them to
            // 110 and is met, while OR tests each ad alone, neither reaches 100, and the goal is
            // not met.
            boolean andLog = logic==AND;
            long sum = 0;
            while (it.hasNext()) {
                adcnt = (AdService.AdCounts)it.next();
                if (countType==IMPRESSION) {
                    if (andLog)
                        sum += adcnt.impressionCount;
                    else if (adcnt.impressionCount >= goalCount)
                        return true;
                } else {
                    if (andLog)
                        sum += adcnt.clickThruCount;
                    else if (adcnt.clickThruCount >= goalCount)
                        return true;
                }
            }
            // Only AND reaches this test with a sum; under OR, getting here means no single ad
            // reached the target.
            if (andLog && sum >= goalCount)
                return true;
        } catch (RemoteException re) {
            CampaignLogger.adServiceError(re.getMessage());
        } catch (SQLException se) {
            CampaignLogger.invalidAdCounts(se.getMessage());
        }
        return false;
    }

    /**
     * Steps run in order, so a bad count throws before the other attributes are read. Paths are
     * appended, not reset, so calling init twice adds to the earlier paths.
     */
    public void init(Element e) throws IllegalArgumentException {
        String countText = ScenarioHelper.getAttribute(e,"count");
        try {
            // Long.parseLong also rejects null, so a null count value ends up as the same
            // IllegalArgumentException.
            setGoalCount(Long.parseLong(countText));
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException("Invalid count attribute");
        }
        setCountType(ScenarioHelper.checkAttribute(e,"count-type","impression","click-thru"));
        setType(ScenarioHelper.checkAttribute(e,"type","local","global"));
        setLogic(ScenarioHelper.checkAttribute(e,"logic","and","or"));

        NodeList kids = e.getChildNodes();
        int kidsLength = kids.getLength();
        Node node = null;
        Element kid = null;
        for (int i=0;i<kidsLength;i++) {
            node = kids.item(i);
            // Only element children count; text and comment nodes between them are skipped.
            if (node.getNodeType()==Node.ELEMENT_NODE) {
                kid = (Element)node;
                if ("ad-id".equals(ScenarioHelper.getTagName(kid)) ||
                    "ad-path".equals(ScenarioHelper.getTagName(kid))) {
                    String path = ScenarioHelper.getCharacterData(kid);
                    // Normalizes to a leading slash, so "ads/banner" is stored as "/ads/banner".
                    if (!path.startsWith("/"))
                        path = "/" + path;
                    addAdPath(path);
                } else {
                    // Any other child element aborts init, and the fields already set keep their
                    // new values.
                    throw new IllegalArgumentException("Found invalid <" +
                        kid.getTagName() + "> child node of <" +
                        e.getTagName() + "> node");
                }
            }
        }
    }

    /**
     * Reuses the writer when it is already a PrintWriter and wraps it otherwise. Entries added as
     * ids are written out as ad-path elements, which init reads back the same way.
     */
    public void printXML(Writer writer) {
        PrintWriter out = null;
        if (writer instanceof PrintWriter)
            out = (PrintWriter)writer;
        else
            out = new PrintWriter(writer);

        out.print("<ad-count-goal count=\"");
        out.print(getGoalCount());
        out.print("\" count-type=\"");
        out.print((getCountType()==IMPRESSION) ? "impression" : "click-thru");
        out.print("\" type=\"");
        out.print((getType()==LOCAL) ? "local" : "global");
        out.print("\" logic=\"");
        out.print((getLogic()==AND) ? "and" : "or");
        out.println("\">");
        Iterator i = getAdIds().iterator();
        while (i.hasNext()) {
            out.print("  <ad-path>");
            out.print(i.next());
            out.println("</ad-path>");
        }
        out.println("</ad-count-goal>");
    }

    public String toString() {
        return "AdCountGoal[count=" + getGoalCount() +
               ",countType=" + ((getCountType()==IMPRESSION) ? "impression" : "click-thru") +
               ",type=" + ((getType()==LOCAL) ? "local" : "global") +
               ",logic=" + ((getLogic()==AND) ? "and" : "or") +
               ",adPaths=" + getAdPaths() + "]";
    }
}
