package com.bea.portal.tools.portal.controls;

import com.bea.control.annotations.TransactionAttribute;
import com.bea.control.annotations.TransactionAttributeType;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;

import java.util.List;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Interface to a ControlAction implementation. Basic Controls for updating and
 * creating portal objects.
 *
 */
@ControlInterface
public interface PortalControl {

    /**
     * Executes a list of tasks as a list of actions.
     * @param actions A {@link List} of {@link ControlAction}s
     * @param context the {@link ResourceContext} for the action set.
     * @throws Exception
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED, rollbackOnCheckedException = true)
    void executeActions(List<ControlAction> actions, ResourceContext context)
            throws Exception;

}
