package com.bea.p13n.advisor;

/**
 * Constants of advice objects. The result of an advislet is its entry under
 * the key "com.bea.results".
 */
public interface AdviceConstants
{
}
