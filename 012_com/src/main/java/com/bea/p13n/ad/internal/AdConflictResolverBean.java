/*
 * Chooses one ad from several at random, weighted by each ad's weight. It adds up the weights,
 * draws a number below that total and returns the first item whose running sum exceeds the draw,
 * so each item's chance is its weight divided by the total. AdInfo items carry their weights,
 * content items read theirs from a named property, and Node arrays are wrapped as content first.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.Node;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.content.internal.RenderableContentFactory;

import java.rmi.RemoteException;
import java.util.Random;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AdConflictResolverBean
        implements SessionBean
{
    private static Random random = null;
    private static String DEFAULT_WEIGHT_PROP = "adWeight";
    private static int DEFAULT_WEIGHT = 1;
    /**
     * Property name and fallback weight used for content items; they are instance fields, so a
     * subclass can change them.
     */
    protected String weightProp = DEFAULT_WEIGHT_PROP;
    protected int defaultWeight = DEFAULT_WEIGHT;
    
    public void ejbActivate()
    {
    }
    
    public void ejbRemove()
    {
    }
    
    public void ejbPassivate()
    {
    }
    
    public void setSessionContext(SessionContext ctx)
    {
    }
    
    public void ejbCreate()
    {
    }
    
    public AdInfo pickAd(AdInfo[] ads)
    {
        if (ads.length == 0) {
            return null;
        }
        if (ads.length == 1) {
            return ads[0];
        }
        // Example with weights 2, 3 and 5: the total is 10, and a draw of 4 passes the running sum
        // 2, stops at 5 and returns the second ad. A total of zero or less makes Random.nextInt
        // throw IllegalArgumentException.
        int max = 0;
        for (int i = 0; i < ads.length; i++) {
            max += ads[i].getWeight();
        }
        int rNum = getNextRandom(max);
        max = 0;
        for (int i = 0; i < ads.length; i++)
        {
            max += ads[i].getWeight();
            if (rNum < max) {
                return ads[i];
            }
        }
        return ads[(ads.length - 1)];
    }
    
    public Node pickAd(Node[] ads)
            throws RemoteException
    {
        RenderableContent[] content = new RenderableContent[ads.length];
        for (int i = 0; i < ads.length; i++) {
            content[i] = RenderableContentFactory.getRenderableContent(ads[i]);
        }
        // The result is cast back to Node, so the objects the factory returns must also be Nodes.
        return (Node)pickAd(content);
    }
    
    public RenderableContent pickAd(RenderableContent[] ads)
            throws RemoteException
    {
        if (ads.length == 0) {
            return null;
        }
        if (ads.length == 1) {
            return ads[0];
        }
        int max = 0;
        int[] weights = new int[ads.length];
        for (int i = 0; i < ads.length; i++)
        {
            int val = this.defaultWeight;
            // A failed property read keeps the default weight instead of stopping the pick. Each
            // weight is stored, so the second pass reuses it without reading the property again.
            try
            {
                val = AdHelper.getPropertyAsInt(ads[i], this.weightProp, this.defaultWeight);
            }
            catch (Exception ignore) {}
            max += val;
            weights[i] = val;
        }
        int rNum = getNextRandom(max);
        max = 0;
        for (int i = 0; i < ads.length; i++)
        {
            max += weights[i];
            if (rNum < max) {
                return ads[i];
            }
        }
        return ads[(ads.length - 1)];
    }
    
    public int getNextRandom(int max)
    {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(max);
    }
}
