/*
 * Runs at startup: it resolves the inventory file path given as a job parameter through the
 * servlet context, then commits that inventory under the kernel identity. The commit checks that
 * the file exists and runs the validators. It then builds an import tree from the file and an
 * application tree, and diffs them into elections under a policy and an uploaded scope. Finally it
 * resolves the elections and logs each failure, closing both trees in every case.
 */
package com.bea.propagation.framework.tool.job;

import com.bea.p13n.jobmanager.JobContext;
import com.bea.p13n.jobmanager.job.StartupJob;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodePolicy;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.filter.ScopingFilter;
import com.bea.propagation.framework.logging.ConciseLogEvent;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.logging.LogLevel;
import com.bea.propagation.framework.tool.AppResidentFactory;
import com.bea.propagation.framework.tool.CommonFactory;
import com.bea.propagation.framework.tool.diff.PropagationDifferencer;
import com.bea.propagation.framework.tool.io.InventoryImportException;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.tool.resolver.TreeResolver;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.framework.validation.AdminServerValidator;
import com.bea.propagation.framework.validation.SecuritySyncValidator;
import com.bea.propagation.framework.validation.ValidationException;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

public class PropagationJob implements StartupJob {
  /**
   * The kernel identity is obtained once, at class load, and is later passed as both subjects to
   * runAs.
   */
  private static final AuthenticatedSubject _KERNELID = AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

  public void executeWork(JobContext ctx) {
    // The parameter holds a path that is resolved as a servlet-context resource, not as a file
    // system path.
    String value = ctx.getParameters().get(INVENTORY_FILE_PATH_JOB_PARAM_NAME);

    ServletContext servletContext = ctx.getServletContext();
    URI uri = null;
    try {
      // If the path maps to no resource, the URL is null and toURI fails; that exception, like any
      // other here, is logged with the parameter name and value.
      URL url = servletContext.getResource(value);
      uri = url.toURI();
      InventoryLogger.log(new ConciseLogEvent(LogLevel.NOTICE, "jobInventoryFileURI",
          InventoryLogger.BUNDLE_NAME, new Object[]{uri}));
      executeWork(uri);
    } catch (Exception e) {
      InventoryLogger.log(new ConciseLogEvent(LogLevel.ERROR, "jobUnableToRetrieveURL",
          InventoryLogger.BUNDLE_NAME, new Object[]{INVENTORY_FILE_PATH_JOB_PARAM_NAME, value},
          e, true));
    } finally {
      // uri is still null when resolution failed, so the completion notice names the raw parameter
      // value instead.
      Object[] params;
      if (uri != null) {
        params = new Object[]{uri};
      } else {
        params = new Object[]{value};
      }
      InventoryLogger.log(new ConciseLogEvent(LogLevel.NOTICE, "jobPropagationCompleted",
          InventoryLogger.BUNDLE_NAME, params));
    }
  }

  /**
   * Runs the commit as the kernel identity; any exception thrown inside the action, or by runAs,
   * is logged here with the URI and not rethrown.
   */
  private void executeWork(final URI uri) {
    try {
      PrivilegedExceptionAction action = new PrivilegedExceptionAction() {
        public Object run() throws Exception {
          // The job passes an empty set of task properties, so the validators and the root context
          // receive no operation modifiers.
          commitOperation(new Properties(), uri);
          return null;
        }
      };
      SecurityServiceManager.runAs(_KERNELID, _KERNELID, action);
    } catch (Exception e) {
      InventoryLogger.log(new ConciseLogEvent(LogLevel.ERROR, "jobUnableToExecuteWork",
          InventoryLogger.BUNDLE_NAME, new Object[]{uri},
          e, true));
    }
  }

