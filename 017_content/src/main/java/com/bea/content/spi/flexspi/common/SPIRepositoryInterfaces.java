/*
 * Holds the string keys a repository uses in getAllInterfaces and getInterface; the private
 * constructor keeps it a holder of constants only.
 */
package com.bea.content.spi.flexspi.common;

/**
 * The names under which a repository advertises its repository level operation interfaces.
 */
public final class SPIRepositoryInterfaces {

    /** {@link com.bea.content.spi.flexspi.repository.RepositoryConfigOpsV2} */
    public static final String REPOSITORY_CONFIG_OPS_V2 = "RepositoryConfigOpsV2";

    private SPIRepositoryInterfaces() {
    }
}
