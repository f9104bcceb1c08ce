/*
 * Holds one paragraph as an ordered list of text runs plus its own copy of paragraph formatting,
 * and renders it through the owning document's converter. Text always goes into the last run, and
 * nextText starts a new run only when the current one already has content. When rendered, a
 * numbered paragraph looks at its neighbours in the document, skipping blank numbered ones, to
 * decide whether it opens or closes a list. A paragraph whose runs all render empty yields the
 * converter's empty-paragraph string and gets no tags.
 */
package com.evtavel.collab.lib.scroogexhtml.dom;

import com.evtavel.collab.lib.scroogexhtml.ParagraphProperties;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Paragraph element
 */
public class ScroogeXHTMLDocParagraph implements DocumentNode
{
    private ScroogeXHTMLDocument document;
    /**
     * Runs in insertion order; the last element is the one that receives added text.
     */
    private Vector textElements = new Vector();
    private ParagraphProperties pp = new ParagraphProperties();

    public ScroogeXHTMLDocParagraph(ScroogeXHTMLDocument adocument) {
        document = adocument;
    }

    /**
     * Copies alignment, numbering, level and the three indents field by field; the list start and
     * end flags are not copied because toString recomputes them on each call.
     */
    protected void setParProperties(ParagraphProperties app) {
        pp.setAlign(app.getAlign());
        pp.setNumbered(app.isNumbered());
        pp.setNumberingLevel(app.getNumberingLevel());
        pp.setLeftIndent(app.getLeftIndent());
        pp.setRightIndent(app.getRightIndent());
        pp.setFirstIndent(app.getFirstIndent());
    }

    /**
     * Creates the first run lazily so callers always get one; after that it returns the last run
     * and never adds another.
     */
    public ScroogeXHTMLDocText getText() {
        if (textElements.isEmpty()) {
            textElements.add(new ScroogeXHTMLDocText(this));
        }
        return (ScroogeXHTMLDocText) textElements.lastElement();
    }

    /**
     * Relies on the list start flag that toString sets just before; numbering level 11 opens ul,
     * any other level opens ol, and the opening tag is written only for the first item of a list.
     */
    private String getParOpenTag() {
        if (pp.isNumbered()) {
            return new StringBuffer()
                    .append((pp.isListStart() ? new StringBuffer().append("    ").append(((pp.getNumberingLevel() == 11) ? "<ul>" : "<ol>")).append("\r\n").toString() : ""))
                    .append("      ").append(document.getConverter().getListItemTag()).append("\r\n").append(document.getConverter().getTranslator().getMargin())
                    .append("  ").toString();
        } else {
            return document.getConverter().getTranslator().getParagraphStyle(pp);
        }
    }

    /**
     * Mirrors the open tag: a numbered paragraph always closes its list item and closes the list
     * only on the last item, using the same level rule.
     */
    private String getParCloseTag() {
        if (pp.isNumbered()) {
            return new StringBuffer()
                    .append("\r\n      </li>\r\n")
                    .append(pp.isListEnd() ? new StringBuffer().append("    ").append(((pp.getNumberingLevel() == 11) ? "</ul>" : "</ol>")).append("\r\n").toString() : "").toString();
        } else {
            return new StringBuffer()
                    .append("\r\n    ").append(getDocument().getConverter().getParClose()).append("\r\n").toString();
        }
    }

    protected ScroogeXHTMLDocument getDocument() {
        return document;
    }

    /**
     * A paragraph is blank when each run renders to an empty string, so one with no runs also
     * counts as blank.
     */
    private static boolean isBlank(ScroogeXHTMLDocParagraph q) {
        for (Enumeration e = q.textElements.elements(); e.hasMoreElements();) {
            if (((ScroogeXHTMLDocText) e.nextElement()).docTextToString().length() > 0) {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        /*
      * Paragraph content
      * */
        StringBuffer b = new StringBuffer("");
        /*
      * Convert Text-Elements
      * */
        for (Enumeration e = textElements.elements(); e.hasMoreElements();) {
            String s = ((ScroogeXHTMLDocText) e.nextElement()).docTextToString();
            b.append(s);
        }

        /*
      * Just determine wether paragraph is list element, start, or end
      * */
      if (pp.isNumbered()) {
            // prevPar and nextPar return null at either end of the document.
            ScroogeXHTMLDocParagraph p = getDocument().prevPar(this);
            ScroogeXHTMLDocParagraph n = getDocument().nextPar(this);
            // Blank numbered neighbours are skipped so an empty item does not split a list.
            // Example: A numbered with text, B numbered and blank, C numbered with text; for C the
            // walk goes from B to A, A is numbered, so C is not a list start. A non-numbered
            // neighbour stops the walk.
            while ((p != null) && p.pp.isNumbered() && isBlank(p)) {
                p = getDocument().prevPar(p);
            }
            while ((n != null) && n.pp.isNumbered() && isBlank(n)) {
                n = getDocument().nextPar(n);
            }

            // These flags must be set before the tags are built below.
            pp.setListStart((p == null) || !p.pp.isNumbered());
            pp.setListEnd((n == null) || !n.pp.isNumbered());
      }

        // The list flags are still updated for an empty paragraph, but no tags are emitted for it.
        if (b.length() == 0) {
            // Owww... a new PAR
            return getDocument().getEmptyParagraph();
        }
        else {
            /*
        * Content present. Insert tags if needed
        * */
            b.insert(0, getParOpenTag());
            b.append(getParCloseTag());
            return b.toString();
        }
    }

    public void add(String text) {
        getText().add(text);
    }

    public void add(char c) {
        getText().add(c);
    }

    /**
     * Reuses the current run when it is still empty. Example: two property changes with no text
     * between them share one run, and the second change overwrites the first.
     */
    public ScroogeXHTMLDocText nextText() {
        if (getText().hasText()) {
            // The current element has text, create a new element
            textElements.add(new ScroogeXHTMLDocText(this));
        }
        return getText();
    }
}
