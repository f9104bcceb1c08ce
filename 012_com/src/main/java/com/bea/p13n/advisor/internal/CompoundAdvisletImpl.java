package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.AbstractAdvislet;
import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.AdviceTransform;
import com.bea.p13n.advisor.Advislet;
import com.bea.p13n.advisor.AdvisletRegistry;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.advisor.ProcessingError;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.i18n.AdvisorExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

/**
 * The implementation of {@link CompoundAdvislet}.
 */
public class CompoundAdvisletImpl extends AbstractAdvislet implements CompoundAdvislet {
    private static final Debug DEBUG = Debug.getInstance(CompoundAdvisletImpl.class);

    /**
     * Must be set before getAdvice or toString is called, because both dereference it.
     */
    protected String[] sequence = null;

     /**
     * Constructs a CompoundAdvislet
     *
     * @param parent the Advisor that created this advislet
     * @param advisletMetadata the metadata describing this advislet
     */
    public CompoundAdvisletImpl(Advisor parent, Metadata advisletMetadata) {
        super(parent, advisletMetadata);
    }

    /**
     * This method invokes the contained advislets/advice transforms in the sequence defined
     * for this advislet. The advice produced by each advislet in the sequence is stored in an Advice object
     * keyed by the index of the item in the sequence. The advice is returned once all items have been processed.
     * Errors raised by an item are recorded as processing errors and processing continues with the next item.
     *
     * @param request the corresponding <code>AdviceRequest</code>
     * @return the <code>Advice</code>
     * @throws AdvisorException System-level exception
     * @throws IllegalArgumentException invalid input
     */
    public Advice getAdvice(AdviceRequest request) throws IllegalArgumentException, AdvisorException {
        Object nextItem = null;
        // A single Advice collects the output of every item in the sequence.
        Advice advice = AdvisorFactory.createAdvice();
        for ( int n = 0; n < sequence.length; n++ ) {
            try
            {
                nextItem = AdvisletRegistry.get(sequence[n]);

                if ( DEBUG.ON ) DEBUG.out("CompoundAdvislet calling item for name [" + sequence[n] +  "] :" + nextItem );

                // An item that is neither an Advislet nor an AdviceTransform is skipped without
                // recording an error.
                if (nextItem instanceof Advislet)
                {
                    // The caller's request is changed in place so the advisor routes it to this
                    // item. After return, it holds the URI of the last advislet in the sequence.
                    request.setUri(sequence[n]);
                    Advislet advislet = (Advislet) nextItem;
                    Advice result = getAdvisor().getAdvice(request);
                    // The key is the item's index as a string, for example "0" or "2". An advislet
                    // that appears twice keeps a separate entry for each position.
                    advice.setEntry (advislet, String.valueOf(n), result);
                    // For an incomplete sub-advice, only its errors are copied and no result is
                    // set. A sub-advice marked incomplete without errors adds nothing here.
                    if (!result.isComplete())
                    {
                        ProcessingError[] errors = result.getProcessingErrors();
                        for (int i=0; i<errors.length; i++)
                        {
                            advice.addProcessingError (errors[i]);
                        }
                    }
                    else
                    {
                        // setResult also updates lastResult, so the compound's getResult returns
                        // the result of the last complete advislet.
                        advice.setResult (advislet, result.getResult());
                    }

                } else if (nextItem instanceof AdviceTransform)
                {
                    // A transform sees the advice gathered so far and can change both it and the
                    // request before later items run.
                    if ( DEBUG.ON ) {
                        DEBUG.out("CompoundAdvislet calling transform: " + nextItem);
                        DEBUG.out("  advice: " + advice);
                    }
                    ((AdviceTransform) nextItem).transform(advice, request);
                    if ( DEBUG.ON ) DEBUG.out("  request: " + request);
                }
            }
            catch ( Exception e )
            {
                // Catch any type of exception
                if ( DEBUG.ON ) DEBUG.out("CompoundAdvislet caught exception: ", e);
                // An exception never stops the loop. It is recorded as a processing error, which
                // also makes the returned advice incomplete.
                if ( nextItem instanceof Advislet ) {
                    advice.addProcessingError(AdvisorFactory.createProcessingError(nextItem, new AdvisorExceptionTextFormatter().errorProcessingCompoundAdvislet(), e, null));
                } else {
                    advice.addProcessingError(AdvisorFactory.createProcessingError(nextItem, new AdvisorExceptionTextFormatter().errorProcessingCompoundTransform(), e, nextItem));
                }
            }
        }
        return advice;
    }

    /**
        * Set the array of names of Advislets and AdviceTransforms
        * in the order which they should be executed
        * @param advislets the array of names
        */
       public void setSequence(String[] advislets) {
        // The caller's array is stored as is, so later changes to it change the sequence.
        sequence = advislets;
       }

       /**
        * Get the array of names of Advislets and AdviceTransforms
        * @return the array of names
        */
       public String[] getSequence() {
        return sequence;
       }

    /**
     * Pretty print the CompoundAdvislet as a String
     * @return the pretty printed output
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append("\n");

        buffer.append("Sequence: ");
        for ( int n = 0; n < sequence.length; n++ ) {
            buffer.append(" [");
            buffer.append(sequence[n].toString());
            buffer.append("] ");

        }

        return buffer.toString();
    }
}
