package com.bea.content.nodemappers;

import com.bea.content.Node;

/**
 * Maps a content <CODE>Node</CODE> to an object of the type given by
 * <CODE>getMappedType()</CODE>.
 */
public interface NodeMapper{
    /**
     * Exception thrown from the NodeMapper interface
     */
    public static class NodeMapperException extends Exception{
        /**
         * Checked exception, so every caller of mapNode must catch or declare it. The four
         * constructors match those of Exception, and UndefinedNodeMapper throws it for every node.
         */
        public NodeMapperException(){super();}
        public NodeMapperException(String s){super(s);}
        public NodeMapperException(String s, Throwable throwable){super(s, throwable);}
        public NodeMapperException(Throwable throwable){super(throwable);}
    }
    /**
     * The main mapping method
     *
     * @param nd the node to map
     * @return the mapped object, of the type given by <type>getMappedType()</type>
     * @throws NodeMapperException if the node cannot be mapped
     */
    public Object mapNode(Node nd) throws NodeMapperException;

    /**
     * @return the type of the objects returned by mapNode
     */
    public Class getMappedType();


}
