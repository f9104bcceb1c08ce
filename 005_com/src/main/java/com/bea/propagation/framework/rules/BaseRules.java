package com.bea.propagation.framework.rules;

/**
 * Base class for all implementations of INodeRules. This class provides functionality
 * common to all rules objects so concrete subclasses can concentrate on specific work.
 */
abstract public class BaseRules
        extends BaseNodeRules {
}
