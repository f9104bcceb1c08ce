/*
 * Base for per-repository operations; it holds the repository name and the bridge looked up for
 * that name once, at construction.
 */
package com.oracle.content.spi.ucm;

class BaseOps {

    protected String repoName;
    protected UCMBridge ridcBridge;


    protected BaseOps(String repoName) {
        this.repoName = repoName;
        this.ridcBridge = UCMBridge.getBridge(repoName);
    }
}