  /**
   * Imports the inventory from the given file and commits its differences to the application.
   * @param sourceFile inventory file to import; if it does not exist, an error is logged and nothing is done.
   */
  protected void commitOperation(Properties taskProperties, URI sourceFile)
      throws ValidationException, InventoryImportException
  {
    // File(URI) accepts only an absolute file URI; any other form throws IllegalArgumentException,
    // which the private executeWork logs.
    File inventoryFileObj = new File(sourceFile);

    // A missing file is logged and the method returns before any validator runs or any tree is
    // built.
    if (!inventoryFileObj.exists())
    {
      String message =
        InventoryLogger.formatMessage( "uploadBadSourceFile",
          InventoryLogger.BUNDLE_NAME,
          new Object[]{sourceFile} );
      InventoryLogger.log(
        new ConciseLogEvent(LogLevel.ERROR, message));
      return;
    }

    // we'll hold references to the trees that we build so we close them when we
    // are done so we don't over use resources by holding open file handles
    InventoryTree importTree     = null;
    InventoryTree applicationTree = null;

    try
    {
        // do the preprocessing validation into the system before
      // we even try to load the changes.

      runValidators(taskProperties);

      // The validators have already run; if one throws, both trees are still null and the finally
      // block closes nothing. A null tree from the file is logged as an invalid inventory, and the
      // finally block still runs on that return.
      importTree = CommonFactory.buildXmlTree( inventoryFileObj, null );
      if ( importTree == null )
      {
        String message =
          InventoryLogger.formatMessage( "invalidInventory",
          InventoryLogger.BUNDLE_NAME,
          new Object[] {});
        InventoryLogger.log(
          new ConciseLogEvent(LogLevel.ERROR, message));
        return;
      }

      // This tree is built with the import flag set.
      applicationTree = AppResidentFactory.buildApplicationTree(true);

      // getPolicy is protected, so a subclass can supply a different policy here.
      InventoryNodePolicy policy = getPolicy();

      // get scope
      ScopingFilter filter = getScope();

      // The task properties are placed in the root context before differencing and resolution use
      // this tree.
      initializeRootContext(taskProperties, applicationTree);

      ResolverElections elections =
          computeElections(importTree, applicationTree, policy, filter);

      // Logs how many elections the differencer produced before any of them is committed.
      InventoryLogger.log(
        new ConciseLogEvent(LogLevel.INFO, "commitDetail",
          InventoryLogger.BUNDLE_NAME, new Object[]{Integer.valueOf(elections.getTotalNumberOfElections())}));

        TreeResolver resolver = resolveAndCommitElections(importTree, applicationTree, elections);
        // this statement might not be reached if the error is unrecoverable
        processFailedElections(resolver);
    }

    finally
    {
      // Each tree is closed only if it was built, so an early return or an exception after one
      // build still releases it.
      if( importTree != null )
        importTree.close();

      if( applicationTree != null )
        applicationTree.close();
    }
	}

  /**
   * Stores the task properties as operation modifiers in the tree context of the
   * application tree's root node.
   */
  private void initializeRootContext( Properties taskProperties, InventoryTree applicationTree) {
    // The whole Properties object is stored under one tree-property key, not copied entry by
    // entry.
    InventoryNode   rootNode    = applicationTree.getRootNode();
    InventoryNodeContext rootContext = rootNode.getInventoryContext();

    // add the overrides to the "tree" context bucket
    rootContext.putTreeProperty("OPERATION_MODIFIERS", taskProperties);
  }

  private void processFailedElections(TreeResolver resolver) {
    List<ResolverElectionItem> failedElections = resolver.getFailedElections();
    // A null or empty list counts as success. With three failures, one summary naming 3 is logged,
    // then three detail lines, each giving the taxonomy and the operation name.
    if (failedElections != null && failedElections.size() > 0) {
      String message = InventoryLogger.formatMessage(
        "commitFailure", InventoryLogger.BUNDLE_NAME,
        new Object[]{failedElections.size()});
      InventoryLogger.log(new ConciseLogEvent(LogLevel.ERROR, message));
      for (ResolverElectionItem election : failedElections) {
        InventoryLogger.log(new ConciseLogEvent(LogLevel.ERROR, "commitFailureDetail",
           InventoryLogger.BUNDLE_NAME, new Object[]{election.getTaxonomy().toString(), election.getOperationName()}));
      }
    }
    else {
      // everything updated just fine!
      String message = InventoryLogger.formatMessage(
        "commitSuccess", InventoryLogger.BUNDLE_NAME, new Object[]{});
      InventoryLogger.log(new ConciseLogEvent(LogLevel.INFO, message));
    }
  }

