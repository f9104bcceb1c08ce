/*
 * Root of the tree: holds the converter and the paragraphs in order, each paragraph holding its
 * text runs. Every add goes to the last paragraph and its last run, and add() with no argument
 * starts a new paragraph. Paragraphs find their neighbours through prevPar and nextPar when they
 * render. buildHtml removes trailing empty paragraphs for good and then joins the rendering of
 * each remaining paragraph.
 */
package com.evtavel.collab.lib.scroogexhtml.dom;

import com.evtavel.collab.lib.scroogexhtml.CharacterProperties;
import com.evtavel.collab.lib.scroogexhtml.ParagraphProperties;
import com.evtavel.collab.lib.scroogexhtml.ScroogeXHTMLBase;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents the Document.
 *
 * It holds all of the Paragraphs, which hold all of the Text-Elements
 */
public class ScroogeXHTMLDocument implements DocumentNode
{
    private ScroogeXHTMLBase converter;
    private Vector paragraphs = new Vector();
    /**
     * Adds one paragraph at once so getPar has a last element before any text arrives.
     */
    public ScroogeXHTMLDocument(ScroogeXHTMLBase aconverter) {
        converter = aconverter;
        add();
    }

    public void setParProperties(ParagraphProperties pp) {
        getPar().setParProperties(pp);
    }

    /**
     * Opens a new run first, so the properties apply only to text added afterwards and earlier
     * text keeps its own.
     */
    public void setTextProperties(CharacterProperties cp) {
        getPar().nextText().setTextProperties(cp);
    }

    public ScroogeXHTMLDocParagraph getPar() {
        return (ScroogeXHTMLDocParagraph) paragraphs.lastElement();
    }

    public ScroogeXHTMLBase getConverter() {
        return converter;
    }

    public final String getEmptyParagraph() {
        return getConverter().getEmptyParagraph();
    }

    public void add(String text) {
        getPar().add(text);
    }

    public void add(char c) {
        getPar().add(c);
    }

    /**
     * Finds the paragraph by identity through indexOf; the first paragraph has no predecessor.
     */
    protected ScroogeXHTMLDocParagraph prevPar(ScroogeXHTMLDocParagraph paragraph) {
        int index = paragraphs.indexOf(paragraph);
        if (index == 0) {
            return null;
        }
        else {
            return (ScroogeXHTMLDocParagraph) paragraphs.elementAt(index-1);
        }
    }

    /**
     * The last paragraph has no successor.
     */
    protected ScroogeXHTMLDocParagraph nextPar(ScroogeXHTMLDocParagraph paragraph)
    {
        int index = paragraphs.indexOf(paragraph);
        if (index == (paragraphs.size() - 1)) {
            return null;
        }
        else {
            return (ScroogeXHTMLDocParagraph) paragraphs.elementAt(index+1);
        }
    }

    /**
     * Emptiness is judged by comparing the rendered string with the converter's empty-paragraph
     * string. Example: text, empty, empty leaves only the text paragraph; empty, text keeps the
     * leading empty paragraph, which becomes an indented line-break tag when convertEmpty is on.
     */
    public StringBuffer buildHtml()
    {
        // Build output stream
        StringBuffer b = new StringBuffer();
        String parContent = "";

        String emptyPar = getEmptyParagraph();
        String lineTag = converter.getLinebreakTag();

        // Purge empty paragraphs from the end
        boolean convertEmpty = converter.getConvertEmptyParagraphs();
        while (!paragraphs.isEmpty() && ((ScroogeXHTMLDocParagraph) paragraphs.lastElement()).toString().equals(emptyPar)) {
            // Removal changes the document, so later calls see the shortened list.
            paragraphs.removeElement(paragraphs.lastElement());
        }

        for (Enumeration e = paragraphs.elements(); e.hasMoreElements(); ) {
            ScroogeXHTMLDocParagraph p = ((ScroogeXHTMLDocParagraph) e.nextElement());
            parContent = p.toString();
            if (convertEmpty && parContent.equals(emptyPar)) {
                b.append("    ").append(lineTag).append("\r\n");
            } else {
                b.append(parContent);
            }
        }

        return b;
    }

    /**
     * Puts the string in a run of its own: the first nextText supplies a fresh or still-empty run,
     * and the second nextText ensures later adds go to a new run instead of being appended to the
     * encoded one.
     */
    public void addEncoded(String s) {
        ScroogeXHTMLDocText t = getPar().nextText();
        t.setEncoded(true);
        t.setText(s);
        getPar().nextText();
    }

    public void add() {
        paragraphs.add(new ScroogeXHTMLDocParagraph(this));
    }
}