  private TreeResolver resolveAndCommitElections(InventoryTree importTree, InventoryTree applicationTree, ResolverElections elections) {
    // initialize must come before resolveTree. The resolver is returned so its failed elections
    // can be read afterwards.
    TreeResolver resolver = new TreeResolver();
    resolver.initialize( importTree, applicationTree, elections );
    resolver.resolveTree();
    return resolver;
  }

  private ResolverElections computeElections(InventoryTree importTree,
                                             InventoryTree applicationTree,
                                             InventoryNodePolicy policy,
                                             ScopingFilter filter) {
    // The policy and scope are set before generateDifferences runs, and a null scope is passed
    // through unchanged.
    PropagationDifferencer differencer = new PropagationDifferencer( importTree, applicationTree );
    differencer.setGlobalPolicy(policy);
    differencer.setScope(filter);

    InventoryLogger.debug(
    "InventoryManagmentServlet.commit  generating elections with policy: " + policy +
              "  scope: " + filter );

    ResolverElections elections = differencer.generateDifferences();
    return elections;
  }

  private void runValidators(Properties taskProperties) throws ValidationException {
    // The admin server check runs first; if it throws, the security sync check never runs and the
    // commit stops.
    new AdminServerValidator().validate(taskProperties);
    new SecuritySyncValidator().validate(taskProperties);
  }

  // read the scope for the operation from the uploaded scope file
  private ScopingFilter getScope()
  {
    // The scope comes from a file named scope.properties in the uploaded inventory folder.
    Properties scopeProps = getPropertiesFromFile("scope.properties");
      ScopingFilter scopes = null;
      if ( scopeProps == null )
        {
            InventoryLogger.debug(
                    "No scope has been set for this operation.");
      }
      else
      {
          scopes = ScopingFilter.getFromProperties(scopeProps);
      }
      return scopes;
  }

  /**
   * Finds the policy to apply to this operation. If overridden in a subclass to create a different policy, it must be
   * a subclass of InventoryNodePolicy.
   * @return the policy to apply to this operation.
   */
  protected InventoryNodePolicy getPolicy() {
    // The policy is anchored at the root taxonomy, with the three flags fixed here.
    return new InventoryNodePolicy(InventoryTaxonomy.getRootTaxonomy(),
        true, true, false);
  }

  private Properties getPropertiesFromFile(String filename) {
    Properties properties = null;
    File propertiesFile = getFileFromUploadInventoryFolder(filename);
    if (propertiesFile != null) {
      try {
        // A read failure only prints a stack trace, and the method goes on with no properties.
        properties = InventoryIOUtilities.readFileAsProperties(propertiesFile);
      }
      catch (Exception anyException) {
        anyException.printStackTrace();
      }
      finally {
        try {
          // The file is deleted after every read attempt, whether it succeeded or not, and a
          // failed delete is ignored.
          propertiesFile.delete();
        }
        catch (Exception spaz) { }
      }
    }
    // Callers never get null: a missing, unreadable or empty file all yield an empty set.
    if (properties == null) {
      properties = new Properties();
    }
    return properties;
  }

  private File getFileFromUploadInventoryFolder(String filename) {
    // The returned File may name a path that does not exist; this method does not check.
    File uploadInventoryFolder = CommonFactory.getUploadedTreeFolder(null);
    return new File(uploadInventoryFolder, filename);
  }

  /**
   * Name of the job parameter that executeWork reads to find the inventory file.
   */
  public static final String INVENTORY_FILE_PATH_JOB_PARAM_NAME = "InventoryFilePath";
}
